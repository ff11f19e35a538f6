package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 删除地址监听器：先确认
 */
class PlaceDefaultClickListener implements View.OnClickListener {

    final ShopPlacemanage placeManage;

    PlaceDefaultClickListener(ShopPlacemanage placemanage) {
        this.placeManage = placemanage;
    }

    public void onClick(View v) {

        // Touching outside the dialog no longer closes it, and the progress bar shows while the
        // delete is pending.
        placeManage.defaultDialog.setCanceledOnTouchOutside(false);

        placeManage.dialogProgress.setVisibility(View.VISIBLE);
        // Deleting the default address ("1") also clears the stored default receiver; any other
        // address leaves it.
        if ("1".equals(placeManage.selectedPlace
                .getIsDefault())) {
            placeManage.clearDefault = true;
        } else {
            placeManage.clearDefault = false;
        }

        placeManage.showConfirmDialog();
        placeManage.defaultDialog.dismiss();
    }
    
}
