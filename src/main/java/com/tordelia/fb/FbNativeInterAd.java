/*
 * Wraps a loaded NativeAd as a cacheable ad unit. Showing it starts FbNativeInterActivity with
 * this unit and reports a display. Readiness depends only on the SDK's loaded and invalidated
 * flags, with no show-count limit.
 */
package com.tordelia.fb;

import com.a.g.AdStatReporter;
import com.app.AppContextHolder;
import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;
import com.facebook.ads.NativeAd;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Facebook native ad shown full screen as an interstitial by FbNativeInterActivity.
 */
public final class FbNativeInterAd extends AdUnit {

    public FbNativeInterAd(@NotNull RequestQueueBean reqBean, @Nullable Object ad) {
        super(reqBean, ad);
        Intrinsics.checkParameterIsNotNull(reqBean, "reqBean");
    }

    @Override
    public boolean isReady() {
        NativeAd nativeAd = (NativeAd) getAd();
        if (nativeAd == null) {
            Intrinsics.throwNpe();
        }
        return nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated();
    }

    @Override
    public boolean tryShow(int position) {
        // The base tryShow result is ignored and true is returned, so AdManager.show always treats
        // the attempt as shown and keeps the position's close callback.
        super.tryShow(position);
        FbNativeInterActivity.Companion.start(AppContextHolder.AppContext.getContext(), this);
        AdStatReporter.INSTANCE.reportDisplay(getRequestBean(), position);
        return true;
    }
}
