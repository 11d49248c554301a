/*
 * Binds each recommendation item to a cell. The item's original text goes into the description
 * view, and Picasso loads its scenic value as an image into the image view.
 */
package com.obsara.various.avv.video.recommend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.bean.TuiJianBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<TuiJianBean.EuropeanBean, BaseViewHolder> {
    public RecommendAdapter(Context context, int resource,List<TuiJianBean.EuropeanBean> list) {
        super(resource, list);
        // Stores the caller's context in the base class's mContext field, which convert hands to
        // Picasso.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TuiJianBean.EuropeanBean item) {
        ((TextView)helper.getView(R.id.description)).setText(item.getOriginal());
        // Picasso shows ic_default while loading and circleheads if the load fails; fit() scales
        // the image to the view's measured size.
        Picasso.with(mContext)
                .load(item.getScenic())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.circleheads)
                .fit()
                .into(((ImageView) helper.getView(R.id.imageView)));
    }
}
