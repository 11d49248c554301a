/*
 * Checks banner and native ads placed into a FrameLayout, both through AdManager.showBanner for a
 * position and through AdLoader and AdCache for each banner unit kind. A loaded ad sits in AdCache
 * under its RequestQueueBean, obtain returns it, and show puts its view into the container. The
 * checks read the shown text with text(), which joins the texts of child views with '|'.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.a.fbnative.FbNativeAd;
import com.app.ads.AdManager;
import com.app.cache.AdCache;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.core.AdUnit;
import com.app.request.AdLoader;
import com.app.request.RequestQueueBean;
import com.facebook.ads.AdSettings;
import com.obsara.various.avv.video.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedList;

public class BannerTest extends AdTestCase {
    /**
     * JUnit makes a new instance for every test, so each test gets an empty container built from
     * the app context.
     */
    private final FrameLayout container = new FrameLayout(AppContextHolder.AppContext.getContext());

    @Test
    public void aBannerPositionFallsThroughToTheNextNetworkAndShowsWhatLoads() {
        // Error 2000 makes the first request of the main position fail, so the next request in the
        // queue supplies the banner that ends up in the container.
        AdSettings.setErrorCode(unitId, 2000);
        AdManager.getInstance().showBanner(AdPosition.ids.getMain(), container);
        // Nothing is added synchronously: the load answers only when the main looper runs, so the
        // container stays empty until idle.
        assertEquals(0, container.getChildCount());
        idle(10);
        assertEquals("Ad [smart] · " + unitId, text(container.getChildAt(0)));
        // Once the banner is shown, the pending callback for the position is removed.
        assertTrue(AdManager.getInstance().getCallbacks().isEmpty());

        // The cached banner is shown at once the next time.
        FrameLayout next = new FrameLayout(app);
        // The video position has the same queue as main, so it finds the cached banner at once.
        // The first container ends up empty because the single ad view now sits in next.
        AdManager.getInstance().showBanner(AdPosition.ids.getVideo(), next);
        assertEquals(1, next.getChildCount());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aNativeShowsItsTextsAndAClickOnItsCallToActionTakesItFromTheCache() {
        // The setting position loads a source-1 native ad. The bean built below must equal its
        // cache key for obtain to find the ad.
        AdManager.getInstance().showBanner(AdPosition.ids.getSetting(), container);
        idle(10);
        assertEquals("Advertiser of " + unitId, text(container.findViewById(R.id.native_ad_title)));
        assertEquals("An ad for " + unitId, text(container.findViewById(R.id.native_ad_body)));
        View callToAction = container.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        RequestQueueBean bean = new RequestQueueBean(1, AdFormat.ids.getNative(), unitId);
        assertTrue(AdCache.Companion.getInstance().obtain(bean) instanceof FbNativeAd);

        // Tapping the call to action removes the ad from the cache, so obtain answers null
        // afterwards.
        callToAction.performClick();
        assertNull(AdCache.Companion.getInstance().obtain(bean));
    }

    @Test
    public void theOtherBannerUnitsLoadAndShowInAContainer() {
        String[] expected = {
                "Ad · " + unitId,
                "Ad [320x100] · " + unitId,
                "Ad 300x250 · " + unitId,
                "Ad smart · " + unitId,
        };
        RequestQueueBean[] beans = {
                new RequestQueueBean(1, AdFormat.ids.getBanner(), unitId),
                new RequestQueueBean(2, AdFormat.ids.getBanner(), unitId),
                new RequestQueueBean(3, AdFormat.ids.getBanner(), unitId),
                new RequestQueueBean(3, AdFormat.ids.getSmallBanner(), unitId),
        };
        // Each bean loads alone in a queue of its own, and expected[i] is the label that the ad of
        // beans[i] shows in the container.
        for (int i = 0; i < beans.length; i++) {
            new AdLoader(AdPosition.ids.getMain(), new LinkedList<>(Arrays.asList(beans[i]))).loadNext();
            idle(10);
            AdCache.Companion.getInstance().obtain(beans[i]).show(AdPosition.ids.getMain(), app, container);
            assertEquals(expected[i], text(container.getChildAt(0)));
        }

        RequestQueueBean nativeBanner = new RequestQueueBean(1, AdFormat.ids.getNativeBanner(), unitId);
        new AdLoader(AdPosition.ids.getMain(), new LinkedList<>(Arrays.asList(nativeBanner))).loadNext();
        idle(10);
        // One native banner is shown up to twice; each show takes the place of what the container held.
        AdUnit nativeBannerUnit = AdCache.Companion.getInstance().obtain(nativeBanner);
        nativeBannerUnit.show(AdPosition.ids.getMain(), app, container);
        nativeBannerUnit.show(AdPosition.ids.getMain(), app, container);
        // After two shows of the same unit the container still holds exactly one child.
        assertEquals(1, container.getChildCount());
        assertEquals("Advertiser of " + unitId, text(container.findViewById(R.id.native_ad_title)));
    }
}
