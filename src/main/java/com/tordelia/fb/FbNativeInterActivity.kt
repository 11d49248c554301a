/*
 * Displays one Facebook native ad as a full-screen interstitial screen. The companion holds a
 * single ad in a static slot: start() fills it and launches the screen, and onCreate() renders it
 * or finishes at once when the slot is empty. Leaving by back or by the close icon releases the
 * ad. Release runs and drops the loader registered for the ad's position, reports the ad through
 * reportFailure, unregisters its views and empties the slot.
 */
package com.tordelia.fb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.ads.AdManager
import com.app.AppContextHolder.AppContext
import com.obsara.various.avv.video.R
import com.a.g.Analytics
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout

/**
 * FakeActivity to show the FbNativeInterAd
 */
class FbNativeInterActivity : Activity() {

    /**
     * The close icon routes here too, so both ways of leaving finish the screen first and then
     * release the ad.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        releaseAd()

    }

    /**
     * Does nothing once the slot is empty, as after an earlier close of this screen.
     */
    private fun releaseAd() {
        if (currentAd == null) return
        // Run and drop the loader registered for this ad's position.
        val loader = AdManager.getInstance().getLoadables().get(currentAd!!.position)
        if (loader != null) {
            loader.load()
            // Removed after running, so the loader is not run a second time for this position.
            AdManager.getInstance().getLoadables().remove(currentAd!!.position)
        }
        // Marks this ad as spent so it is not shown again, undoes its view binding and empties
        // the slot, so the closed screen is not kept alive.
        currentAd?.reportFailure(currentAd!!.position)
        (currentAd!!.ad as NativeAd?)?.unregisterView()
        currentAd = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, which is why this
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = getWindow()
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_fb_native_inter)
        // If no ad is waiting in the slot, for example after an earlier close released it, the
        // screen closes with nothing shown.
        if (currentAd == null) {
            finish()
        } else {
            renderAd(currentAd!!)
            Analytics.INSTANCE.trackEvent(AppContext.getContext()!!, "Fb_native_int_display")
        }
    }


    fun renderAd(adWrap: FbNativeInterAd) {
        var root = findViewById<ViewGroup>(R.id.adContainre)
        var ad = (adWrap.ad as NativeAd?)!!
        // Drops any earlier view binding of this ad before it is bound to the new layout below.
        ad.unregisterView()

        var contentView = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.fb_nativeinter_ad, root, false)
        root.removeAllViews()
        root.addView(contentView);
        var adChoicesContainer = contentView.findViewById<LinearLayout>(R.id.ad_choices_container)
        // AdOptionsView needs a NativeAdLayout, so the root of the inflated layout must be one or
        // this cast throws.
        val adOptionsView = AdOptionsView(this, ad, contentView as NativeAdLayout)
        // Cleared first, so only one options view sits in the container.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdIcon = contentView.findViewById<com.facebook.ads.AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = contentView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = contentView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = contentView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = contentView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = contentView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = contentView.findViewById<Button>(R.id.native_ad_call_to_action)

        contentView.findViewById<ImageView>(R.id.ic_close).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdCallToAction)
        // Only the call-to-action button is listed as clickable; the media and icon views are
        // passed separately for the ad to fill.
        ad.registerViewForInteraction(
                contentView, nativeAdMedia, nativeAdIcon as com.facebook.ads.MediaView,clickableViews)


    }

    companion object {
        /**
         * Overwrites any ad already in the slot; passing null empties it.
         */
        fun setCurrentAd( ad: FbNativeInterAd?){
            currentAd=ad

        }

        /**
         * Start the FbNativeInterActivity with specified ad.
         * @param context
         * @param ad
         */
        fun start(context: Context, ad: FbNativeInterAd) {
            setCurrentAd(ad)
            val intent = Intent(context, FbNativeInterActivity::class.java)
            // NEW_TASK lets the caller pass a non-Activity context such as the application
            // context; CLEAR_TOP removes activities above an existing instance of this screen in
            // its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        /**
         * The current ad for the Activity to show,process only one ad at a time.
         */
        private var currentAd: FbNativeInterAd? = null
    }
}
