// Stand-in for AdMob's AdRequest (stubs/): not the real SDK. It carries no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code reported for an ad unit id that is not of AdMob's form. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** An ad unit id of AdMob's form, "ca-app-pub-" digits "/" digits, is the only one that loads. */
    static boolean isAdUnitId(String adUnitId) {
        // A stub-only check; the real AdRequest has no such method.
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
