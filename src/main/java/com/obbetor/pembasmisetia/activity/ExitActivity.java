/*
 * Shows an exit confirmation screen with one AdMob native ad. onCreate inflates activity_exit,
 * requests the native ad into the TemplateView, and sets up three buttons. Cancel closes only this
 * screen. Exit closes it and also calls finish on MainActivity.fa. Rate opens the link string
 * resource through an ACTION_VIEW intent. The ad container iklannative appears only after the ad
 * loads and is hidden if loading fails.
 */
package com.obbetor.pembasmisetia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obbetor.pembasmisetia.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ExitActivity extends AppCompatActivity {

    private Button cancel, exit, rate;
    private RelativeLayout iklannative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        cancel = (Button) findViewById(R.id.id_cancel);
        exit = (Button) findViewById(R.id.id_exit);
        rate = (Button) findViewById(R.id.id_rate);
        iklannative = (RelativeLayout) findViewById(R.id.iklannative);

        //ads
        AdLoader adLoader = new AdLoader.Builder(ExitActivity.this, "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each loaded native ad gets a template with default styling and is bound
                        // to R.id.my_template, which then renders the ad.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        TemplateView template = (TemplateView) findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Hidden on failure so the screen keeps no empty ad space; onAdLoaded
                        // shows the container again.
                        iklannative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        iklannative.setVisibility(View.VISIBLE);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        AdRequest request = new AdRequest.Builder().build();
        // The request is sent once per onCreate, and the listeners above run when it completes, so
        // the buttons work before the ad arrives.
        adLoader.loadAd(request);

        //end ads

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                // finish is called directly on MainActivity.fa, so that static field must be
                // non-null whenever exit is tapped.
                MainActivity.fa.finish();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUrl(getResources().getString(R.string.link));
            }
        });
    }


    /**
     * Any string that Uri.parse accepts is passed on; startActivity throws
     * ActivityNotFoundException if no app on the device can handle the resulting intent.
     */
    void gotoUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
