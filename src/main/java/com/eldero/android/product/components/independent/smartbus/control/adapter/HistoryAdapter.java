/*
 * Binds BusStationEntity items to the bus_list_item layout, writing only each entity's name into
 * tv_bus_name; apart from this binding, the list and layout handed to the constructor are managed
 * by BaseListAdapter.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.content.Context;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import java.util.ArrayList;

/**
 * 查询记录/联想结果列表：每行一个名称
 */
public class HistoryAdapter extends BaseListAdapter<BusStationEntity> {

    public HistoryAdapter(ArrayList<BusStationEntity> stations, Context context) {
        super(context, stations, R.layout.bus_list_item);
    }

    @Override
    public void convert(ViewHolder holder, BusStationEntity item) {
        ((TextView) holder.getView(R.id.tv_bus_name)).setText(item.getName());
    }
}
