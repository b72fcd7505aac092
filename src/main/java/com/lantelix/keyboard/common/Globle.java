/*
 * Holds the static data of the fancy text screen and three helpers that send text out of the app.
 * A style's index in font is also its row in nameStyle. Each row lists 26 forms in order, with
 * index 0 for a and index 25 for z. decorative and myArray each hold 18 ready-made strings.
 * shareText, shareToWhatsApp and setClipboard each take a Context, build a platform intent or
 * clip, and return nothing.
 */
package com.lantelix.keyboard.common;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Text styles for the fancy text screen (parallel arrays, one entry a style) and share/copy helpers. */
public class Globle {

    /**
     * The same index picks a style's name here and its letter row in nameStyle, so both arrays
     * must keep the same order and length. Each currently has 18 entries, and a style added to one
     * array needs a matching entry in the other. Some rows use plain ASCII letters, for example x
     * in the Small Caps row, so styled output can contain ordinary characters.
     */
    public static String[] font = {
            "Bold", "Italic", "Bold Italic", "Script", "Bold Script", "Fraktur",
            "Bold Fraktur", "Double Struck", "Sans Bold", "Sans Italic", "Monospace", "Circled",
            "Negative Circled", "Squared", "Parenthesized", "Fullwidth", "Small Caps", "Upside Down"
    };

    /** For each style in font's order, the styled forms of a..z. */
    public static String[][] nameStyle = {
            {"𝐚", "𝐛", "𝐜", "𝐝", "𝐞", "𝐟", "𝐠", "𝐡", "𝐢", "𝐣", "𝐤", "𝐥", "𝐦",
                    "𝐧", "𝐨", "𝐩", "𝐪", "𝐫", "𝐬", "𝐭", "𝐮", "𝐯", "𝐰", "𝐱", "𝐲", "𝐳"},
            {"𝑎", "𝑏", "𝑐", "𝑑", "𝑒", "𝑓", "𝑔", "ℎ", "𝑖", "𝑗", "𝑘", "𝑙", "𝑚",
                    "𝑛", "𝑜", "𝑝", "𝑞", "𝑟", "𝑠", "𝑡", "𝑢", "𝑣", "𝑤", "𝑥", "𝑦", "𝑧"},
            {"𝒂", "𝒃", "𝒄", "𝒅", "𝒆", "𝒇", "𝒈", "𝒉", "𝒊", "𝒋", "𝒌", "𝒍", "𝒎",
                    "𝒏", "𝒐", "𝒑", "𝒒", "𝒓", "𝒔", "𝒕", "𝒖", "𝒗", "𝒘", "𝒙", "𝒚", "𝒛"},
            {"𝒶", "𝒷", "𝒸", "𝒹", "ℯ", "𝒻", "ℊ", "𝒽", "𝒾", "𝒿", "𝓀", "𝓁", "𝓂",
                    "𝓃", "ℴ", "𝓅", "𝓆", "𝓇", "𝓈", "𝓉", "𝓊", "𝓋", "𝓌", "𝓍", "𝓎", "𝓏"},
            {"𝓪", "𝓫", "𝓬", "𝓭", "𝓮", "𝓯", "𝓰", "𝓱", "𝓲", "𝓳", "𝓴", "𝓵", "𝓶",
                    "𝓷", "𝓸", "𝓹", "𝓺", "𝓻", "𝓼", "𝓽", "𝓾", "𝓿", "𝔀", "𝔁", "𝔂", "𝔃"},
            {"𝔞", "𝔟", "𝔠", "𝔡", "𝔢", "𝔣", "𝔤", "𝔥", "𝔦", "𝔧", "𝔨", "𝔩", "𝔪",
                    "𝔫", "𝔬", "𝔭", "𝔮", "𝔯", "𝔰", "𝔱", "𝔲", "𝔳", "𝔴", "𝔵", "𝔶", "𝔷"},
            {"𝖆", "𝖇", "𝖈", "𝖉", "𝖊", "𝖋", "𝖌", "𝖍", "𝖎", "𝖏", "𝖐", "𝖑", "𝖒",
                    "𝖓", "𝖔", "𝖕", "𝖖", "𝖗", "𝖘", "𝖙", "𝖚", "𝖛", "𝖜", "𝖝", "𝖞", "𝖟"},
            {"𝕒", "𝕓", "𝕔", "𝕕", "𝕖", "𝕗", "𝕘", "𝕙", "𝕚", "𝕛", "𝕜", "𝕝", "𝕞",
                    "𝕟", "𝕠", "𝕡", "𝕢", "𝕣", "𝕤", "𝕥", "𝕦", "𝕧", "𝕨", "𝕩", "𝕪", "𝕫"},
            {"𝗮", "𝗯", "𝗰", "𝗱", "𝗲", "𝗳", "𝗴", "𝗵", "𝗶", "𝗷", "𝗸", "𝗹", "𝗺",
                    "𝗻", "𝗼", "𝗽", "𝗾", "𝗿", "𝘀", "𝘁", "𝘂", "𝘃", "𝘄", "𝘅", "𝘆", "𝘇"},
            {"𝘢", "𝘣", "𝘤", "𝘥", "𝘦", "𝘧", "𝘨", "𝘩", "𝘪", "𝘫", "𝘬", "𝘭", "𝘮",
                    "𝘯", "𝘰", "𝘱", "𝘲", "𝘳", "𝘴", "𝘵", "𝘶", "𝘷", "𝘸", "𝘹", "𝘺", "𝘻"},
            {"𝚊", "𝚋", "𝚌", "𝚍", "𝚎", "𝚏", "𝚐", "𝚑", "𝚒", "𝚓", "𝚔", "𝚕", "𝚖",
                    "𝚗", "𝚘", "𝚙", "𝚚", "𝚛", "𝚜", "𝚝", "𝚞", "𝚟", "𝚠", "𝚡", "𝚢", "𝚣"},
            {"ⓐ", "ⓑ", "ⓒ", "ⓓ", "ⓔ", "ⓕ", "ⓖ", "ⓗ", "ⓘ", "ⓙ", "ⓚ", "ⓛ", "ⓜ",
                    "ⓝ", "ⓞ", "ⓟ", "ⓠ", "ⓡ", "ⓢ", "ⓣ", "ⓤ", "ⓥ", "ⓦ", "ⓧ", "ⓨ", "ⓩ"},
            {"🅐", "🅑", "🅒", "🅓", "🅔", "🅕", "🅖", "🅗", "🅘", "🅙", "🅚", "🅛", "🅜",
                    "🅝", "🅞", "🅟", "🅠", "🅡", "🅢", "🅣", "🅤", "🅥", "🅦", "🅧", "🅨", "🅩"},
            {"🄰", "🄱", "🄲", "🄳", "🄴", "🄵", "🄶", "🄷", "🄸", "🄹", "🄺", "🄻", "🄼",
                    "🄽", "🄾", "🄿", "🅀", "🅁", "🅂", "🅃", "🅄", "🅅", "🅆", "🅇", "🅈", "🅉"},
            {"⒜", "⒝", "⒞", "⒟", "⒠", "⒡", "⒢", "⒣", "⒤", "⒥", "⒦", "⒧", "⒨",
                    "⒩", "⒪", "⒫", "⒬", "⒭", "⒮", "⒯", "⒰", "⒱", "⒲", "⒳", "⒴", "⒵"},
            {"ａ", "ｂ", "ｃ", "ｄ", "ｅ", "ｆ", "ｇ", "ｈ", "ｉ", "ｊ", "ｋ", "ｌ", "ｍ",
                    "ｎ", "ｏ", "ｐ", "ｑ", "ｒ", "ｓ", "ｔ", "ｕ", "ｖ", "ｗ", "ｘ", "ｙ", "ｚ"},
            {"ᴀ", "ʙ", "ᴄ", "ᴅ", "ᴇ", "ꜰ", "ɢ", "ʜ", "ɪ", "ᴊ", "ᴋ", "ʟ", "ᴍ",
                    "ɴ", "ᴏ", "ᴘ", "ǫ", "ʀ", "ꜱ", "ᴛ", "ᴜ", "ᴠ", "ᴡ", "x", "ʏ", "ᴢ"},
            {"ɐ", "q", "ɔ", "p", "ǝ", "ɟ", "ƃ", "ɥ", "ı", "ɾ", "ʞ", "l", "ɯ",
                    "u", "o", "d", "b", "ɹ", "s", "ʇ", "n", "ʌ", "ʍ", "x", "ʎ", "z"}
    };

    /** Frames around the text; "abc" marks where the text goes. */
    public static String[] decorative = {
            "★彡 abc 彡★", "꧁abc꧂", "•°¯`•• abc ••`¯°•", "▄︻デabc══━一",
            "◦•●◉✿ abc ✿◉●•◦", "♥ღ abc ღ♥", "(¯`·._.·[ abc ]·._.·´¯)", "✧･ﾟ: *✧ abc ✧*:･ﾟ✧",
            "⚡ abc ⚡", "『 abc 』", "【 abc 】", "≋≋ abc ≋≋",
            "✿ abc ✿", "-漫~*'¨¯¨'*·舞~ abc ~舞*'¨¯¨'*·~漫-", "»-(¯`·.·´¯)-> abc <-(¯`·.·´¯)-«", "☆ﾟ.*･｡ﾟ abc ﾟ｡･*.ﾟ☆",
            "⊱ abc ⊰", "·.¸¸.·♩♪♫ abc ♫♪♩·.¸¸.·"
    };

    /**
     * Eighteen fixed text faces, used as they are without substitution. The Java escape "\\" in
     * one entry stands for a single backslash, so that face starts with one backslash character.
     */
    public static String[] myArray = {
            "(>'-')>", "<('-'<)", "~(=^..^)", "(^_^)/", "\\(^o^)/", "(*_*)",
            "(o_O)", "(-_-) zzz", "<3 <3 <3", "(='.'=)", "@}->--", "d(^_^)b",
            "(T_T)", "o(^-^)o", ":-) :-D ;-)", "[:|]", "~~~o~~~", "(>^.^)> <(^.^<)"
    };

    /**
     * Wraps the send intent in a chooser titled "Share via", so the user picks a target app on
     * every share instead of the system using a remembered default.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * setPackage limits the send to one fixed package. If no activity in that package handles
     * ACTION_SEND, startActivity throws ActivityNotFoundException, and the catch turns that into a
     * short toast instead of a crash.
     */
    public static void shareToWhatsApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage("com.whatsapp");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the primary clip with a plain-text clip. "text" is only the clip's label; what gets
     * pasted is the text argument.
     */
    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
