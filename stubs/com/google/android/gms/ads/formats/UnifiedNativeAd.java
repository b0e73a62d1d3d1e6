// Stand-in for AdMob's UnifiedNativeAd (stubs/): not the real SDK. A native ad with no assets.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
