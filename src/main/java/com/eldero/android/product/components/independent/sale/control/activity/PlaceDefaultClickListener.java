package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 设为默认监听器
 */
class PlaceDefaultClickListener implements View.OnClickListener {

    final ShopPlacemanage placeManage;

    PlaceDefaultClickListener(ShopPlacemanage placemanage) {
        this.placeManage = placemanage;
    }

    public void onClick(View v) {

        // Touching outside the dialog no longer closes it, and the progress bar shows while the
        // default change is pending.
        placeManage.defaultDialog.setCanceledOnTouchOutside(false);

        placeManage.dialogProgress.setVisibility(View.VISIBLE);
        // An address that is already the default ("1") is marked to be cleared. Any other address
        // is marked to become the default.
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
