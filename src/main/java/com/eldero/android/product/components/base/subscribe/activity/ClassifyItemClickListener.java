/*
 * Reacts to taps on the classify list by switching the activity's selected class and reloading the
 * infos shown for it.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.view.View;
import android.widget.AdapterView;


class ClassifyItemClickListener implements AdapterView.OnItemClickListener {

    final SubscribeListActivity activity;

    ClassifyItemClickListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Tapping the row that is already selected is ignored, so no reload happens.
        if (SubscribeListActivity.currentClassifyIndex != position) {
            SubscribeListActivity.currentClassifyIndex = position;
            activity.classifyAdapter.notifyDataSetChanged();
            // This must run before loadInfos, which queries by currentClassId.
            activity.currentClassId = activity.classifyList.get(position).getClassid();
            activity.loadInfos();
        }
    }
}
