/*
 * Reacts to a city choice on the ShopAddPlace spinner by recording the city's name and numeric id
 * and asking regionService, through the screen's handler, for that city's districts at level 3.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 城市选中监听器
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {

    final ShopAddPlace addPlace;

    CitySelectedListener(ShopAddPlace place) {
        this.addPlace = place;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // During first load the tapped position is ignored. The row that AddPlaceHandler picked
        // from the stored cityId is used instead, so the preselected city loads its own districts.
        if (addPlace.isFirstLoad) {
            addPlace.cityName = addPlace.cityList.get(
                    addPlace.selectedCityIndex).getName();
            addPlace.regionService.loadRegions(addPlace.handler, 3, addPlace.cityList
                    .get(addPlace.selectedCityIndex).getCode());
            Log.i("fpp123","===s_city==="+addPlace.cityName);
        } else {
            addPlace.cityName = addPlace.cityList.get(position).getName();
            addPlace.regionService.loadRegions(addPlace.handler, 3,
                    addPlace.cityList.get(position).getCode());
            // Remembers the user's row so that the id below is read from it.
            addPlace.selectedCityIndex = position;
        }
        // The id comes from the region code, so a code that is not a whole number throws
        // NumberFormatException here.
        addPlace.cityId = Integer.parseInt(addPlace.cityList.get(addPlace.selectedCityIndex).getCode());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
    
}
