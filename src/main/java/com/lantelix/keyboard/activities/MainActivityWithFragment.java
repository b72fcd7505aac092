/*
 * Shows one section at a time in the fragment container and swaps it on button taps or on the
 * extras of the intent that started the activity. onCreate sets this activity as the click
 * listener of all five buttons and then picks the first section. Settings opens only when
 * "backflg" is true and the static SimpleIME.menuSetting flag is also set. Failing that, "fontflg"
 * opens font styles, and any other launch opens themes. Every section change, from the intent or
 * from a tap, goes through showFragment.
 */
package com.lantelix.keyboard.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lantelix.keyboard.R;
import com.lantelix.keyboard.fragment.FancyTextFragment;
import com.lantelix.keyboard.fragment.LanguageFragment;
import com.lantelix.keyboard.fragment.MoreAppsFragment;
import com.lantelix.keyboard.fragment.SettingFragment;
import com.lantelix.keyboard.fragment.ThemeFragment;
import com.lantelix.keyboard.keyboardview.SimpleIME;

/**
 * Hosts the app's sections (themes, settings, languages, fancy text, more apps) below a row of
 * buttons. The keyboard opens it with "flgbool" for the themes, "backflg" with
 * SimpleIME.menuSetting for the settings and "fontflg" for the font styles.
 */
public class MainActivityWithFragment extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnThemes).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);
        findViewById(R.id.btnLanguages).setOnClickListener(this);
        findViewById(R.id.btnFancyText).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
        if (getIntent().getBooleanExtra("backflg", false) && SimpleIME.menuSetting) {
            // The shared flag is cleared before the settings section is shown, so a later launch
            // with the same "backflg" extra falls through to the other cases unless the keyboard
            // sets the flag again.
            SimpleIME.menuSetting = false;
            showFragment(new SettingFragment());
        } else if (getIntent().getBooleanExtra("fontflg", false)) {
            showFragment(new FancyTextFragment());
        } else {
            showFragment(new ThemeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSettings) {
            showFragment(new SettingFragment());
        } else if (id == R.id.btnLanguages) {
            showFragment(new LanguageFragment());
        } else if (id == R.id.btnFancyText) {
            showFragment(new FancyTextFragment());
        } else if (id == R.id.btnMoreApps) {
            showFragment(new MoreAppsFragment());
        } else {
            showFragment(new ThemeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // Each call replaces the container's content with a new fragment instance, so no state
        // carries over from the previous visit. commitNow performs the replace before returning
        // instead of queuing it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow();
    }
}
