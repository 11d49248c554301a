/*
 * Shows a loaded smart-size AdMob banner by moving the unit's AdView into the given wrap layout
 * after the base show runs. It then logs a small-banner display to analytics and the stat
 * reporter.
 */
package com.ads.admob;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.app.AppContextHolder;
import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.AdView;

public final class SmartBannerDisplay extends AdUnit {

    public SmartBannerDisplay(RequestQueueBean reqBean, Object ad) {
        super(reqBean, ad);
    }


    @Override
    public void show(int position, Context context, ViewGroup adWrapLayout) {

        super.show(position, context, adWrapLayout);

        // SmartBannerLoader sets the ad only on a successful load; before that it is null.
        AdView adView = (AdView) getAd();
        // Detach the ad view from the container it was shown in before
        ViewParent vp = adView.getParent();
        // A previous parent must be a FrameLayout, or the cast throws.
        if( vp != null ) {
            ((FrameLayout)vp).removeAllViews();
        }
        adWrapLayout.removeAllViews();
        adWrapLayout.addView(adView);

        Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"AdMob_smallbanner_display");
        AdStatReporter.INSTANCE.reportDisplay(getRequestBean(), position);
        reportFailure(position);
    }

}
