/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that no registry serves. It keeps only the
 * members this app calls; see stubs/ in the README.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.function.IntConsumer;

/**
 * A full-screen ad, shown once in AdActivity.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request's contents are ignored, and an unset unit id is not checked in this stub, unlike
     * the Google Mobile Ads SDK, which throws IllegalStateException when loadAd is called before
     * setAdUnitId.
     */
    public void loadAd(AdRequest adRequest) {
        request();
    }

    protected void request() {
        MobileAds.answer(adUnitId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded();
            }
        }, new IntConsumer() {
            @Override
            public void accept(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.start(context, new AdActivity.Shown() {
            @Override
            public String describe() {
                return "Ad · " + adUnitId;
            }

            @Override
            public void opened() {
                adListener.onAdOpened();
            }

            @Override
            public void clicked() {
                adListener.onAdClicked();
                adListener.onAdLeftApplication();
            }

            @Override
            public void closed() {
                adListener.onAdClosed();
            }
        });
    }
}
