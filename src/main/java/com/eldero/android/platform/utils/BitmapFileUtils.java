package com.eldero.android.platform.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as PNG files named dir/name.png.
 */
public class BitmapFileUtils {

    /**
     * Replaces any existing dir/name.png. Returns false when the file cannot be opened or compress
     * reports failure.
     */
    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name + ".png"));
            // PNG is lossless, so the quality value 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the file even when compress throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the image at url through the image loader (its caches first) and saves it. Blocks, so
     * it is called off the main thread.
     */
    public static boolean saveImage(String url, String dir, String name) {
        // null when the image cannot be loaded or decoded. Nothing is written then.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
        if (bitmap == null) {
            return false;
        }
        return saveBitmap(bitmap, dir, name);
    }
}
