/*
 * Binds the fragment's recycler view field to the sort_recyclerView view in the inflated layout
 * and clears it on unbind. A missing or mistyped view throws at binding, and a second unbind
 * throws because target is already null.
 */
package com.obsara.various.avv.video.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;

public class SortFragment_ViewBinding<T extends SortFragment> implements Unbinder {
    protected T target;

    public SortFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sort_recyclerView, StringDecoder.decode(""), RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));

        target.mRecyclerView = null;

        this.target = null;
    }
}
