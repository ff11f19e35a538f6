/*
 * Runs on a background thread to save the article's first image into fragment.imageDir. The file
 * name comes from FileNameUtil.toFileName of that image's URL, the same name ShareClickListener
 * uses to build the share image path.
 */
package com.eldero.android.product.components.base.article;

import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;

class SaveArticleThread extends Thread
{

    final ArticleDetailFragment fragment;

    SaveArticleThread(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        BitmapFileUtils.saveImage(fragment.imageUrls[0], fragment.imageDir, FileNameUtil.toFileName(fragment.imageUrls[0]));
    }


}
