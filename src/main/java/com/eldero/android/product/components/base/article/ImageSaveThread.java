/*
 * Downloads and saves the article's first image on a background thread, for sharing when the image
 * is not in the memory cache.
 */
package com.eldero.android.product.components.base.article;

import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;

class ImageSaveThread extends Thread {
    private final ArticleFragment fragment;

    ImageSaveThread(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads imageUrls and imageDirPath when it runs, so cacheImages must set them before
        // starting the thread.
        BitmapFileUtils.saveImage(
                fragment.imageUrls[0],
                fragment.imageDirPath, FileNameUtil
                        .toFileName(fragment.imageUrls[0]));
    }
}
