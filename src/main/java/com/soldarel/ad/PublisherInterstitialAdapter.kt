package com.soldarel.ad

import com.app.core.AdUnit
import com.app.request.RequestQueueBean
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd

/**
 * Google publisher interstitial ad adapter
 */
class PublisherInterstitialAdapter(reqBean: RequestQueueBean, ad: Any?) : AdUnit(reqBean, ad) {

    /**
     * Loaded ads older than this are no longer treated as ready.
     */
    private val cacheSeconds = 30 * 60 // 30 min

    //Check if the specified InterstitialAd is ready to show.
    public override fun isReady(): Boolean {
        // Ready only while loaded and under 30 minutes old: 30 * 60 * 1000 = 1,800,000 ms after
        // loadTime, then false even if still loaded.
        return (ad as PublisherInterstitialAd).isLoaded && System.currentTimeMillis() < loadTime + cacheSeconds * 1000
    }

    // Show the wrapped interstitial.
    override fun tryShow(position: Int): Boolean {
        super.tryShow(position)
        (ad as PublisherInterstitialAd?)!!.show()
        return true
    }

}
