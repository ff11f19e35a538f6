package com.eldero.android.product.components.interaction.blog.activity;

import android.view.View;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.api.AppConfig;

/**
 * Applies the chosen font size to the open page and saves it for later screens.
 */
class FontSizeSelectListener implements MaterialDialog.ItemSelectCallback {
    final FontSizeClickListener parent;

    FontSizeSelectListener(FontSizeClickListener fontsizeclicklistener) {
        parent = fontsizeclicklistener;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charsequence) {
        // The indexes follow the order of R.array.article_fontsize: 0 is small, 1 is medium, 2 is
        // large. Any other index keeps the previous size.
        switch (i) {
        case 0:
            parent.activity.fontPos = i;
            parent.activity.fontSize = AppConfig.fontSizeSmall;
            break;

        case 1:
            parent.activity.fontPos = i;
            parent.activity.fontSize = AppConfig.fontSizeMedium;
            break;

        case 2:
            parent.activity.fontPos = i;
            parent.activity.fontSize = AppConfig.fontSizeLarge;
            break;

        default:
            break;
        }
        PreferenceUtils.put(parent.activity, "font_pos", Integer.valueOf(parent.activity.fontPos));
        // Resizes in place through the page's doZoom function instead of reloading the HTML.
        parent.activity.webView.loadUrl((new StringBuilder("javascript:doZoom('")).append(parent.activity.fontSize)
                .append("')").toString());
        return true;
    }
}
