/*
 * Shows a single-choice dialog of the three font sizes. The dialog cannot be dismissed by tapping
 * outside it, and the choice is handed to FontSizeSelectCallback, which saves it and resizes the
 * page.
 */
package com.eldero.android.product.components.base.article;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class FontSizeClickListener3 implements View.OnClickListener {
    final ArticleFragment2 fragment;

    FontSizeClickListener3(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads the preference again instead of trusting fontPos, so the dialog preselects the
        // stored choice; 1 (medium) is used when nothing is stored.
        fragment.fontPos = (Integer) PreferenceUtils.get(fragment.getActivity(), "font_pos", 1);
        new MaterialDialog
                .Builder(fragment.getActivity())
                .theme(DialogTheme.LIGHT)
                .cancelable(false)
                .title("正文字号")
                .titleColorRes(R.color.top_bg_color)
                .items(R.array.article_fontsize)
                .itemsCallbackSingleChoice(fragment.fontPos, new FontSizeSelectCallback(this)).positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .negativeColor(Color.parseColor("#444344")).show();
    }
}
