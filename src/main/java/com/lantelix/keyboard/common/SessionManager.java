/*
 * Saves two strings in the private preferences file NameArtPref and reads them back as a map keyed
 * by the same constants.
 */
package com.lantelix.keyboard.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    public static final String KEY_ACTIVITY_MenuScreen = "MenuScreen";
    public static final String IS_COUNT = "0";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "NameArtPref";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        editor.commit();
    }

    public void createLoginSession(String IS_COUNT, String MenuScreen) {

        // The parameter shadows the constant, so the class-qualified name supplies the key "0" and
        // the caller's value is what gets stored.
        editor.putString(SessionManager.IS_COUNT, IS_COUNT);
        editor.putString(KEY_ACTIVITY_MenuScreen, MenuScreen);
        editor.commit();

    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();

        // Keys that were never written map to null.
        user.put(KEY_ACTIVITY_MenuScreen, pref.getString(KEY_ACTIVITY_MenuScreen, null));
        user.put(IS_COUNT, pref.getString(IS_COUNT, null));
        return user;
    }


}
