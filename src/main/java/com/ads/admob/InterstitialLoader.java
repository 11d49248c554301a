/*
 * Loads one AdMob interstitial for this request's key and wires its listener into the app's ad
 * bookkeeping. The adapter is created empty and receives the InterstitialAd only on a successful
 * load, when it is put in AdCache. A failure drops the request's registry bean and, if the loader
 * is enabled, hands off to the next loader in the request chain. Opens and clicks are reported
 * under the adapter's position. A close runs and clears any pending Loadable for that position and
 * removes the adapter from the cache.
 */
package com.ads.admob;

import com.app.ads.AdManager;
import com.app.AppContextHolder;
import com.app.Logger;
import com.app.cache.AdCache;
import com.app.cache.AdRegistry;
import com.app.core.AdRequestBase;
import com.app.core.Loadable;
import com.app.request.RequestQueueBean;
import com.a.g.AdStatReporter;
import com.a.g.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

public final class InterstitialLoader extends AdRequestBase {

    public InterstitialLoader(int position, RequestQueueBean requestQueueBean) {
        super(position, requestQueueBean);
    }

    @Override
    public void load() {
        final AdMobInterstitialAdapter adapter = new AdMobInterstitialAdapter(getQueueBean(), null);
        final InterstitialAd interstitialAd = new InterstitialAd(AppContextHolder.AppContext.getContext());
        interstitialAd.setAdUnitId(getQueueBean().getKey());
        // The listener captures the adapter and the InterstitialAd as finals, so every callback
        // acts on this one load.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdStatReporter.INSTANCE.reportMethodCall(getQueueBean(), adapter.getPosition(), "clicked");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"AdMob_int_click");
                Logger.INSTANCE.log( "AdMob_int","click");
                AdStatReporter.INSTANCE.reportClick(getQueueBean(), adapter.getPosition());
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.INSTANCE.log( "AdMob_int","Closed");
                // A close runs the load registered under this adapter's position, then unregisters
                // it so it runs once per registration.
                Loadable callback = AdManager.getInstance().getLoadables().get(adapter.getPosition());
                if (callback != null) {
                    callback.load();
                    AdManager.getInstance().getLoadables().remove(adapter.getPosition());
                }
                // If the cache removal returns false, the request is put back in the queue through
                // enqueue.
                boolean result = AdCache.Companion.getInstance().remove(getQueueBean(), adapter);
                if (!result) {
                    enqueue();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.INSTANCE.log( "AdMob_int","Failed" + errorCode);
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("ErrorCode", "" + errorCode);
                Analytics.INSTANCE.trackEventWithParams(AppContextHolder.AppContext.getContext(), "AdMob_int_failed", parameters);
                // Error reports use the loader's own getPosition(), while the click, open and
                // close paths use adapter.getPosition().
                AdStatReporter.INSTANCE.reportError(getQueueBean(), getPosition(), errorCode);

                // The bean is removed from the registry on failure as well as on load.
                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // Only an enabled loader passes control on; a disabled one stops the chain here.
                if (isEnabled()) {
                    getRequestChain().loadNext();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.INSTANCE.log( "AdMob_int"," loaded");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(), "AdMob_int_load");
                AdStatReporter.INSTANCE.reportLoad(getQueueBean(), getPosition());

                AdRegistry.Companion.getRegistry().getBeans().remove(getQueueBean());
                // The ad is set only here, just before the cache put, so a cached adapter holds a
                // loaded InterstitialAd.
                adapter.setAd(interstitialAd);
                // Unlike the banner loaders, no per-position callback is told about the load; the
                // adapter is only put in the cache.
                boolean result = AdCache.Companion.getInstance().put(getQueueBean(), adapter);

                if (!result) {
                    enqueue();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdStatReporter.INSTANCE.reportMethodCall(getQueueBean(), adapter.getPosition(), "opened");
                Analytics.INSTANCE.trackEvent(AppContextHolder.AppContext.getContext(),"AdMob_int_display");
                // An open counts as the display for statistics and is reported with the adapter's
                // position.
                AdStatReporter.INSTANCE.reportDisplay(getQueueBean() ,adapter.getPosition());

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The load is asynchronous; its results arrive only through the listener above.
        interstitialAd.loadAd(adRequest);

    }

}
