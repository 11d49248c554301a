/*
 * Requests one smart-size AdMob banner for this request's key and routes the result to the cache,
 * the position's AdCallback and the reporters. A class-wide pending position, set through the
 * static accessors or the Companion object, lets the next banner that loads report and deliver
 * under a different position than the one its loader was built with. A failure destroys the view,
 * drops the registry bean and, if the loader is enabled, moves the request chain on. Opening the
 * ad is counted as a click and removes the unit from the cache.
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

public final class SmartBannerLoader extends AdRequestBase {

    /**
     * The value is static, so it is shared by every SmartBannerLoader instance.
     */
    public static final int getPendingPosition() {
        return SmartBannerLoader.pendingPosition;
    }

    public static final void setPendingPosition(int pendingPosition) {
        SmartBannerLoader.pendingPosition = pendingPosition;
    }

    /**
     * Holder that forwards to the static accessors; its single instance is the Companion field
     * below.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getPendingPosition() {
            return SmartBannerLoader.getPendingPosition();
        }

        public final void setPendingPosition(int pendingPosition) {
            SmartBannerLoader.setPendingPosition(pendingPosition);
        }
    }

    public SmartBannerLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }

    @Override
    public void load() {
        // Starts with no ad and receives the AdView in onAdLoaded.
        final SmartBannerDisplay adUnit = new SmartBannerDisplay(getQueueBean(), null);
        final AdView adView = new AdView(AppContextHolder.AppContext.getContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getQueueBean().getKey());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click is only logged here; the click statistics are reported from onAdOpened.
                Logger.INSTANCE.log("AdMob_smallbanner", " Clicked");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Logger.INSTANCE.log("AdMob_smallbanner", " FailedToLoad= " + i);

                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("ErrorCode", "" + i);
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(), "AdMob_smallbanner_failed", parameters);
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), i);

                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // The view never reached adUnit, so it is destroyed on failure.
                adView.destroy();
                if (isEnabled()) {
                    getRequestChain().loadNext();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Apply a pending position once, then clear it
                // Must run before the report and the callback lookup below, which both read
                // getPosition(). Only the first banner to load after a set takes the value.
                if (Companion.getPendingPosition() != -1) {
                    // For example, with pendingPosition 3 and a loader built for position 0, the
                    // load is reported at 3 and the callback for 3 gets the unit. pendingPosition
                    // then returns to -1, so the next loader keeps its own position.
                    setPosition(Companion.getPendingPosition());
                    Companion.setPendingPosition(-1);
                }

                Logger.INSTANCE.log("AdMob_smallbanner", "load");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "AdMob_smallbanner_load");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());
                // The registry bean is dropped on both load and failure.
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                adUnit.setAd(adView);
                boolean result = AdCache.Companion.getInstance().put(getQueueBean(), adUnit);
                // The callback is looked up by the position as possibly replaced above.
                AdCallback callback = AdManager.getInstance().getCallbacks().get(getPosition());
                if (callback != null) {
                    callback.onAdResult(adUnit);
                }

                // If put returns false the request is enqueued again, after the callback has
                // received the unit.
                if (!result) {
                    enqueue();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.INSTANCE.log("AdMob_smallbanner", "click");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "AdMob_smallbanner_click");
                AdStatReporter.INSTANCE.reportClick(getQueueBean(), adUnit.getPosition());
                AdCache.Companion.getInstance().remove(getQueueBean(), adUnit);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous; every outcome arrives through the listener.
        adView.loadAd(adRequest);
    }

    /**
     * Calls such as Companion.getPendingPosition() go through this instance to the static field.
     */
    public static final SmartBannerLoader.Companion Companion = new SmartBannerLoader.Companion();
    /**
     * -1 marks no pending value. Any other value replaces the position of the next smart banner
     * that loads.
     */
    private static int pendingPosition = -1;
}
