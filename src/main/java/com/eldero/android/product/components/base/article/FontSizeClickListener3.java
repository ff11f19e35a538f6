package com.eldero.android.product.components.base.article;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.f;
import com.eldero.android.platform.widget.materialdialogs.m;

/**
 * The stored position is re-read on every click so the dialog preselects the current choice. The
 * default is 1, the medium size.
 */
class FontSizeClickListener3 implements View.OnClickListener {
    final ArticleFragment2 fragment;

    FontSizeClickListener3(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fontPos = (Integer) PreferenceUtils.get(fragment.getActivity(), "font_pos", 1);
        new f
                .a_2(fragment.getActivity())
                .a(m.LIGHT)
                .c(false)
                .a("正文字号")
                .h(R.color.top_bg_color)
                .c(R.array.article_fontsize)
                .a(fragment.fontPos, new FontSizeSelectCallback(this)).d(R.string.sure)
                .f(R.string.cancle)
                .e(Color.parseColor("#444344")).f();
    }
}
