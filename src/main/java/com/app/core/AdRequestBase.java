/*
 * Base for the per-source request classes. It keeps the position, queue bean, enabled flag and
 * loader chain that subclass listeners read, and enqueue() guards load() with the registry's
 * in-flight set.
 */
package com.app.core;

import android.content.Context;

import com.app.cache.AdRegistry;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One ad load for one queue bean at a screen position, linked to a loader chain that takes over on
 * error.
 */
public abstract class AdRequestBase {
    private int position;

    @Nullable
    private RequestQueueBean queueBean;

    @Nullable
    private AdLoaderBase requestChain;

    /**
     * Starts as true; when false, the banner request stops passing errors on to the chain.
     */
    private boolean enabled;

    public AdRequestBase(int position, @NotNull RequestQueueBean requestQueueBean) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "requestQueueBean");

        this.position = position;
        queueBean = requestQueueBean;
        enabled = true;
    }

    public abstract void load();

    /**
     * Does nothing by default; subclasses can override it for setup before loading.
     */
    public void init(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public final void setRequestChain(@NotNull AdLoaderBase requestChain) {
        Intrinsics.checkParameterIsNotNull(requestChain, "requestChain");

        this.requestChain = requestChain;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Starts a load only if the bean is not already in flight, then marks it as in flight; the
     * listener removes the mark when the load succeeds or fails. A null bean does nothing.
     */
    public void enqueue() {
        if (queueBean != null && !AdRegistry.Companion.getRegistry().getBeans().contains(queueBean)) {
            load();
            AdRegistry.Companion.getRegistry().getBeans().add(queueBean);
        }
    }

    @Nullable
    public final AdLoaderBase getRequestChain() {
        return requestChain;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getPosition() {
        return position;
    }

    @Nullable
    public final RequestQueueBean getQueueBean() {
        return queueBean;
    }
}
