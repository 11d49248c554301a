/*
 * Loads a rewarded video for the queue bean's key through the Mobile Ads rewarded instance. Its
 * events are routed to the cache, the registry, analytics and the RewardListener registered for
 * the adapter's position. load does nothing; requests start from init, which must run first
 * because it saves the context that enqueue later reuses. Each init call builds a fresh
 * RewardedVideoAdapter and attaches a new listener bound to it before loading. enqueue repeats
 * init only when the queue bean is absent from AdRegistry and then adds it, so a second enqueue is
 * skipped until the load or failure callback removes the bean.
 */
package com.soldarel.ad;

import android.content.Context;

import com.app.ads.AdManager;
import com.app.AppContextHolder;
import com.app.Logger;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdRequestBase;
import com.soldarel.core.RewardListener;
import com.app.request.AdLoaderBase;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;

/**
 * A sub class of {@link AdRequestBase}
 */
public final class AdxRewardLoader extends AdRequestBase {

    /**
     * Set only by init; enqueue throws NullPointerException while this is still null.
     */
    private Context appContext;

    public AdxRewardLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }

    /**
     * Requests for this format start from init and enqueue, not from load.
     */
    @Override
    public void load() {
    }

    /**
     * Responsible for initializing rewarded video Ad
     * @param context context used to create the ad
     */
    @Override
    public void init(Context context) {
        this.appContext = context;
        final RewardedVideoAdapter adapter = new RewardedVideoAdapter(getQueueBean(), null);
        // The ad object comes from MobileAds for the given context rather than from a constructor,
        // and the adapter receives it only once loaded.
        final RewardedVideoAd adLoader = MobileAds.getRewardedVideoAdInstance(context);
        adLoader.setRewardedVideoAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewarded(RewardItem reward) {
                Logger.INSTANCE.log("reward", "onRewarded: ");
                // The reward goes to the listener registered for this adapter's position. Nothing
                // happens if none is registered.
                RewardListener rewardListener = AdManager.getInstance().getRewardListeners().get(adapter.getPosition());
                if (rewardListener != null) {
                    rewardListener.onReward();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_reward_Opened");
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Logger.INSTANCE.log("reward", "Closed: ");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_reward_closed");
                // The listener gets onClose and is then removed, so it serves only one rewarded
                // ad; a later close at this position finds none.
                RewardListener rewardListener=AdManager.getInstance().getRewardListeners().get(adapter.getPosition());
                if (rewardListener!=null) {
                    rewardListener.onClose();
                    AdManager.getInstance().getRewardListeners().remove(adapter.getPosition());
                }
                // As with the interstitial, a false result from removing the adapter from the
                // cache queues another request through enqueue below.
                if (!AdCache.Companion.getInstance().remove(getQueueBean(), adapter)) {
                    enqueue();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Logger.INSTANCE.log("reward", "Failed: " + i);
                HashMap<String, String> errCodes=new HashMap<>();
                errCodes.put("ErrorCode", ""+String.valueOf(i));
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(),"Adx_reward_failed", errCodes);
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), i);
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // Unlike the other loaders, a null chain is skipped without an exception, and
                // there is no isEnabled check.
                AdLoaderBase loader = getRequestChain();
                if (loader != null) {
                    loader.loadNext();
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Logger.INSTANCE.log("reward", "Loaded: ");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_reward_loaded");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // The adapter gets the ad object only on this path; after a failure it keeps its
                // null ad.
                adapter.setAd(adLoader);
                adapter.setLoadTime(System.currentTimeMillis());
                // The put result is ignored here, so a rejected rewarded ad does not trigger a
                // new request.
                AdCache.Companion.getInstance().put(getQueueBean(), adapter);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Logger.INSTANCE.log("reward", "Completed: ");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"Adx_reward_completed");
            }
        });
        PublisherAdRequest.Builder paramsBuilder = new PublisherAdRequest.Builder();
        PublisherAdRequest adRequest = paramsBuilder.build();
        // The queue bean's key is passed as the ad unit id; the listener is set first, so this
        // load's events reach the new adapter.
        adLoader.loadAd(getQueueBean().getKey(), adRequest);
    }

    /**
     * Requests a new rewarded video Ad unless one is already pending for this queue bean
     */
    @Override
    public void enqueue() {
        // A null queue bean, or one already registered, makes this a no-op; for example, two
        // enqueue calls before any result start only one request.
        if (getQueueBean() != null && !AdRegistry.Companion.getRegistry().getBeans().contains(getQueueBean())) {
            if (appContext == null) {
                throw new NullPointerException();
            }
            init(appContext);
            // The bean is registered after init has issued the request; the load and failure
            // callbacks remove it again.
            AdRegistry.Companion.getRegistry().getBeans().add(getQueueBean());
        }
    }

}
