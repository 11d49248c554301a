/*
 * Wraps an SDK InterstitialAd as a cacheable unit. isReady() lets AdCache.obtain() serve it only
 * while the ad is loaded and not invalidated, and tryShow() counts the attempt before asking the
 * SDK to display it.
 */
package com.a.fbnative;

import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;
import com.facebook.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FbInterstitialAd extends AdUnit {


    public FbInterstitialAd(@NotNull RequestQueueBean reqBean, @Nullable Object obj) {
        super(reqBean, obj);

        Intrinsics.checkParameterIsNotNull(reqBean, "reqBean");
    }

    @Override
    public boolean isReady() {
        // A unit with no SDK object yet throws a NullPointerException instead of reporting that it
        // is not ready.
        InterstitialAd interstitialAd = (InterstitialAd) getAd();
        if (interstitialAd == null) {
            Intrinsics.throwNpe();
        }
        return interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    @Override
    public boolean tryShow(int position) {
        // The position and show count are recorded even when the SDK then refuses to show.
        super.tryShow(position);

        InterstitialAd interstitialAd = (InterstitialAd) getAd();
        if (interstitialAd == null) {
            Intrinsics.throwNpe();
        }

        if (!interstitialAd.isAdInvalidated()) {
            // The SDK's own result decides whether the show counts as successful.
            return interstitialAd.show();
        }

        return false;
    }

}
