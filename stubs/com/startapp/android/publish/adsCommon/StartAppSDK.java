// Stand-in for the StartApp SDK entry point (stubs/): not the real SDK and no network. It records
// the app id that the stand-in ads check.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    /** Why a load fails, or null when the recorded app id has StartApp's form (digits only). */
    public static String checkAppId() {
        return appId != null && appId.matches("\\d+") ? null : "Invalid app id: " + appId;
    }
}
