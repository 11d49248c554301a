/*
 * Checks app start: the Application is kept in AppContextHolder, Umeng is initialized, and
 * SplashActivity answers the launcher intent. It also checks the splash timing: the banner appears
 * at once, the interstitial from 3 s, and home at 5 s when no ad loads. Time advances only through
 * idle on the main looper.
 */
package com.obsara.various.avv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.app.AdTestCase;
import com.app.AppContextHolder;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.obsara.various.avv.video.activity.HomeActivity;
import com.obsara.various.avv.video.activity.SplashActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AdTestCase {

    @Test
    public void appKeepsItsContextStartsAnalyticsAndLaunchesTheSplash() {
        assertSame(app, AppContextHolder.AppContext.getContext());
        assertTrue(UMConfigure.getInitStatus());
        // Resolves the launcher intent within the app's own package, as a home screen would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
    }

    @Test
    public void splashShowsItsBannerThenItsAdFromThreeSecondsAndHomeWhenTheAdCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms the banner is in place but no ad screen has started. By 3100 ms the
        // AdActivity intent is there.
        idle(2900);
        assertEquals("Ad · " + unitId, text(((FrameLayout) splash.findViewById(R.id.adContainer)).getChildAt(0)));
        assertNull(nextStartedActivity());

        idle(200);
        Intent ad = nextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        close(open(AdActivity.class, ad));
        // Closing the ad starts HomeActivity and finishes the splash.
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeAtFiveSecondsWhenNoAdLoads() {
        // Both networks fail for unitId, so nothing loads: no banner, no ad, and home starts only
        // between 4900 and 5100 ms.
        MobileAds.setErrorCode(unitId, 3);
        AdSettings.setErrorCode(unitId, 1001);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4900);
        assertNull(nextStartedActivity());
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.adContainer)).getChildCount());

        idle(200);
        assertEquals(HomeActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
