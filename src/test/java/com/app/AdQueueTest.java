/*
 * Checks the request queues that AdConfig.accessor.buildQueue builds for each ad position,
 * comparing their string form with the queue element's class name removed. Full-screen positions
 * get the same three requests in one of two orders, chosen by a percentage roll or by country.
 * Banner-style positions get two requests, and some positions get no queue at all. Each test sets
 * its own remote ids through useIds, and the base class resets the percentages, the enabled flag
 * and the country before every test.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.config.AdPosition;
import com.app.request.AdConfig;

import org.junit.Test;

public class AdQueueTest extends AdTestCase {

    /**
     * String.valueOf turns a null queue into "null" instead of throwing. Removing the class name
     * leaves strings such as "[(adSource=1, adType=1, key=banner)]".
     */
    private static String queue(int position) {
        return String.valueOf(AdConfig.accessor.buildQueue(position)).replace("RequestQueueBean", "");
    }

    @Test
    public void fullScreenQueuesPutTheFirstTypeFirstOnlyWhenTheRollPasses() {
        useIds("native", "banner", "nativeBanner", "smallBanner", "int", "reward");
        String firstTypeFirst = "[(adSource=1, adType=1, key=banner), (adSource=1, adType=1, key=nativeBanner), "
                + "(adSource=2, adType=5, key=reward)]";
        String secondTypeFirst = "[(adSource=2, adType=5, key=reward), (adSource=1, adType=1, key=banner), "
                + "(adSource=1, adType=1, key=nativeBanner)]";
        // The splash rolls on splashPercent, the interstitial positions on percent.
        assertEquals(secondTypeFirst, queue(AdPosition.ids.getSplash()));
        // With the base defaults (percent 100, splashPercent 0), main_int passes its roll and puts
        // the first type first, while the splash failed its roll and put the second type first.
        assertEquals(firstTypeFirst, queue(AdPosition.ids.getMainInt()));
        // Swapping the two percentages swaps the outcomes: the splash now passes and the video
        // interstitial, ruled by percent, fails.
        AdConfig.setSplashPercent(100);
        AdConfig.setPercent(0);
        assertEquals(firstTypeFirst, queue(AdPosition.ids.getSplash()));
        assertEquals(secondTypeFirst, queue(AdPosition.ids.getVideoInt()));

        // Enabled, a country outside the list takes the second type first without a roll.
        AdConfig.setEnabled(true);
        // The country is still "US" from resetAdState, so enabling alone keeps the order the roll
        // gave. Only the switch to "ZZ" flips it.
        assertEquals(firstTypeFirst, queue(AdPosition.ids.getSplash()));
        AdConfig.setCountry("ZZ");
        assertEquals(secondTypeFirst, queue(AdPosition.ids.getSplash()));
    }

    @Test
    public void bannerQueuesAndSettingTakeTheirOwnIdsAndOtherPositionsHaveNone() {
        useIds("native", "banner", "nativeBanner", "smallBanner", "int", "reward");
        String banner = "[(adSource=1, adType=3, key=native), (adSource=2, adType=4, key=smallBanner)]";
        assertEquals(banner, queue(AdPosition.ids.getMain()));
        assertEquals(banner, queue(AdPosition.ids.getVideo()));
        assertEquals(banner, queue(AdPosition.ids.getClassify()));
        assertEquals("[(adSource=1, adType=0, key=banner), (adSource=2, adType=3, key=int)]", queue(AdPosition.ids.getSetting()));
        // These positions answer null rather than an empty queue, so the raw result is checked
        // instead of going through queue().
        assertNull(AdConfig.accessor.buildQueue(AdPosition.ids.getSplashBanner()));
        assertNull(AdConfig.accessor.buildQueue(AdPosition.ids.getOutInt()));

        // Without remote ids, the fixed ids stand in.
        useIds("", "", "", "", "", "");
        assertEquals("[(adSource=1, adType=3, key=YOUR_FB_PLACEMENT_ID_1), (adSource=2, adType=4, key=YOUR_MB_AD_UNIT_ID_1)]",
                queue(AdPosition.ids.getMain()));
    }
}
