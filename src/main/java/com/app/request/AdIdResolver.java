/*
 * Chooses the ad unit id for each request kind. Each getter uses a value from SdkSettings when
 * that string is non-empty, and otherwise falls back to a fixed id from AdIds. AdConfig calls
 * these getters each time it builds a queue, so a change to SdkSettings affects only requests
 * built afterward.
 */
package com.app.request;

import com.app.config.AdIds;
import com.app.config.SdkSettings;

public final class AdIdResolver {

    public static final AdIdResolver INSTANCE = new AdIdResolver();

    private AdIdResolver()
    {
    }

    /**
     * The length check makes only an empty string fall through to the fallback. Any other
     * SdkSettings value, whitespace included, is used as is. The five getters below follow the
     * same rule, each with its own pair of sources.
     */
    public final String getNativeUnitId() {
        return SdkSettings.INSTANCE.getAppKey().length() > 0 ? SdkSettings.INSTANCE.getAppKey() : AdIds.INSTANCE.getFbBannerIdOne();
    }

    public final String getBannerUnitId() {
        return SdkSettings.INSTANCE.getPlacementId().length() > 0 ? SdkSettings.INSTANCE.getPlacementId() : AdIds.INSTANCE.getFbBannerIdTwo();
    }

    public final String getNativeBannerUnitId() {
        return SdkSettings.INSTANCE.getAdSlot().length() > 0 ? SdkSettings.INSTANCE.getAdSlot() : AdIds.INSTANCE.getFbBannerIdThree();
    }

    public final String getSmallBannerUnitId() {
        return SdkSettings.INSTANCE.getRegion().length() > 0 ? SdkSettings.INSTANCE.getRegion() : AdIds.INSTANCE.getMbIdOne();
    }

    public final String getInterstitialUnitId() {
        return SdkSettings.INSTANCE.getLocale().length() > 0 ? SdkSettings.INSTANCE.getLocale() : AdIds.INSTANCE.getMbIdTwo();
    }

    public final String getRewardUnitId() {
        return SdkSettings.INSTANCE.getSdkVersion().length() > 0 ? SdkSettings.INSTANCE.getSdkVersion() : AdIds.INSTANCE.getMbIdThree();
    }
}
