/*
 * Stand-in for BaseRecyclerViewAdapterHelper, which no registry serves. It keeps only the members
 * this app calls; see stubs/ in the README.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

/**
 * The footer that a list shows while it loads more: a layout, its loading view, its failure view
 * and its end view (0 for none).
 */
public abstract class LoadMoreView {
    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /**
     * Shows the failure view after a failed load, else the loading view while more can come, else
     * the end view.
     */
    public void show(View footer, boolean ended, boolean failed) {
        setVisible(footer, getLoadingViewId(), !ended && !failed);
        setVisible(footer, getLoadFailViewId(), failed);
        setVisible(footer, getLoadEndViewId(), ended);
    }

    private static void setVisible(View footer, int viewId, boolean visible) {
        if (viewId != 0) {
            footer.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
