/*
 * Saves the image at coverUrl into cacheDir under a name derived from the URL, off the main
 * thread; cacheCoverImage starts it when no bitmap for that URL is in memory.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;

class CoverSaveThread extends Thread {
    final VipContentActivity activity;

    CoverSaveThread(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapFileUtils.saveImage(activity.coverUrl, activity.cacheDir, FileNameUtil.toFileName(activity.coverUrl));
    }
}
