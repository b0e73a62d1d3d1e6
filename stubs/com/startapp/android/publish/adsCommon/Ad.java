// Stand-in for StartApp's Ad (stubs/): not the real SDK. It tells why its load failed.
package com.startapp.android.publish.adsCommon;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
