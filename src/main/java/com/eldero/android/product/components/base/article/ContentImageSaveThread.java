/*
 * Saves the article's first image to disk off the UI thread. It reads images and imageDir from the
 * fragment, which downloadImage sets before starting this thread.
 */
package com.eldero.android.product.components.base.article;

import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;

class ContentImageSaveThread extends Thread {
    final ArticleFragment2 fragment;

    ContentImageSaveThread(ArticleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BitmapFileUtils.saveImage(fragment.images[0], fragment.imageDir, FileNameUtil.toFileName(fragment.images[0]));
    }
}
