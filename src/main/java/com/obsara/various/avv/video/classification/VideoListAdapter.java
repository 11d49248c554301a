/*
 * Fills each grid cell from one video item: its text goes into the title view, and Picasso loads
 * its image address into the cover view. The context is stored in the base adapter's mContext
 * field for Picasso to use.
 */
package com.obsara.various.avv.video.classification;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.bean.ListDataBean.ApophasisBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<ApophasisBean, BaseViewHolder> {

    public VideoListAdapter(Context context, int layoutResId, List<ApophasisBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApophasisBean item) {
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getHealthfulness());
        // The placeholder shows while loading and the error image shows on failure; fit scales the
        // image to the cover view's measured size.
        Picasso.with(mContext).load(item.getDiscontentment())
                .placeholder(R.mipmap.ic_cover_placeholder)
                .error(R.mipmap.ic_cover_error)
                .fit()
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
