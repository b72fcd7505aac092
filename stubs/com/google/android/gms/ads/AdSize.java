package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for AdMob's banner size (see AdView).
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Height is fixed at 50 here, whereas AdMob computes the adaptive height from the screen.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
