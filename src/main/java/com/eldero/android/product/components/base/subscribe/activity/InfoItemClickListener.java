/*
 * Opens the detail screen for a tapped subscription. The SubscribeEntity at that position is
 * copied field by field into a new ColumnEntity. That entity is passed to WrapFragmentActivity as
 * an extra, together with a marker naming the classify screen as the source.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

class InfoItemClickListener implements AdapterView.OnItemClickListener {

    final SubscribeListActivity activity;

    InfoItemClickListener(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position indexes infoList directly, so this field must hold the same list the info
        // adapter was last given, which loadInfos keeps in step.
        SubscribeEntity subscribeEntity = activity.infoList.get(position);
        ColumnEntity columnEntity = new ColumnEntity();
        columnEntity.setResourceId(subscribeEntity.getResourceId());
        columnEntity.setResourceName(subscribeEntity.getResourceName());
        columnEntity.setResourceType(subscribeEntity.getResourceType());
        columnEntity.setCommonType(subscribeEntity.getCommonType());
        columnEntity.setHudongType(subscribeEntity.getHudongType());
        columnEntity.setHudongUrl(subscribeEntity.getHudongUrl());
        columnEntity.setIslogin(subscribeEntity.getIslogin());
        columnEntity.setBannerid(subscribeEntity.getBannerid());
        columnEntity.setWeibotype(subscribeEntity.getWeibotype());
        columnEntity.setIssearch(subscribeEntity.getIssearch());
        Intent intent = new Intent(activity, WrapFragmentActivity.class);
        // The keys "from" and "classifyEntity" must match the ones the receiving screen reads, and
        // putting ColumnEntity as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("from", "classify");
        intent.putExtra("classifyEntity", columnEntity);
        activity.startActivity(intent);
    }
}
