/*
 * Compile-time ad settings read by AdsAssistants: the display switch, the JSON key of the online
 * config object, the network names that priority slots are compared against, and the ids and slot
 * order that prepareAdsConfig loads.
 */
package com.obbetor.pembasmisetia.ads;

public class AdsConfig {
    //DISPLAY ADS
    public static final int ADS_DISPLAY_MOD = 1; // 0=DISABLE, 1=ENABLE

    // CONFIGURATION ADMOB
    public static final String JSONARRAY_ADSNAME = "adsonlineconfig";
    public static final String ADS_ADMOB = "ADMOB";
    public static final String ADS_STARTAPP = "STARTAPP";
    public static final String ADS_STARTAPP_APPID = "YOUR_STARTAPP_APP_ID";
    public static final String ADS_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADS_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String ADS_ADMOB_INTERSTITIALS = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String ADS_ADMOB_NTIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    /**
     * Default order: AdMob is probed first, and StartApp takes over on failure.
     */
    public static final String ADS_PRIORITY_NO_1 = "ADMOB";
    public static final String ADS_PRIORITY_NO_2 = "STARTAPP";

    // CONFIGURATION ONLINE
    public static final int ADS_CONFIGMODE = 0;
    public static final String ADS_CONFIGMODE_ONLINE_URL = "http://config.example/no/no.json";
}
