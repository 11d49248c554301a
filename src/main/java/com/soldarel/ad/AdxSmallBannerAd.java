/*
 * Applies the same display and readiness rules as AdxBannerAd to the small banner view that
 * AdxSmartBannerLoader builds. show moves the PublisherAdView into the given container, logs an
 * "Adx_smallbanner_display" event and reports the display. The ad stays ready for 30 minutes after
 * its load time, while fewer than two shows are counted.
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

public final class AdxSmallBannerAd extends AdUnit {

    private final int maxImpressions = 2;
    private final int expireSeconds = 30*60; //30min

    public AdxSmallBannerAd(RequestQueueBean reqBean, Object ad) {
        super(reqBean, ad);
    }

    @Override
    public void show(int position, Context context, ViewGroup adWrapLayout) {
        super.show(position, context, adWrapLayout);
        PublisherAdView publisherAdView = (PublisherAdView) getAd();
        ViewParent parent = publisherAdView.getParent();
        // The view is detached from any FrameLayout parent first, since addView needs a view
        // without a parent.
        if (parent != null) {
            ((FrameLayout) parent).removeAllViews();
        }
        adWrapLayout.removeAllViews();
        adWrapLayout.addView((View) getAd());

        Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "Adx_smallbanner_display");
        AdStatReporter.INSTANCE.reportDisplay(getRequestBean(), position);
        if (getShowCount() >= maxImpressions) {
            reportFailure(position);
        }
    }

    @Override
    public boolean isReady() {
        // Example: an ad loaded at T ms is ready before T + 1,800,000, with a show count of 0 or
        // 1.
        return System.currentTimeMillis() < (getLoadTime() + expireSeconds * 1000) && getShowCount() < maxImpressions;
    }
}
