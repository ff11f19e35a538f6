package com.eldero.android.platform.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats epoch milliseconds for display.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * e.g. "2015-06-01".
     */
    public static String formatDate(long time) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. It uses the default
        // time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * e.g. "2015-06-01 14:05".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * Time relative to now: "刚刚", "5分钟前", "3小时前", "2天前"; a week or more back, or in the
     * future, gives the full time.
     */
    public static String formatTimestamp(long time) {
        long diff = System.currentTimeMillis() - time;
        // A diff of exactly 7 days already gives the full time.
        if (diff < 0 || diff >= 7 * DAY) {
            return formatTime(time);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Division rounds down: 119 seconds gives "1分钟前", and likewise 6.9 days gives 6.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }
}
