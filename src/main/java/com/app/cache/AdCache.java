/*
 * Process-wide cache of loaded ad units, with one FIFO list per queue bean. Request classes put()
 * units after a successful load, and consumers obtain() the first ready unit without removing it.
 * remove() drops a unit once it is used up. Both put() and remove() return whether the bean's list
 * still meets the limit, and callers use that to decide whether to load another.
 */
package com.app.cache;

import com.app.Logger;
import com.app.core.AdUnit;
import com.app.request.RequestQueueBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdCache {
    private final LinkedHashMap<RequestQueueBean, LinkedList<AdUnit>> queues = new LinkedHashMap<>();

    /**
     * A bean's list counts as full once it holds one unit.
     */
    private final int limit = 1;

    /**
     * Set from the holder during class initialization, so every getInstance() call returns the
     * same object.
     */
    private static final AdCache instance = CacheHolder.INSTANCE.get();

    public static final CacheCompanion Companion = new CacheCompanion();

    private AdCache() {
    }

    @Nullable
    public final AdUnit obtain(@NotNull RequestQueueBean requestQueueBean) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "bean");

        // An unknown bean or an empty list yields null right away.
        LinkedList<AdUnit> linkedList = queues.get(requestQueueBean);
        if (linkedList == null || linkedList.size() <= 0) {
            return null;
        }

        Iterator<AdUnit> iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            AdUnit ad = iterator.next();
            // Null entries are skipped and left in the list.
            if (ad != null) {
                if (ad.isReady()) {
                    Logger.INSTANCE.log("Cache", "Hit=" + requestQueueBean.getAdSource() + "_" + requestQueueBean.getAdType());
                    return ad;
                } else {
                    Logger.INSTANCE.log("Cache", "Ad not available");

                    // Units that are no longer ready, such as an expired or twice-shown banner,
                    // are removed during the scan, so later lookups do not see them.
                    iterator.remove();
                }
            }
        }

        return null;
    }

    public final boolean put(@NotNull RequestQueueBean entry, @NotNull AdUnit ad) {
        Intrinsics.checkParameterIsNotNull(entry, "bean");
        Intrinsics.checkParameterIsNotNull(ad, "ad");

        LinkedList<AdUnit> linkedList = queues.get(entry);
        if (linkedList == null) {
            linkedList = new LinkedList();

            queues.put(entry, linkedList);
        }

        linkedList.addLast(ad);

        Logger.INSTANCE.log("Cache", "put===size " + linkedList.size() + " " + entry.toString());

        // The unit has already been appended, so with a limit of 1 this check holds on every put.
        if (linkedList.size() >= limit) {
            return true;
        }

        return false;
    }

    public final boolean isFull(@NotNull RequestQueueBean requestQueueBean) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "reqBean");

        boolean success = false;

        LinkedList<AdUnit> linkedList = queues.get(requestQueueBean);
        if (linkedList != null && linkedList.size() >= this.limit) {
            success = true;
        }

        return success;
    }

    public final boolean remove(@NotNull RequestQueueBean requestQueueBean, @NotNull AdUnit ad) {
        Intrinsics.checkParameterIsNotNull(requestQueueBean, "bean");
        Intrinsics.checkParameterIsNotNull(ad, "ad");

        boolean success = false;
        LinkedList<AdUnit> linkedList = queues.get(requestQueueBean);
        if (linkedList != null) {
            linkedList.remove(ad);
            // Reports whether the list still meets the limit after the removal. With one unit
            // cached, removing it leaves 0 and yields false; an unknown bean also yields false,
            // and callers treat false as a cue to load again.
            success = linkedList.size() >= this.limit;

            Logger.INSTANCE.log("Cache", "remove ad");
        }

        return success;
    }

    private static final class CacheHolder {

        private static final AdCache instance = new AdCache();

        public static final CacheHolder INSTANCE = new CacheHolder();

        public final AdCache get() {
            return instance;
        }
    }

    public static final class CacheCompanion {
        private CacheCompanion() {
        }

        public final AdCache getInstance() {
            return instance;
        }
    }
}
