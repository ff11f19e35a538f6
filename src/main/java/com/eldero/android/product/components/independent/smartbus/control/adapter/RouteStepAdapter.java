/*
 * Binds RouteStep entries to rows made of an optional summary block and one step sentence;
 * updateSteps swaps the backing list and redraws.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.smartbus.model.entity.RouteStep;

import java.util.ArrayList;

/**
 * 一个公交方案的各步：首行带方案概要（线路、时长、距离、步行），乘车步写线路、站数与下车站，步行步写说明
 */
public class RouteStepAdapter extends BaseListAdapter<RouteStep> {

    public RouteStepAdapter(ArrayList<RouteStep> steps, Activity activity) {
        super(activity, steps, R.layout.bus_route_step_item);
    }

    public void updateSteps(ArrayList<RouteStep> steps) {
        dataList = steps;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, RouteStep item) {
        TextView summary = (TextView) holder.getView(R.id.tv_step_summary);
        // Only rows whose route names are set get the summary, so one step can carry the whole
        // plan's overview.
        if (item.getRouteNames() != null) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(item.getStartWord() + " → " + item.getEndWord() + "\n" + item.getRouteNames() + "  "
                    + item.getDuration() + " | " + item.getDistance() + " | 步行" + item.getWalkDistance());
        } else {
            // Hiding it explicitly matters because a reused row view may still show a previous
            // row's summary.
            summary.setVisibility(View.GONE);
        }
        TextView text = (TextView) holder.getView(R.id.tv_step_text);
        // Bus and subway steps build a ride sentence from bus name, stations passed and alighting
        // stop; every other type falls back to the step's instruction text.
        if ("BUSLINE".equals(item.getType()) || "SUBWAY".equals(item.getType())) {
            text.setText("乘坐" + item.getBusName() + "，经过" + item.getPassStations() + "，到" + item.getDestination() + "下车");
        } else {
            text.setText(item.getInstructions());
        }
    }
}
