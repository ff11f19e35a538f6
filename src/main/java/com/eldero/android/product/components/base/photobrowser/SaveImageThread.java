/*
 * Writes the image file a share needs, off the main thread. It first looks for a decoded copy of
 * the URL in Universal Image Loader's memory cache and writes it as PNG. Without one, it falls
 * back to BitmapFileUtils.saveImage. A file that already exists under the same name is reused as
 * it is.
 */
package com.eldero.android.product.components.base.photobrowser;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldero.android.platform.utils.BitmapFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the share image to folderPath plus fileName, then sends message 124; a failure is only
 * logged.
 */
class SaveImageThread extends Thread {

    final PhotoBrowserFragment fragment;
    final String imageUrl,folderPath,fileName;
    SaveImageThread(PhotoBrowserFragment photoBrowserFragment, String imageUrl, String folderPath, String fileName) {
        fragment = photoBrowserFragment;
        this.imageUrl=imageUrl;
        this.folderPath=folderPath;
        this.fileName=fileName;
    }

    @Override
    public void run() {
        // A null or empty URL has nothing to save, so message 124 is posted straight away and the
        // share sheet still opens.
        if (imageUrl == null || "".equals(imageUrl)) {
            fragment.handler.sendEmptyMessage(124);
            return;
        }
            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            // Finds only bitmaps already decoded in memory; the list is empty when the picture is
            // not cached.
            bitmapList = com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl, ImageLoader.getInstance().getMemoryCache());
            try {
                // 判断父文件夹是否存在
                File parentFile = new File(folderPath);
                // mkdirs creates the whole missing chain of folders, for example coolImage under
                // SAVE_PATH.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                File currentFile = new File(folderPath + fileName);
                // An existing file with this name is kept, so sharing the same page again reuses
                // it without downloading.
                if (!currentFile.exists()) {
                    // The fallback needs fileName to contain ".png"; for example, "t2.png" passes
                    // "t2".
                    if (bitmapList.size() > 0) {
                        FileOutputStream out = new FileOutputStream(
                                currentFile);
                        // Uses the first cached bitmap; PNG is lossless, so the quality argument
                        // of 30 has no effect.
                        bitmapList.get(0).compress(Bitmap.CompressFormat.PNG, 30, out);
                        out.flush();
                        out.close();
                    } else {
                        // saveImage adds the ".png" itself.
                        BitmapFileUtils.saveImage(imageUrl, folderPath,
                                fileName.substring(0, fileName.lastIndexOf(".png")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent whether or not the image was written, so the share sheet always opens.
            fragment.handler.sendEmptyMessage(124);
        }
    }
