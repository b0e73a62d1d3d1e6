/*
 * Callback AdsAssistants runs when network selection ends, whether it succeeded or hit errors.
 */
package com.obbetor.pembasmisetia.ads;

public interface AdsLoadListener {
    public void onConfigLoaded();
}
