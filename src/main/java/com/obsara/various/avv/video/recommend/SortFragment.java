/*
 * Shows a grid of categories. initData starts one request, and the response is decrypted and
 * parsed into a list. showSortList then builds a two-column grid with SortAdapter and opens
 * ClassificationActivity when a cell is tapped. The request failure handler does nothing and parse
 * errors are only printed, so the grid stays empty in both cases.
 */
package com.obsara.various.avv.video.recommend;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.activity.BaseFragment;
import com.obsara.various.avv.video.bean.SortBean;
import com.obsara.various.avv.video.classification.ClassificationActivity;
import com.obsara.various.avv.video.network.ApiClient;
import com.obsara.various.avv.video.util.DesDecoder;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortFragment extends BaseFragment {
    @BindView(R.id.sort_recyclerView)
    RecyclerView mRecyclerView;

    private SortAdapter adapter;
    private View rootView;

    private void showSortList(final List<SortBean.ChanceBean> list) {
        // The adapter holds list itself and the click handler reads the same list, so a clicked
        // position maps directly to its entry.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SortAdapter(R.layout.item_fragment_sort, list);
        adapter.openLoadAnimation(3);
        adapter.setPreLoadNumber(2);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                Intent intent = new Intent(getContext(), ClassificationActivity.class);
                // getRecount returns the value SortAdapter wrote while binding, not the key the
                // server sent.
                intent.putExtra(StringDecoder.decode(""), list.get(i).getRecount());
                intent.putExtra(StringDecoder.decode(""), list.get(i).getChange());
                getContext().startActivity(intent);
            }
        });
    }

    private void loadSortList() {
        ApiClient.getInstance().loadPropellent(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // decodeJson returns null when decryption or parsing fails; getChance then
                    // throws, the exception is caught below, and no grid is built.
                    SortBean sb = DesDecoder.decodeJson(new String(response.body().bytes()), SortBean.class);
                    List<SortBean.ChanceBean> list = sb.getChance();
                    showSortList(list);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, with no retry and no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_sort, null);
        return rootView;
    }

    @Override
    protected void initData() {
        loadSortList();
    }
}
