/*
 * Static holder of ad placement and unit identifiers, read through the getters of the single
 * INSTANCE.
 */
package com.app.config;

import org.jetbrains.annotations.NotNull;

public final class AdIds {

    public static final AdIds INSTANCE = new AdIds();

    private static final String placeholderA = "";

    /**
     * Only the three fbBannerId values and the three mbId values have getters; each getter returns
     * the current value of its static field.
     */
    private static String fbBannerIdOne = "YOUR_FB_PLACEMENT_ID_1";

    private static String fbBannerIdTwo = "YOUR_FB_PLACEMENT_ID_2";

    private static String fbBannerIdThree = "YOUR_FB_PLACEMENT_ID_3";

    private static String mbIdOne = "YOUR_MB_AD_UNIT_ID_1";

    private static String mbIdTwo = "YOUR_MB_AD_UNIT_ID_2";

    private static String mbIdThree = "YOUR_MB_AD_UNIT_ID_3";

    private static final String placeholderB = "";

    private static final String admobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

    private static final String placeholderC = "";

    private AdIds() {
    }

    @NotNull
    public final String getFbBannerIdOne() {
        return fbBannerIdOne;
    }

    @NotNull
    public final String getFbBannerIdTwo() {
        return fbBannerIdTwo;
    }

    @NotNull
    public final String getFbBannerIdThree() {
        return fbBannerIdThree;
    }

    @NotNull
    public final String getMbIdOne() {
        return mbIdOne;
    }

    @NotNull
    public final String getMbIdTwo() {
        return mbIdTwo;
    }

    @NotNull
    public final String getMbIdThree() {
        return mbIdThree;
    }

}
