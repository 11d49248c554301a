/*
 * Binds SplashActivity's ad container from the inflated view and clears it again on unbind.
 */
package com.obsara.various.avv.video.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, StringDecoder.decode(""), FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one nulled target; clearing the field stops the
        // activity from holding its view.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.adContainer = null;
    }
}
