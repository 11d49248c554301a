/*
 * Stand-in for BaseRecyclerViewAdapterHelper, which no registry serves. It keeps only the members
 * this app calls; see stubs/ in the README.
 */
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds each item through its layout with convert. With a load-more listener and view, a footer
 * follows the items, and the listener is called when the list nears its end.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER_VIEW = 0x00000555;
    private static final int ALPHAIN = 1;
    private static final int SCALEIN = 2;
    private static final int SLIDEIN_BOTTOM = 3;

    protected Context mContext;

    private final int layoutResId;
    private List<T> data;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean loadEnded;
    private boolean loadFailed;
    private boolean loadEndGone;
    private int preLoadNumber = 1;

    private int animationType;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadEnded = false;
        loadEndGone = false;
        loadFailed = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /**
     * Asks for the next page when an item this close to the end is bound.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * The page did not come: the footer shows its failure view, and a tap on it asks again.
     */
    public void loadMoreFail() {
        loading = false;
        loadFailed = true;
        notifyDataSetChanged();
    }

    /**
     * No more pages: the footer shows the end, or goes when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadEnded = true;
        loadEndGone = gone;
        notifyDataSetChanged();
    }

    /**
     * 1 fades items in, 2 scales them in, 3 slides them in from the bottom.
     */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    private boolean hasFooter() {
        return loadMoreView != null && loadMoreListener != null && loadMoreEnabled
                && !data.isEmpty() && !(loadEnded && loadEndGone);
    }

    @Override
    public int getItemCount() {
        // Only the items and the load-more row are counted here; the library also counts header
        // views, footer views and the empty view, which this stub does not have.
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layout = viewType == FOOTER_VIEW ? loadMoreView.getLayoutId() : layoutResId;
        // Always builds a plain BaseViewHolder and casts it to K, where the library creates the K
        // class by reflection, so a subclass holder never comes out of this stub.
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position < data.size()) {
            convert(holder, data.get(position));
        } else {
            loadMoreView.show(holder.itemView, loadEnded, loadFailed);
            holder.itemView.setOnClickListener(!loadFailed ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFailed = false;
                    loading = true;
                    notifyDataSetChanged();
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
        if (hasFooter() && !loading && !loadEnded && !loadFailed && position >= getItemCount() - 1 - preLoadNumber) {
            loading = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationType == 0 || position >= data.size() || (firstOnly && position <= lastAnimatedPosition)) {
            return;
        }
        lastAnimatedPosition = Math.max(lastAnimatedPosition, position);
        animator(holder.itemView).setDuration(300).start();
    }

    private Animator animator(View view) {
        switch (animationType) {
            case SCALEIN:
                return ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f));
            case SLIDEIN_BOTTOM:
                return ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
            case ALPHAIN:
            // Any type other than 2 or 3 falls back to the fade here, including the library's
            // slide-in-left and slide-in-right types.
            default:
                return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
    }
}
