/*
 * Shows one String per row in tv_bus_name; BusLineFragment fills it with the station titles of a
 * line.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;

import java.util.Arrays;

/**
 * 经过某站的线路列表：每行一条线路名
 */
public class StationAdapter extends BaseListAdapter<String> {

    public StationAdapter(Activity activity, String[] lines) {
        // Arrays.asList wraps the array in a fixed-size list, so the adapter's list cannot grow or
        // shrink.
        super(activity, Arrays.asList(lines), R.layout.bus_list_item);
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        ((TextView) holder.getView(R.id.tv_bus_name)).setText(item);
    }
}
