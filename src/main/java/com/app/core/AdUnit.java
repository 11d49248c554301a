package com.app.core;

import android.content.Context;
import android.view.ViewGroup;

import com.app.cache.AdCache;
import com.app.request.RequestManager;
import com.app.request.RequestQueueBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One loaded ad plus its bookkeeping: the bean it was loaded for, the SDK object, load time in
 * epoch millis, show count and the last position shown at.
 */
public abstract class AdUnit {
    @NotNull
    private RequestQueueBean requestBean;

    @Nullable
    private Object ad;

    private int showCount;

    private long loadTime;

    private int position;

    public AdUnit(@NotNull RequestQueueBean reqBean, @Nullable Object ad) {
        Intrinsics.checkParameterIsNotNull(reqBean, "reqBean");

        this.requestBean = reqBean;
        this.ad = ad;
    }

    /**
     * Subclasses call this first, so showCount already includes the current show when they read
     * it.
     */
    public void show(int position, @NotNull Context context, @NotNull ViewGroup adWrapLayout) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(adWrapLayout, "adWrapLayout");

        this.position = position;
        this.showCount++;
    }

    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public final void setAd(@Nullable Object ad) {
        this.ad = ad;
    }

    /**
     * The base unit is always ready; subclasses add expiry or SDK checks.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * The base version records the position and counts the attempt but reports no display;
     * subclasses return the real result.
     */
    public boolean tryShow(int position) {
        this.position = position;
        showCount++;
        return false;
    }

    public final long getLoadTime() {
        return loadTime;
    }

    // Drops this ad from the cache and asks for a new one when the cache is no longer full
    public final void reportFailure(int errorCode) {
        // Returns true only while the cache still holds at least its limit for this bean, so no
        // new request is needed.
        if (!AdCache.Companion.getInstance().remove(requestBean, this)) {
            RequestManager.INSTANCE.submit(errorCode, requestBean);
        }
    }

    public final int getShowCount() {
        return showCount;
    }

    public final int getPosition() {
        return position;
    }

    @NotNull
    public final RequestQueueBean getRequestBean() {
        return requestBean;
    }

    @Nullable
    public final Object getAd() {
        return ad;
    }
}
