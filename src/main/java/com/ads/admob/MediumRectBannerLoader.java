/*
 * Requests one medium-rectangle AdMob banner for this request's key and turns the listener's
 * events into cache, callback and reporting updates. On load, the AdView goes into a
 * BannerDisplay, which is cached and handed to any AdCallback registered for the loader's
 * position. On failure, the view is destroyed and, if the loader is enabled, the request chain
 * tries its next loader. Opening the ad is counted as a click and takes the unit out of the cache.
 */
package com.ads.admob;

import com.app.ads.AdManager;
import com.app.AppContextHolder;
import com.app.Logger;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdCallback;
import com.app.core.AdRequestBase;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public final class MediumRectBannerLoader extends AdRequestBase {

    public MediumRectBannerLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }


    @Override
    public void load() {
        // Created with no ad; setAd fills it only after a successful load.
        final BannerDisplay adUnit = new BannerDisplay(getQueueBean(), null);

        final AdView adView = new AdView(AppContextHolder.AppContext.getContext());
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(getQueueBean().getKey());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("ErrorCode", "" + i);
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(), "AdMob_banner_failed", parameters);
                AdStatReporter.INSTANCE.reportError( getQueueBean(), getPosition(),i);
                Logger.INSTANCE.log( "AdMob_banner", " FailedToLoad" + i);

                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // The unit never received this view, so the failed AdView is destroyed here.
                adView.destroy();
                if (isEnabled()) {
                    getRequestChain().loadNext();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "AdMob_banner_load");
                AdStatReporter.INSTANCE.reportLoad( getQueueBean(), getPosition());
                Logger.INSTANCE.log( "AdMob_banner", "load");
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                adUnit.setAd(adView);
                // If put returns false the request is enqueued again, but the callback for this
                // position still receives the unit first.
                boolean result = AdCache.Companion.getInstance().put(getQueueBean(), adUnit);
                // The callback registered for this loader's position receives the unit; with none
                // registered, the unit is held only in the cache.
                AdCallback callback = AdManager.getInstance().getCallbacks().get(getPosition());
                if (callback != null) {
                    callback.onAdResult(adUnit);
                }
                if (!result) {
                    enqueue();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // This listener has no onAdClicked, so the open is logged and reported as the
                // click and the unit is removed from the cache.
                Logger.INSTANCE.log( "AdMob_banner","click");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "AdMob_banner_click");
                AdStatReporter.INSTANCE.reportClick( getQueueBean(), adUnit.getPosition());
                AdCache.Companion.getInstance().remove(getQueueBean(), adUnit);
            }



        });
        // A default request built with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
