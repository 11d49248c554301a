/*
 * Loads one banner for a queue bean and feeds the outcome into shared state. load() builds an
 * empty FbBannerAd and a 50-dp-high AdView, then registers a listener. On success the view is
 * stored in the unit, the unit is cached and the position's callback is notified. On error the
 * failure is logged and recorded, the view is destroyed and, if the request is still enabled, the
 * loader chain moves to its next source. Both outcomes take the bean out of the registry's
 * in-flight set, which enqueue() checks.
 */
package com.a.fbnative;

import android.content.Context;

import com.app.AppContextHolder;
import com.app.Logger;
import com.app.ads.AdManager;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdCallback;
import com.app.core.AdRequestBase;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FbBannerRequest extends AdRequestBase {

    public FbBannerRequest(int position, @NotNull RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);

        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
    }

    /**
     * Stamps the registry by error code, keyed on the bean's hash code. 1001 stores the current
     * time in the load-time map, 1002 stores it in the show-time map and 1203 adds the hash to the
     * blocked set; any other code changes nothing.
     */
    public final void recordEvent(int errorCode, @NotNull RequestQueueBean requestQueueBean) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");

        switch (errorCode) {
            case 1001: {
                AdRegistry.Companion.getRegistry().getLoadTimes().put(requestQueueBean.hashCode(), System.currentTimeMillis());
                return;
            }
            case 1002: {
                AdRegistry.Companion.getRegistry().getShowTimes().put(requestQueueBean.hashCode(), System.currentTimeMillis());
                return;
            }
            case 1203: {
                AdRegistry.Companion.getRegistry().getBlockedCodes().add(requestQueueBean.hashCode());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void load() {
        // Created before the load so the listener can fill it in; it holds no ad until onAdLoaded
        // runs.
        FbBannerAd bannerAd = new FbBannerAd(getQueueBean(), null);

        AdView adView = new AdView(AppContextHolder.AppContext.getContext(), getQueueBean().getKey(), AdSize.BANNER_HEIGHT_50);

        adView.setAdListener(new AdListener() {
            public void onError(@Nullable Ad ad, @Nullable AdError adError) {
                Logger.INSTANCE.log(tag, "Banner ad failed to load: "
                        + (adError != null ? Integer.valueOf(adError.getErrorCode()) : null)
                        + (adError != null ? adError.getErrorMessage() : null));

                // When adError is null, the logged code and the ErrorCode parameter both become
                // the text "null".
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("ErrorCode", String.valueOf(adError != null ? Integer.valueOf(adError.getErrorCode()) : null));

                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEventWithParams(context, "Fb_banner_failed", hashMap);

                // From here on an error object is required; a null one ends the callback with a
                // NullPointerException before any bookkeeping is done.
                if (adError == null) {
                    Intrinsics.throwNpe();
                }
                AdStatReporter.INSTANCE.reportError(FbBannerRequest.this.getQueueBean(), FbBannerRequest.this.getPosition(), adError.getErrorCode());

                // Removing the bean from the in-flight set lets a later enqueue() start a fresh
                // load for it.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbBannerRequest.this.getQueueBean());
                recordEvent(adError.getErrorCode(), FbBannerRequest.this.getQueueBean());
                adView.destroy();

                // A request switched off with setEnabled(false) still records the error, but it no
                // longer hands over to the next source.
                if (FbBannerRequest.this.isEnabled()) {
                    AdLoaderBase adLoaderBase = FbBannerRequest.this.getRequestChain();
                    if (adLoaderBase == null) {
                        Intrinsics.throwNpe();
                    }
                    adLoaderBase.loadNext();
                }
            }

            public void onAdLoaded(@Nullable Ad ad) {
                Logger.INSTANCE.log(tag, "Banner ad is loaded and ready to be displayed!");

                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEvent(context, "Fb_banner_load");

                AdStatReporter.INSTANCE.reportLoad(FbBannerRequest.this.getQueueBean(), FbBannerRequest.this.getPosition());
                AdRegistry.Companion.getRegistry().getBeans().remove(FbBannerRequest.this.getQueueBean());

                // The ad and the load time are set before caching, because FbBannerAd.isReady()
                // measures expiry from the load time.
                bannerAd.setAd(adView);
                bannerAd.setLoadTime(System.currentTimeMillis());

                boolean putSuccess = AdCache.Companion.getInstance().put(FbBannerRequest.this.getQueueBean(), bannerAd);
                // Callbacks are looked up by this request's position; a missing one is skipped.
                AdCallback callback = AdManager.getInstance().getCallbacks().get(FbBannerRequest.this.getPosition());
                if (callback != null) {
                    callback.onAdResult(bannerAd);
                }

                // put() reports whether the bean's list has reached the cache limit; while it is
                // below the limit, another load is started.
                if (!putSuccess) {
                    FbBannerRequest.this.enqueue();
                }
            }

            public void onAdClicked(@Nullable Ad ad) {
                Logger.INSTANCE.log(tag, "Baner ad clicked!");

                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEvent(context, "Fb_banner_click");

                AdStatReporter.INSTANCE.reportClick(FbBannerRequest.this.getQueueBean(), bannerAd.getPosition());
                // A clicked banner is taken out of the cache and destroyed, so it is not served
                // again.
                AdCache.Companion.getInstance().remove(FbBannerRequest.this.getQueueBean(), bannerAd);
                adView.destroy();
            }

            // Impressions are not tracked here; the display is reported from FbBannerAd.show()
            // instead.
            public void onLoggingImpression(@Nullable Ad ad) {
            }
        });


        adView.loadAd();
    }

    @NotNull
    private static String tag = "FbBannerRequest";

    public static final FbBannerCompanion Companion = new FbBannerCompanion();

    public static final class FbBannerCompanion {
        private FbBannerCompanion() {
        }
    }

}
