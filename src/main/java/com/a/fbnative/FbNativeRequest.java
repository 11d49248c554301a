/*
 * Requests a Facebook NativeAd for one queue bean and connects its listener events to analytics,
 * stat reporting, the ad cache, per-position callbacks and the request chain. load must finish
 * building the listener before loadAd runs, because the result is delivered only through it. A
 * successful load fills the FbNativeAd created up front, caches it, passes it to the position's
 * callback and re-enqueues the request when caching fails. A failure reports the error, records it
 * through markRequested and advances the chain only while the request is enabled. Clicks report
 * and evict the adapter from the cache.
 */
package com.a.fbnative;

import android.content.Context;

import com.app.AppContextHolder;
import com.app.ads.AdManager;
import com.app.Logger;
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Loads one NativeAd for the queue bean's key and wraps it in an FbNativeAd once it has
 * loaded.
 */
public final class FbNativeRequest extends AdRequestBase {


    public FbNativeRequest(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
    }

    @Override
    public void load() {
        // The queue bean supplies both the adapter's request bean and the key used to build the
        // NativeAd below.
        RequestQueueBean queueBean = this.getQueueBean();
        // The unit holds a null ad until onAdLoaded. Calling show or isReady on it before
        // then throws NullPointerException.
        final FbNativeAd adapter = new FbNativeAd(queueBean, null);
        Context context = AppContextHolder.AppContext.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        // The NativeAd is built from the application context rather than an activity, with the
        // bean's key as its placement ID.
        final NativeAd nativeAd = new NativeAd(context, this.getQueueBean().getKey());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Logger.INSTANCE.log(FbNativeRequest.TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Logger.INSTANCE.log(FbNativeRequest.TAG, "Native ad clicked!");
                Context appContext = AppContextHolder.AppContext.getContext();
                if (appContext == null) {
                    Intrinsics.throwNpe();
                }
                Analytics.INSTANCE.trackEvent(appContext, "Fb_native_click");
                // The click report uses the adapter's position, not the request position used by
                // the load and error reports.
                AdStatReporter.INSTANCE.reportClick(FbNativeRequest.this.getQueueBean(), adapter.getPosition());
                // A clicked adapter is removed from the cache under this bean, so the cache no
                // longer holds it.
                AdCache.Companion.getInstance().remove(FbNativeRequest.this.getQueueBean(), adapter);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Logger.INSTANCE.log(FbNativeRequest.TAG, "Native ad impression logged!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Intrinsics.checkParameterIsNotNull(adError, "adError");
                StringBuilder message = new StringBuilder();
                // There is no separator between code and message: code 1002 with message "x" logs
                // "Native ad failed to load: 1002x".
                Logger.INSTANCE.log(FbNativeRequest.TAG, message.append("Native ad failed to load: ").append(adError.getErrorCode()).append(adError.getErrorMessage()).toString());
                HashMap eventParams = new HashMap();
                // The error code is stored as a string, so code 1001 becomes the value "1001"
                // under "ErrorCode".
                eventParams.put("ErrorCode", "" + adError.getErrorCode());
                Context appContext = AppContextHolder.AppContext.getContext();
                if (appContext == null) {
                    Intrinsics.throwNpe();
                }

                Analytics.INSTANCE.trackEventWithParams(appContext, "Fb_native_failed", eventParams);
                AdStatReporter.INSTANCE.reportError(FbNativeRequest.this.getQueueBean(), FbNativeRequest.this.getPosition(), adError.getErrorCode());
                // Removing the bean comes before markRequested, and both come before loadNext, so
                // registry state is updated before the next request starts.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbNativeRequest.this.getQueueBean());
                FbNativeRequest.this.markRequested(adError.getErrorCode(), FbNativeRequest.this.getQueueBean());
                // A disabled request ends its failure handling here. The chain is read, and a null
                // chain throws, only when enabled.
                if (FbNativeRequest.this.isEnabled()) {
                    AdLoaderBase requestChain = FbNativeRequest.this.getRequestChain();
                    if (requestChain == null) {
                        Intrinsics.throwNpe();
                    }

                    requestChain.loadNext();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");
                Logger.INSTANCE.log(FbNativeRequest.TAG, "Native ad is loaded and ready to be displayed!");
                Context appContext = AppContextHolder.AppContext.getContext();
                if (appContext == null) {
                    Intrinsics.throwNpe();
                }
                Analytics.INSTANCE.trackEvent(appContext, "Fb_native_load");
                AdStatReporter.INSTANCE.reportLoad(FbNativeRequest.this.getQueueBean(), FbNativeRequest.this.getPosition());
                // The bean is removed from the registry's beans on load too, matching the error
                // path.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbNativeRequest.this.getQueueBean());
                // The ad and load time are set before put, so the cached adapter already holds
                // the ad.
                adapter.setAd(nativeAd);
                adapter.setLoadTime(System.currentTimeMillis());
                boolean cached = AdCache.Companion.getInstance().put(FbNativeRequest.this.getQueueBean(), adapter);
                // The callback for this position receives the adapter even when put returned
                // false.
                AdCallback callback = AdManager.getInstance().getCallbacks().get(FbNativeRequest.this.getPosition());
                if (callback != null) {
                    callback.onAdResult(adapter);
                }

                // When the cache rejects the adapter, the request goes back into the queue; the
                // callback above has already been given that adapter.
                if (!cached) {
                    FbNativeRequest.this.enqueue();
                }

            }
        });
        // Starts the asynchronous load. Success or failure is handled only by the listener set
        // above.
        nativeAd.loadAd();
    }

    /**
     * Maps a failure code to a registry entry keyed by the bean's hashCode. 1203 adds the hash to
     * the blocked codes, 1001 puts the current time into the load times, 1002 puts it into the
     * show times, and every other code leaves the registry unchanged.
     */
    public final void markRequested(int errorCode, RequestQueueBean requestQueueBean) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
        if (errorCode != 1203) {
            switch (errorCode) {
                case 1001:
                    // The key is the bean's hashCode, so two beans with equal hashes write to the
                    // same entry.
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
     * Tag passed to Logger for every log line in this request.
     */
    private static final String TAG = "FbNativeRequest";

}
