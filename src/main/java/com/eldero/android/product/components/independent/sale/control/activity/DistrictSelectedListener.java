/*
 * Records the chosen district's name and numeric id on ShopAddPlace. It is the last level, so
 * nothing further is loaded.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 区县选中监听器
 */
class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {

    final ShopAddPlace addPlace;

    DistrictSelectedListener(ShopAddPlace place) {
        this.addPlace = place;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // While the first load is still in progress, the row AddPlaceHandler chose from districtId
        // is used instead of position.
        if (addPlace.isFirstLoad) {
            addPlace.districtName = addPlace.districtList.get(
                    addPlace.selectedDistrictIndex).getName();
            Log.i("fpp123","===s_dc==="+addPlace.districtName);
        } else {
            addPlace.districtName = addPlace.districtList.get(position)
                    .getName();
            addPlace.selectedDistrictIndex = position;
        }
        // parseInt throws NumberFormatException for a district code that is not a whole number.
        addPlace.districtId = Integer.parseInt(addPlace.districtList.get(addPlace.selectedDistrictIndex).getCode());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
    
}
