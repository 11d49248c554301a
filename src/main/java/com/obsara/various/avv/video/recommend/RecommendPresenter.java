/*
 * Loads, decodes and shows the paged recommendation list, and handles pull-to-refresh, load-more
 * and item clicks. Every request goes through loadPage, whose mode (first, more or refresh)
 * decides what the response does. The first load creates the adapter in setupRecycler, and later
 * loads go through showItems, which updates both the adapter and the parallel items list. The page
 * field holds the next page to request, and the refresh and load-more listeners share it.
 * bindRecyclerView and bindRefreshLayout must run before any response arrives, because the
 * callbacks use their fields.
 */
package com.obsara.various.avv.video.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.app.ads.AdManager;
import com.app.config.AdPosition;
import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.activity.VideoPlayerActivity;
import com.obsara.various.avv.video.bean.TuiJianBean;
import com.obsara.various.avv.video.network.ApiClient;
import com.obsara.various.avv.video.util.DesDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendPresenter implements RecommendContract.Presenter {

    private RecommendContract.ContractView view;
    /**
     * Holds the last decoded page; on the first load it becomes the adapter's own backing list.
     */
    private List<TuiJianBean.EuropeanBean> dataList;
    private RecommendAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Next page number to request; it starts at 1 and moves forward after each successful load.
     */
    private int page = 1;
    /**
     * Mirrors the rows shown so a clicked position can be looked up; showItems keeps it in step
     * with the adapter.
     */
    private List<TuiJianBean.EuropeanBean>items = new ArrayList<>();

    /**
     * These counters count refreshes and load-more requests and pace the interstitial ads.
     */
    private int refreshCount = 0;
    private int moreCount = 0;

    public RecommendPresenter(RecommendContract.ContractView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void bindRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // With no list yet, as after a failed first load, the refresh loads it as the first page.
                loadPage(page, adapter == null ? FIRST_PAGE : REFRESH_PAGE);
                refreshCount++;
                // Shows an interstitial on every second refresh, at counts 2, 4, 6 and so on.
                if(refreshCount %2 == 0) {
                    AdManager.getInstance().showInterstitial(AdPosition.ids.getMainInt());
                }
            }
        });
    }

    /**
     * page is the number requested and i is the load mode, one of FIRST_PAGE, MORE_PAGE or
     * REFRESH_PAGE; both are final because the callback reads them.
     */
    private void loadPage(final int page, final int i) {
        ApiClient.getInstance().loadPatent(page, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // Only a load-more has a pending footer to mark as failed; the first load and a
                // refresh only need the spinner stopped.
                if (i == MORE_PAGE) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is Base64 text that DesDecoder decrypts and parses. decodeJson
                    // yields null on any failure, and the NullPointerException from getEuropean is
                    // then caught below and routed to onFailure.
                    TuiJianBean pb = DesDecoder.decodeJson(new String(response.body().bytes()), TuiJianBean.class);
                    dataList = pb.getEuropean();
                    switch (i){
                        case RecommendPresenter.FIRST_PAGE:
                        {
                            items.addAll(dataList);
                            // The first load asked for page, so the next request is page + 1; for
                            // the initial page 1 that is 2.
                            RecommendPresenter.this.page = page + 1;
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            // setupRecycler builds the adapter on dataList and sets a two-column
                            // staggered grid as the layout manager.
                            setupRecycler(recyclerView);
                            refreshLayout.setRefreshing(false);
                            view.showRecommend(pb);
                        }
                            break;
                        case MORE_PAGE:{
                            // The page field equals FIRST_PAGE (1) only after a refresh has reset
                            // it and before that refresh's response advances it. A load-more
                            // answered in that window replaces the list instead of appending.
                            showItems(RecommendPresenter.this.page == RecommendPresenter.FIRST_PAGE ? true : false,dataList);
                        }break;
                        case REFRESH_PAGE:{
                            showItems(true,dataList);
                            // loadMoreEnd stops further load-more requests after a short page;
                            // this lets them resume after a refresh.
                            adapter.setEnableLoadMore(true);
                            refreshLayout.setRefreshing(false);
                        }
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A body that is missing, unreadable or undecodable fails the load as a network error does.
                    onFailure(call, e);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }
            }
        });
    }

    private void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // The adapter uses dataList, the list from the first response, as its data, while items
        // holds its own list of the same entries for click lookups.
        adapter = new RecommendAdapter(context,R.layout.item_recommend,dataList);
        // The load-more footer uses item_recommend_head. head_icon shows while loading and
        // head_name after a failure, and returning 0 for the end state leaves no end view to show.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_recommend_head;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.head_icon;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.head_name;
            }

            @Override
            protected int getLoadEndViewId() {
                return 0;
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page the field names right now; showItems advances it when the
                // response arrives.
                loadPage(page,MORE_PAGE);
                moreCount++;
                // Shows an interstitial on every third load-more request, at counts 3, 6, 9 and so
                // on.
                if(moreCount % 3 == 0) {
                    AdManager.getInstance().showInterstitial(AdPosition.ids.getMainInt());
                }
            }
        });
        // Animation type 2 plays on every bind, not only the first, and load-more is requested
        // once the list is within two rows of its end.
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        adapter.setPreLoadNumber(2);
        recyclerView.setAdapter(adapter);

        // Clicks index items, not the adapter's data, so items must hold the same entries in the
        // same order as the rows shown.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra(StringDecoder.decode(""), items.get(position).getOriginal());
                intent.putExtra(StringDecoder.decode(""), items.get(position).getMisdemeanor());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Increments page first, so the next load-more asks for the following page whether or not rows
     * arrived. A null list counts as zero rows. On refresh the adapter's data is replaced by list,
     * even when it is null, and items is rebuilt; otherwise rows are appended to both. Fewer than
     * 10 rows means the end: 7 rows call loadMoreEnd and show a toast, while 10 call
     * loadMoreComplete so another page can be requested.
     */
    private void showItems(boolean isRefresh,List<TuiJianBean.EuropeanBean>list) {
        int count = 0;
        page++;
        if(list == null) count = 0;
        else count = list.size();
        if(isRefresh) {
            adapter.setNewData(list);
            items.clear();
            if (count > 0) items.addAll(list);
        } else if(count > 0){
            adapter.addData((Collection<TuiJianBean.EuropeanBean>) list);
            items.addAll(list);
        }

        if(count < 10) {
            // Passing isRefresh hides the end footer when a refresh itself returned a short list.
            adapter.loadMoreEnd(isRefresh);
            Toast.makeText(context,StringDecoder.decode(""),Toast.LENGTH_SHORT).show();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadCategory(int pager) {
        // pager is the page to request; the fragment passes 1.
        loadPage(pager,RecommendPresenter.FIRST_PAGE);
    }

    @Override
    public void bindRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(255,0,0),Color.rgb(0,255,0),Color.rgb(0,0,255));
        bindRefreshListener();
        // Shows the spinner at once; it stays until the first load's response or failure stops it.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void bindRecyclerView(RecyclerView mRecyclerView, Context applicationContext) {
        // This context builds the adapter, starts the player activity and shows toasts; the
        // fragment passes its activity.
        this.context = applicationContext;
        this.recyclerView = mRecyclerView;
    }

    /**
     * These are the load modes passed to loadPage; FIRST_PAGE also stands for page number 1 in the
     * MORE_PAGE check.
     */
    public static final int FIRST_PAGE = 1;//首次加载
    public static final int REFRESH_PAGE = 3; //刷新加载
    public static final int MORE_PAGE = 2;//加载更多
}
