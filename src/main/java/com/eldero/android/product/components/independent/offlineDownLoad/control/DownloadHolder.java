/*
 * Keeps the activity passed at construction and a loading flag that starts out false.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.control;

import android.app.Activity;

public class DownloadHolder {

    private Activity activity;

    private boolean loading = false;

    public DownloadHolder(Activity activity) {
        this.activity = activity;
    }
}
