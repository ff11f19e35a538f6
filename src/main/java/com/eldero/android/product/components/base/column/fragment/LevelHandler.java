/*
 * Receives ColumnModel's messages for ColumnLevelFragment on the thread that created it and
 * updates the fragment's fields and views directly. It handles three cases:
 * ColumnModel.requestCode, a what of 123 with a list in obj, and anything else.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.column.model.ColumnModel;

import java.util.ArrayList;

class LevelHandler extends Handler {
    final ColumnLevelFragment fragment;

    LevelHandler(final ColumnLevelFragment columnLevelFragment) {
        this.fragment = columnLevelFragment;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == ColumnModel.requestCode) {
            fragment.progressBar.setVisibility(View.GONE);
            // Marking the failure before the database re-read lets any later refreshList show
            // no-data for an empty list.
            fragment.loadFailed = true;
            // 查询数据库
            fragment.columnModel.loadFromDb(fragment.channelId);
        } else if (message.what == 123) {
            fragment.newEntities = (ArrayList<ColumnEntity>) message.obj;
            // A non-empty list hides both the spinner and no-data. An empty one leaves them for
            // refreshList and later messages to settle.
            if (fragment.newEntities.size() > 0) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.noDataLayout.setVisibility(View.GONE);
            }
            fragment.refreshList();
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
