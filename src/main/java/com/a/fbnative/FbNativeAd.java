/*
 * Wraps a Facebook NativeAd as an AdUnit and draws it into a container the caller supplies. show
 * unbinds any earlier view, inflates the fb_native_ad layout as the container's only child, fills
 * the text views from the ad, and registers the new view with the SDK. It then logs and reports
 * the display, and reports a failure once the show count has reached maxShowCount. isReady lets
 * the unit be reused while the ad is loaded, not invalidated and under that limit. Both show and
 * isReady need the ad to be set first, because a null ad throws NullPointerException.
 */
package com.a.fbnative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppContextHolder;
import com.obsara.various.avv.video.R;
import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FbNativeAd extends AdUnit {

    /**
     * The ad may be null here: FbNativeRequest passes null and sets the ad only after it loads.
     * The reqBean check runs after the super constructor has already received it.
     */
    public FbNativeAd(RequestQueueBean reqBean, Object ad) {
            super(reqBean, ad);
            Intrinsics.checkParameterIsNotNull(reqBean, "reqBean");
        }

    // The ad counts as ready only while it has been shown fewer times than this
    private final int maxShowCount = 2;

    @Override
    public void show(int position, Context context, ViewGroup adWrapLayout) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(adWrapLayout, "adWrapLayout");
        super.show(position, context, adWrapLayout);
        NativeAd nativeAd = (NativeAd) getAd();
        // A unit whose ad was never set fails here, before any view work is done.
        if (nativeAd == null) {
            Intrinsics.throwNpe();
        }
        // The same ad can be shown again while isReady allows it, so it is unbound from any
        // earlier view before it is registered with the newly inflated one.
        nativeAd.unregisterView();
        LinearLayout adChoicesContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent only supplies layout params. The view is added by
        // hand after removeAllViews, leaving the wrapper with exactly this ad view.
        View adView = inflater.inflate(R.layout.fb_native_ad, adWrapLayout, false);
        adWrapLayout.removeAllViews();
        adWrapLayout.addView(adView);
        adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        // Index 0 puts the AdChoices view ahead of anything already in its container.
        AdChoicesView adChoicesView = new AdChoicesView(context, (NativeAdBase) nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        Intrinsics.checkExpressionValueIsNotNull(nativeAdTitle, "nativeAdTitle");
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        Intrinsics.checkExpressionValueIsNotNull(nativeAdBody, "nativeAdBody");
        nativeAdBody.setText(nativeAd.getAdBodyText());
        Intrinsics.checkExpressionValueIsNotNull(nativeAdSocialContext, "nativeAdSocialContext");
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        Intrinsics.checkExpressionValueIsNotNull(nativeAdCallToAction, "nativeAdCallToAction");
        // INVISIBLE rather than GONE keeps the button's space in the layout. Its text is still set
        // when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        Intrinsics.checkExpressionValueIsNotNull(sponsoredLabel, "sponsoredLabel");
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the call-to-action button is clickable. The title, body and other views do not
        // trigger the ad click.
        List clickableViews = new ArrayList();
        clickableViews.add(nativeAdCallToAction);
        // The media view and icon view are handed to the SDK here, which fills them, so the code
        // never sets their content itself.
        nativeAd.registerViewForInteraction(adView, (MediaView) nativeAdMedia, (MediaView) nativeAdIcon, (List) clickableViews);
        Context appContext = AppContextHolder.AppContext.getContext();
        if (appContext == null) {
            Intrinsics.throwNpe();
        }
        Analytics.INSTANCE.trackEvent(appContext, "Fb_native_display");
        // Display is reported before the limit check below, so the last allowed show is reported
        // first as a display and then as a failure.
        AdStatReporter.INSTANCE.reportDisplay(getRequestBean(), position);
        // Compares the show count as it stands after super.show. Once the count reaches the limit,
        // this display is followed by a failure report for the same position.
        if (getShowCount() >= this.maxShowCount) {
            reportFailure(position);
        }
    }

    @Override
    public boolean isReady() {
        NativeAd nativeAd = (NativeAd) getAd();
        if (nativeAd == null) {
            Intrinsics.throwNpe();
        }
        // With maxShowCount 2, a show count of 0 or 1 gives true and 2 or more gives false, even
        // when the ad is still loaded and valid.
        return nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated() && getShowCount() < this.maxShowCount;
    }

}
