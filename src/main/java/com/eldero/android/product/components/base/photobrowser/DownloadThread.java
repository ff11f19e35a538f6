/*
 * Saves the picture at url to external storage off the main thread, for the browser's download
 * button. The file goes under Pictures/jmportal/ and is named by the current time to the second.
 * The outcome goes into the fragment's saveSuccess field, and then message 123 is posted, which
 * the fragment's handler turns into a toast and a media scan.
 */
package com.eldero.android.product.components.base.photobrowser;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.eldero.android.platform.utils.BitmapFileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class DownloadThread extends Thread {
    final PhotoBrowserFragment fragment;
    final String url;
    DownloadThread(PhotoBrowserFragment photoBrowserFragment, String url) {
        this.fragment =photoBrowserFragment;
        this.url=url;
    }

    @Override
    @SuppressLint({"SimpleDateFormat", "SdCardPath"})
    public void run() {

        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd_HH-mm-ss");
            // 保存路径在 /sdcard/Pictures/jmportal
            fragment.saveSuccess = BitmapFileUtils.saveImage(
                    url,
                    Environment.getExternalStorageDirectory().getPath()
                            + "/Pictures/jmportal/", format.format(new Date()));
        } catch (Exception e) {
            e.printStackTrace();
            fragment.saveSuccess = false;
        }
        // Posted on both success and failure, and only after saveSuccess is set, so the handler
        // always reads this run's result.
        fragment.handler.sendEmptyMessage(123);
    }
}
