/*
 * Lazily creates one shared wrapper around the vibrator service. The service is taken from the
 * application context, so the first caller's activity is not kept. vibrate does nothing when the
 * service is missing or the device has no vibrator.
 */
package com.lantelix.keyboard.common;

import android.content.Context;
import android.os.Vibrator;

/**
 * One shared handle on the system vibrator for key presses.
 */
public class VibratorCompatWrapper {
    private static VibratorCompatWrapper instance;
    private final Vibrator vibrator;

    private VibratorCompatWrapper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorCompatWrapper getInstance(Context context) {
        if (instance == null) {
            // Later calls return this first instance and ignore their context.
            instance = new VibratorCompatWrapper(context.getApplicationContext());
        }
        return instance;
    }

    public void vibrate(long milliseconds) {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
