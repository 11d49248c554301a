/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that no registry serves. It keeps
 * only the members this app calls; see stubs/ in the README.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The ad options label of a native ad.
 */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
