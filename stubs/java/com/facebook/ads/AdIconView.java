/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that no registry serves. It keeps
 * only the members this app calls; see stubs/ in the README.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Where a native ad's icon goes.
 */
public class AdIconView extends MediaView {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
