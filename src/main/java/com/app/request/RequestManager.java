package com.app.request;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.LinkedList;

/**
 * Loads one request again at a position, for an ad that left the cache.
 */
public final class RequestManager {

    public static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    /**
     * The loader holds just this request, so the new request has a chain to report to.
     */
    public final void submit(int position, @NotNull RequestQueueBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        LinkedList<RequestQueueBean> queue = new LinkedList<>();
        queue.offer(bean);
        new AdLoader(position, queue).loadNext();
    }
}
