/*
 * Plain holder for the six ad settings and the chosen network. AdsAssistants fills a fresh one in
 * saveAdsObj and stores it as Gson JSON in SharedPreferences, and getSessionAdsObj rebuilds it.
 * Gson maps JSON keys to these field names, so renaming a field makes earlier saved sessions load
 * with that field null.
 */
package com.obbetor.pembasmisetia.ads;

/**
 * The class has no constructor logic; each field stays null until its setter runs.
 */
public class AdsObj {
    private String ADS_PRIORITY_NO_1;
    private String ADS_PRIORITY_NO_2;
    private String ADS_APP_ID;
    private String ADS_ADMOB_BANNER;
    private String ADS_ADMOB_INTERSTITIALS;
    private String ADS_STARTAPP_APPID;
    /**
     * ADS_ADMOB or ADS_STARTAPP as chosen when saved, or null if no network had been chosen yet.
     */
    private String currentActivatedAds;

    public String getADS_PRIORITY_NO_1() {
        return ADS_PRIORITY_NO_1;
    }

    public void setADS_PRIORITY_NO_1(String ADS_PRIORITY_NO_1) {
        this.ADS_PRIORITY_NO_1 = ADS_PRIORITY_NO_1;
    }

    public String getADS_PRIORITY_NO_2() {
        return ADS_PRIORITY_NO_2;
    }

    public void setADS_PRIORITY_NO_2(String ADS_PRIORITY_NO_2) {
        this.ADS_PRIORITY_NO_2 = ADS_PRIORITY_NO_2;
    }

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String ADS_ADMOB_BANNER) {
        this.ADS_ADMOB_BANNER = ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String ADS_ADMOB_INTERSTITIALS) {
        this.ADS_ADMOB_INTERSTITIALS = ADS_ADMOB_INTERSTITIALS;
    }

    public String getADS_STARTAPP_APPID() {
        return ADS_STARTAPP_APPID;
    }

    public void setADS_STARTAPP_APPID(String ADS_STARTAPP_APPID) {
        this.ADS_STARTAPP_APPID = ADS_STARTAPP_APPID;
    }

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }

    public String getADS_APP_ID() {
        return ADS_APP_ID;
    }

    public void setADS_APP_ID(String ADS_APP_ID) {
        this.ADS_APP_ID = ADS_APP_ID;
    }
}
