package com.lantelix.keyboard.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.lantelix.keyboard.common.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

/**
 * Loads the dictionary file named by the first argument into Utils.SuggestionWords, one word per
 * line, and sets Utils.dictionaryisLoad once the file has been read.
 */
public class DictionaryLoadingGreen extends AsyncTask<File, String, String> {
    private String resp = "load";

    Context context;

    public DictionaryLoadingGreen(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(File... params) {
        // Only the first file is read; any further arguments are ignored.
        AddDictionaryWord(params[0]);
        return resp;
    }


    @Override
    public void onProgressUpdate(String... values) {
    }


    @Override
    public void onPostExecute(String result) {
        try {
            // Remove duplicate words from the loaded dictionary
            HashSet<String> tempoararySet = new HashSet<String>();
            tempoararySet.addAll(Utils.SuggestionWords);
            Utils.SuggestionWords.clear();
            Utils.SuggestionWords.addAll(tempoararySet);
        } catch (Exception e) {
        }
        // A file that could not be read is not reported as loaded.
        Utils.dictionaryisLoad = result != null;
    }

    @Override
    public void onPreExecute() {
        // Emptied on the UI thread before the background read starts.
        Utils.SuggestionWords.clear();
    }

    public void AddDictionaryWord(File path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            // Cleared again here so every run starts from an empty list.
            Utils.SuggestionWords.clear();
            String line = null;
            if (Utils.isEnglishCharacter()) {
                Utils.loadEmojiHints(context);
            }
            while ((line = reader.readLine()) != null) {
                // Every line is kept as it is, including empty or repeated lines.
                Utils.SuggestionWords.add(line);

            }
            reader.close();
            fis.close();
        } catch (IOException e) {
            resp = null;
        }
    }
}
