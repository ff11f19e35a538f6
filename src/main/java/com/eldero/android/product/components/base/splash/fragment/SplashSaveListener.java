/*
 * Saves the slide currently on screen to a Pictures/jmportal folder on external storage under a
 * timestamp name, then reports the outcome in a toast. Cached slides are copied as files; bundled
 * slides are decoded from resources and written as bitmaps. After a successful save it broadcasts
 * a media-scan intent so gallery apps can see the picture.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.platform.utils.BitmapFileUtils;
import com.eldero.android.platform.utils.FileNameUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下载事件
 */
class SplashSaveListener implements View.OnClickListener {
    final SplashFragment fragment;

    SplashSaveListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean success = false;

        // The pattern contains no colons or spaces, and two saves within the same second produce
        // the same name.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

        if (this.fragment.hasCache) {
            // currentIndex - 1 is the visible slide because SplashSlideTask increments the index
            // after showing a slide. For example, after showing index 2, currentIndex is 3, so
            // index 2 is saved.
            if (this.fragment.currentIndex - 1 < this.fragment.cachePaths.size()) {
                success = FileNameUtil.copyFile(new File(this.fragment.cachePaths.get(this.fragment.currentIndex - 1)), Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/", sf.format(new Date()));
            }
        } else {
            if (this.fragment.currentIndex - 1 < this.fragment.defaultImages.length) {
                Bitmap src = BitmapFactory.decodeResource(this.fragment.getResources(), this.fragment.defaultImages[this.fragment.currentIndex - 1]);
                success = BitmapFileUtils.saveBitmap(src, Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/", sf.format(new Date()));
            }
        }

        if (success) {
            Toast.makeText(this.fragment.getActivity(), "已下载到jmportal目录下", Toast.LENGTH_SHORT).show();

            try {
                // From API 19 apps may no longer broadcast ACTION_MEDIA_MOUNTED, so newer versions
                // request a scan of the save folder instead. Any broadcast failure is only logged,
                // and the success toast still stands.
                if (Build.VERSION.SDK_INT >= 19) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/");
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    this.fragment.getActivity().sendBroadcast(intent);
                } else {
                    this.fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
