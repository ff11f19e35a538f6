/*
 * Receives ColumnModel's messages for ColumnScrollFragment in the same way as LevelHandler. A
 * requestCode message marks the load as failed and re-reads the database, a 123 message carries
 * the new column list in obj, and any other message ends loading.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.column.model.ColumnModel;

import java.util.ArrayList;

class ScrollHandler extends Handler {
    final ColumnScrollFragment fragment;

    ScrollHandler(final ColumnScrollFragment columnScrollFragment) {
        this.fragment = columnScrollFragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == ColumnModel.requestCode) {
            fragment.progressBar.setVisibility(View.GONE);
            // Set before the re-read, so a later refreshEntities can show no-data for an empty
            // list.
            fragment.loadFailed = true;
            // 查询数据库
            fragment.columnModel.loadFromDb(fragment.channelId);
        } else if (msg.what == 123) {
            // The cast relies on obj being an ArrayList of ColumnEntity. refreshEntities then
            // copies it into the pager's list.
            fragment.newEntities = (ArrayList<ColumnEntity>) msg.obj;
            if (fragment.newEntities.size() > 0) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }
            fragment.refreshEntities();
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.entities.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
