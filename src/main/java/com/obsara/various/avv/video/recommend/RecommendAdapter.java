package com.obsara.various.avv.video.recommend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.bean.TuiJianBean;
import com.e.a.r;

import java.util.List;

public class RecommendAdapter extends com.b.a.a.a.a_2<TuiJianBean.EuropeanBean, com.b.a.a.a.b_2> {
    public RecommendAdapter(Context context, int resource,List<TuiJianBean.EuropeanBean> list) {
        super(resource, list);
        this.b = context;
    }

    @Override
    protected void a(com.b.a.a.a.b_2 helper, TuiJianBean.EuropeanBean item) {
        ((TextView)helper.c(R.id.description)).setText(item.getOriginal());
        r.a(b)
                .a(item.getScenic())
                .a(R.drawable.ic_default)
                .b(R.drawable.circleheads)
                .b()
                .a(((ImageView) helper.c(R.id.imageView)));
    }
}
