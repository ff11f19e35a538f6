/*
 * Binds BusStationEntity search results to bus_list_item rows, showing only each station's name;
 * the binding matches HistoryAdapter, but this constructor takes the Activity first and the list
 * second.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import java.util.ArrayList;

/**
 * 站点查询结果列表：每行一个站点名（公交车站/地铁站）
 */
public class StationListAdapter extends BaseListAdapter<BusStationEntity> {

    public StationListAdapter(Activity activity, ArrayList<BusStationEntity> stations) {
        super(activity, stations, R.layout.bus_list_item);
    }

    @Override
    public void convert(ViewHolder holder, BusStationEntity item) {
        ((TextView) holder.getView(R.id.tv_bus_name)).setText(item.getName());
    }
}
