// Stand-in for StartApp's interstitial (stubs/): not the real SDK and no network. A load answers
// later on the main thread; showAd shows the ad being loaded once it arrives, then hides it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private Boolean loaded;
    private AdDisplayListener displayListener;

    public StartAppAd(Context context) {
    }

    /**
     * Both are empty here; in StartApp they turn off its automatic interstitials and splash ad.
     */
    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(final AdEventListener listener) {
        loaded = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                errorMessage = StartAppSDK.checkAppId();
                loaded = errorMessage == null;
                if (loaded) listener.onReceiveAd(StartAppAd.this);
                else listener.onFailedToReceiveAd(StartAppAd.this);
                display();
            }
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        displayListener = listener;
        if (loaded != null) display();
        return loaded != null && loaded;
    }

    private void display() {
        AdDisplayListener listener = displayListener;
        displayListener = null;
        if (listener == null) return;
        if (loaded) {
            listener.adDisplayed(this);
            listener.adHidden(this);
        } else {
            listener.adNotDisplayed(this);
        }
    }
}
