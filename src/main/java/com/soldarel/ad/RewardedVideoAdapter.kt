package com.soldarel.ad

import com.app.core.AdUnit
import com.app.request.RequestQueueBean
import com.google.android.gms.ads.reward.RewardedVideoAd

/**
 * The adapter for google rewarded video ads.
 */
class RewardedVideoAdapter(reqBean: RequestQueueBean, ad: Any?) : AdUnit(reqBean, ad) {

    //Check if the specified RewardedVideoAd is ready to show.
    public override fun isReady(): Boolean {
        // A null or non-RewardedVideoAd ad throws here instead of returning false.
        return (ad as RewardedVideoAd).isLoaded
    }

    // Show the wrapped rewarded video.
    override fun tryShow(position: Int): Boolean {
        super.tryShow(position)
        (ad as RewardedVideoAd?)!!.show()
        return true
    }

}
