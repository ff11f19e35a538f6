/*
 * Turns a tap on a subscription row into opening WrapFragmentActivity. The row's SubscribeEntity
 * is copied field by field into a new ColumnEntity, which is passed as the classifyEntity extra
 * with from set to classify.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

/**
 * Opens the tapped subscription as a column, the same way the subscribe screen does.
 */
class MyListItemClickListener implements AdapterView.OnItemClickListener {

    final SubscribeMyListActivity activity;

    MyListItemClickListener(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so the entity is taken through the list's own adapter.
        Object item = parent.getItemAtPosition(position);
        // A row that is not a SubscribeEntity, such as the header or a null item, is ignored.
        if (!(item instanceof SubscribeEntity)) {
            return;
        }
        SubscribeEntity subscribeEntity = (SubscribeEntity) item;
        // Only these ten fields are copied; cateimgUrl, classid, orderid, topid and subscribed are
        // not. Any new field the column screen needs must be added here.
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
        // Started without a result request, so nothing comes back to this list.
        Intent intent = new Intent(activity, WrapFragmentActivity.class);
        intent.putExtra("from", "classify");
        intent.putExtra("classifyEntity", columnEntity);
        activity.startActivity(intent);
    }
}
