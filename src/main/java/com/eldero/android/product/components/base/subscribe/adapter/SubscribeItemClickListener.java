/*
 * Handles a click on one subscription row. It hides the row's button, shows its progress bar, and
 * asks SubscribeModel to subscribe or unsubscribe the resource in the adapter's column, passing
 * along the row position and both views.
 */
package com.eldero.android.product.components.base.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

class SubscribeItemClickListener implements View.OnClickListener {
    final SubscribeInfoAdapter outer;
    final ImageView addIcon;
    final ProgressBar progressBar;
    final SubscribeEntity entity;
    final int position;

    SubscribeItemClickListener(SubscribeInfoAdapter outer, ImageView addIcon, ProgressBar progressBar, SubscribeEntity entity, int position) {
        this.outer = outer;
        this.addIcon = addIcon;
        this.progressBar = progressBar;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        addIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The action codes match those SubscribeInfoHandler reads from arg1: a subscribed entity
        // sends 2 to unsubscribe, and any other entity sends 1 to subscribe.
        if (entity.isSubscribed()) {
            outer.model.changeSubscription(entity.getResourceId(), outer.columnId, 2, position, addIcon, progressBar);
        } else {
            outer.model.changeSubscription(entity.getResourceId(), outer.columnId, 1, position, addIcon, progressBar);
        }
    }
}
