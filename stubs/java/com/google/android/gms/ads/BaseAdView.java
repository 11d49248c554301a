/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that no registry serves. It keeps only the
 * members this app calls; see stubs/ in the README.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * A banner: once loaded it shows a plain labelled box; a tap on it is a click that opens the ad.
 */
public abstract class BaseAdView extends TextView {
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void destroy() {
        adListener = null;
        setOnClickListener(null);
    }

    protected void request(final String size) {
        MobileAds.answer(adUnitId, new Runnable() {
            @Override
            public void run() {
                setText("Ad " + size + " · " + adUnitId);
                setGravity(Gravity.CENTER);
                setTextColor(Color.BLACK);
                setBackgroundColor(Color.rgb(251, 188, 5));
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClicked();
                        adListener.onAdOpened();
                    }
                });
                adListener.onAdLoaded();
            }
        }, new IntConsumer() {
            @Override
            public void accept(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }
}
