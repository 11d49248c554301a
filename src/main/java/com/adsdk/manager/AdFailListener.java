package com.adsdk.manager;

/**
 * Told when a ready splash ad could not be shown.
 */
public interface AdFailListener {
    void onFail();
}
