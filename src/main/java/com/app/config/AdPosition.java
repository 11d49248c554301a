/*
 * Holds the screen position numbers that AdManager's maps and each AdLoader are keyed by, read
 * through the single ids instance; every getter returns its private static field.
 */
package com.app.config;

/**
 * Screen positions that ads are loaded and shown for, readable only through the getters.
 */
public final class AdPosition {

    public static final AdPosition ids = new AdPosition();

    private static int splashBanner = 0;

    private static int splash = 1;

    private static int outInt = 2;

    private static int main = 3;

    private static int mainInt = 4;

    private static int video = 5;

    private static int videoInt = 6;

    private static int classify = 7;

    private static int classifyInt = 8;

    private static int setting = 9;

    private static int settingInt = 10;

    private AdPosition() {
    }

    /**
     * The values run from splashBanner 0 to settingInt 10 with no gaps or repeats, so each getter
     * yields its own key and no two positions share a callback or close entry in AdManager.
     */
    public final int getSplashBanner() {
        return splashBanner;
    }

    public final int getSplash() {
        return splash;
    }

    public final int getOutInt() {
        return outInt;
    }

    public final int getMain() {
        return main;
    }

    public final int getMainInt() {
        return mainInt;
    }

    public final int getVideo() {
        return video;
    }

    public final int getVideoInt() {
        return videoInt;
    }

    public final int getClassify() {
        return classify;
    }

    public final int getClassifyInt() {
        return classifyInt;
    }

    public final int getSetting() {
        return setting;
    }

    public final int getSettingInt() {
        return settingInt;
    }
}
