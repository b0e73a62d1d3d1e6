/*
 * Picks which ad network, AdMob or StartApp, the app uses and keeps that choice in
 * SharedPreferences. Settings come either from the AdsConfig constants through prepareAdsConfig or
 * from JSON fetched in an AsyncTask through prepareAdsOnlineConfig. Both paths end in
 * checkAvailableAds, which walks the two priority slots: it probes AdMob with a banner load and
 * falls to the next slot on failure. Each outcome calls the AdsLoadListener, so setAdsLoadListener
 * must come before prepareAdsOnlineConfig, whose error branches call the listener directly. Banner
 * builders, an interstitial counter and a last-display time complete the class.
 */
package com.obbetor.pembasmisetia.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obbetor.pembasmisetia.util.JsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_ADMOB;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_ADMOB_BANNER;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_ADMOB_INTERSTITIALS;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_APP_ID;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_DISPLAY_MOD;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_PRIORITY_NO_1;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_PRIORITY_NO_2;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_STARTAPP;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_STARTAPP_APPID;
import static com.obbetor.pembasmisetia.ads.AdsConfig.JSONARRAY_ADSNAME;

public class AdsAssistants {
    /**
     * Session prefs file holding the StartApp-started flag and the Gson-serialized AdsObj; the
     * counter and last-display time live in the separate file named by getPreferenceName.
     */
    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";
    public static String LAST_ACTIVE_ADS;
    public static String LAST_ACTIVE_BANNER_ADS;
    public static int COUNTER_DISPLAY_INTERSITIAL = 0;
    public static int COUNTER_DISPLAY_BANNER = 0;
    private AppCompatActivity mainActivity;
    /**
     * Per-instance guard shared by both SDK init methods, so only the first of them to run in an
     * instance calls StartAppSDK.init.
     */
    private boolean startAppInit = false;
    private SharedPreferences adsSession;
    /**
     * ADS_ADMOB or ADS_STARTAPP once a network is set; null before any choice.
     */
    private String activatedAds;
    private AdsLoadListener adsLoadListener;
    /**
     * Set on an empty fetch result or a JSON error; nothing in this class clears it.
     */
    private boolean failedLoadOnlineConfig;

    /**
     * Current settings, filled by prepareAdsConfig from AdsConfig or by the online task from JSON;
     * checkAvailableAds and the probes read them.
     */
    private String AdsAppId;
    private String AdsAdmobBanner;
    private String AdsAdmobInterstitals;
    private String AdsStartAppAppId;
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;
    /**
     * Selects the priority slot checkAvailableAds tries: starts at 1 and grows by one per failed
     * AdMob probe.
     */
    private int counterPriority;
    private AdsObj adsObj;
    private String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    private String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }


    /**
     * Only opens the session prefs; no SDK or network work happens until a prepare method runs.
     */
    public AdsAssistants(AppCompatActivity activity) {
        mainActivity = activity;
        counterPriority = 1;
        adsSession = mainActivity.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        adsObj = new AdsObj();
    }

    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            // Runs off the UI thread; a null or empty result is treated as a connection failure in
            // onPostExecute.
            return JsonUtils.getJSONString(params[0]);
        }

        /**
         * Runs on the UI thread after the fetch, so the toast and the listener calls happen there.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("YVW", "AdsOnline Task PostExecute");
            if (result == null || result.length() == 0) {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();
            }
            else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws when the key is absent, so the null test below never
                    // decides anything; a parse error counts as a failed load and calls the listener.
                    JSONObject adsInfo = jsonObject.getJSONObject(JSONARRAY_ADSNAME);
                    if (adsInfo != null) {
                        // Each getString throws JSONException when its key is missing, which sends
                        // control to the catch. Fields read before that key keep their new values,
                        // and checkAvailableAds is skipped.
                        AdsAppId = adsInfo.getString("ADS_APP_ID");
                        AdsAdmobBanner = adsInfo.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitals = adsInfo.getString("ADS_ADMOB_INTERSTITIALS");
                        AdsStartAppAppId = adsInfo.getString("ADS_STARTAPP_APPID");
                        AdsPriorityNo1 = adsInfo.getString("ADS_PRIORITY_NO_1");
                        AdsPriorityNo2 = adsInfo.getString("ADS_PRIORITY_NO_2");

                        checkAvailableAds();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    failedLoadOnlineConfig = true;
                    adsLoadListener.onConfigLoaded();
                }
            }
        }
    }

    /**
     * Runs the slot named by counterPriority. A value equal to ADS_ADMOB starts an asynchronous
     * AdMob probe; any other value starts StartApp at once and calls the listener. With the
     * defaults ADMOB then STARTAPP, a failed probe moves the counter to 2, and the re-entry here
     * starts StartApp. A prepare method must fill the slot fields first, since equals is called on
     * them.
     */
    private void checkAvailableAds() {
        Log.d("YVW", "Check Available Ads");

        // ADS COUNTER PRIORITY 1
        if (counterPriority == 1) {
            if (AdsPriorityNo1.equals(ADS_ADMOB)) {
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }
        }

        // ADS COUNTER PRIORITY 2
        if (counterPriority == 2) {
            // Reached only on a later call, after a failed probe raised the counter; the counter
            // does not change within one call, so each call runs a single slot.
            if (AdsPriorityNo2.equals(ADS_ADMOB)) {
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }
        }
    }

    /**
     * Derived from the package name, giving the counter and display time their own prefs file
     * apart from the session prefs.
     */
    private String getPreferenceName() {
        return mainActivity.getPackageName() + "-adspref";
    }

    /**
     * commit writes synchronously, so the stored counter can be read right after this returns.
     */
    public void saveCounterAds(Context context, int counter) {
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, counter);
        ed.commit();
    }

    public int getCounterAds(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return sp.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, 0);
    }

    /**
     * Stores the current time in epoch milliseconds; getLastTimeDisplayAds returns 0 until this
     * has run once.
     */
    public void saveLastTimeDisplayAds(Context context) {
        Date currentTime = Calendar.getInstance().getTime();
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(MY_PREF_KEY_LATESTTIME, currentTime.getTime());
        ed.commit();
    }

    public long getLastTimeDisplayAds(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return sp.getLong(MY_PREF_KEY_LATESTTIME, 0);
    }

    /**
     * Run startapp with init parameter (if exist adsSession, skip init)
     */
    public void runStartApp(boolean isInit) {
        // The init path starts the SDK, saves the current settings and marks StartApp as started.
        // The other path starts the SDK only when the session flag is false, so a flag left by an
        // earlier init keeps it from starting.
        if (isInit) {
            startStartAppSDK();
            saveAdsObj();
            saveSessionStartAppStatus(true);
        } else {
            if (!isStartAppStarted(mainActivity.getBaseContext()))
                startStartAppSDK();
        }
    }

    /**
     * Start the StartApp SDK once
     */
    private void startStartAppSDK() {
        // startAppInit is checked first, so a second call leaves activatedAds unchanged.
        if (!startAppInit) {
            StartAppSDK.init(mainActivity, AdsStartAppAppId, false);
            activatedAds = ADS_STARTAPP;
            startAppInit = true;
        }
    }

    /**
     * Init Alternate StartApp SDK
     */
    public void updateStartAppSDKForAlternate(String appid) {
        // Unlike startStartAppSDK, this takes the app id as an argument, turns off the splash and
        // leaves activatedAds untouched.
        if (!startAppInit) {
            StartAppSDK.init(mainActivity, appid, false);
            StartAppAd.disableSplash();
            startAppInit = true;
        }
    }

    /**
     * Probes AdMob with a banner that this method does not add to any layout; only its load
     * outcome matters, choosing AdMob on success or advancing the slot on failure.
     */
    private void checkAdmobRequest() {
        Log.d("YVW", "Check Admob Request");
        // Init ADS APPID
        MobileAds.initialize(mainActivity, AdsAppId);

        final AdView admobView = new AdView(mainActivity);
        admobView.setAdSize(AdSize.SMART_BANNER);
        admobView.setAdUnitId(AdsAdmobBanner);

        admobView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("YVW", "AdmobView failed to load");
                // A failure at priority 2 makes the counter 3, after which checkAvailableAds does
                // nothing; the listener then runs with no network chosen.
                counterPriority = counterPriority + 1;
                // Re-entry with the raised counter tries the next slot; at 2 it may start StartApp
                // or another probe.
                checkAvailableAds();
                // Past the last slot nothing else will call the listener, so it is called here.
                if (counterPriority > 2 && adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }

            @Override
            public void onAdLoaded() {
                Log.d("YVW", "Admob Request Loaded");
                // Set before saveAdsObj so the stored AdsObj records AdMob as the choice.
                activatedAds = ADS_ADMOB;
                saveAdsObj();
                if (adsLoadListener != null)
                    adsLoadListener.onConfigLoaded();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);

    }

    /**
     * Adds the banner to linearAds at once, before it loads. Without a caller listener, the
     * container is hidden on failure and shown on load; a caller listener replaces that and leaves
     * visibility to the caller.
     */
    public void createAdmobBanner(final LinearLayout linearAds, String adsUnitID, AdSize adsSize, AdListener adListener) {
        // Init ADS APPID
        MobileAds.initialize(mainActivity, AdsAppId);

        final AdView adView = new AdView(mainActivity);
        adView.setAdSize(adsSize);
        adView.setAdUnitId(adsUnitID);

        if (adListener == null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    linearAds.setVisibility(View.GONE);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    linearAds.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
            });
        } else {
            adView.setAdListener(adListener);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        LinearLayout.LayoutParams adsLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearAds.addView(adView, adsLP);
    }

    /**
     * Adds a StartApp banner centred in linearAds; when bannerListener is null, no listener is
     * set.
     */
    public void createStartAppBanner(LinearLayout linearAds, BannerListener bannerListener) {
        Banner startAppBanner = new Banner(mainActivity);

        if (bannerListener != null) {
            startAppBanner.setBannerListener(bannerListener);
        }

        LinearLayout.LayoutParams startAppBannerLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        linearAds.setGravity(Gravity.CENTER);
        linearAds.addView(startAppBanner, startAppBannerLP);
    }

    /**
     * Variant for a RelativeLayout, pinning the banner to the bottom and centring it horizontally.
     */
    public void createStartAppBanner(RelativeLayout relativeContainerAds) {
        Banner startAppBanner = new Banner(mainActivity);
        RelativeLayout.LayoutParams startAppPLB = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        startAppPLB.addRule(RelativeLayout.CENTER_HORIZONTAL);
        startAppPLB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeContainerAds.addView(startAppBanner, startAppPLB);
    }

    public String getActivatedAds() {
        return activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }

    public void prepareAdsConfig() {
        Log.d("YVW", "Prepare Ads Config");
        AdsAppId = ADS_APP_ID;
        AdsAdmobBanner = ADS_ADMOB_BANNER;
        AdsAdmobInterstitals = ADS_ADMOB_INTERSTITIALS;
        AdsStartAppAppId = ADS_STARTAPP_APPID;
        AdsPriorityNo1 = ADS_PRIORITY_NO_1;
        AdsPriorityNo2 = ADS_PRIORITY_NO_2;
        checkAvailableAds();

        // Runs after checkAvailableAds, whose AdMob probe is asynchronous, so activatedAds reads
        // STARTAPP until a probe succeeds and sets ADMOB.
        startStartAppSDK();
    }

    /**
     * Takes the six ad settings from the online config at url, fetched in the background.
     */
    public void prepareAdsOnlineConfig(String url) {
        Log.d("YVW", "Prepare Ads Online Config");
        // The settings arrive later in AdsOnlineTask.onPostExecute, which reads them and runs
        // checkAvailableAds.
        new AdsOnlineTask().execute(url);
    }

    public void showToast(String message) {
        Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Snapshots the six settings and activatedAds into a fresh AdsObj, stores it as Gson JSON in
     * the session prefs and commits synchronously.
     */
    private void saveAdsObj() {
        adsObj = new AdsObj();
        adsObj.setADS_PRIORITY_NO_1(AdsPriorityNo1);
        adsObj.setADS_PRIORITY_NO_2(AdsPriorityNo2);
        adsObj.setADS_APP_ID(AdsAppId);
        adsObj.setADS_ADMOB_BANNER(AdsAdmobBanner);
        adsObj.setADS_ADMOB_INTERSTITIALS(AdsAdmobInterstitals);
        adsObj.setADS_STARTAPP_APPID(AdsStartAppAppId);
        adsObj.setCurrentActivatedAds(activatedAds);

        Gson gson = new Gson();
        String json = gson.toJson(adsObj);

        SharedPreferences.Editor prefsEditor = adsSession.edit();
        prefsEditor.putString(MY_PREF_KEY_ADSOBJ, json);
        prefsEditor.commit();
    }

    /**
     * Returns null when nothing was saved or after resetSession, since putString with null removes
     * the key.
     */
    public AdsObj getSessionAdsObj() {
        String json = adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, AdsObj.class);
        } else {
            return null;
        }
    }

    /**
     * Clears the StartApp flag and the saved AdsObj; the counter and last-display time in the
     * other prefs file stay.
     */
    public void resetSession() {
        Log.d("YVW", "Reset Session");

        SharedPreferences.Editor prefsEditor = adsSession.edit();
        prefsEditor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        prefsEditor.putString(MY_PREF_KEY_ADSOBJ, null);
        prefsEditor.commit();
    }

    private void saveSessionStartAppStatus(boolean status) {
        SharedPreferences.Editor prefsEditor = adsSession.edit();
        prefsEditor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, status);
        prefsEditor.commit();
    }

    private boolean isStartAppStarted(Context context) {
        return adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
    }

    /**
     * DISPLAY ADS FUNCTIONS
     **/
    public boolean isDisplayAds() {
        // Decided by the compile-time ADS_DISPLAY_MOD; 1 enables ads.
        return ADS_DISPLAY_MOD == 1;
    }
}
