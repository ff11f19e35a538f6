package com.eldero.android.product.components.independent.offlineDownLoad.control.service;

import android.app.Activity;
import android.os.Handler;

public class ResourceFetcher {

    Activity activity;
    /**
     * Left null until a page carrying "isnext" or lacking "resource" is parsed.
     */
    Boolean isNext;
    /**
     * Pages parsed so far; the parse thread that brings it to the total sends the completion.
     */
    int parsedPages;

    /**
     * The activity is read by each parse thread to open its stores.
     */
    public ResourceFetcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call starts its own thread, so pages may finish in any order.
     */
    public void fetch(final String result, Handler handler, final int index, final int totalPages) {
        new ParseThread(this, result, index, totalPages, handler).start();
    }
}
