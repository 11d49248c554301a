package com.ads.admob

import com.app.core.AdUnit
import com.app.request.RequestQueueBean
import com.google.android.gms.ads.InterstitialAd

/**
 * Google AdMob interstitial ad adapter
 */
class AdMobInterstitialAdapter(reqBean: RequestQueueBean, ad: Any?) : AdUnit(reqBean, ad) {

    //Check if the specified InterstitialAd is ready to show.
    public override fun isReady(): Boolean {
        // The cast throws if ad is null or not an InterstitialAd, so a wrong unit fails loudly
        // rather than reporting not ready.
        return (ad as InterstitialAd).isLoaded
    }

    // Show the wrapped interstitial.
    override fun tryShow(position: Int): Boolean {
        super.tryShow(position)
        (ad as InterstitialAd?)!!.show()
        // Always reports success and never checks isReady, so callers must check readiness first.
        return true
    }

}
