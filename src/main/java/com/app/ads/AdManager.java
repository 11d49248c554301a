package com.app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.adsdk.manager.AdFailListener;
import com.app.cache.AdCache;
import com.app.core.AdCallback;
import com.app.core.AdUnit;
import com.app.core.Loadable;
import com.app.request.AdConfig;
import com.app.request.AdLoader;
import com.app.request.RequestQueueBean;
import com.soldarel.core.RewardListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

/**
 * Shows the ads of a screen position: from the cache when one is ready, else it starts loading the
 * position's queue. The maps are keyed by position and read by the request classes.
 */
public final class AdManager {

    private static final AdManager instance = new AdManager();

    /**
     * How often loadSplash looks for a ready ad between its minimum and maximum wait.
     */
    private static final long splashCheckMillis = 100;

    private final HashMap<Integer, AdCallback> callbacks = new HashMap<>();

    private final HashMap<Integer, Loadable> loadables = new HashMap<>();

    private final HashMap<Integer, RewardListener> rewardListeners = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public HashMap<Integer, AdCallback> getCallbacks() {
        return callbacks;
    }

    public HashMap<Integer, Loadable> getLoadables() {
        return loadables;
    }

    public HashMap<Integer, RewardListener> getRewardListeners() {
        return rewardListeners;
    }

    /**
     * Shows a ready cached ad of the position's queue in the container. Else the next ad loaded
     * for the position is shown there, and loading starts with the head request.
     */
    public void showBanner(final int position, final ViewGroup container) {
        Queue<RequestQueueBean> queue = AdConfig.accessor.buildQueue(position);
        if (queue == null) {
            return;
        }
        AdUnit ad = findReady(new ArrayList<>(queue));
        if (ad != null) {
            ad.show(position, container.getContext(), container);
            return;
        }
        callbacks.put(position, new AdCallback() {
            @Override
            public void onAdResult(AdUnit ad) {
                callbacks.remove(position);
                ad.show(position, container.getContext(), container);
            }
        });
        new AdLoader(position, queue).loadNow();
    }

    public boolean showInterstitial(int position) {
        return showInterstitial(position, null);
    }

    /**
     * True when a ready cached ad was shown; onClose then runs once when it is dismissed. With no
     * ad shown, the queue starts loading for the next time.
     */
    public boolean showInterstitial(int position, Loadable onClose) {
        Queue<RequestQueueBean> queue = AdConfig.accessor.buildQueue(position);
        if (queue == null) {
            return false;
        }
        if (show(position, findReady(new ArrayList<>(queue)), onClose)) {
            return true;
        }
        new AdLoader(position, queue).loadNext();
        return false;
    }

    /**
     * Loads the position's queue and, from minMillis to maxMillis, waits for a ready ad to show.
     * onClose runs when it is dismissed, or at maxMillis when none came; onFail runs when a ready
     * ad could not be shown.
     */
    public void loadSplash(final int position, final Loadable onClose, final AdFailListener onFail,
                           long minMillis, long maxMillis) {
        Queue<RequestQueueBean> queue = AdConfig.accessor.buildQueue(position);
        final List<RequestQueueBean> beans = new ArrayList<>();
        if (queue != null) {
            beans.addAll(queue);
            new AdLoader(position, queue).loadNext();
        }
        final long deadline = SystemClock.uptimeMillis() + maxMillis;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdUnit ad = findReady(beans);
                if (ad != null) {
                    if (!show(position, ad, onClose)) {
                        onFail.onFail();
                    }
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    onClose.load();
                } else {
                    handler.postDelayed(this, splashCheckMillis);
                }
            }
        }, minMillis);
    }

    private boolean show(int position, AdUnit ad, Loadable onClose) {
        if (ad == null) {
            return false;
        }
        if (onClose != null) {
            loadables.put(position, onClose);
        }
        if (ad.tryShow(position)) {
            return true;
        }
        loadables.remove(position);
        return false;
    }

    private AdUnit findReady(List<RequestQueueBean> beans) {
        for (RequestQueueBean bean : beans) {
            AdUnit ad = AdCache.Companion.getInstance().obtain(bean);
            if (ad != null) {
                return ad;
            }
        }
        return null;
    }
}
