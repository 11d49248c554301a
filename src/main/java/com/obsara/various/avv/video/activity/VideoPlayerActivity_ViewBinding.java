/*
 * Binds VideoPlayerActivity's player and ad container from the inflated view, failing when either
 * required view is missing or of the wrong type, and clears both on unbind.
 */
package com.obsara.various.avv.video.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.view.MyJzvdStd;

public class VideoPlayerActivity_ViewBinding<T extends VideoPlayerActivity> implements Unbinder {
    protected T target;

    public VideoPlayerActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jzVideo, StringDecoder.decode(""), MyJzvdStd.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, StringDecoder.decode(""), FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is nulled the first time. Clearing both fields
        // stops the activity from holding the player and container views after unbind.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.jzVideo = null;
        target.adContainer = null;
    }
}
