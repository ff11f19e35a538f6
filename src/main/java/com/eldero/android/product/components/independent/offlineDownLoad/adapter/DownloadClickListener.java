/*
 * Handles a tap on a row's download label: if OfflineMyList.isDownloading is false, it posts
 * message code 707 to the adapter's handler, with the row's entity as obj and its position as
 * arg1; otherwise it shows a toast. It reads the adapter's package-private items, handler and
 * activity fields, so these must be set before any click.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.os.Message;
import android.view.View;

import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;

class DownloadClickListener implements View.OnClickListener {

    final MyListAdapter adapter;
    final int position;

    DownloadClickListener(MyListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        
        if (!OfflineMyList.isDownloading) {
            Message message = new Message();
            message.what = 707;
            message.obj = adapter.items.get(position);
            message.arg1 = position;
            adapter.handler.sendMessage(message);
            
        }else{
            ToastManager.getInstance().show("正在下载", adapter.activity);
        }
        
    }
}
