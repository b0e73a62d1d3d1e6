package com.obbetor.pembasmisetia.listener;

/**
 * The work of a click, which BaseActivity runs now or once its interstitial is done.
 */
public interface ActionClickItem {
    /**
     * Holds the click's work. It may run later, after an interstitial closes.
     */
    void runClick();
}
