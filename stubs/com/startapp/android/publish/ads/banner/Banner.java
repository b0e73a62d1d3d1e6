// Stand-in for StartApp's banner (stubs/): not the real SDK and no network. It loads once, later on
// the main thread, and shows the plain "Ad" box when received.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends TextView {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean received = StartAppSDK.checkAppId() == null;
                if (received) AdView.showPlaceholder(Banner.this);
                if (bannerListener == null) return;
                if (received) bannerListener.onReceiveAd(Banner.this);
                else bannerListener.onFailedToReceiveAd(Banner.this);
            }
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
