package com.eldero.android.product.components.base.article;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * Opens a single-choice dialog for the body font size, preselecting the saved position. It hands
 * itself to FontSizeSelectListener so the selection can reach the fragment.
 */
class FontSizeClickListener implements View.OnClickListener {

    final ArticleDetailFragment fragment;

    FontSizeClickListener(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }


    @Override
    public void onClick(View view) {
        // Read fresh from preferences on each click; the default of 1 selects the middle item,
        // which FontSizeSelectListener maps to FONT_MEDIUM.
        fragment.fontPos = (Integer) PreferenceUtils.get(fragment.getActivity(), "font_pos",1);
        // cancelable(false) means the dialog can only be closed through its buttons.
        new MaterialDialog.Builder(fragment.getActivity()).theme(DialogTheme.LIGHT)
            .cancelable(false)
            .title("正文字号")
            .titleColorRes(R.color.top_bg_color)
            .items(R.array.article_fontsize)
            .itemsCallbackSingleChoice(fragment.fontPos, new FontSizeSelectListener(this))
            .positiveText(R.string.sure).negativeText(R.string.cancle)
            .positiveColor(Color.parseColor("#444344")).show();
    }
}
