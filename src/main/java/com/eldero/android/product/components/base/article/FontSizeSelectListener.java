/*
 * Applies a chosen font size: maps the index to a size name, saves the index under "font_pos" (the
 * key FontSizeClickListener reads), and calls the page's doZoom script.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;

class FontSizeSelectListener implements MaterialDialog.ItemSelectCallback {
    final FontSizeClickListener listener;

    FontSizeSelectListener(FontSizeClickListener listener)
    {
        this.listener=listener;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Order 0 large, 1 medium, 2 small must match R.array.article_fontsize; any other index
        // changes nothing, yet the previous values are still saved and reapplied.
        switch (which) {
            case 0:
                listener.fragment.fontPos = which;
                listener.fragment.fontSizeName = AppConfig.FONT_LARGE;
                break;
            case 1:
                listener.fragment.fontPos = which;
                listener.fragment.fontSizeName = AppConfig.FONT_MEDIUM;
                break;
            case 2:
                listener.fragment.fontPos = which;
                listener.fragment.fontSizeName = AppConfig.FONT_SMALL;
                break;
        }
        PreferenceUtils.put(listener.fragment.getActivity(), "font_pos",listener.fragment.fontPos);
        // doZoom must be defined by the page loaded in the web view, or the call has no effect.
        listener.fragment.webView.loadUrl("javascript:doZoom('" + listener.fragment.fontSizeName + "')" );
        return true;
    }
}
