/*
 * Holds ad settings in static fields: an enabled flag, roll percentages, a country and a set of
 * countries. It uses them to build, for each screen position, the ordered queue of ad requests
 * that a loader walks through. Callers read and write the settings through the ConfigAccessor
 * instance in accessor, whose methods delegate to the static getters and setters. buildQueue reads
 * the current settings on every call. Setting changes therefore affect only queues built
 * afterward, not queues that already exist.
 */
package com.app.request;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.config.AdTypes;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public final class AdConfig {

    /**
     * When this is false, buildQueue skips the country check entirely and goes straight to the
     * percentage roll.
     */
    private static boolean enabled = false;
    /**
     * The shared entry point for configuration. It is created once and is the only ConfigAccessor
     * instance, because that class's constructor is private.
     */
    public static final ConfigAccessor accessor = new ConfigAccessor();

    /**
     * Stored through setDelayMillis; buildQueue does not read it.
     */
    private static long delayMillis = 1;
    /**
     * Percent chance, from 0 to 100, used by buildQueue for the interstitial positions. The
     * default of 100 always passes the roll, so those positions start with the two first-type
     * nativeInt requests unless the value is lowered or the country check takes over.
     */
    private static int percent = 100;
    /**
     * Percent chance, 0 to 100, used by buildQueue for splash. The default of 0 never passes the
     * roll, so splash starts with the second type's int request.
     */
    private static int splashPercent = 0;
    /**
     * Country codes compared against country when enabled is true. A country outside this set
     * skips the roll and gets the second-type int request first.
     */
    private static HashSet<String> countries = SetsKt.hashSetOf(
            new String[]{
                    "US", "CA", "JP", "KR", "SG", "SY", "GB", "FR", "DE",
                    "AU", "TW", "HK", "AT", "BE", "FI", "PL", "IT", "DK"
            }
    );
    /**
     * The current country code. Membership uses HashSet.contains, so the comparison is exact and
     * case-sensitive: "us" would not match "US".
     */
    private static String country = "US";

    public final static int getPercent() {
        return percent;
    }

    public final static void setPercent(int percent) {
        AdConfig.percent = percent;
    }

    public final static void setDelayMillis(long delayMillis) {
        AdConfig.delayMillis = delayMillis;
    }

    public final static void setCountry(String country) {
        AdConfig.country = country;
    }

    /**
     * Stores the given set reference itself. Later changes the caller makes to that set are seen
     * by every later buildQueue call.
     */
    public final static void setCountries(HashSet countries) {
        AdConfig.countries = countries;
    }

    public final static void setEnabled(boolean enabled) {
        AdConfig.enabled = enabled;
    }

    public final static int getSplashPercent() {
        return splashPercent;
    }

    public final static void setSplashPercent(int splashPercent) {
        AdConfig.splashPercent = splashPercent;
    }

    public final static boolean isEnabled() {
        return enabled;
    }

    public final static HashSet getCountries() {
        return countries;
    }

    public final static String getCountry() {
        return country;
    }

    /**
     * A stateless wrapper with instance methods that delegate to AdConfig's static members. All of
     * its reads and writes therefore land on the same shared fields.
     */
    public static final class ConfigAccessor {

        private ConfigAccessor() {
        }

        /**
         * nextInt(100) returns a value from 0 to 99, so the roll passes with a probability of
         * chance percent. A chance of 0 never passes and 100 always passes. For example, a chance
         * of 30 passes for draws 0 through 29, which is 30 of the 100 possible values. Values
         * above 100 always pass, and negative values never pass.
         */
        private final boolean rollChance(int chance) {
            return new Random().nextInt(100) < chance;
        }

        public final int getPercent() {
            return AdConfig.getPercent();
        }

        public final void setPercent(int percent) {
            AdConfig.setPercent(percent);
        }

        public final void setDelayMillis(long delayMillis) {
            AdConfig.setDelayMillis(delayMillis);
        }

        public final void setCountry(String country) {
            // Rejects null with an exception before anything is stored, so country is never set to
            // null through this path.
            Intrinsics.checkParameterIsNotNull(country, "<set-?>");
            AdConfig.setCountry(country);
        }

        public final void setCountries(HashSet<String> countries) {
            // Same null rule as setCountry; the set is then stored by reference through
            // AdConfig.setCountries.
            Intrinsics.checkParameterIsNotNull(countries, "<set-?>");
            AdConfig.setCountries(countries);
        }

        public final void setEnabled(boolean enabled) {
            AdConfig.setEnabled(enabled);
        }

        public final int getSplashPercent() {
            return AdConfig.getSplashPercent();
        }

        public final void setSplashPercent(int splashPercent) {
            AdConfig.setSplashPercent(splashPercent);
        }

        public final boolean isEnabled() {
            return AdConfig.isEnabled();
        }

        /**
         * Returns a new LinkedList on each call, in the order that AdLoader polls it. Splash and
         * the four interstitial positions get three requests, and main, video, classify and
         * setting get two. Any other position id, including splash banner and out int, gets null.
         */
        public final Queue<RequestQueueBean> buildQueue(int position) {
            LinkedList<RequestQueueBean> loaderQueue = new LinkedList<>();
            // Splash always gets three requests. If the roll on splashPercent passes, the two
            // first-type nativeInt requests come first (banner id, then native banner id), then
            // the second type's int with the reward id. Otherwise that int request moves to the
            // front. If enabled and the country is outside the set, the code takes the second
            // order without rolling.
            if (position == AdPosition.ids.getSplash()) {
                // Every splash branch leaves its third request here, so the single offer after the
                // branches always makes the queue length three.
                RequestQueueBean lastReq;
                if (isEnabled()) {
                    if (getCountries().contains(getCountry())) {
                        // For example, with splashPercent at 25, a draw from 0 to 24 puts the two
                        // first-type nativeInt requests first. A draw from 25 to 99 puts the
                        // second-type int request first.
                        if (rollChance(getSplashPercent())) {
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getBannerUnitId()

                            ));
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getNativeBannerUnitId()

                            ));
                            lastReq = new RequestQueueBean(
                                    AdTypes.INSTANCE.getSecondType(),
                                    AdFormat.ids.getInt(),
                                    AdIdResolver.INSTANCE.getRewardUnitId()

                            );
                        } else {
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getSecondType(),
                                            AdFormat.ids.getInt(),
                                            AdIdResolver.INSTANCE.getRewardUnitId()

                            ));
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getBannerUnitId()

                            ));
                            lastReq = new RequestQueueBean(
                                              AdTypes.INSTANCE.getFirstType(),
                                              AdFormat.ids.getNativeInt(),
                                              AdIdResolver.INSTANCE.getNativeBannerUnitId()

                            );
                        }
                    } else {
                        // This is the outside-the-set case: no roll is made, and the order is
                        // always the second-type int request, then the banner-id nativeInt, then
                        // the native-banner-id nativeInt.
                        loaderQueue.offer(new RequestQueueBean(
                                        AdTypes.INSTANCE.getSecondType(),
                                        AdFormat.ids.getInt(),
                                        AdIdResolver.INSTANCE.getRewardUnitId()

                        ));
                        loaderQueue.offer(new RequestQueueBean(
                                        AdTypes.INSTANCE.getFirstType(),
                                        AdFormat.ids.getNativeInt(),
                                        AdIdResolver.INSTANCE.getBannerUnitId()

                        ));
                        lastReq = new RequestQueueBean(
                                          AdTypes.INSTANCE.getFirstType(),
                                          AdFormat.ids.getNativeInt(),
                                          AdIdResolver.INSTANCE.getNativeBannerUnitId()

                        );
                    }
                } else if (rollChance(getSplashPercent())) {
                    // With enabled off, the country is never checked, and the roll decides the
                    // order just as it does inside the set.
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getFirstType(),
                                    AdFormat.ids.getNativeInt(),
                                    AdIdResolver.INSTANCE.getBannerUnitId()

                    ));
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getFirstType(),
                                    AdFormat.ids.getNativeInt(),
                                    AdIdResolver.INSTANCE.getNativeBannerUnitId()

                    ));
                    lastReq = new RequestQueueBean(
                                      AdTypes.INSTANCE.getSecondType(),
                                      AdFormat.ids.getInt(),
                                      AdIdResolver.INSTANCE.getRewardUnitId()

                    );
                } else {
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getSecondType(),
                                    AdFormat.ids.getInt(),
                                    AdIdResolver.INSTANCE.getRewardUnitId()

                    ));
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getFirstType(),
                                    AdFormat.ids.getNativeInt(),
                                    AdIdResolver.INSTANCE.getBannerUnitId()

                    ));
                    lastReq = new RequestQueueBean(
                                      AdTypes.INSTANCE.getFirstType(),
                                      AdFormat.ids.getNativeInt(),
                                      AdIdResolver.INSTANCE.getNativeBannerUnitId()

                    );
                }
                loaderQueue.offer(lastReq);
                return loaderQueue;
            }

            RequestQueueBean lastReq;
            // Main, video and classify share a fixed two-request queue that has no roll or country
            // check.
            if (position == AdPosition.ids.getMain() ||
                    position == AdPosition.ids.getVideo() ||
                    position == AdPosition.ids.getClassify()) {
                // The first type with the banner format uses the native unit id; the banner unit
                // id is not used here.
                loaderQueue.offer(
                        new RequestQueueBean(
                                AdTypes.INSTANCE.getFirstType(),
                                AdFormat.ids.getBanner(),
                                AdIdResolver.INSTANCE.getNativeUnitId()

                        ));
                // The second-type small banner request is the fallback after the first-type
                // request.
                lastReq = new RequestQueueBean(
                                  AdTypes.INSTANCE.getSecondType(),
                                  AdFormat.ids.getSmallBanner(),
                                  AdIdResolver.INSTANCE.getSmallBannerUnitId()

                );
                loaderQueue.offer(lastReq);
                return loaderQueue;
            }

            // Interstitial positions use the same three orderings as splash, but the roll uses
            // percent instead of splashPercent.
            if (position == AdPosition.ids.getMainInt() ||
                    position == AdPosition.ids.getVideoInt() ||
                    position == AdPosition.ids.getClassifyInt() ||
                    position == AdPosition.ids.getSettingInt()) {
                // The branch structure matches splash, so each path also ends with exactly three
                // requests.
                if (isEnabled()) {
                    if (getCountries().contains(getCountry())) {
                        // With the default percent of 100, this branch is always taken when the
                        // country is in the set, or when enabled is false.
                        if (rollChance(getPercent())) {
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getBannerUnitId()

                            ));
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getNativeBannerUnitId()

                            ));
                            lastReq = new RequestQueueBean(
                                                AdTypes.INSTANCE.getSecondType(),
                                                AdFormat.ids.getInt(),
                                                AdIdResolver.INSTANCE.getRewardUnitId()

                            );
                        } else {
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getSecondType(),
                                            AdFormat.ids.getInt(),
                                            AdIdResolver.INSTANCE.getRewardUnitId()

                            ));
                            loaderQueue.offer(new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getBannerUnitId()

                            ));
                            lastReq = new RequestQueueBean(
                                                AdTypes.INSTANCE.getFirstType(),
                                                AdFormat.ids.getNativeInt(),
                                                AdIdResolver.INSTANCE.getNativeBannerUnitId()

                            );
                        }
                    } else {
                        // Outside the country set the order is fixed, as it is for splash.
                        loaderQueue.offer(new RequestQueueBean(
                                        AdTypes.INSTANCE.getSecondType(),
                                        AdFormat.ids.getInt(),
                                        AdIdResolver.INSTANCE.getRewardUnitId()

                        ));
                        loaderQueue.offer(new RequestQueueBean(
                                        AdTypes.INSTANCE.getFirstType(),
                                        AdFormat.ids.getNativeInt(),
                                        AdIdResolver.INSTANCE.getBannerUnitId()

                        ));
                        lastReq = new RequestQueueBean(
                                            AdTypes.INSTANCE.getFirstType(),
                                            AdFormat.ids.getNativeInt(),
                                            AdIdResolver.INSTANCE.getNativeBannerUnitId()

                        );
                    }
                } else if (rollChance(getPercent())) {
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getFirstType(),
                                    AdFormat.ids.getNativeInt(),
                                    AdIdResolver.INSTANCE.getBannerUnitId()

                    ));
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getFirstType(),
                                    AdFormat.ids.getNativeInt(),
                                    AdIdResolver.INSTANCE.getNativeBannerUnitId()

                    ));
                    lastReq = new RequestQueueBean(
                                        AdTypes.INSTANCE.getSecondType(),
                                        AdFormat.ids.getInt(),
                                        AdIdResolver.INSTANCE.getRewardUnitId()

                    );
                } else {
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getSecondType(),
                                    AdFormat.ids.getInt(),
                                    AdIdResolver.INSTANCE.getRewardUnitId()

                    ));
                    loaderQueue.offer(new RequestQueueBean(
                                    AdTypes.INSTANCE.getFirstType(),
                                    AdFormat.ids.getNativeInt(),
                                    AdIdResolver.INSTANCE.getBannerUnitId()

                    ));
                    lastReq = new RequestQueueBean(
                                        AdTypes.INSTANCE.getFirstType(),
                                        AdFormat.ids.getNativeInt(),
                                        AdIdResolver.INSTANCE.getNativeBannerUnitId()

                    );
                }
                loaderQueue.offer(lastReq);
                return loaderQueue;
            }

            // Only the setting position reaches the queue below. Every other unmatched id returns
            // null, and AdLoader.loadNext treats a null queue as nothing to load.
            if (position != AdPosition.ids.getSetting())
                return null;
            // The first-type native request uses the banner unit id.
            loaderQueue.offer(
                    new RequestQueueBean(
                            AdTypes.INSTANCE.getFirstType(),
                            AdFormat.ids.getNative(),
                            AdIdResolver.INSTANCE.getBannerUnitId()
                    )
            );
            // The second-type banner request uses the interstitial unit id.
            lastReq = new RequestQueueBean(
                               AdTypes.INSTANCE.getSecondType(),
                               AdFormat.ids.getBanner(),
                               AdIdResolver.INSTANCE.getInterstitialUnitId()
            );
            loaderQueue.offer(lastReq);
            return loaderQueue;
        }

        public final HashSet<String> getCountries() {
            return AdConfig.getCountries();
        }

        public final String getCountry() {
            return AdConfig.getCountry();
        }
    }
}
