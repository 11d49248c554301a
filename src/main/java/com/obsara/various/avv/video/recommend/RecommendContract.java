/*
 * Pairs the recommendation screen's presenter with its view. The fragment hands the presenter its
 * recycler view, context and refresh layout and asks it to load pages, and the presenter reports
 * decoded results back through showRecommend.
 */
package com.obsara.various.avv.video.recommend;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.obsara.various.avv.video.bean.TuiJianBean;
import com.obsara.various.avv.video.callback.BaseView;

public interface RecommendContract {

    //推荐 presenter 接口
    interface Presenter {
        void loadCategory(int pager);

        void bindRefreshLayout(SwipeRefreshLayout swipeRefreshLayout);

        void bindRecyclerView(RecyclerView mRecyclerView, Context applicationContext);
    }


    interface ContractView extends BaseView<Presenter> {
        //推荐fragment view 接口
        void showRecommend(TuiJianBean recommendBean);
    }
}
