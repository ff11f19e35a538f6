/*
 * Stores the long-pressed SubscribeEntity in activity.selectedEntity, then opens the pin dialog,
 * whose buttons act on that stored entity.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

/**
 * A long tap on a subscription offers to pin or unpin it.
 */
class MyListItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final SubscribeMyListActivity activity;

    MyListItemLongClickListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof SubscribeEntity)) {
            // Returning false leaves a long press on a non-entity row unhandled; returning true
            // below consumes it, so no normal click follows.
            return false;
        }
        activity.selectedEntity = (SubscribeEntity) item;
        activity.showTopDialog();
        return true;
    }
}
