package com.lantelix.keyboard;

import android.app.Application;

import com.lantelix.keyboard.common.Prefs;

/**
 * Gives Prefs its context before any screen uses it.
 */
public class KeyboardApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.init(this);
    }
}
