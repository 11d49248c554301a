package com.obsara.various.avv.video.classification;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.bean.ListDataBean.ApophasisBean;
import com.e.a.r;

import java.util.List;

public class VideoListAdapter extends com.b.a.a.a.a_2<ApophasisBean, com.b.a.a.a.b_2> {

    public VideoListAdapter(Context context, int layoutResId, List<ApophasisBean> data) {
        super(layoutResId, data);
        this.b = context;
    }

    @Override
    protected void a(com.b.a.a.a.b_2 helper, ApophasisBean item) {
        ((TextView) helper.c(R.id.tv_title)).setText(item.getHealthfulness());
        r.a(b).a(item.getDiscontentment())
                .a(2131492873)
                .b(2131492870)
                .b()
                .a((ImageView) helper.c(R.id.iv_cover));
    }
}
