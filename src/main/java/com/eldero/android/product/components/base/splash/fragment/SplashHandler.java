/*
 * Reacts to message code 123 by re-reading the image cache and captions into the fragment, using
 * the same selection as SplashFragment.loadData, so the next slide tick uses the refreshed images.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * 获取数据的handler回调
 */
@SuppressLint("HandlerLeak")
class SplashHandler extends Handler {
    final SplashFragment fragment;

    SplashHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // currentIndex is kept as it is; if imageCount drops below it, SplashSlideTask wraps it to
        // 0 on its next run.
        if (msg.what == 123) {
            fragment.cachePaths = fragment.model.getCachedImagePaths();

            if (fragment.cachePaths != null && fragment.cachePaths.size() > 0) {
                fragment.entities = fragment.model.getCachedEntities();
                fragment.imageCount = fragment.cachePaths.size();
                fragment.hasCache = true;
            } else {
                fragment.imageCount = fragment.defaultImages.length;
                fragment.hasCache = false;
            }
        }
        super.handleMessage(msg);
    }
}
