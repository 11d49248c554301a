/*
 * Checks the analytics events the app sends through MobclickAgent, as recorded by
 * ShadowMobclickAgent under @Config. One test runs a screen through create, resume and pause. The
 * other runs an ad through a failed load, a load, a display and a click, then shows a main_int
 * interstitial. The recorded list is checked with containsAll, so the order of events and any
 * extra events do not matter.
 */
package com.app;

import static org.junit.Assert.assertTrue;

import com.app.ads.AdManager;
import com.app.cache.AdCache;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.request.AdLoader;
import com.app.request.RequestQueueBean;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.obsara.various.avv.video.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedList;

@Config(shadows = ShadowMobclickAgent.class)
public class AnalyticsTest extends AdTestCase {

    @Test
    public void screensReportTheirEnterCountPagesAndResumes() {
        // calls is one static list for every test that uses the shadow, so it is cleared right
        // before the actions being checked.
        ShadowMobclickAgent.calls.clear();
        Robolectric.buildActivity(HomeActivity.class).setup().pause();
        assertTrue(ShadowMobclickAgent.calls.containsAll(Arrays.asList("enter_HomeActivity_count {}",
                "pageStart HomeActivity", "resume HomeActivity", "pageEnd HomeActivity", "pause HomeActivity")));
    }

    @Test
    public void adErrorsLoadsDisplaysAndClicksReachTheAnalyticsUnderTheirStatNames() {
        int splash = AdPosition.ids.getSplash();
        // Loads of this id fail with code 3, so the loader's first request fails and loadNext goes
        // on to the second bean. That gives the ErrorCode=3 events first and then the load events
        // for the position.
        MobileAds.setErrorCode(unitId + "-none", 3);
        RequestQueueBean none = new RequestQueueBean(2, AdFormat.ids.getInt(), unitId + "-none");
        RequestQueueBean bean = new RequestQueueBean(2, AdFormat.ids.getInt(), unitId);
        ShadowMobclickAgent.calls.clear();
        new AdLoader(splash, new LinkedList<>(Arrays.asList(none, bean))).loadNext();
        idle(10);
        // tryShow starts AdActivity. Opening it from the started intent lets the test tap its "Ad
        // · unitId" label, which produces the click events.
        AdCache.Companion.getInstance().obtain(bean).tryShow(splash);
        AdActivity screen = open(AdActivity.class, nextStartedActivity());
        clickText(screen.getWindow().getDecorView(), "Ad · " + unitId);
        int mainInt = AdPosition.ids.getMainInt();
        // The first call finds nothing cached for main_int and starts a load. After idling, the
        // second call shows the loaded ad, which produces the Fb native interstitial events.
        AdManager.getInstance().showInterstitial(mainInt);
        idle(10);
        assertTrue(AdManager.getInstance().showInterstitial(mainInt));

        assertTrue(ShadowMobclickAgent.calls.containsAll(Arrays.asList(
                "Adx_int_failed {ErrorCode=3}",
                "adx_total_error_count {3=" + unitId + "-none, Position=splash, ErrorCode=3}",
                "splash_adx_int_error {ErrorCode=3}",
                "Adx_int_load",
                "adx_total_load_count {Position=splash}",
                "splash_adx_int_load",
                "adx_int_static {splash=opened}",
                "adx_total_display_count {Position=splash}",
                "splash_adx_int_display",
                "Adx_int_click",
                "adx_int_static {splash=clicked}",
                "Fb_native_int_load",
                "fb_total_display_count {Position=main_int}",
                "main_int_fb_nativeint_display")));
    }
}
