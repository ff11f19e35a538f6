/*
 * Builds the ImageViews that the splash ImageSwitcher alternates between, each one filling its
 * parent.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * 图片构造器
 */
class SplashImageFactory implements ViewSwitcher.ViewFactory {
    final SplashFragment fragment;

    SplashImageFactory(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(fragment.getActivity());
        // CENTER_CROP scales the picture to cover the whole view while keeping its aspect ratio,
        // cropping whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;

    }
}
