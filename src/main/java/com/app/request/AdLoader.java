/*
 * Walks a queue of ad requests built for one screen position and starts one request at a time
 * through AdLoaderFactory. Each request is polled off the queue first, then checked against the
 * registry of in-flight beans, the cache, and the timing and block rules kept in AdRegistry. A
 * started request gets this loader as its chain and is added to the registry, which stops the same
 * bean from being started twice. loadNext takes the normal path, while loadNow takes the head
 * request without the canLoad check.
 */
package com.app.request;

import kotlin.jvm.internal.Intrinsics;
import com.soldarel.ad.AdxSmartBannerLoader;
import com.app.core.AdRequestBase;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.config.AdFormat;
import com.app.config.AdTypes;
import com.a.g.Analytics;

import java.util.HashMap;
import java.util.Queue;

public final class AdLoader extends AdLoaderBase {

    /**
     * The queue must be non-null and is stored as is. Polling consumes it, so one queue should
     * back only one loader.
     */
    public AdLoader(
            int position,
            Queue<RequestQueueBean> reqQueue
    ) {
        super();
        Intrinsics.checkParameterIsNotNull(reqQueue, "reqQueue");
        this.setPosition(position);
        this.setQueue(reqQueue);
    }

    @Override
    public void loadNext() {
        // An empty or null queue ends the walk silently. A request that fails canLoad is consumed
        // and ends the walk. A request that fails isAllowed is consumed, and the next one is tried
        // recursively.
        if (getQueue() != null && getQueue().peek() != null) {
            // The head is removed before any checks, so a rejected request is never put back and
            // later calls move on to the next entry.
            RequestQueueBean reqBean = getQueue().poll();
            Intrinsics.checkExpressionValueIsNotNull(reqBean, "reqBean");
            if (canLoad(reqBean)) {
                if (isAllowed(reqBean)) {
                    // The factory returns null for a source and format pair it does not support.
                    // In that case the request has already been consumed and is not registered,
                    // and the walk stops.
                    AdRequestBase reqInstance = AdLoaderFactory.INSTANCE.createLoader(
                            getPosition(), reqBean
                    );
                    if (reqInstance != null) {
                        reqInstance.setRequestChain(this);
                        reqInstance.load();
                        // The bean is registered after load() has been called. From then on
                        // canLoad rejects the same bean, which keeps it from being started twice.
                        AdRegistry.Companion.getRegistry().getBeans().add(reqBean);
                    }
                } else {
                    loadNext();
                }
            }
        }
    }

    /**
     * Takes the head request without the canLoad cache check. The queue must be non-null and
     * non-empty, because the polled bean is asserted to be non-null unless the registry already
     * contains it.
     */
    public void loadNow() {
        RequestQueueBean reqBean = getQueue().poll();
        // A request that is already registered is not loaded again. Only a second-type small
        // banner records this position as pending on AdxSmartBannerLoader.
        if (AdRegistry.Companion.getRegistry().getBeans().contains(reqBean)) {
            if (reqBean.getAdSource() == AdTypes.INSTANCE.getSecondType() &&
                    reqBean.getAdType() == AdFormat.ids.getSmallBanner()) {
                AdxSmartBannerLoader.companion.setPendingPosition(getPosition());
            }
        } else {
            Intrinsics.checkExpressionValueIsNotNull(reqBean, "reqBean");
            if (isAllowed(reqBean)) {
                AdRequestBase reqInstance = AdLoaderFactory.INSTANCE.createLoader(
                        getPosition(), reqBean
                );
                if (reqInstance != null) {
                    reqInstance.setRequestChain(this);
                    reqInstance.load();
                    AdRegistry.Companion.getRegistry().getBeans().add(reqBean);
                }
            } else {
                // A request that is not allowed falls back to the normal walk, starting with the
                // next queued request.
                loadNext();
            }
        }
    }

    /**
     * A request can be started only if it is not already registered and the cache does not report
     * it as full.
     */
    public boolean canLoad(RequestQueueBean queueBean) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        return !AdRegistry.Companion.getRegistry().getBeans().contains(queueBean) &&
                !AdCache.Companion.getInstance().isFull(queueBean);
    }

    // Returns true when the request may be sent: it has a key and, for the first ad type,
    // is neither cooling down after a load or show nor in the blocked codes.
    private boolean isAllowed(RequestQueueBean queueBean) {
        // A request with a null or empty key is never sent, whatever its ad type.
        if (queueBean.getKey() == null || queueBean.getKey().length() == 0)
            return false;

        if (queueBean.getAdSource() == AdTypes.INSTANCE.getFirstType()) {
            HashMap stats;
            // The load and show timestamps and the blocked codes are keyed by the bean's hashCode.
            // Any two beans with the same hash share these entries.
            if (AdRegistry.Companion.getRegistry().getLoadTimes().containsKey(queueBean.hashCode())) {
                Long loadedAt = AdRegistry.Companion.getRegistry().getLoadTimes().get(queueBean.hashCode());
                if (loadedAt == null)
                    Intrinsics.throwNpe();
                // The cooldown is 30 * 1000 = 30,000 ms. For example, a bean loaded at time T is
                // refused at T + 10 s and an "fb_1001_error" event is sent. At T + 31 s its entry
                // is removed and the checks continue.
                if (System.currentTimeMillis() < loadedAt + (30 * 1000)) {
                    stats = new HashMap();
                    stats.put("ErrorKey", Intrinsics.stringPlus(queueBean.getKey(), ""));
                    Analytics.INSTANCE.trackAppEventWithParams(
                            "fb_1001_error", stats
                    );
                    return false;
                }

                // An expired load time is deleted, so later calls skip this check until a new time
                // is recorded.
                AdRegistry.Companion.getRegistry().getLoadTimes().remove(
                        queueBean.hashCode()
                );
            }
            if (AdRegistry.Companion.getRegistry().getShowTimes().containsKey(queueBean.hashCode())) {
                Long showTime = AdRegistry.Companion.getRegistry().getShowTimes().get(queueBean.hashCode());
                if (showTime == null)
                    Intrinsics.throwNpe();
                // 1,800,000 ms is 30 minutes after the recorded show time. Inside that window the
                // request is refused and "fb_1002_error" is sent; after it, the entry is removed.
                if (System.currentTimeMillis() < showTime + 1800000) {
                    stats = new HashMap();
                    stats.put("ErrorKey", Intrinsics.stringPlus(queueBean.getKey(), ""));
                    Analytics.INSTANCE.trackAppEventWithParams(
                            "fb_1002_error", stats
                    );
                    return false;
                }
                AdRegistry.Companion.getRegistry().getShowTimes().remove(queueBean.hashCode());
            }
            // A blocked hash refuses the request permanently, since this code never removes the
            // entry.
            if (AdRegistry.Companion.getRegistry().getBlockedCodes().contains(queueBean.hashCode())) {
                stats = new HashMap();
                stats.put("ErrorKey", Intrinsics.stringPlus(queueBean.getKey(), ""));
                Analytics.INSTANCE.trackAppEventWithParams(
                        "fb_1203_error", stats
                );
                return false;
            } else
                return true;
        }
        // Requests of any other source pass once they have a key, with no cooldown or block
        // checks.
        return true;
    }
}
