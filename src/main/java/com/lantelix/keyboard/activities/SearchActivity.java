package com.lantelix.keyboard.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.common.Utils;

/**
 * A search field opened by the keyboard's search button. While it is in front, the keyboard's Go
 * key opens a web search for the field's text and closes this screen.
 */
public class SearchActivity extends AppCompatActivity {
    public static SearchActivity SearchAct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        SearchAct = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.isSearchOpen = true;
    }

    @Override
    protected void onPause() {
        Utils.isSearchOpen = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (SearchAct == this) {
            SearchAct = null;
        }
        super.onDestroy();
    }
}
