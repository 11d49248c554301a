/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that no registry serves. It keeps
 * only the members this app calls; see stubs/ in the README.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request fills, unless a test's own call has set an error code for its placement id.
 * The answer comes later on the main thread, never inside loadAd.
 */
public class AdSettings {
    private static final Map<String, Integer> errorCodes = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdSettings() {
    }

    /**
     * For tests: requests for this placement id fail with this code from now on.
     */
    public static void setErrorCode(String placementId, int errorCode) {
        errorCodes.put(placementId, errorCode);
    }

    static void answer(final Ad ad, final String placementId, final AdListener listener, final Runnable onFill) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Integer errorCode = errorCodes.get(placementId);
                if (errorCode != null) {
                    listener.onError(ad, new AdError(errorCode, "Error " + errorCode + " for " + placementId));
                } else {
                    onFill.run();
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
