/*
 * Requests a Facebook NativeBannerAd for one queue bean and routes the outcome into the app's
 * cache, callbacks and request chain. load creates an adapter with no ad, builds the banner ad
 * from the application context, attaches a listener and starts loading. On success the listener
 * stores the ad in the adapter, caches it, hands it to the callback for this position, and
 * enqueues the request again if the cache refuses it. On error it reports, records the code
 * through markRequested and, when enabled, moves the chain to its next request. Both outcomes
 * first remove the bean from the registry's bean collection.
 */
package com.a.fbnative;

import android.content.Context;
import android.util.Log;

import com.app.AppContextHolder;
import com.app.ads.AdManager;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdCallback;
import com.app.core.AdRequestBase;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FbNativeBannerRequest extends AdRequestBase {

    public FbNativeBannerRequest(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
    }

    @Override
    public void load() {
        RequestQueueBean queueBean = this.getQueueBean();
        // The listener captures this one adapter. It is the instance that gets the ad on load, is
        // passed to the callback, and is removed from the cache on click.
        final FbNativeBannerAdapter adapter = new FbNativeBannerAdapter(queueBean, null);
        Context context = AppContextHolder.AppContext.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        // The queue bean's key is passed as the placement ID, so every request for the same bean
        // asks for the same placement.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, this.getQueueBean().getKey());
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.e(FbNativeBannerRequest.TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.d(FbNativeBannerRequest.TAG, "Native ad clicked!");
                Context appContext = AppContextHolder.AppContext.getContext();
                if (appContext == null) {
                    Intrinsics.throwNpe();
                }
                Analytics.INSTANCE.trackEvent(appContext, "Fb_nativebanner_click");
                // The click is reported with the adapter's position, while load and error reports
                // use the request's own getPosition.
                AdStatReporter.INSTANCE.reportClick(FbNativeBannerRequest.this.getQueueBean(), adapter.getPosition());
                // After a click the adapter is taken out of the cache under this bean, so the
                // clicked ad is no longer held there.
                AdCache.Companion.getInstance().remove(FbNativeBannerRequest.this.getQueueBean(), adapter);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.d(FbNativeBannerRequest.TAG, "Native ad impression logged!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Intrinsics.checkParameterIsNotNull(adError, "adError");
                StringBuilder message = new StringBuilder();
                // Code and message are appended with no separator. Code 1001 with message "m" logs
                // "Native ad failed to load: 1001m".
                Log.e(FbNativeBannerRequest.TAG, message.append("Native ad failed to load: ").append(adError.getErrorCode()).append(adError.getErrorMessage()).toString());
                HashMap eventParams = new HashMap();
                // The code goes into the params as a string under "ErrorCode", for example "1001".
                eventParams.put("ErrorCode", "" + adError.getErrorCode());
                Context appContext = AppContextHolder.AppContext.getContext();
                if (appContext == null) {
                    Intrinsics.throwNpe();
                }

                Analytics.INSTANCE.trackEventWithParams(appContext, "Fb_nativebanner_failed", eventParams);
                AdStatReporter.INSTANCE.reportError(FbNativeBannerRequest.this.getQueueBean(), FbNativeBannerRequest.this.getPosition(), adError.getErrorCode());
                // The bean leaves the registry before markRequested writes its entries and before
                // the chain advances.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbNativeBannerRequest.this.getQueueBean());
                FbNativeBannerRequest.this.markRequested(adError.getErrorCode(), FbNativeBannerRequest.this.getQueueBean());
                // When the request is not enabled, the failure stops here and no further request
                // is started. A null request chain throws only on the enabled path.
                if (FbNativeBannerRequest.this.isEnabled()) {
                    AdLoaderBase requestChain = FbNativeBannerRequest.this.getRequestChain();
                    if (requestChain == null) {
                        Intrinsics.throwNpe();
                    }

                    requestChain.loadNext();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Log.d(FbNativeBannerRequest.TAG, "Native ad is loaded and ready to be displayed!");
                Context appContext = AppContextHolder.AppContext.getContext();
                if (appContext == null) {
                    Intrinsics.throwNpe();
                }
                Analytics.INSTANCE.trackEvent(appContext, "Fb_nativebanner_load");
                AdStatReporter.INSTANCE.reportLoad(FbNativeBannerRequest.this.getQueueBean(), FbNativeBannerRequest.this.getPosition());
                // The bean is removed on success as well as on failure, so it leaves the
                // registry's beans whatever the outcome.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbNativeBannerRequest.this.getQueueBean());
                // setAd and setLoadTime run before put, so the adapter is complete when it is
                // stored.
                adapter.setAd(nativeBannerAd);
                adapter.setLoadTime(System.currentTimeMillis());
                boolean cached = AdCache.Companion.getInstance().put(FbNativeBannerRequest.this.getQueueBean(), adapter);
                // The callback registered for this position receives the adapter whether or not
                // put accepted it.
                AdCallback callback = AdManager.getInstance().getCallbacks().get(FbNativeBannerRequest.this.getPosition());
                if (callback != null) {
                    callback.onAdResult(adapter);
                }

                // A refused put sends the request back to the queue, after the callback has
                // already been handed the uncached adapter.
                if (!cached) {
                    FbNativeBannerRequest.this.enqueue();
                }

            }
        });
        // loadAd only starts the request. Its outcome arrives later through the listener above.
        nativeBannerAd.loadAd();
    }

    /**
     * Records a load failure in the registry by error code, keyed by the bean's hashCode. 1203
     * adds the hash to the blocked codes, 1001 stores the current time under the hash in the load
     * times, 1002 stores it in the show times, and any other code changes nothing.
     */
    public final void markRequested(int errorCode, RequestQueueBean requestQueueBean) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
        if (errorCode != 1203) {
            switch (errorCode) {
                case 1001:
                    // Beans with equal hash codes share one entry in these registry collections.
                    AdRegistry.Companion.getRegistry().getLoadTimes().put(requestQueueBean.hashCode(), System.currentTimeMillis());
                    break;
                case 1002:
                    AdRegistry.Companion.getRegistry().getShowTimes().put(requestQueueBean.hashCode(), System.currentTimeMillis());
            }
        } else {
            AdRegistry.Companion.getRegistry().getBlockedCodes().add(requestQueueBean.hashCode());
        }

    }

    /**
     * Log tag used by the listener's Log calls.
     */
    private static final String TAG = "FbNativeBannerRequest";

}
