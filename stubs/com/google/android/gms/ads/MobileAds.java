package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the AdMob SDK's start (see AdView): there is no ad service to start.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
