// Stand-in for AdMob's MobileAds (stubs/): not the real SDK. There is no service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
