/*
 * Process-wide store for SDK configuration strings. Every field is static, so a value set through
 * INSTANCE is seen by all readers until it is set again. Each field starts as an empty string, and
 * the setters reject null through Intrinsics, which throws, so the getters never return null.
 */
package com.app.config;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SdkSettings {

    public static final SdkSettings INSTANCE = new SdkSettings();

    @NotNull
    private static String appKey = "";
    @NotNull
    private static String placementId = "";
    @NotNull
    private static String adSlot = "";
    @NotNull
    private static String mediationTag = "";
    @NotNull
    private static String region = "";

    @NotNull
    private static String locale = "";

    @NotNull
    private static String sdkVersion = "";

    @NotNull
    private static String deviceModel = "";

    @NotNull
    private static String packageName = "";

    @NotNull
    private static String userToken = "";

    private SdkSettings() {
    }

    @NotNull
    public final String getAppKey() {
        return appKey;
    }

    /**
     * "<set-?>" is the parameter name reported in the exception when null is passed; the stored
     * value is left unchanged in that case.
     */
    public final void setAppKey(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");

        appKey = str;
    }

    @NotNull
    public final String getPlacementId() {
        return placementId;
    }

    public final void setPlacementId(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");

        placementId = str;
    }

    @NotNull
    public final String getAdSlot() {
        return adSlot;
    }

    public final void setAdSlot(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");

        adSlot = str;
    }


    @NotNull
    public final String getRegion() {
        return region;
    }

    public final void setRegion(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");

        region = str;
    }

    @NotNull
    public final String getLocale() {
        return locale;
    }

    public final void setLocale(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");

        locale = str;
    }

    /**
     * Only stored here; this class never reads a version from any library.
     */
    @NotNull
    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setSdkVersion(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");

        sdkVersion = str;
    }

}
