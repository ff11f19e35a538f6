/*
 * Keeps one shared tracker that records event names in order and dismisses the dialog passed along
 * with an event, if there is one.
 */
package com.eldero.android.product.components.base.tracker;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件统计：记录页面事件，完成后关闭等待框
 */
public class EventTracker {
    private static EventTracker instance;
    /** 已记录的事件 */
    public final List<String> events = new ArrayList<String>();

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * The context is not used, and the dialog is dismissed only when it is an android Dialog, so
     * null or any other object just records the event.
     */
    public void track(String event, Context context, Object dialog) {
        events.add(event);
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
    }
}
