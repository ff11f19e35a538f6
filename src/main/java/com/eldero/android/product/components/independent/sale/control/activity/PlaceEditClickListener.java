/*
 * Opens ShopAddPlace to edit the address picked by the last long press, then closes the address
 * dialog.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

/**
 * 编辑地址监听器
 */
class PlaceEditClickListener implements View.OnClickListener {

    final ShopPlacemanage placeManage;

    PlaceEditClickListener(ShopPlacemanage placemanage) {
        this.placeManage = placemanage;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(placeManage, ShopAddPlace.class);
        // The from value longupdateplace puts AddPlaceHandler on its edit path. saentity carries
        // the full entity copied by ShopPlaceLongClickListener, including codes and isDefault.
        intent.putExtra("from", "longupdateplace");
        intent.putExtra("saentity", placeManage.selectedPlace);
        Log.i("fpp123", "Provinces12code" + placeManage.selectedPlace
                .getProvinceCode() + "Cityc12ode" + placeManage.selectedPlace
                        .getCityCode() + "Distri12ctcode" + placeManage.selectedPlace
                                .getDistrictCode());
        placeManage.startActivity(intent);
        // The dialog is dismissed after the start call; ShopPlacemanage itself stays open.
        placeManage.defaultDialog.dismiss();
    }
    
}
