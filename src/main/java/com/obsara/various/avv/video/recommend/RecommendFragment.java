/*
 * Hosts the recommendation list. On data setup it creates its presenter, starts loading the first
 * page, and then hands its bound recycler view, activity and swipe-refresh layout to the
 * presenter, which does all the loading and display.
 */
package com.obsara.various.avv.video.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.activity.BaseFragment;
import com.obsara.various.avv.video.bean.TuiJianBean;

public class RecommendFragment extends BaseFragment implements RecommendContract.ContractView {

    @BindView(R.id.sort_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RecommendContract.Presenter presenter;
    private View rootView;
    private int page = 1;

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_recommend,null);
        return rootView;
    }

    @Override
    protected void initData() {

        // The presenter's constructor already calls setPresenter on this view, so this call
        // assigns the same instance a second time.
        setPresenter(new RecommendPresenter(this));
        // The request runs asynchronously, and its response handler reads the recycler view,
        // context and refresh layout that the next two lines bind.
        presenter.loadCategory(page);
        presenter.bindRecyclerView(mRecyclerView,getActivity());
        presenter.bindRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecommend(TuiJianBean recommendBean) {

    }
}
