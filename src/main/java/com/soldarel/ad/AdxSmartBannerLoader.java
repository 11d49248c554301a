/*
 * Requests one smart banner for the queue bean's key and wraps the loaded view in an
 * AdxSmallBannerAd, following the same cache, registry, analytics and chain steps as
 * AdxBannerLoader. One difference is a single pending position that the static companion shares
 * across every instance. When a load succeeds while that position is set, the loader takes it,
 * clears it, and reports and delivers the ad there. Failure destroys the view and, if the loader
 * is enabled, advances the request chain; a null chain raises NullPointerException.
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
public final class AdxSmartBannerLoader extends AdRequestBase {

    public AdxSmartBannerLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }

    /**
     * Responsible for Ad loading
     */
    @Override
    public void load() {
        // The wrapper starts with a null ad and receives the view only in onAdLoaded.
        final AdxSmallBannerAd smallBannerAd = new AdxSmallBannerAd(getQueueBean(), null);
        final PublisherAdView adView = new PublisherAdView(AppContextHolder.AppContext.getContext());
        // SMART_BANNER lets the SDK size the banner to the screen width instead of using a fixed
        // size.
        adView.setAdSizes(AdSize.SMART_BANNER);
        adView.setAdUnitId(getQueueBean().getKey());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Logger.INSTANCE.log("Adx_smallbanner", " FailedToLoad= " + i);
                HashMap<String, String> errCodes=new HashMap<>();
                // The numeric error code is stored as text; for example, 2 becomes "2".
                errCodes.put("ErrorCode", ""+String.valueOf(i));
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(),"Adx_smallbanner_failed", errCodes);
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), i);
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // On failure the view is never attached to smallBannerAd, so it is destroyed here.
                adView.destroy();
                if (isEnabled()) {
                    AdLoaderBase loaderBase = getRequestChain();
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
                // A pending position replaces this loader's position before the load is reported
                // and the callback is found, so the ad goes to the callback for that position.
                if (companion.getPendingPosition()!=-1) {
                    setPosition(companion.getPendingPosition());
                    // Resetting to -1 lets only one load use a pending position. For example, with
                    // pending 4 and position 1, this ad is reported and delivered at 4, and the
                    // next load keeps its own position.
                    companion.setPendingPosition(-1);
                }
                Logger.INSTANCE.log("Adx_smallbanner", " loaded");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_smallbanner_load");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                smallBannerAd.setAd(adView);
                // This timestamp starts AdxSmallBannerAd's 30-minute readiness window.
                smallBannerAd.setLoadTime(System.currentTimeMillis());
                boolean added=AdCache.Companion.getInstance().put(getQueueBean(), smallBannerAd);
                AdCallback adCallback=AdManager.getInstance().getCallbacks().get(getPosition());
                if (adCallback!=null) {
                    adCallback.onAdResult(smallBannerAd);
                }
                // A new request is queued only when put returns false. The callback above has
                // already received the ad either way.
                if (!added) {
                    enqueue();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.INSTANCE.log("Adx_smallbanner", " Opened");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_smallbanner_click");
                // The click uses the ad's own position, not the loader's, which onAdLoaded may
                // have replaced.
                AdStatReporter.INSTANCE.reportClick(getQueueBean(), smallBannerAd.getPosition());
                // Once opened, the small banner leaves the cache.
                AdCache.Companion.getInstance().remove(getQueueBean(), smallBannerAd);
            }
        };

        adView.setAdListener(adListener);
        PublisherAdRequest.Builder paramsBuilder = new PublisherAdRequest.Builder();
        PublisherAdRequest adRequest = paramsBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * There is one companion per class, so setPendingPosition affects whichever
     * AdxSmartBannerLoader finishes loading next.
     */
    public static final Companion companion = new Companion();

    public final static  class Companion {

        private Companion() {
        }

        /**
         * The next successful load takes any value other than -1 as a pending position; setting -1
         * cancels it.
         */
        public void setPendingPosition(int pos) {
            pendingPosition=pos;
        }

        public int getPendingPosition() {
            return pendingPosition;
        }

    }

    // Position to apply to the next loaded ad, or -1 when none is pending
    private static int pendingPosition = -1;
}
