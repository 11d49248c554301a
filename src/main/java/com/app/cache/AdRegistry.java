/*
 * Singleton bookkeeping shared by the ad request classes. The beans set marks the queue beans that
 * have a load in flight: AdRequestBase.enqueue() loads only beans that are not in it, and the
 * request listeners remove a bean when its load ends. The two timestamp maps and the integer set
 * are filled by recordEvent(), keyed on a bean's hash code.
 */
package com.app.cache;

import com.app.request.RequestQueueBean;

import java.util.HashMap;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public final class AdRegistry {

    public static final RegistryCompanion Companion = new RegistryCompanion();

    private final HashSet<RequestQueueBean> beans = new HashSet();

    private final HashMap<Integer, Long> loadTimes = new HashMap();

    private final HashMap<Integer, Long> showTimes = new HashMap();

    /**
     * Holds bean hash codes, not error codes; recordEvent() adds one when it receives error 1203.
     */
    private final HashSet<Integer> blockedCodes = new HashSet();

    private static final AdRegistry instance = RegistryHolder.INSTANCE.get();

    private AdRegistry() {
    }

    @NotNull
    public final HashSet<RequestQueueBean> getBeans() {
        return this.beans;
    }

    @NotNull
    public final HashMap<Integer, Long> getLoadTimes() {
        return this.loadTimes;
    }

    @NotNull
    public final HashMap<Integer, Long> getShowTimes() {
        return this.showTimes;
    }

    @NotNull
    public final HashSet<Integer> getBlockedCodes() {
        return this.blockedCodes;
    }

    private static final class RegistryHolder {

        private static final AdRegistry instance = new AdRegistry();

        public static final RegistryHolder INSTANCE = new RegistryHolder();

        public final AdRegistry get() {
            return instance;
        }
    }

    public static final class RegistryCompanion {
        private RegistryCompanion() {
        }

        public final AdRegistry getRegistry() {
            return instance;
        }
    }
}
