/*
 * Requests one interstitial for the queue bean's key and wraps it in a
 * PublisherInterstitialAdapter, which the listener fills and caches once the ad loads. Unlike the
 * banner loaders, no callback is notified on load. Closing the ad runs any Loadable waiting on the
 * adapter's position, removes the adapter from the cache, and queues a new request when that
 * removal returns false. On failure the request chain always advances, with no isEnabled check.
 * The queue bean is dropped from AdRegistry on both failure and load.
 */
package com.soldarel.ad;

import com.app.ads.AdManager;
import com.app.AppContextHolder;
import com.app.Logger;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdRequestBase;
import com.app.core.Loadable;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.HashMap;

public final class AdxInterstitialLoader extends AdRequestBase {

    public AdxInterstitialLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }

    @Override
    public void load() {
        // Created before the request with a null ad; the listener methods close over it and the
        // interstitial, so both are final.
        final PublisherInterstitialAdapter adapter = new PublisherInterstitialAdapter(getQueueBean(), null);
        final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(AppContextHolder.AppContext.getContext());
        // The queue bean's key is used as the ad unit id.
        interstitialAd.setAdUnitId(getQueueBean().getKey());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Logger.INSTANCE.log("Adx_int", "Failed" + i);
                HashMap<String, String> errCodes=new HashMap<>();
                errCodes.put("ErrorCode", ""+String.valueOf(i));
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(),"Adx_int_failed", errCodes);
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), i);
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // A null chain raises NullPointerException instead of moving on to a next loader.
                AdLoaderBase loaderBase = getRequestChain();
                if (loaderBase == null) {
                    throw new NullPointerException();
                }
                loaderBase.loadNext();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.INSTANCE.log("Adx", " Closed");
                // A loadable waiting on this ad's position runs once and is then removed, so a
                // later close does not trigger it again.
                Loadable loadable = AdManager.getInstance().getLoadables().get(adapter.getPosition());
                if (loadable != null) {
                    loadable.load();
                    AdManager.getInstance().getLoadables().remove(adapter.getPosition());
                }

                // Cache removal happens only after any waiting Loadable has run.
                if (!AdCache.Companion.getInstance().remove(getQueueBean(), adapter)) {
                    enqueue();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Clicks are reported only as a method call tagged "clicked", at the adapter's
                // position.
                AdStatReporter.INSTANCE.reportMethodCall(getQueueBean(),adapter.getPosition(), "clicked");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_int_click");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.INSTANCE.log("Adx_int", " loaded");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_int_load");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // The adapter receives the interstitial only here, so after a failed load it keeps
                // a null ad and is never put in the cache.
                adapter.setAd(interstitialAd);
                adapter.setLoadTime(System.currentTimeMillis());
                // The load time is set first so the cached ad's age starts here. If put rejects
                // the ad, another request is queued.
                if (!AdCache.Companion.getInstance().put(getQueueBean(), adapter)) {
                    enqueue();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening counts as the display for an interstitial: it is reported both as an
                // "opened" method call and through reportDisplay, at the adapter's position.
                AdStatReporter.INSTANCE.reportMethodCall(getQueueBean(),adapter.getPosition(), "opened");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_int_display");
                AdStatReporter.INSTANCE.reportDisplay(getQueueBean(), adapter.getPosition());
            }
        };

        // The listener is attached before loadAd so every event of this request reaches it; the
        // built request has no extra parameters.
        interstitialAd.setAdListener(adListener);

        PublisherAdRequest.Builder paramsBuilder = new PublisherAdRequest.Builder();
        PublisherAdRequest adRequest = paramsBuilder.build();
        interstitialAd.loadAd(adRequest);
    }
}
