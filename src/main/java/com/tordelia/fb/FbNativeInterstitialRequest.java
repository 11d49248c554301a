/*
 * Loads one Facebook NativeAd for the queue bean's key and, on success, caches it as an
 * FbNativeInterAd. The listener keeps the registry in step: both load and error remove the bean
 * that enqueue added, so the bean can be requested again. On error it records the code's cooldown
 * or block, then moves the loader chain to its next request while this request is enabled. Clicks,
 * loads and errors go to analytics and the stat reporter.
 */
package com.tordelia.fb;

import android.content.Context;

import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.app.AppContextHolder;
import com.app.Logger;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdRequestBase;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Loads one NativeAd for the queue bean's key and caches it as an FbNativeInterAd, shown full
 * screen by FbNativeInterActivity.
 */
public final class FbNativeInterstitialRequest extends AdRequestBase {

    private static final String TAG = "FbNativeInterRequest";

    public FbNativeInterstitialRequest(int position, @NotNull RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
    }

    @Override
    public void load() {
        // The unit is created empty so the click listener can refer to it; its ad is set only in
        // onAdLoaded.
        final FbNativeInterAd interAd = new FbNativeInterAd(getQueueBean(), null);
        Context context = AppContextHolder.AppContext.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        final NativeAd nativeAd = new NativeAd(context, getQueueBean().getKey());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Logger.INSTANCE.log(TAG, "Native interstitial finished downloading all assets.");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.INSTANCE.log(TAG, "Native interstitial clicked!");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "Fb_native_int_click");
                AdStatReporter.INSTANCE.reportClick(getQueueBean(), interAd.getPosition());
                // A clicked unit is removed from the cache under its bean, so AdManager cannot
                // hand it out again.
                AdCache.Companion.getInstance().remove(getQueueBean(), interAd);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.INSTANCE.log(TAG, "Native interstitial impression logged!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.INSTANCE.log(TAG, "Native interstitial failed to load: " + adError.getErrorCode() + adError.getErrorMessage());
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("ErrorCode", "" + adError.getErrorCode());
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(), "Fb_native_int_failed", eventParams);
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), adError.getErrorCode());
                // The bean leaves the registry before the chain moves on, so a later enqueue of
                // the same bean is not ignored.
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                markRequested(adError.getErrorCode(), getQueueBean());
                // A disabled request stops here, and no later request in the chain is tried. An
                // enabled request must have a chain set, else this throws NullPointerException.
                if (isEnabled()) {
                    AdLoaderBase requestChain = getRequestChain();
                    if (requestChain == null) {
                        Intrinsics.throwNpe();
                    }
                    requestChain.loadNext();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.INSTANCE.log(TAG, "Native interstitial is loaded and ready to be displayed!");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "Fb_native_int_load");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // The ad and its load time are set before caching, since the cache treats a unit
                // whose load time is over 30 minutes old as not obtainable.
                interAd.setAd(nativeAd);
                interAd.setLoadTime(System.currentTimeMillis());
                // When put returns false the request runs again through enqueue; removing the bean
                // from the registry above is what lets that enqueue go ahead.
                if (!AdCache.Companion.getInstance().put(getQueueBean(), interAd)) {
                    enqueue();
                }
            }
        });
        nativeAd.loadAd();
    }

    /**
     * As the other Facebook requests: 1001 and 1002 stamp the load and show times under the
     * bean's hashCode, 1203 blocks it.
     */
    private void markRequested(int errorCode, RequestQueueBean requestQueueBean) {
        // AdLoaderTest shows the effect on later walks: a 1001 bean loads again once its stamp is
        // 31 seconds old, a 1002 bean is still skipped 29 minutes after its stamp, and a 1203 bean
        // stays skipped.
        switch (errorCode) {
            case 1001:
                AdRegistry.Companion.getRegistry().getLoadTimes().put(requestQueueBean.hashCode(), System.currentTimeMillis());
                break;
            case 1002:
                AdRegistry.Companion.getRegistry().getShowTimes().put(requestQueueBean.hashCode(), System.currentTimeMillis());
                break;
            case 1203:
                AdRegistry.Companion.getRegistry().getBlockedCodes().add(requestQueueBean.hashCode());
                break;
            default:
                break;
        }
    }
}
