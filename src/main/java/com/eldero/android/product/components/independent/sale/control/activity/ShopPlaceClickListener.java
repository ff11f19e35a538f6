/*
 * Handles a tap on a row of the address list in ShopPlacemanage. Row 0 has no address. Row n
 * stands for placeList entry n - 1, whose id, name, phone, full address and postcode are copied
 * into a new selectedPlace. Unless the screen was opened from shopmyshop, the copy goes back to
 * the caller as the activity result and the screen closes.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

/**
 * 地址列表项点击监听器
 */
class ShopPlaceClickListener implements AdapterView.OnItemClickListener {

    final ShopPlacemanage placeManage;

    ShopPlaceClickListener(ShopPlacemanage placemanage) {
        this.placeManage = placemanage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        // Row 0 is only logged, because it has no entry in placeList.
        if (position == 0) {
            Log.i("fpp123", "id is null");
        } else {
            // A fresh entity is made on every tap, so no fields from an earlier long press, such
            // as codes or isDefault, remain. For example, position 3 reads placeList index 2.
            placeManage.selectedPlace = new ShopPlaceEntity();
            placeManage.selectedPlace.setId(placeManage.placeList.get(position - 1)
                    .getId());
            placeManage.selectedPlace.setName(placeManage.placeList.get(position - 1)
                    .getName());
            placeManage.selectedPlace
                    .setPhone(placeManage.placeList.get(position - 1).getPhone());
            placeManage.selectedPlace.setFullAddress(placeManage.placeList.get(
                    position - 1).getFullAddress());
            placeManage.selectedPlace.setPostCode(placeManage.placeList
                    .get(position - 1).getPostCode());
            Log.i("fpp123", "from" + placeManage.fromPage);
            // The result carries the entity under shopplaceentity with RESULT_OK. ShopSubmit opens
            // this screen with from shopsubmit and request code 1122, so it receives the entity.
            // When opened from shopmyshop, the tap only updates selectedPlace.
            if (!"shopmyshop".equals(placeManage.fromPage)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("shopplaceentity", placeManage.selectedPlace);
                intent.putExtras(bundle);
                placeManage.setResult(Activity.RESULT_OK, intent);
                placeManage.finish();
            }
        }
    }
    
}
