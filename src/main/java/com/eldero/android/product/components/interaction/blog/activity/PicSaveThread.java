package com.eldero.android.product.components.interaction.blog.activity;

import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;

/**
 * Downloads and saves the post picture when savePic finds no cached bitmap, keeping the network
 * work off the UI thread.
 */
class PicSaveThread extends Thread {
    final BlogDetailActivity activity;
    final String picUrl;

    PicSaveThread(BlogDetailActivity blogdetailactivity, String s) {
        activity = blogdetailactivity;
        picUrl = s;
    }

    @Override
    public void run() {
        BitmapFileUtils.saveImage(picUrl, activity.picSavePath, FileNameUtil.toFileName(picUrl));
    }
}
