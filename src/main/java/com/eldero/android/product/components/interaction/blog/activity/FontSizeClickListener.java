package com.eldero.android.product.components.interaction.blog.activity;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.f;
import com.eldero.android.platform.widget.materialdialogs.m;

class FontSizeClickListener implements android.view.View.OnClickListener {
    final BlogDetailActivity activity;

    FontSizeClickListener(BlogDetailActivity blogdetailactivity) {
        activity = blogdetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.fontPos = ((Integer) PreferenceUtils.get(activity, "font_pos", Integer.valueOf(1))).intValue();
        f.g callback = new FontSizeSelectListener(this);
        (new f.a_2(activity)).c(false).a(m.LIGHT).a("正文字号").h(R.color.top_bg_color).c(R.array.article_fontsize).a(activity.fontPos, callback).d(R.string.sure).f(R.string.cancle).e(Color.parseColor("#444344")).f();
    }
}
