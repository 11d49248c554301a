/*
 * Checks interstitials three ways: AdManager.showInterstitial for a position, a direct tryShow of
 * each network's cached unit together with the screen it starts, and a splash load whose ready ad
 * cannot show. Closing the shown screen runs the Runnable stored under the position in AdManager's
 * loadables, which the tests count in closes. Screens are opened from the intent the app started,
 * as a device would do.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.app.ads.AdManager;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.core.AdUnit;
import com.app.request.AdConfig;
import com.app.request.AdLoader;
import com.app.request.RequestQueueBean;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.obsara.various.avv.video.R;
import com.tordelia.fb.FbNativeInterActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedList;

public class InterstitialTest extends AdTestCase {
    private final int position = AdPosition.ids.getMainInt();
    private int closes;

    @Test
    public void anInterstitialPositionShowsItsCachedAdAndRunsItsLoadableOnceWhenClosed() {
        // With percent 0, main_int fails its roll, so its queue leads with the source-2 request
        // whose ad shows in AdActivity.
        AdConfig.setPercent(0);
        // With nothing cached, the first call returns false and starts the load. After idling, the
        // second call finds the ad and returns true.
        assertFalse(AdManager.getInstance().showInterstitial(position, () -> closes++));
        idle(10);
        assertTrue(AdManager.getInstance().showInterstitial(position, () -> closes++));
        close(open(AdActivity.class, nextStartedActivity()));
        assertEquals(1, closes);
        // The loadable is removed when it runs, so a later close would not run it a second time.
        assertTrue(AdManager.getInstance().getLoadables().isEmpty());
        // Closed, it left the cache and its request went out again.
        assertTrue(AdRegistry.Companion.getRegistry().getBeans().contains(new RequestQueueBean(2, AdFormat.ids.getInt(), unitId)));
    }

    @Test
    public void eachNetworksInterstitialShowsInItsScreenAndRunsTheLoadableWhenClosed() {
        RequestQueueBean[] beans = {
                new RequestQueueBean(1, AdFormat.ids.getInt(), unitId),
                new RequestQueueBean(3, AdFormat.ids.getInt(), unitId),
                new RequestQueueBean(1, AdFormat.ids.getNativeInt(), unitId),
        };
        // screens[i] is the activity that the ad of beans[i] must start.
        Class<?>[] screens = {AudienceNetworkActivity.class, AdActivity.class, FbNativeInterActivity.class};
        for (int i = 0; i < beans.length; i++) {
            new AdLoader(position, new LinkedList<>(Arrays.asList(beans[i]))).loadNext();
            idle(10);
            AdUnit ad = AdCache.Companion.getInstance().obtain(beans[i]);
            // Each close removes the loadable, so it is put back in every round. closes reaching i
            // + 1 shows it ran exactly once per round.
            AdManager.getInstance().getLoadables().put(position, () -> closes++);
            assertTrue(ad.tryShow(position));
            Intent shown = nextStartedActivity();
            assertEquals(screens[i].getName(), shown.getComponent().getClassName());
            Activity screen = open(screens[i].asSubclass(Activity.class), shown);
            // The native interstitial screen is closed through its ic_close view, not through a
            // "Close" label.
            if (screen instanceof FbNativeInterActivity) {
                screen.findViewById(R.id.ic_close).performClick();
            } else {
                close(screen);
            }
            assertEquals(i + 1, closes);
        }
    }

    @Test
    public void aReadySplashAdThatCannotShowTellsTheSplashInsteadOfClosing() {
        int splash = AdPosition.ids.getSplash();
        // Caches a bare AdUnit, built with null and no overrides, under the first bean of the
        // splash queue, so the splash finds an ad that is ready but cannot show.
        RequestQueueBean first = AdConfig.accessor.buildQueue(splash).peek();
        AdCache.Companion.getInstance().put(first, new AdUnit(first, null) {
        });
        boolean[] failed = {false};
        // The failure callback must fire between 2900 and 3100 ms, and the close callback must
        // never run.
        AdManager.getInstance().loadSplash(splash, () -> closes++, () -> failed[0] = true, 3000, 5000);
        idle(2900);
        assertFalse(failed[0]);
        idle(200);
        assertTrue(failed[0]);
        assertEquals(0, closes);
    }
}
