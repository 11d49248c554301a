/*
 * Checks a source-2 rewarded video at the setting position. AdLoaderFactory picks AdxRewardLoader,
 * init loads the ad into AdCache, and tryShow starts AdActivity. Closing that screen must call the
 * position's RewardListener with onReward and then onClose, remove the listener, and return the
 * bean to the registry for another load.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.ads.AdManager;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.core.AdRequestBase;
import com.app.core.AdUnit;
import com.app.request.AdLoaderFactory;
import com.app.request.RequestQueueBean;
import com.google.android.gms.ads.AdActivity;
import com.soldarel.ad.AdxRewardLoader;
import com.soldarel.core.RewardListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardTest extends AdTestCase {

    @Test
    public void aWatchedRewardedVideoRewardsThenClosesOnceAndLoadsAgain() {
        int position = AdPosition.ids.getSetting();
        RequestQueueBean bean = new RequestQueueBean(2, AdFormat.ids.getReward(), unitId);
        // The factory chooses the loader from the bean, so source 2 with the reward format must
        // give AdxRewardLoader.
        AdRequestBase request = AdLoaderFactory.INSTANCE.createLoader(position, bean);
        assertTrue(request instanceof AdxRewardLoader);
        request.init(app);
        idle(10);
        AdUnit video = AdCache.Companion.getInstance().obtain(bean);

        List<String> heard = new ArrayList<>();
        AdManager.getInstance().getRewardListeners().put(position, new RewardListener() {
            @Override
            public void onReward() {
                heard.add("reward");
            }

            @Override
            public void onClose() {
                heard.add("close");
            }
        });
        assertTrue(video.tryShow(position));
        close(open(AdActivity.class, nextStartedActivity()));
        // heard is compared as a list, so the reward must arrive before the close and each only
        // once.
        assertEquals(Arrays.asList("reward", "close"), heard);
        assertTrue(AdManager.getInstance().getRewardListeners().isEmpty());
        assertTrue(AdRegistry.Companion.getRegistry().getBeans().contains(bean));
    }
}
