// Stand-in for AdMob's NativeAdOptions (stubs/): not the real SDK. It holds no options.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
