/*
 * Receives ReaderCallback's messages; one whose what equals barRequestCode makes the fragment
 * rebuild its current level from newly parsed data, and other values are ignored.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.reader.control.service.ReaderCallback;

class RefreshHandler extends Handler {// 刷新 Handler

    final BookShelfFragment fragment;

    RefreshHandler(
            BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ReaderCallback.barRequestCode) {
        	fragment.refreshShelf();
        }
    }

}
