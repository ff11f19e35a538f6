/*
 * Records the chosen province's name and numeric id on ShopAddPlace and asks regionService,
 * through the screen's handler, for that province's cities at level 2. This starts the city and
 * district chain.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 省份选中监听器
 */
class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

    final ShopAddPlace addPlace;

    ProvinceSelectedListener(ShopAddPlace place) {
        this.addPlace = place;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        if (addPlace.isFirstLoad) { // 判断是否首次加载
            addPlace.provinceName = addPlace.provinceList.get(
                    addPlace.selectedProvinceIndex).getName();
            // Uses the index AddPlaceHandler found from the stored provinceId rather than
            // position, so the edited address's province loads its own cities.
            addPlace.regionService.loadRegions(addPlace.handler, 2, addPlace.provinceList
                    .get(addPlace.selectedProvinceIndex).getCode());
            Log.i("fpp123","===s_province==="+ addPlace.provinceName);
        } else {
            // A user change records the tapped row's name, requests its cities and remembers the
            // row.
            addPlace.provinceName = addPlace.provinceList.get(position)
                    .getName();
            addPlace.regionService.loadRegions(addPlace.handler, 2,
                    addPlace.provinceList.get(position).getCode());
            addPlace.selectedProvinceIndex = position;
        }
        // parseInt throws NumberFormatException for a province code that is not a whole number.
        addPlace.provinceId = Integer.parseInt(addPlace.provinceList.get(addPlace.selectedProvinceIndex).getCode());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    
}
