package com.obbetor.pembasmisetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obbetor.pembasmisetia.ads.AdsAssistants;
import com.obbetor.pembasmisetia.ads.AdsLoadListener;

import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_CONFIGMODE;
import static com.obbetor.pembasmisetia.ads.AdsConfig.ADS_CONFIGMODE_ONLINE_URL;

/**
 * Launcher screen. It chooses the ad network for this session, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdsAssistants adsAssistants = new AdsAssistants(this);
        // A new start chooses again, so the session of an earlier run is dropped first.
        adsAssistants.resetSession();
        // The listener is set before preparing, so the config load always reaches it.
        adsAssistants.setAdsLoadListener(new AdsLoadListener() {
            @Override
            public void onConfigLoaded() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // finish keeps the splash out of the back stack, so back from the main screen
                // never returns here.
                finish();
            }
        });

        // Mode 1 fetches the config from the URL. Any other value uses the built-in config.
        if (ADS_CONFIGMODE == 1) {
            adsAssistants.prepareAdsOnlineConfig(ADS_CONFIGMODE_ONLINE_URL);
        } else {
            adsAssistants.prepareAdsConfig();
        }
    }
}
