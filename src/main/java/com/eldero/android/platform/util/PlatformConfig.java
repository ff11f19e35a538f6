package com.eldero.android.platform.util;

import android.os.Environment;

/**
 * Storage folders of the app (all ending in "/") and the base URL of locally built web pages.
 */
public class PlatformConfig {

    /** Root folder: saved pictures, resource files ("res" + resourceId + "/info" + infoId + "/"). */
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/jmportal/";

    /** Everything under here is cache; its size is shown and its subfolders are cleared. */
    public static final String CACHE_DIR = SAVE_PATH + "cache/";

    /**
     * All cache folders sit under CACHE_DIR, so clearing its subfolders empties each of them.
     */
    public static final String IMAGE_CACHE_PATH = CACHE_DIR + "image/";

    public static final String WEB_CACHE_PATH = CACHE_DIR + "web/";

    /** Cached replies and pages (json, html). */
    public static final String DATA_CACHE_PATH = CACHE_DIR + "data/";

    /**
     * Scratch files, also removed when the cache is cleared.
     */
    public static final String TEMP_CACHE_PATH = CACHE_DIR + "temp/";

    /**
     * Log files count toward the cache size.
     */
    public static final String LOG_CACHE_PATH = CACHE_DIR + "log/";

    /** Base URL for HTML loaded with loadDataWithBaseURL, so asset paths resolve. */
    public static final String baseUrl = "file:///android_asset/";
}
