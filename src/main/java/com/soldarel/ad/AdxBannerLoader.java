/*
 * Requests one large banner for the queue bean's key and turns the SDK's listener events into
 * cache, registry, analytics and chain actions. On success, the view is wrapped in an AdxBannerAd,
 * timestamped, cached and handed to the callback registered for the loader's position. On failure,
 * the view is destroyed and, if the loader is enabled, the request chain moves on to its next
 * loader. Both outcomes drop the queue bean from AdRegistry's bean set, which
 * AdxRewardLoader.enqueue checks to avoid starting a duplicate request.
 */
package com.soldarel.ad;

import com.app.ads.AdManager;
import com.app.AppContextHolder;
import com.app.Logger;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdCallback;
import com.app.core.AdRequestBase;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.HashMap;

/**
 * A sub class of {@link AdRequestBase}
 */
public final class AdxBannerLoader extends AdRequestBase {

    public AdxBannerLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }

    /**
     * Responsible for Ad loading
     */
    @Override
    public void load() {
        // The wrapper starts with a null ad and is filled only when the load succeeds, so a failed
        // load leaves it unused.
        final AdxBannerAd bannerAd = new AdxBannerAd(getQueueBean(), null);
        final PublisherAdView adView = new PublisherAdView(AppContextHolder.AppContext.getContext());
        adView.setAdSizes(AdSize.LARGE_BANNER);
        // The queue bean's key is the ad unit id, so getQueueBean must be non-null before the
        // request starts.
        adView.setAdUnitId(getQueueBean().getKey());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                HashMap<String, String> errCodes=new HashMap<>();
                // The numeric error code is sent as text; for example, code 3 becomes "3".
                errCodes.put("ErrorCode", ""+String.valueOf(i));
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(),"Adx_banner_failed", errCodes);
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), i);
                Logger.INSTANCE.log("Adx_banner", " FailedToLoad" + i);
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // On this path the view never reaches bannerAd, so it is destroyed here.
                adView.destroy();
                if (isEnabled()) {
                    AdLoaderBase loaderBase=getRequestChain();
                    // Advancing the chain needs a loader; a null chain raises
                    // NullPointerException.
                    if (loaderBase == null) {
                        throw new NullPointerException();
                    }
                    loaderBase.loadNext();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.INSTANCE.log("Adx", " Clicked");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_banner_load");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());
                Logger.INSTANCE.log("Adx_banner", " loaded");
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                bannerAd.setAd(adView);
                // The load time set here starts the 30-minute window that AdxBannerAd.isReady
                // checks.
                bannerAd.setLoadTime(System.currentTimeMillis());
                boolean added = AdCache.Companion.getInstance().put(getQueueBean(), bannerAd);
                // The callback is found by position and receives the banner whether or not the
                // cache accepted it.
                AdCallback adCallback = AdManager.getInstance().getCallbacks().get(getPosition());
                if (adCallback != null) {
                    adCallback.onAdResult(bannerAd);
                }
                // A new request is queued only when put returns false.
                if (!added) {
                    enqueue();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.INSTANCE.log("Adx"," Opened");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_banner_click");
                // The click is reported at the ad's own position, not the loader's.
                AdStatReporter.INSTANCE.reportClick(getQueueBean(), bannerAd.getPosition());
                // Once opened, the banner is taken out of the cache, after the click has been
                // reported.
                AdCache.Companion.getInstance().remove(getQueueBean(), bannerAd);
            }
        };

        // The listener is attached before loadAd so this request's events reach it; the built
        // request carries no custom parameters.
        adView.setAdListener(adListener);
        PublisherAdRequest.Builder paramsBuilder = new PublisherAdRequest.Builder();
        PublisherAdRequest adRequest = paramsBuilder.build();
        adView.loadAd(adRequest);
    }
}
