/*
 * Applies the results of background work to the ShopAddPlace screen it holds, writing straight
 * into that activity's fields. Messages 111, 222 and 333 carry the province, city and district
 * lists. Each of these builds a RegionAdapter, installs it on the matching spinner and selects the
 * adapter's chosen row. The province and city selection listeners then request the next level's
 * list through regionService with this handler. Message 444 carries the save result in its Bundle.
 * While isFirstLoad is true, each level is preselected from the stored ids, and only the district
 * branch clears the flag at the end of that first chain.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.sale.model.entity.RegionEntity;
import com.eldero.android.product.components.independent.sale.control.adapter.RegionAdapter;

import java.util.ArrayList;

/**
 * 地址处理器
 */
class AddPlaceHandler extends Handler {

    final ShopAddPlace addPlace;

    AddPlaceHandler(ShopAddPlace place) {
        this.addPlace = place;
    }

    @Override
    public void handleMessage(Message msg) {
        // Province list. On first load the row is located by indexOf from the stored provinceId,
        // its name is recorded, and the adapter is built with that index and true. Later loads
        // start at row 0 with false. isFirstLoad stays true here so that the city and district
        // levels that follow can also be preselected.
        if (msg.what == 111) {
            addPlace.provinceList = (ArrayList<RegionEntity>) msg.obj;

            if (addPlace.isFirstLoad) {
                addPlace.selectedProvinceIndex = addPlace.indexOf(addPlace.provinceList, addPlace.provinceId);
                addPlace.provinceName = addPlace.provinceList
                        .get(addPlace.selectedProvinceIndex).getName();
                Log.i("fpp123","===s_provincehandler==="+ addPlace.provinceName);
                addPlace.provinceAdapter = new RegionAdapter(
                        addPlace.provinceList, addPlace.selectedProvinceIndex,
                        addPlace, true);
            } else {
                addPlace.provinceAdapter = new RegionAdapter(
                        addPlace.provinceList, 0, addPlace, false);
                // isFirstLoad is already false on this path, and this assignment keeps it so.
                addPlace.isFirstLoad = false;
            }
            addPlace.provinceSpinner.setAdapter(addPlace.provinceAdapter);
            addPlace.provinceSpinner.setSelection(addPlace.provinceAdapter.getSelected());
            
        } else if (msg.what == 222) {
            // City list, on the same scheme as the province branch but located by cityId. The flag
            // is again left set for the district level.
            addPlace.cityList = (ArrayList<RegionEntity>) msg.obj;
            if (addPlace.isFirstLoad) {
                addPlace.selectedCityIndex = addPlace.indexOf(addPlace.cityList, addPlace.cityId);
                addPlace.cityName = addPlace.cityList.get(
                        addPlace.selectedCityIndex).getName();
                addPlace.cityAdapter = new RegionAdapter(addPlace.cityList,
                        addPlace.selectedCityIndex, addPlace, true);
            } else {
                addPlace.cityAdapter = new RegionAdapter(addPlace.cityList, 0,
                        addPlace, false);
                addPlace.isFirstLoad = false;
            }
            addPlace.citySpinner.setAdapter(addPlace.cityAdapter);
            addPlace.citySpinner.setSelection(addPlace.cityAdapter.getSelected());
            
        } else if (msg.what == 333) {
            // District list, the last level, located by districtId on first load.
            addPlace.districtList = (ArrayList<RegionEntity>) msg.obj;
            if (addPlace.isFirstLoad) {
                addPlace.selectedDistrictIndex = addPlace.indexOf(addPlace.districtList, addPlace.districtId);
                addPlace.districtName = addPlace.districtList.get(
                        addPlace.selectedDistrictIndex).getName();
                addPlace.districtAdapter = new RegionAdapter(
                        addPlace.districtList, addPlace.selectedDistrictIndex,
                        addPlace, true);
                // Ends the first load. From here on, spinner changes are read from the tapped
                // position, and lower levels reload at row 0.
                addPlace.isFirstLoad = false;
            } else {
                addPlace.districtAdapter = new RegionAdapter(
                        addPlace.districtList, 0, addPlace, false);
                addPlace.isFirstLoad = false;
            }
            addPlace.districtSpinner.setAdapter(addPlace.districtAdapter);
            addPlace.districtSpinner.setSelection(addPlace.districtAdapter.getSelected());
            
        } else if (msg.what == 444) {
            // Save result. The Bundle holds result and message strings. Only the exact string
            // success counts as success; anything else, null included, shows message as a toast
            // and leaves the screen open.
            Bundle bundle = msg.getData();
            addPlace.resultStatus = bundle.getString("result");
            addPlace.resultMessage = bundle.getString("message");
            if ("success".equals(addPlace.resultStatus)) {
                Log.i("fpp123", "1");
                // Editing an existing address (fromPage longupdateplace). The stored default
                // receiver is refreshed only when the edited address is the default one, that is,
                // when isDefault equals "1".
                if ("longupdateplace".equals(addPlace.fromPage)) {
                    Log.i("fpp123", "2");
                    if ("1".equals(addPlace.addressEntity.getIsDefault())) {
                        Log.i("fpp123", "3");
                        // Each of the four values goes through its own edit and commit, and commit
                        // writes synchronously.
                        addPlace.preferences.edit()
                                .putString("defaultname", addPlace.name)
                                .commit();
                        addPlace.preferences.edit()
                                .putString("defaultphones", addPlace.phone)
                                .commit();
                        // The stored place joins the four parts with no separator. For example,
                        // names P, C and D with address 12 Road give PCD12 Road.
                        addPlace.preferences
                                .edit()
                                .putString(
                                        "defaultplace",
                                        addPlace.provinceName
                                                + addPlace.cityName
                                                + addPlace.districtName
                                                + addPlace.address)
                                .commit();
                        addPlace.preferences
                                .edit()
                                .putString("defaultpostcode",
                                        addPlace.postcode).commit();
                    } else {
                        Log.i("fpp123", "4");
                    }
                    ToastManager.getInstance().show(addPlace.getString(R.string.shop_tishi6),
                            addPlace);
                } else {
                    // Adding a new address. When placeId is the empty string, the new address also
                    // becomes the stored default receiver. A non-empty placeId leaves the stored
                    // values unchanged.
                    if ("".equals(addPlace.placeId)) {
                        Log.i("fpp123", "5");
                        addPlace.preferences.edit()
                                .putString("defaultname", addPlace.name)
                                .commit();
                        addPlace.preferences.edit()
                                .putString("defaultphones", addPlace.phone)
                                .commit();
                        addPlace.preferences
                                .edit()
                                .putString(
                                        "defaultplace",
                                        addPlace.provinceName
                                                + addPlace.cityName
                                                + addPlace.districtName
                                                + addPlace.address)
                                .commit();
                        addPlace.preferences
                                .edit()
                                .putString("defaultpostcode",
                                        addPlace.postcode).commit();
                    }
                    ToastManager.getInstance().show(addPlace.getString(R.string.shop_tishi7),
                            addPlace);
                }
                // Both success paths close the screen after their toast.
                addPlace.finish();
            } else {
                ToastManager.getInstance().show(addPlace.resultMessage, addPlace);
            }
        }
        // Reached for every message; what values other than the four above are otherwise ignored.
        super.handleMessage(msg);
    }
    
}
