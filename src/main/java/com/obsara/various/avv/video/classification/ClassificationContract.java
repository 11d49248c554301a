/*
 * Pairs the category list screen with its presenter. The view receives its presenter and the first
 * page's data. The presenter is given a page and category id to load, and the list and refresh
 * views it drives.
 */
package com.obsara.various.avv.video.classification;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obsara.various.avv.video.bean.ListDataBean;
import com.obsara.various.avv.video.callback.BaseView;

public interface ClassificationContract {
    interface View extends BaseView<Presenter> {
        void showData(ListDataBean response);
    }

    interface Presenter {
        void loadList(int page, int typeId);
        void bindRecyclerView(RecyclerView mRecyclerView, Context context);
        void bindRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout);
    }
}
