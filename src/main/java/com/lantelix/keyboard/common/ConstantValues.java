/*
 * Holds string keys used elsewhere in the app, plus two static helpers: a null-or-empty text check
 * and a connectivity probe that maps the active network's transport to a small integer code.
 */
package com.lantelix.keyboard.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class ConstantValues {

    /**
     * Key names; several values differ from the field name, for example GIRLNAME holds "GIRL_NAME"
     * and SELECT_OPTION holds "FLAG".
     */
    public static String AGE = "AGE";
    public static String CITY = "CITY";
    public static String GIRLNAME = "GIRL_NAME";
    public static String CHAT_LANGUAGE = "CHAT_LANGUAGE";
    public static String PROFILE_IMG = "PROFILE_IMG";
    public static String NATIVE_ID = "NATIVE_ID";
    public static String ADMOB_ID = "ADMOB_ID";
    public static String BANNER_ID = "BANNER_ID";
    public static String INTRESTIAL_ID = "INTRESTIAL_ID";
    public static String SELECT_OPTION = "FLAG";
    public static String VIDEO = "VIDEO";
    public static String IS_PRIVACY = "IS_PRIVACY";
    public static String IS_MORE_APP = "IS_MORE_APP";
    public static String IS_FACEBOOK_ADS = "IS_FB_ADS";

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // Returns 2 for wifi, 1 for cellular, 3 for VPN and 0 when not connected
    public static int isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 23 and up reads transports from NetworkCapabilities; older versions fall back to the
        // deprecated NetworkInfo type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    // Checks run wifi, then cellular, then VPN, so a network with more than one
                    // transport reports the first one that matches.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 2;
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        return 1;
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                        return 3;

                }
                // Reached with a manager but no capabilities, as when there is no active network,
                // or with an unlisted transport such as ethernet.
                return 0;
            }
        } else {
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) return 2;
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) return 1;
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_VPN) return 3;

                }
                return 0;
            }
        }
        // Only reached when the connectivity service is unavailable.
        return 0;
    }
}
