/*
 * Cancel button of the delete-confirmation dialog. It only dismisses
 * ShopPlacemanage.definedDialog, so it needs showConfirmDialog to have created that dialog first.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;

/**
 * 删除事件二次确认事件取消
 */
class DeleteCancelListener implements
        View.OnClickListener {
    private final ShopPlacemanage placeManage;

    DeleteCancelListener(ShopPlacemanage placeManage) {
        this.placeManage = placeManage;
    }

    @Override
    public void onClick(View v) {
        placeManage.definedDialog.dismiss();
    }
}
