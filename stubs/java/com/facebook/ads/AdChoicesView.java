/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that no registry serves. It keeps
 * only the members this app calls; see stubs/ in the README.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The AdChoices label of a native ad.
 */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
