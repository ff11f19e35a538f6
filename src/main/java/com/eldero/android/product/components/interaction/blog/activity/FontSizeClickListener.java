package com.eldero.android.product.components.interaction.blog.activity;

import android.graphics.Color;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

/**
 * Opens the font size dialog with the last saved choice preselected.
 */
class FontSizeClickListener implements android.view.View.OnClickListener {
    final BlogDetailActivity activity;

    FontSizeClickListener(BlogDetailActivity blogdetailactivity) {
        activity = blogdetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Reads the saved position again so the dialog reflects choices made earlier. The default
        // of 1 matches initData.
        activity.fontPos = ((Integer) PreferenceUtils.get(activity, "font_pos", Integer.valueOf(1))).intValue();
        MaterialDialog.ItemSelectCallback callback = new FontSizeSelectListener(this);
        (new MaterialDialog.Builder(activity)).cancelable(false).theme(DialogTheme.LIGHT).title("正文字号").titleColorRes(R.color.top_bg_color).items(R.array.article_fontsize).itemsCallbackSingleChoice(activity.fontPos, callback).positiveText(R.string.sure).negativeText(R.string.cancle).negativeColor(Color.parseColor("#444344")).show();
    }
}
