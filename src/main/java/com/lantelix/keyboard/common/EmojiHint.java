package com.lantelix.keyboard.common;

import java.util.ArrayList;

/**
 * Parallel lists for the suggestion bar: a word and the emoji offered after it.
 */
public class EmojiHint {
    public static ArrayList<String> expressionName = new ArrayList<>();
    public static ArrayList<String> expresstionCode = new ArrayList<>();
}
