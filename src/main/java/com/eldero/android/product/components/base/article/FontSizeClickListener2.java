/*
 * Opens a single-choice dialog of font sizes that the user cannot dismiss by tapping outside, with
 * the saved choice preselected. FontSizeSelectListener2 applies the pick.
 */
package com.eldero.android.product.components.base.article;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class FontSizeClickListener2 implements android.view.View.OnClickListener {
    /**
     * Package-visible so FontSizeSelectListener2 can reach the fragment through this listener.
     */
    final ArticleFragment fragment;

    FontSizeClickListener2(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Read again from preferences on every click, so the preselected item matches the last
        // stored choice; it defaults to 1, the medium entry.
        fragment.fontPos = (Integer) PreferenceUtils.get(
                fragment.getActivity(), "font_pos", 1);
        new MaterialDialog
                .Builder(fragment.getActivity())
                .theme(DialogTheme.LIGHT)
                .cancelable(false)
                .title("正文字号").titleColorRes(R.color.top_bg_color)
                .items(R.array.article_fontsize)
                .itemsCallbackSingleChoice(fragment.fontPos, new FontSizeSelectListener2(this))
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle).negativeColor(Color.parseColor("#444344")).show();
    }
}
