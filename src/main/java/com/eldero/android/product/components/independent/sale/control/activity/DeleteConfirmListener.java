/*
 * Confirm button of the delete-confirmation dialog. It asks placeService to delete the selected
 * address, hands the reply to PlaceResultHandler and closes the dialog without waiting for that
 * reply.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 删除事件二次确认事件
 */
class DeleteConfirmListener implements
        View.OnClickListener {
    private final ShopPlacemanage placeManage;

    DeleteConfirmListener(ShopPlacemanage placeManage) {
        this.placeManage = placeManage;
    }

    @Override
    public void onClick(View v) {
        placeManage.placeService.deletePlace(placeManage.resultHandler, placeManage.userId, placeManage.selectedPlace.getId());
        placeManage.definedDialog.dismiss();

    }
}
