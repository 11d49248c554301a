/*
 * Wraps a loaded banner AdView so it can be placed into a host layout, counted and expired. show()
 * moves the view into the given container, logs the display and, at the second show, asks the
 * cache to drop this unit. isReady() decides whether AdCache.obtain() may serve the unit again.
 */
package com.a.fbnative;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.AppContextHolder;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;
import com.facebook.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FbBannerAd extends AdUnit {

    private final int maxShows = 2;

    private final int expirySeconds = 1800;


    public FbBannerAd(@NotNull RequestQueueBean requestQueueBean, @Nullable Object obj) {
        super(requestQueueBean, obj);

        Intrinsics.checkParameterIsNotNull(requestQueueBean, "reqBean");
    }

    @Override
    public void show(int position, @NotNull Context context, @NotNull ViewGroup adWrapLayout) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(adWrapLayout, "adWrapLayout");

        super.show(position, context, adWrapLayout);

        AdView adView = (AdView) getAd();
        if (adView == null) {
            Intrinsics.throwNpe();
        }

        // A View can have only one parent, so the banner is first detached from the container it
        // was last shown in; that parent is cast to FrameLayout.
        ViewParent parent = adView.getParent();
        if (parent != null) {
            ((FrameLayout) parent).removeAllViews();
        }

        adWrapLayout.removeAllViews();
        adWrapLayout.addView(adView);


        //Analytics  event
        Analytics analytics = Analytics.INSTANCE;

        Context ctx = AppContextHolder.AppContext.getContext();
        if (ctx == null) {
            Intrinsics.throwNpe();
        }
        analytics.trackEvent(ctx, "Fb_banner_display");

        AdStatReporter.INSTANCE.reportDisplay(getRequestBean(), position);

        // super.show() has already raised showCount, so on the second show the unit leaves the
        // cache and a replacement may be requested.
        if (getShowCount() >= maxShows) {
            reportFailure(position);
        }
    }

    @Override
    public boolean isReady() {
        long element = getLoadTime();
        // Ready only within 1800 s of loading and with fewer than two shows. For a load at t, a
        // check at t + 1,000,000 ms with one show passes; a check at t + 1,800,000 ms fails.
        return ((System.currentTimeMillis() < (((long) expirySeconds) * 1000) + element) && getShowCount() < maxShows);
    }

}
