/*
 * Fills one row of the address list for each ShopPlaceEntity, using the sale_placemanage_item
 * layout.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.sale.control.activity.ShopPlacemanage;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import java.util.ArrayList;

/**
 * 收货地址列表：收货人、电话、完整地址，默认地址带标记
 */
public class PlaceListAdapter extends BaseListAdapter<ShopPlaceEntity> {

    public PlaceListAdapter(ArrayList<ShopPlaceEntity> places, ShopPlacemanage activity) {
        super(activity, places, R.layout.sale_placemanage_item);
    }

    @Override
    public void convert(ViewHolder holder, ShopPlaceEntity place) {
        ((TextView) holder.getView(R.id.place_name)).setText(place.getName());
        ((TextView) holder.getView(R.id.place_phone)).setText(place.getPhone());
        ((TextView) holder.getView(R.id.place_address)).setText(place.getFullAddress());
        // Only the exact string "1" shows the mark; any other value, null included, sets GONE, so
        // the row also loses that space. Both cases set the visibility, so a reused row view
        // cannot keep an earlier row's mark.
        holder.getView(R.id.place_default).setVisibility("1".equals(place.getIsDefault()) ? View.VISIBLE : View.GONE);
    }
}
