package com.google.android.gms.ads;

/**
 * Plain stand-in for an AdMob ad request (see AdView).
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
