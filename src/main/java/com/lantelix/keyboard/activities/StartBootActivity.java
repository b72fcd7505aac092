/*
 * Loads the bundled English word list into the shared suggestion list without keeping a screen
 * open. onCreate clears the loaded flag and fills the shared static settings. It then starts an
 * AsyncTask that reads the word list off the main thread, and the activity finishes at once. The
 * task keeps running after the finish, removes duplicates from the list and only then sets the
 * loaded flag.
 */
package com.lantelix.keyboard.activities;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelix.keyboard.common.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;

public class StartBootActivity extends AppCompatActivity {
	public static StartBootActivity act = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays false until onPostExecute sets it, so other code can tell when the word list is
		// complete.
		Utils.dictionaryisLoad = false;
		Utils.setStaticVariables(getApplicationContext());
		act = this;
		try {
			new Thread(new Runnable() {

				public void run() {
					// AsyncTask.execute has to be called on the main thread, so the worker thread
					// posts it back there.
					StartBootActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							new DictionaryLoad().execute("load");
							StartBootActivity.this.finish();
						}
					});
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void AddDictionaryWord() {
		try {
			// One word per line; an IOException stops reading and keeps the words already added.
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("english.txt")));
			while (true) {
				String mLine = reader.readLine();
				if (mLine != null) {
					Utils.SuggestionWords.add(mLine);
				} else {
					reader.close();
					return;
				}
			}
		} catch (IOException e) {
		}
	}

	
	public void onPause() {
		super.onPause();
		// Zero transition animations keep this short-lived screen from showing as it opens and
		// finishes.
		overridePendingTransition(0, 0);
	}

	
	public void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
	}

	private class DictionaryLoad extends AsyncTask<String, String, String> {
		private String resp;

		private DictionaryLoad() {
			resp = "load";
		}


		public void onPreExecute() {
		}


		public String doInBackground(String... params) {
			StartBootActivity.this.AddDictionaryWord();
			return this.resp;
		}


		public void onPostExecute(String result) {
			// Removes duplicates by passing the list through a HashSet, so the words lose the
			// order they had in the file.
			Utils.dictionaryisLoad = true;
			HashSet<String> hashSet = new HashSet<>();
			hashSet.addAll(Utils.SuggestionWords);
			Utils.SuggestionWords.clear();
			Utils.SuggestionWords.addAll(hashSet);
		}


		public void onProgressUpdate(String... values) {
		}
	}
}
