package com.obbetor.pembasmisetia.activity;

/**
 * A screen names its layout here; BaseActivity sets it before looking up its views.
 */
public interface SimpleActivityInitiator {
    /**
     * Returns a layout resource id. Each screen returns its own fixed one.
     */
    int contentXmlLayout();
}
