/*
 * Shows a Facebook native banner inside a host ViewGroup and tells the ad queue whether it can be
 * shown again. show() casts the wrapped ad, replaces the host's children with a freshly inflated
 * layout, fills its text from the ad, registers the call-to-action button for clicks and then logs
 * the display. isReady() gates reuse on load state and an impression cap.
 */
package com.a.fbnative

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.AppContextHolder.AppContext
import com.obsara.various.avv.video.R
import com.app.core.AdUnit
import com.a.g.AdStatReporter
import com.a.g.Analytics
import com.app.request.RequestQueueBean
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeBannerAd

/**
 * Facebook Native Banner  Ad  Adapter
 */
class FbNativeBannerAdapter(reqBean: RequestQueueBean, ad: Any?) : AdUnit(reqBean, ad) {

    /**
     * Impression cap shared by isReady and show: with the value 2, showCount 0 or 1 counts as
     * ready, and once it reaches 2 the ad is reported as failed and is no longer ready.
     */
    private val maxImpressions = 2 // 2 by default

    override fun show(position: Int, context: Context, adWrapLayout: ViewGroup) {
        super.show(position, context, adWrapLayout)

        // Throws if the wrapped object is null or not a NativeBannerAd.
        val nativeAd:NativeBannerAd = ad as NativeBannerAd

        // Inflated with attachToRoot false so layout params come from adWrapLayout, then added
        // explicitly below in place of any view an earlier show left there.
        val adContainer = LayoutInflater.from(context).inflate(R.layout.fb_native_banner_ad, adWrapLayout, false)
        adWrapLayout.removeAllViews()
        adWrapLayout.addView(adContainer)

        // Add the AdChoices icon
        val adChoicesContainer = adContainer.findViewById<RelativeLayout>(R.id.ad_choices_container)
        val adChoicesView = AdChoicesView(context, nativeAd, true)
        adChoicesContainer.addView(adChoicesView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = adContainer.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdSocialContext = adContainer.findViewById<TextView>(R.id.native_ad_social_context)
        val sponsoredLabel = adContainer.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdIconView = adContainer.findViewById<com.facebook.ads.AdIconView>(R.id.native_icon_view)
        val nativeAdCallToAction = adContainer.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdSocialContext.text = nativeAd.adSocialContext
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Register the CTA button to listen for clicks.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(
                adContainer,
                nativeAdIconView as com.facebook.ads.MediaView,
                clickableViews)

        Analytics.INSTANCE.trackEvent(AppContext.getContext()!!,"Fb_nativebanner_display")
        AdStatReporter.INSTANCE.reportDisplay(requestBean, position)
        // Checked after the display is logged, so the impression that reaches the cap is still
        // reported before the ad is reported as failed.
        if (showCount >= maxImpressions) {
            reportFailure(position)
        }
    }

    public override fun isReady(): Boolean {


        val nativeBannerAd: NativeBannerAd = (ad as NativeBannerAd)

        // All three must hold, so an invalidated ad is refused even if it loaded.
        return nativeBannerAd.isAdLoaded && !nativeBannerAd.isAdInvalidated && showCount<maxImpressions
    }

}
