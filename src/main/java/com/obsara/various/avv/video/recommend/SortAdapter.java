/*
 * Binds category entries to cells. convert compares each entry's recount key with a fixed series
 * of keys, picks a bundled drawable for the match, and writes a new recount value back into the
 * item before showing it as the cell's text. Picasso then loads the chosen drawable into the image
 * view.
 */
package com.obsara.various.avv.video.recommend;

import android.widget.ImageView;
import android.widget.TextView;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.bean.SortBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<SortBean.ChanceBean, BaseViewHolder> {
    public SortAdapter(int layoutResId, List<SortBean.ChanceBean> listBeanList) {
        super(layoutResId, listBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortBean.ChanceBean item) {
        // map the category key to its icon and display name
        String recount = item.getRecount();
        // Holds the drawable resource id that the chain below chooses.
        int vaule;
        // Keys are tested in order and the first match wins; a null recount throws here, since
        // equals is called on it.
        if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_cartoons;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_family_ethics;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_japanese;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_teen;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_china;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_student;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_group;
            item.setRecount(StringDecoder.decode(""));
        } else if (recount.equals(StringDecoder.decode(""))) {
            vaule = R.drawable.ic_sort_Offcial_case_;
            item.setRecount(StringDecoder.decode(""));
        } else {
            vaule = R.drawable.ic_sort_god_abd;
            item.setRecount(StringDecoder.decode(""));
        }
        ((TextView) helper.getView(R.id.description)).setText(item.getRecount());
        Picasso.with(mContext)
                .load(vaule)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .fit()
                .into(((ImageView) helper.getView(R.id.imageView)));
    }
}
