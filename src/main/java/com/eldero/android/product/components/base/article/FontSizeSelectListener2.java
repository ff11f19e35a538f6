/*
 * Applies a chosen font size without reloading the page. It maps the item index to fontPos and
 * fontSizeValue, stores the index under "font_pos", and resizes the loaded page through a
 * page-side doZoom call.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.api.AppConfig;

class FontSizeSelectListener2 implements MaterialDialog.ItemSelectCallback {
    private final FontSizeClickListener2 owner;

    FontSizeSelectListener2(FontSizeClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        // An index outside 0 to 2 leaves both fields unchanged, but the old values are still
        // stored and passed to doZoom.
        switch (i) {
            case 0:
                owner.fragment.fontPos = 0;
                owner.fragment.fontSizeValue = AppConfig.fontSizeLarge;
                break;
            case 1:
                owner.fragment.fontPos = 1;
                owner.fragment.fontSizeValue = AppConfig.fontSizeMedium;
                break;
            case 2:
                owner.fragment.fontPos = 2;
                owner.fragment.fontSizeValue = AppConfig.fontSizeSmall;
                break;
        }
        PreferenceUtils.put(owner.fragment.getActivity(), "font_pos", owner.fragment.fontPos);
        // For example, picking item 2 runs doZoom with the small size in the page. The next
        // showContent uses the same value when it rewrites sizes.
        owner.fragment.webView.loadUrl("javascript:doZoom('" + owner.fragment.fontSizeValue + "')");
        return true;
    }
}
