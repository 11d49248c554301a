/*
 * Copies the activity's three bound views out of its layout and clears them again on unbind. The
 * constructor looks each view up by id and fails fast if one is missing or of another type. unbind
 * nulls the same fields and the target, so it can run only once.
 */
package com.obsara.various.avv.video.classification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;

public class ClassificationActivity_ViewBinding<T extends ClassificationActivity> implements Unbinder {
    protected T target;

    public ClassificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the string argument describes the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, StringDecoder.decode(""), RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, StringDecoder.decode(""), SwipeRefreshLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, StringDecoder.decode(""), FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so any second call reaches this throw.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.adContainer = null;
        this.target = null;
    }
}
