/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that no registry serves. It keeps only the
 * members this app calls; see stubs/ in the README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * Every request fills, unless a test's own call has set an error code for its unit id. The
 * answer comes later on the main thread, never inside loadAd.
 */
public class MobileAds {
    private static final Map<String, Integer> errorCodes = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }

    /**
     * For tests: requests for this unit id fail with this code from now on.
     */
    public static void setErrorCode(String adUnitId, int errorCode) {
        errorCodes.put(adUnitId, errorCode);
    }

    /**
     * How this stand-in's ads answer a load: onFill, or onError with the code set for the unit.
     */
    public static void answer(final String adUnitId, final Runnable onFill, final IntConsumer onError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Integer errorCode = errorCodes.get(adUnitId);
                if (errorCode != null) {
                    onError.accept(errorCode);
                } else {
                    onFill.run();
                }
            }
        });
    }
}
