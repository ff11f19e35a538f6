/*
 * Receives ColumnModel's messages for ColumnMultiFragment. ColumnModel.requestCode triggers a
 * re-read of the current level through refreshEntities, and any other message ends loading and
 * shows no-data if the current list is empty.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.column.model.ColumnModel;

class MultiHandler extends Handler {
    final ColumnMultiFragment fragment;

    MultiHandler(final ColumnMultiFragment columnMultiFragment) {
        this.fragment = columnMultiFragment;
    }

    @Override
    public void handleMessage(final Message message) {
        if (message.what == ColumnModel.requestCode) {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.refreshEntities();
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            // entities is whatever fillAdapter last read, so this check reflects the level
            // currently shown.
            if (fragment.entities.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
