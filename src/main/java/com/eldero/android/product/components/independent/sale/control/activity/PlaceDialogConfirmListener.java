package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 确认对话框确定监听器
 */
class PlaceDialogConfirmListener implements View.OnClickListener {

    final ShopPlacemanage placeManage;

    PlaceDialogConfirmListener(ShopPlacemanage placemanage) {
        this.placeManage = placemanage;
    }

    /**
     * Sets the address last chosen by a long press as the default. The outcome is reported to resultHandler,
     * and the dialog is closed without waiting for the reply.
     */
    public void onClick(View v) {
        placeManage.placeService.setDefaultPlace(placeManage.resultHandler, placeManage.userId, placeManage.selectedPlace.getId());
        placeManage.defaultDialog.dismiss();
    }
}
