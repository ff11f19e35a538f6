/*
 * Handles a long press on the address list. It copies every field of the chosen entry into a new
 * selectedPlace and opens the address dialog, whose listeners then act on that entity.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

/**
 * 地址列表项长按监听器
 */
class ShopPlaceLongClickListener implements AdapterView.OnItemLongClickListener {

    final ShopPlacemanage placeManage;

    ShopPlaceLongClickListener(ShopPlacemanage placemanage) {
        this.placeManage = placemanage;
    }

    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Row 0 has no address and is only logged. Row i maps to placeList index i - 1.
        if(i == 0){
            Log.i("fpp123","id is null2");
        }else{
            // Unlike a plain tap, this copy includes region names, codes, detail address and
            // isDefault, which the edit screen and the default check read.
            placeManage.selectedPlace = new ShopPlaceEntity();                        
            placeManage.selectedPlace.setId(placeManage.placeList.get(i - 1).getId());
            placeManage.selectedPlace.setName(placeManage.placeList.get(i - 1).getName());
            placeManage.selectedPlace.setPhone(placeManage.placeList.get(i - 1).getPhone());
            placeManage.selectedPlace.setProvince(placeManage.placeList.get(i - 1).getProvince());
            placeManage.selectedPlace.setCity(placeManage.placeList.get(i - 1).getCity());
            placeManage.selectedPlace.setDistrict(placeManage.placeList.get(i - 1).getDistrict());
            placeManage.selectedPlace.setProvinceCode(placeManage.placeList.get(i - 1).getProvinceCode());
            placeManage.selectedPlace.setCityCode(placeManage.placeList.get(i - 1).getCityCode());
            placeManage.selectedPlace.setDistrictCode(placeManage.placeList.get(i - 1).getDistrictCode());
            placeManage.selectedPlace.setDetailAddress(placeManage.placeList.get(i - 1).getDetailAddress());
            placeManage.selectedPlace.setPostCode(placeManage.placeList.get(i - 1).getPostCode());
            placeManage.selectedPlace.setIsDefault(placeManage.placeList.get(i - 1).getIsDefault());
            // The full address is rebuilt by joining province, city, district and detail with no
            // separator, rather than taken from the entry's own full address.
            placeManage.selectedPlace.setFullAddress(placeManage.placeList.get(i - 1).getProvince()
                    + placeManage.placeList.get(i - 1).getCity()
                    + placeManage.placeList.get(i - 1).getDistrict()
                    + placeManage.placeList.get(i - 1).getDetailAddress());
            placeManage.showAddressDialog();
        }
        // Returning true consumes the long press for every row, row 0 included, so the list does
        // not also treat it as a tap.
        return true;
    }
    
}
