/*
 * Opens the ShopAddPlace screen from the header row of the address manager and tags the intent
 * with from=top_addplace. The manager reloads its list in onResume when the user comes back.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

class AddPlaceClickListener implements View.OnClickListener {
    private final ShopPlacemanage placeManage;

    AddPlaceClickListener(ShopPlacemanage placeManage) {
        this.placeManage = placeManage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(placeManage, ShopAddPlace.class);
        intent.putExtra("from", "top_addplace");
        placeManage.startActivity(intent);
    }
}
