/*
 * Base class for screens that show a banner and place an interstitial before user actions,
 * choosing between AdMob and StartApp. onCreate inflates the subclass layout from
 * contentXmlLayout, reads the session AdsObj, and builds a banner when the layout has
 * R.id.linear_ads. Subclasses send taps through actionItemClicked, which either runs the
 * ActionClickItem at once or shows an interstitial and runs the action when that ad closes or
 * fails. The network used depends on the force fields, alternateAds and the AdsObj's activated
 * network. The static LAST_ACTIVE_* fields and counters in AdsAssistants carry the last network
 * shown across all activities.
 */
package com.obbetor.pembasmisetia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetor.pembasmisetia.R;
import com.obbetor.pembasmisetia.ads.AdsAssistants;
import com.obbetor.pembasmisetia.ads.AdsObj;
import com.obbetor.pembasmisetia.listener.ActionClickItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public abstract class BaseActivity extends AppCompatActivity implements SimpleActivityInitiator {

    private LinearLayout linearAds;
    /**
     * Null until generateInterstitialAd runs; it is replaced after every close and after every tap
     * that finds it not loaded, so each show uses a newly requested ad.
     */
    private InterstitialAd mInterstitialAd;
    private StartAppAd startAppAd;
    private boolean runClickExecuted;
    private AdsAssistants adsAssistants;
    private AdsObj adsObj;
    private ActionClickItem actionClickItem;
    /**
     * 1 selects AdSize.MEDIUM_RECTANGLE for AdMob banners; any other value selects SMART_BANNER.
     */
    protected int bigBanner = 1;
    /**
     * When true and AdMob is the activated network, banners and interstitials alternate with
     * StartApp; createAdsBanner also initializes StartApp with the AdsObj's app id.
     */
    protected boolean alternateAds;

    /**
     * When set, the banner network comes from forceAdsBannerName: "ADMOB" gives AdMob and any
     * other name gives StartApp, whatever AdsObj says. The interstitial pair works the same way in
     * actionItemClicked. onCreate reads these fields, so subclasses must set them before calling
     * super.onCreate.
     */
    public boolean forceAdsBanner;
    public boolean forceAdsInterstitial;
    public String forceAdsBannerName = null;
    public String forceAdsInterstitalName = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentXmlLayout());

        linearAds = (LinearLayout) findViewById(R.id.linear_ads);
        adsAssistants = new AdsAssistants(this);
        adsObj = adsAssistants.getSessionAdsObj();

        // If either forced name is "STARTAPP", the StartApp SDK is initialized here, before
        // createAdsBanner can request a StartApp banner.
        if (forceAdsBanner || forceAdsInterstitial) {
            if (forceAdsBannerName != null && forceAdsBannerName.equals("STARTAPP") || (forceAdsInterstitalName != null && forceAdsInterstitalName.equals("STARTAPP"))) {
                adsAssistants.updateStartAppSDKForAlternate("ca-app-pub-0000000000000000~0000000000");
            }
        }

        // Layouts without R.id.linear_ads get no screen banner; createDialog builds a separate
        // banner in its own container.
        if (linearAds != null) {
            createAdsBanner(linearAds);
        }
    }


    /**
     * Does nothing when no AdsObj is stored for the session. Otherwise a forced name is checked
     * first, then the activated network. Only the AdMob-activated path alternates, and any other
     * activated value always gives StartApp.
     */
    public void createAdsBanner(final LinearLayout linearAds) {
        if (adsObj != null) {
            if (alternateAds) {
                adsAssistants.updateStartAppSDKForAlternate(adsObj.getADS_STARTAPP_APPID());
                startAppAd = new StartAppAd(this);
            }

            if (forceAdsBanner) {
                if (forceAdsBannerName.equals("ADMOB")) {
                    showBannerAdmob(linearAds);
                } else {
                    showBannerStartApp(linearAds);
                }
            } else {

                if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {

                    if (alternateAds) {
                        Log.d(BaseActivity.class.getName(), "LastActiveAds = " + AdsAssistants.LAST_ACTIVE_ADS);
                        Log.d(BaseActivity.class.getName(), "COUNTER_DISPLAY_INTERSITIAL = " + AdsAssistants.COUNTER_DISPLAY_BANNER);

                        // FOR ALTERNATE
                        if (AdsAssistants.LAST_ACTIVE_BANNER_ADS == null) {
                            // No banner has loaded yet in this process, so AdMob goes first and
                            // alternation starts from there.
                            showBannerAdmob(linearAds);
                            return;
                        }

                        // Switch to the network that was not shown last
                        if (AdsAssistants.COUNTER_DISPLAY_BANNER % 1 == 0) {

                            // Example: the last banner was AdMob, so StartApp loads now. Its
                            // onReceiveAd records STARTAPP, so the next banner returns to AdMob.
                            if (AdsAssistants.LAST_ACTIVE_BANNER_ADS.equals("ADMOB")) {
                                showBannerStartApp(linearAds);
                            } else {
                                showBannerAdmob(linearAds);
                            }

                        } else {
                            if (AdsAssistants.LAST_ACTIVE_BANNER_ADS.equals("ADMOB")) {
                                showBannerAdmob(linearAds);
                            } else {
                                showBannerStartApp(linearAds);
                            }
                        }
                    } else {
                        // Without alternation this path also preloads an AdMob interstitial, so
                        // the first actionItemClicked can show it.
                        generateInterstitialAd();
                        showBannerAdmob(linearAds);
                    }
                } else {
                    showBannerStartApp(linearAds);
                }
            }
        }
    }

    private void showBannerAdmob(final LinearLayout linearAds) {
        adsAssistants.createAdmobBanner(linearAds, adsObj.getADS_ADMOB_BANNER(), bigBanner == 1 ? AdSize.MEDIUM_RECTANGLE : AdSize.SMART_BANNER, new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // If AdMob fails, the container is hidden and StartApp is tried in the same
                // container; StartApp's onReceiveAd makes it visible again.
                linearAds.setVisibility(View.GONE);
                showBannerStartApp(linearAds);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                // Only a banner that actually loads updates the shared last network and counter,
                // so a failed load does not count as a turn.
                AdsAssistants.LAST_ACTIVE_BANNER_ADS = "ADMOB";
                AdsAssistants.COUNTER_DISPLAY_BANNER++;
                linearAds.setVisibility(View.VISIBLE);
                Log.d(BaseActivity.class.getName(), "Show Banner Start");
                super.onAdLoaded();
            }
        });
    }

    private void showBannerStartApp(final LinearLayout linearAds) {
        if (startAppAd == null) {
            startAppAd = new StartAppAd(this);
        }
        adsAssistants.createStartAppBanner(linearAds, new BannerListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // There is no fallback after StartApp fails, so the container stays hidden.
                linearAds.setVisibility(View.GONE);
            }

            @Override
            public void onReceiveAd(View view) {
                linearAds.setVisibility(View.VISIBLE);
                AdsAssistants.LAST_ACTIVE_BANNER_ADS = "STARTAPP";
                AdsAssistants.COUNTER_DISPLAY_BANNER++;
                Log.d(BaseActivity.class.getName(), "Show Banner Start");
            }
        });
    }


    /**
     * The action is stored before any ad logic because the interstitial callbacks run it later,
     * after this method has returned. With no AdsObj, or when isDisplayAds is false, the action
     * runs at once and no ad is shown.
     */
    public void actionItemClicked(ActionClickItem actionClickItem) {
        this.actionClickItem = actionClickItem;
        if (adsObj == null) {
            this.actionClickItem.runClick();
        } else {
            if (adsAssistants.isDisplayAds()) {


                if (forceAdsInterstitial) {
                    if (forceAdsInterstitalName.equals("ADMOB")) {
                        showInterstialAdmob();
                    } else {
                        showInterstitalStartApp();
                    }
                } else {

                    // Works like the banner choice in createAdsBanner, but uses LAST_ACTIVE_ADS
                    // and the interstitial counter. These change only when an interstitial is
                    // closed (AdMob) or hidden (StartApp).
                    if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                        if (alternateAds) {
                            Log.d(BaseActivity.class.getName(), "LastActiveAds = " + AdsAssistants.LAST_ACTIVE_ADS);
                            Log.d(BaseActivity.class.getName(), "COUNTER_DISPLAY_INTERSITIAL = " + AdsAssistants.COUNTER_DISPLAY_INTERSITIAL);

                            // FOR ALTERNATE
                            if (AdsAssistants.LAST_ACTIVE_ADS == null) {
                                // No interstitial has closed yet, so AdMob is tried first. If that
                                // ad is not loaded, showInterstialAdmob falls back to StartApp
                                // because alternation is on.
                                showInterstialAdmob();
                                return;
                            }

                            // Switch to the network that was not shown last
                            if (AdsAssistants.COUNTER_DISPLAY_INTERSITIAL % 1 == 0) {

                                // Example: after an AdMob interstitial closes, LAST_ACTIVE_ADS is
                                // ADMOB, so this tap shows StartApp.
                                if (AdsAssistants.LAST_ACTIVE_ADS.equals("ADMOB")) {
                                    showInterstitalStartApp();
                                } else {
                                    showInterstialAdmob();
                                }

                            } else {
                                if (AdsAssistants.LAST_ACTIVE_ADS.equals("ADMOB")) {
                                    showInterstialAdmob();
                                } else {
                                    showInterstitalStartApp();
                                }
                            }
                        } else {
                            showInterstialAdmob();
                        }
                    } else {
                        showInterstitalStartApp();
                    }

                }
            } else {
                this.actionClickItem.runClick();
            }
        }
    }

    /**
     * If the interstitial is not loaded yet, the user is not kept waiting. Without alternation the
     * action runs now, with it StartApp shows; either way a new ad is requested for the next click.
     */
    private void showInterstialAdmob() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d(BaseActivity.class.getName(), "Open ActionClick because Interstial not load");
            if (alternateAds) {
                showInterstitalStartApp();
                generateInterstitialAd();
            } else {
                actionClickItem.runClick();
                generateInterstitialAd();
            }
        }
    }

    /**
     * runClickExecuted stops the action from running twice if more than one of the load-failure,
     * hidden and not-displayed callbacks fire. Each show clears it first, as onActivityResult does.
     */
    private void showInterstitalStartApp() {
        runClickExecuted = false;

        // When no banner or alternation path has created startAppAd yet, the SDK is initialized
        // with a fixed id before first use.
        if (startAppAd == null) {
            adsAssistants.updateStartAppSDKForAlternate("ca-app-pub-0000000000000000~0000000000");
            startAppAd = new StartAppAd(this);
        }

        Log.d(BaseActivity.class.getName(), "StartApp must showup");

        // loadAd is used here only for its failure callback, and onReceiveAd is empty; the show
        // below is issued without waiting for the load.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Log.d(BaseActivity.class.getName(), "StartApp showup faield = " + ad.getErrorMessage());
                if (!runClickExecuted) {
                    runClickExecuted = true;
                    actionClickItem.runClick();
                }
            }
        });

        StartAppAd.disableAutoInterstitial();
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

                // Only a hidden ad records STARTAPP and increments the counter, so a StartApp ad
                // that fails or is not displayed leaves the alternation state as it was.
                if (!runClickExecuted) {
                    AdsAssistants.LAST_ACTIVE_ADS = "STARTAPP";
                    Log.d(BaseActivity.class.getName(), "Save Last Active Ads = " + AdsAssistants.LAST_ACTIVE_ADS);
                    AdsAssistants.COUNTER_DISPLAY_INTERSITIAL++;
                    runClickExecuted = true;
                    actionClickItem.runClick();
                }

                Log.d("YWV", "Action clicked");
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                // An ad shown before its load completes is not displayed; the action still runs.
                if (!runClickExecuted) {
                    runClickExecuted = true;
                    actionClickItem.runClick();
                }
            }
        });
    }

    /**
     * Listener for one of the two createDialog buttons; it is called after the dialog has been
     * dismissed.
     */
    public interface OnButtonDialogListener {
        void onClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the guard whenever another activity returns a result here, so the next StartApp
        // interstitial can run its action again.
        runClickExecuted = false;
    }

    /**
     * Builds the dialog but does not show it; the caller must call show. It uses
     * R.layout.dialog_exit, sets the question text, and builds its own banner through
     * createAdsBanner, which follows the same network rules and so also advances the shared banner
     * counter. Each button dismisses the dialog and then calls its listener.
     */
    public Dialog createDialog(final String question, final OnButtonDialogListener answer1Clicked, final OnButtonDialogListener answer2Clicked) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Copies the window's current attributes and then overrides them, so the dialog fills the
        // screen width, wraps its content height and stays centred.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        LinearLayout linearAds = (LinearLayout) dialog.findViewById(R.id.linear_ads);
        createAdsBanner(linearAds);

        final TextView title = (TextView) dialog.findViewById(R.id.tv_question);
        title.setText(question);

        final Button bt_answer1 = (Button) dialog.findViewById(R.id.bt_answer1);
        bt_answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                answer1Clicked.onClicked();
            }
        });

        final Button bt_answer2 = (Button) dialog.findViewById(R.id.bt_answer2);
        bt_answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                answer2Clicked.onClicked();
            }
        });


        return dialog;
    }

    /**
     * Each call creates a new instance and requests an ad. When that ad closes, it records ADMOB
     * as the last interstitial, increments the counter, runs the stored action and calls itself
     * again, so a new ad is always requested after a close. It reads adsObj, and both call paths
     * reach here only after checking that adsObj is not null.
     */
    private void generateInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // A failed load leaves the instance unloaded, so the next tap takes the not-loaded
            // path in showInterstialAdmob.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                AdsAssistants.LAST_ACTIVE_ADS = "ADMOB";
                Log.d(BaseActivity.class.getName(), "Save Last Active Ads = " + AdsAssistants.LAST_ACTIVE_ADS);
                AdsAssistants.COUNTER_DISPLAY_INTERSITIAL++;
                Log.d(BaseActivity.class.getName(), "COUNTER_DISPLAY_INTERSITIAL = " + AdsAssistants.COUNTER_DISPLAY_INTERSITIAL);
                actionClickItem.runClick();
                generateInterstitialAd();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
