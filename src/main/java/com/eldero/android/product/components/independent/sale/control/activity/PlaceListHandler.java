/*
 * Takes the outcome of an address list load and switches ShopPlacemanage between its loading, list
 * and empty states. It runs on the thread that built it in bindListeners during onCreate.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.independent.sale.control.adapter.PlaceListAdapter;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import java.util.ArrayList;

class PlaceListHandler extends Handler{
    private final ShopPlacemanage placeManage;

    PlaceListHandler(ShopPlacemanage placeManage) {
        this.placeManage = placeManage;
    }

    @Override
    public void handleMessage(Message msg) {
        //处理收货地址列表数据
        if (msg.what == 123) {
            // Message 123 carries the list in obj; a new adapter is built each time, so every
            // reload rebuilds the rows from the fresh list.
            placeManage.listView.setVisibility(View.VISIBLE);
            placeManage.loadingBar.setVisibility(View.INVISIBLE);
            placeManage.contentLayout.setVisibility(View.INVISIBLE);
            placeManage.placeList = (ArrayList<ShopPlaceEntity>) msg.obj;
            placeManage.placeAdapter = new PlaceListAdapter(placeManage.placeList, placeManage);
            placeManage.listView.setAdapter(placeManage.placeAdapter);
        }
        else if(msg.what == 333){
            // Message 333 hides the loading views and shows noDataLayout; the list keeps the
            // visibility and adapter it already had.
            placeManage.contentLayout.setVisibility(View.GONE);
            placeManage.loadingBar.setVisibility(View.GONE);
            placeManage.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
