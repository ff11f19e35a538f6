/*
 * Builds the caption TextViews that the TextSwitcher alternates between, in white 18sp text;
 * setTextSize without a unit uses sp.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 文字构造器
 */
class SplashTextFactory implements ViewSwitcher.ViewFactory {
    final SplashFragment fragment;

    SplashTextFactory(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView t = new TextView(fragment.getActivity());
        t.setTextSize(18);
        t.setTextColor(Color.WHITE);
        // A fixed two-line height keeps captions of different lengths from resizing the view.
        t.setLines(2);
        return t;
    }
}
