/*
 * Loads one full-screen interstitial for a queue bean and manages its lifetime through listener
 * callbacks. load() creates an empty FbInterstitialAd and an SDK InterstitialAd for the bean's
 * key. On load the SDK object goes into the unit and the unit into the cache; on error the failure
 * is recorded and the loader chain moves on. When the shown ad is dismissed, pending work
 * registered for that position runs once, the unit leaves the cache and a reload may be queued.
 * Unlike the banner path, no AdCallback is notified on load.
 */
package com.a.fbnative;

import android.content.Context;
import android.util.Log;

import com.app.AppContextHolder;
import com.app.ads.AdManager;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdRequestBase;
import com.app.core.Loadable;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FbInterRequest extends AdRequestBase {

    public FbInterRequest(int position, @NotNull RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);

        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");
    }

    /**
     * Stamps the registry in the same way as the banner request. 1001 and 1002 store the current
     * time under the bean's hash code in the load-time or show-time map, 1203 adds the hash to the
     * blocked set, and other codes do nothing.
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
        // The unit is created up front so that the listener callbacks can fill it and read its
        // position.
        final RequestQueueBean requestBean = getQueueBean();
        FbInterstitialAd interstitialAd = new FbInterstitialAd(requestBean, null);

        // The SDK object needs a non-null context; a missing application context ends load() with
        // a NullPointerException.
        Context appContext = AppContextHolder.AppContext.getContext();
        if (appContext == null) {
            Intrinsics.throwNpe();
        }

        final InterstitialAd interstitial = new InterstitialAd(appContext, getQueueBean().getKey());
        interstitial.setAdListener(new InterstitialAdListener() {
            public void onError(@NotNull Ad ad, @NotNull AdError adError) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");

                Intrinsics.checkParameterIsNotNull(adError, "adError");

                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorCode() + adError.getErrorMessage());

                HashMap<String, String> hashMap = new HashMap<>();
                // The code is sent as text; for example, an error code of 1001 becomes "1001".
                hashMap.put("ErrorCode", "" + String.valueOf(adError.getErrorCode()));
                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEventWithParams(context, "Fb_int_failed", hashMap);

                AdStatReporter.INSTANCE.reportError(FbInterRequest.this.getQueueBean(), FbInterRequest.this.getPosition(), adError.getErrorCode());


                // Clearing the in-flight mark lets a later enqueue() retry this bean. The SDK
                // object is then destroyed because it never reaches the cache.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbInterRequest.this.getQueueBean());
                recordEvent(adError.getErrorCode(), FbInterRequest.this.getQueueBean());
                interstitial.destroy();

                // There is no isEnabled() check here: a failed interstitial always passes control
                // to the next source, and a missing chain throws.
                AdLoaderBase adLoaderBase = FbInterRequest.this.getRequestChain();
                if (adLoaderBase == null) {
                    Intrinsics.throwNpe();
                }
                adLoaderBase.loadNext();

            }

            public void onAdLoaded(@NotNull Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");

                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");

                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEvent(context, "Fb_int_load");

                AdStatReporter.INSTANCE.reportLoad(FbInterRequest.this.getQueueBean(), FbInterRequest.this.getPosition());

                // The bean stays in the in-flight set until this point, so enqueue() cannot start
                // a second load for it while this one runs.
                AdRegistry.Companion.getRegistry().getBeans().remove(FbInterRequest.this.getQueueBean());


                // FbInterstitialAd.isReady() reads this SDK object, so it must be set before the
                // unit can be served from the cache.
                interstitialAd.setAd(interstitial);
                interstitialAd.setLoadTime(System.currentTimeMillis());

                boolean putSuccess = AdCache.Companion.getInstance().put(FbInterRequest.this.getQueueBean(), interstitialAd);
                // put() returns true once the bean's list holds at least the cache limit; with a
                // limit of 1, the unit just added already meets it.
                if (!putSuccess){
                    FbInterRequest.this.enqueue();
                }


            }

            public void onAdClicked(@NotNull Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");

                Log.d(tag, "Interstitial ad clicked!");

                // Each click sends both a generic method-call record and a click record.
                AdStatReporter.INSTANCE.reportMethodCall(FbInterRequest.this.getQueueBean(), interstitialAd.getPosition(), "clicked");

                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEvent(context, "Fb_int_click");

                AdStatReporter.INSTANCE.reportClick(FbInterRequest.this.getQueueBean(), interstitialAd.getPosition());
            }

            public void onLoggingImpression(@NotNull Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");

                Log.d(tag, "Interstitial ad impression logged!");
            }

            public void onInterstitialDismissed(@NotNull Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");

                Log.e(tag, "Interstitial ad dismissed.");
                // Pending work is keyed by the position the ad was shown at. It is removed after
                // running, so it runs once per registration.
                Loadable loadable = AdManager.getInstance().getLoadables().get(interstitialAd.getPosition());
                if (loadable != null) {
                    loadable.load();
                    AdManager.getInstance().getLoadables().remove(interstitialAd.getPosition());
                }
                // The shown ad is dropped from the cache and destroyed. If the bean's list falls
                // below the limit, for example from 1 to 0, enqueue() loads a replacement.
                boolean removeSuccess = AdCache.Companion.getInstance().remove(FbInterRequest.this.getQueueBean(), interstitialAd);
                interstitial.destroy();
                if (!removeSuccess) {
                    FbInterRequest.this.enqueue();
                }
            }


            public void onInterstitialDisplayed(@NotNull Ad ad) {
                Intrinsics.checkParameterIsNotNull(ad, "ad");

                // The position read here was set by tryShow(), which runs before the SDK displays
                // the ad.
                AdStatReporter.INSTANCE.reportMethodCall(FbInterRequest.this.getQueueBean(), interstitialAd.getPosition(), "displayed");

                Analytics analytics = Analytics.INSTANCE;
                Context context = AppContextHolder.AppContext.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                analytics.trackEvent(context, "Fb_int_display");

                AdStatReporter.INSTANCE.reportDisplay(FbInterRequest.this.getQueueBean(), interstitialAd.getPosition());

                Log.e(tag, "Interstitial ad displayed.");
            }
        });

        // Starts the request; the results arrive only through the listener registered above.
        interstitial.loadAd();
    }

    @NotNull
    private static String tag = "FbInterRequest";

    public static final FbInterCompanion Companion = new FbInterCompanion();

    public static final class FbInterCompanion {
        private FbInterCompanion() {
        }
    }

}
