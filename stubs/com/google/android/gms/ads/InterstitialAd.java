package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for an AdMob interstitial (see AdView): it never fills, so nothing is shown.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
