/*
 * Applies a font size chosen in the dialog. It maps the position to an AppConfig size string,
 * stores the position under "font_pos", and resizes the loaded page through its doZoom script
 * function without reloading it.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.api.AppConfig;

class FontSizeSelectCallback implements MaterialDialog.ItemSelectCallback {
    final FontSizeClickListener3 clickListener;

    FontSizeSelectCallback(FontSizeClickListener3 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        // Positions 0, 1 and 2 map to large, medium and small. Any other position leaves fontPos
        // and fontSize as they were, yet they are still saved and applied below.
        switch (position) {
            case 0:
                clickListener.fragment.fontPos = position;
                clickListener.fragment.fontSize = AppConfig.fontSizeLarge;
                break;
            case 1:
                clickListener.fragment.fontPos = position;
                clickListener.fragment.fontSize = AppConfig.fontSizeMedium;
                break;
            case 2:
                clickListener.fragment.fontPos = position;
                clickListener.fragment.fontSize = AppConfig.fontSizeSmall;
                break;

        }
        PreferenceUtils.put(clickListener.fragment.getActivity(), "font_pos",
                clickListener.fragment.fontPos);
        // For example, the small choice runs doZoom with AppConfig.fontSizeSmall, so the page
        // changes size in place.
        clickListener.fragment.webView.loadUrl("javascript:doZoom('" + clickListener.fragment.fontSize + "')");
        return true;
    }
}
