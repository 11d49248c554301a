/*
 * Holds the format codes 0 to 6 that a request bean carries as its adType, read through the single
 * ids instance. The test builds its banner and small-banner beans from these getters.
 */
package com.app.config;

/**
 * Format codes of the ad requests, readable only through the getters.
 */
public final class AdFormat {

    public static final AdFormat ids = new AdFormat();

    private static int nativeAd = 0;

    private static int nativeInt = 1;

    private static int nativeBanner = 2;

    private static int banner = 3;

    private static int smallBanner = 4;

    private static int interstitial = 5;

    private static int reward = 6;

    private AdFormat() {
    }

    public final int getNative() {
        return nativeAd;
    }

    public final int getNativeInt() {
        return nativeInt;
    }

    public final int getNativeBanner() {
        return nativeBanner;
    }

    public final int getBanner() {
        return banner;
    }

    public final int getSmallBanner() {
        return smallBanner;
    }

    /**
     * Returns the interstitial code, 5.
     */
    public final int getInt() {
        return interstitial;
    }

    public final int getReward() {
        return reward;
    }
}
