/* Stand-in for the StartApp ad SDK (an ad service, not rebuilt): just what the app calls. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    private static String appId;
    private static String consentType;
    private static long consentTimestamp;
    private static boolean consentAccepted;

    public static void init(Context context, String appId) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean accepted) {
        StartAppSDK.consentType = consentType;
        consentTimestamp = timestamp;
        consentAccepted = accepted;
    }
}
