/*
 * Loads pages of videos for one category through ApiClient, decodes each response into a
 * ListDataBean and drives a RecyclerView and a pull-to-refresh layout. fetchPage takes a mode: 1
 * is the first load and builds the adapter, 2 is load-more and appends, 3 is refresh and replaces
 * the list. The page counter, the category id and allItems are shared by these callbacks.
 * loadList, bindRecyclerView and bindRefreshLayout must all have run before the first response,
 * which uses the context and both views. Every second refresh and every third load-more also
 * requests an interstitial ad.
 */
package com.obsara.various.avv.video.classification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.activity.VideoPlayerActivity;
import com.obsara.various.avv.video.bean.ListDataBean;
import com.obsara.various.avv.video.bean.ListDataBean.ApophasisBean;
import com.obsara.various.avv.video.network.ApiClient;
import com.obsara.various.avv.video.util.DesDecoder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.app.ads.AdManager;
import com.app.config.AdPosition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassificationPresenter implements ClassificationContract.Presenter {

    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoListAdapter adapter;
    private ClassificationContract.View view;

    /**
     * Next page to request: the first load sets it to its page plus one, and appendData adds one
     * after every later response.
     */
    private int page = 1;
    private int categoryId;
    /**
     * Kept in the same order and length as the shown list, so a clicked position finds its item
     * here.
     */
    private List<ApophasisBean> allItems = new ArrayList<>();
    /**
     * Items of the latest response; setupRecycler gives this list to the new adapter as its data.
     */
    private List<ApophasisBean> currentItems;

    /**
     * These counters only space out interstitial ads.
     */
    private int refreshCount = 0;
    private int loadMoreCount = 0;

    public ClassificationPresenter(ClassificationContract.View view) {
        this.view = view;
        // Registers itself with the view, so creating the presenter is enough to connect the two.
        this.view.setPresenter(this);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // With no list yet, as after a failed first load, the refresh loads it as the first page.
                fetchPage(page, categoryId, adapter == null ? 1 : 3);
                // Counted after each request: refreshes 2, 4 and 6 show an ad, while 1, 3 and 5 do
                // not.
                refreshCount++;
                if (refreshCount % 2 == 0) {
                    AdManager.getInstance().showInterstitial(AdPosition.ids.getClassifyInt());
                }
            }
        });
    }

    /**
     * 获取列表
     * 1 列表第一次加载
     * 2 列表加载更多
     * 3 列表下拉刷新
     * <p>
     * 在刷新的情况下，调用appendData(true);刷新列表，刷新后关闭刷新控件。
     */
    private void fetchPage(int page, int type_id, final int refreshType) {
        ApiClient.getInstance().loadTumult(page, type_id, new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure in any mode stops the spinner; only load-more also marks the footer as
                // failed, so it can be retried.
                refreshLayout.setRefreshing(false);
                if (refreshType == 2) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read whole as text and decoded by DesDecoder into a
                    // ListDataBean, whose getApophasis list holds the page's items.
                    ListDataBean bean = DesDecoder.decodeJson(new String(response.body().bytes()), ListDataBean.class);
                    currentItems = bean.getApophasis();
                    switch (refreshType) {
                        case 1:
                            allItems.addAll(currentItems);
                            // The right side is the method's page argument, so a first load of
                            // page 1 leaves the field at 2.
                            ClassificationPresenter.this.page = page + 1;
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            // The adapter is only created here. Modes 2 and 3 use it without a
                            // null check, but load-more comes from the adapter's own listener, and
                            // a refresh picks mode 1 while there is no adapter.
                            setupRecycler(recyclerView);
                            refreshLayout.setRefreshing(false);
                            view.showData(bean);
                            break;
                        case 2:
                            // The field is 1 only between a refresh resetting it and that
                            // refresh's response, so a load-more landing then replaces the list
                            // instead of adding to it.
                            appendData(ClassificationPresenter.this.page == 1, currentItems);
                            break;
                        case 3:
                            appendData(true, currentItems);
                            // Re-enabled after the replace, even when appendData has just ended
                            // load-more for a short page.
                            adapter.setEnableLoadMore(true);
                            refreshLayout.setRefreshing(false);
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
        // 网格状重叠
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new VideoListAdapter(context, R.layout.item_video_list, currentItems);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                // No end-of-list view id is given, so reaching the last page shows no end footer.
                return 0;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page field that the last response advanced; after a first load of
                // page 1 this asks for page 2.
                fetchPage(page, categoryId, 2);
                loadMoreCount++;
                // Counted after each request: load-mores 3, 6 and 9 show an ad.
                if (loadMoreCount % 3 == 0) {
                    AdManager.getInstance().showInterstitial(AdPosition.ids.getClassifyInt());
                }
            }
        });
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        // Load-more fires once the list scrolls to within two items of its end.
        adapter.setPreLoadNumber(2);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // Looks the item up in allItems rather than the adapter, which only works while
                // appendData keeps the two lists aligned.
                intent.putExtra(StringDecoder.decode(""), allItems.get(position).getHealthfulness());
                intent.putExtra(StringDecoder.decode(""), allItems.get(position).getOutshine());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 添加列表数据
     *
     * @param replace     是否替换
     * @param innocuities 本页的数据
     */
    private void appendData(boolean replace, List<ApophasisBean> innocuities) {
        // The page advances even when the response held no items.
        page++;
        // A null list is treated as an empty page.
        int size = innocuities == null ? 0 : innocuities.size();
        if (replace) {
            // When replacing, allItems is cleared and refilled to match the new list, so clicks
            // resolve against it.
            adapter.setNewData(innocuities);
            allItems.clear();
            if (size > 0) allItems.addAll(innocuities);
        } else if (size > 0) {
            adapter.addData((Collection) innocuities);
            allItems.addAll(innocuities);
        }
        // Fewer than 10 items counts as the last page: a page of 7 ends load-more and shows a
        // toast, while a page of 10 leaves load-more open.
        if (size < 10) {
            adapter.loadMoreEnd(replace);
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void loadList(int page, int typeId) {
        // Kept so that later refresh and load-more requests use the same category.
        this.categoryId = typeId;
        fetchPage(page, this.categoryId, 1);
    }

    /**
     * 绑定刷新组件
     *
     * @param refreshLayout 下拉刷新控件
     */
    @Override
    public void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // The spinner cycles through red, green and blue.
        this.refreshLayout.setColorSchemeColors(Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255));
        setupRefresh();
        // The spinner shows until the first response or failure turns it off.
        this.refreshLayout.setRefreshing(true);
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView, Context context) {
        // This context later builds the layout managers, the adapter and the toasts, and starts
        // the player screen.
        this.context = context;
        this.recyclerView = recyclerView;
    }


}
