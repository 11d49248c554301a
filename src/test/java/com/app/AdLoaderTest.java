/*
 * Exercises AdLoader's walk over a request queue against the shared AdCache and AdRegistry. Error
 * codes are set per key through AdSettings, and analytics calls are captured by
 * ShadowMobclickAgent. Each test runs a walk, steps the main looper with idle so the SDK callbacks
 * fire, and then checks the in-flight beans, the cooldown stamps and the logged events. Cache and
 * registry are singletons, so state from one step carries into the next within a test.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.app.ads.AdManager;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.core.AdUnit;
import com.app.request.AdLoader;
import com.app.request.RequestQueueBean;
import com.facebook.ads.AdSettings;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

@Config(shadows = ShadowMobclickAgent.class)
public class AdLoaderTest extends AdTestCase {
    private final AdCache cache = AdCache.Companion.getInstance();
    private final AdRegistry registry = AdRegistry.Companion.getRegistry();

    /**
     * Uses source 1 with the banner format. Beans built separately with the same key are equal, so
     * they find the same registry and cache entries.
     */
    private RequestQueueBean fbBanner(String key) {
        return new RequestQueueBean(1, AdFormat.ids.getBanner(), key);
    }

    private static AdLoader loader(RequestQueueBean... beans) {
        return new AdLoader(AdPosition.ids.getMain(), new LinkedList<>(Arrays.asList(beans)));
    }

    @Test
    public void firstTypeErrorsCoolDownOrBlockTheirRequestAndTheWalkMovesOn() {
        HashMap<String, Integer> codes = new HashMap<>();
        codes.put(unitId + "-load", 1001);
        codes.put(unitId + "-show", 1002);
        codes.put(unitId + "-blocked", 1203);
        for (String key : codes.keySet()) {
            AdSettings.setErrorCode(key, codes.get(key));
            loader(fbBanner(key)).loadNext();
        }
        idle(10);
        RequestQueueBean next = fbBanner(unitId);
        ShadowMobclickAgent.calls.clear();
        // The errored beans are passed over, each logging an fb_<code>_error event with its key,
        // and the walk reaches next, which is then in flight.
        loader(fbBanner(unitId + "-load"), fbBanner(unitId + "-show"), fbBanner(unitId + "-blocked"), next).loadNext();
        assertTrue(ShadowMobclickAgent.calls.contains("fb_1001_error {ErrorKey=" + unitId + "-load}"));
        assertTrue(ShadowMobclickAgent.calls.contains("fb_1002_error {ErrorKey=" + unitId + "-show}"));
        assertTrue(ShadowMobclickAgent.calls.contains("fb_1203_error {ErrorKey=" + unitId + "-blocked}"));
        assertTrue(registry.getBeans().contains(next));

        // A load error cools down for 30 seconds, a show error for 30 minutes; a block stays.
        registry.getLoadTimes().put(fbBanner(unitId + "-load").hashCode(), System.currentTimeMillis() - 31_000);
        registry.getShowTimes().put(fbBanner(unitId + "-show").hashCode(), System.currentTimeMillis() - 29 * 60_000);
        // The load stamp is 31 seconds old, past 30 seconds, so that bean loads again and its
        // stamp is cleared. The show stamp is 29 minutes old, under 30 minutes, so that bean stays
        // out of the registry.
        loader(fbBanner(unitId + "-load"), fbBanner(unitId + "-show"), fbBanner(unitId + "-blocked")).loadNext();
        assertTrue(registry.getBeans().contains(fbBanner(unitId + "-load")));
        assertFalse(registry.getBeans().contains(fbBanner(unitId + "-show")));
        assertFalse(registry.getLoadTimes().containsKey(fbBanner(unitId + "-load").hashCode()));
    }

    @Test
    public void aRequestInFlightOrWithAFullCacheOrWithoutALoaderEndsTheWalk() {
        RequestQueueBean inFlight = fbBanner(unitId + "-flying");
        RequestQueueBean after = fbBanner(unitId);
        // With the head bean marked in flight, the walk stops there and after is never requested.
        registry.getBeans().add(inFlight);
        loader(inFlight, after).loadNext();
        assertFalse(registry.getBeans().contains(after));

        // A small banner from source 1 has no loader, which also ends the walk before after.
        RequestQueueBean unsupported = new RequestQueueBean(1, AdFormat.ids.getSmallBanner(), unitId + "-small");
        loader(unsupported, after).loadNext();
        assertFalse(registry.getBeans().contains(after));

        loader(after).loadNext();
        idle(10);
        AdUnit cached = cache.obtain(after);
        assertNotNull(cached);
        // With a ready ad cached for after, loadNext stops at the full cache and does not register
        // after again.
        loader(after).loadNext();
        assertFalse(registry.getBeans().contains(after));
        // loadNow takes the head request even when its cache is full.
        loader(after).loadNow();
        assertTrue(registry.getBeans().contains(after));
    }

    @Test
    public void aSmallBannerAlreadyLoadingIsHandedToTheNewPosition() {
        // The source-2 small banner starts loading for main, then is asked for again at video with
        // a callback; the ad that loads ends up shown in the video container.
        RequestQueueBean smallBanner = new RequestQueueBean(2, AdFormat.ids.getSmallBanner(), unitId);
        loader(smallBanner).loadNext();
        FrameLayout container = new FrameLayout(app);
        AdManager.getInstance().getCallbacks().put(AdPosition.ids.getVideo(), ad -> ad.show(AdPosition.ids.getVideo(), app, container));
        new AdLoader(AdPosition.ids.getVideo(), new LinkedList<>(Arrays.asList(smallBanner))).loadNow();
        idle(10);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void theCacheHandsOutReadyAdsAndAnEvictedAdIsLoadedAgain() {
        RequestQueueBean bean = fbBanner(unitId);
        assertEquals(bean, fbBanner(unitId));
        assertEquals(bean.hashCode(), fbBanner(unitId).hashCode());
        loader(bean).loadNext();
        idle(10);
        // One load fills the cache for this bean, and obtain hands out the same ready unit on each
        // call without removing it.
        assertTrue(cache.isFull(bean));
        AdUnit ad = cache.obtain(bean);
        assertSame(ad, cache.obtain(bean));

        FrameLayout container = new FrameLayout(app);
        ad.show(AdPosition.ids.getMain(), app, container);
        // The second show brings the count to FbNativeAd's limit of 2, so that display is followed
        // by reportFailure for the main position.
        ad.show(AdPosition.ids.getMain(), app, container);
        // Shown twice, it left the cache and its request went out again.
        assertFalse(cache.isFull(bean));
        assertTrue(registry.getBeans().contains(bean));
        idle(10);
        AdUnit reloaded = cache.obtain(bean);
        assertNotSame(ad, reloaded);

        // With its load time 31 minutes back, obtain returns null for this bean, and remove of
        // that unit returns false.
        reloaded.setLoadTime(System.currentTimeMillis() - 31 * 60_000);
        assertNull(cache.obtain(bean));
        assertFalse(cache.remove(bean, reloaded));
    }
}
