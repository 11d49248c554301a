/*
 * Wraps a loaded PublisherAdView as an AdUnit. When shown, it moves the view into the given
 * container and reports the display. It counts as ready for 30 minutes after its load time, and
 * only while fewer than two shows are counted.
 */
package com.soldarel.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.AppContextHolder;
import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * A sub class of {@link AdUnit}
 */
public final class AdxBannerAd extends AdUnit {

    /**
     * Once getShowCount reaches this value, isReady returns false and show calls reportFailure.
     */
    private final int maxImpressions = 2;
    private final int expireSeconds = 30*60; //30min

    public AdxBannerAd(RequestQueueBean reqBean, Object ad) {
        super(reqBean, ad);
    }

    @Override
    public void show(int position, Context context, ViewGroup adWrapLayout) {
        super.show(position, context, adWrapLayout);
        PublisherAdView publisherAdView = (PublisherAdView) getAd();
        ViewParent parent = publisherAdView.getParent();
        // A view can have only one parent, so it is detached first; the cast expects that parent
        // to be a FrameLayout.
        if (parent != null) {
            ((FrameLayout) parent).removeAllViews();
        }
        adWrapLayout.removeAllViews();
        adWrapLayout.addView((View) getAd());

        Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "Adx_banner_display");
        AdStatReporter.INSTANCE.reportDisplay(getRequestBean(), position);
        if (getShowCount() >= maxImpressions) {
            reportFailure(position);
        }
    }

    @Override
    public boolean isReady() {
        // Example: an ad loaded at time T ms is ready before T + 1,800,000, with a show count of 0
        // or 1.
        return System.currentTimeMillis() < (getLoadTime() + expireSeconds * 1000) && getShowCount() < maxImpressions;
    }
}
