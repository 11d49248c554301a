/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that no registry serves. It keeps only the
 * members this app calls; see stubs/ in the README.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        request(String.valueOf(adSize));
    }
}
