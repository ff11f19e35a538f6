package com.eldero.android.platform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Network state, click debounce, soft keyboard and picture sampling helpers.
 */
public class NetworkUtil {

    /** Clicks closer together than this are taken as one. */
    private static final long CLICK_INTERVAL = 500;

    /** Longest side a picked picture is decoded to, at most. */
    private static final int MAX_PICTURE_SIZE = 1024;

    /**
     * Shared by every caller, so a tap on one button soon after a tap on another also counts as
     * fast.
     */
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the previous click came less than CLICK_INTERVAL ago; the caller then ignores it. */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        // Updated even for ignored clicks, so taps every 400 ms are all ignored after the first.
        // The very first call returns false.
        lastClickTime = now;
        return delta < CLICK_INTERVAL;
    }

    /** Hides the soft keyboard of the activity's window. */
    public void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Options that decode the picture at path with its longest side at most MAX_PICTURE_SIZE. */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling keeps the sample a power of two: 3000×2000 gives 4 (750px). An unreadable file
        // leaves the sizes at -1, so the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PICTURE_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return options;
    }
}
