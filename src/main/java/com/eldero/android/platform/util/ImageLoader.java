package com.eldero.android.platform.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads network images into views through Universal Image Loader, which the application
 * initialises at start. Images are kept in the memory and disk caches.
 */
public class ImageLoader {

    /**
     * One options object is shared by every load.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(url, imageView, OPTIONS, listener);
    }

    /**
     * Empties the in-memory image cache.
     */
    public static void clearCache() {
        // The disk cache is kept, so images come back from disk without a network fetch.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }
}
