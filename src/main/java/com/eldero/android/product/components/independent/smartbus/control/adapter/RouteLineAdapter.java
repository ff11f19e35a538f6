/*
 * Turns each TransitRouteLine into one row: a chain of the vehicle lines ridden, then duration,
 * distance and total walking. updateLines swaps the backing list and redraws, so the same adapter
 * serves a new search.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.eldero.android.R;
import com.eldero.android.platform.BaseListAdapter;
import com.eldero.android.platform.utils.ViewHolder;

import java.util.List;

/**
 * 公交方案列表：每行为所乘线路（如“1路→2路”）与时长、距离、步行距离
 */
public class RouteLineAdapter extends BaseListAdapter<TransitRouteLine> {

    public RouteLineAdapter(Activity activity, List<TransitRouteLine> lines) {
        super(activity, lines, R.layout.bus_route_line_item);
    }

    public void updateLines(List<TransitRouteLine> lines) {
        dataList = lines;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, TransitRouteLine item) {
        // Steps with vehicle info are rides and add their title; steps without it are walks and
        // add their distance. E.g. walk 300, ride 1路, walk 200, ride 2路 gives "1路→2路" and walk
        // 500.
        StringBuilder names = new StringBuilder();
        int walk = 0;
        for (TransitRouteLine.TransitStep step : item.getAllStep()) {
            if (step.getVehicleInfo() != null) {
                names.append(names.length() > 0 ? "→" : "").append(step.getVehicleInfo().getTitle());
            } else {
                walk += step.getDistance();
            }
        }
        ((TextView) holder.getView(R.id.tv_route_names)).setText(names);
        ((TextView) holder.getView(R.id.tv_route_info)).setText("约" + (item.getDuration() / 60) + "分钟 | "
                + (item.getDistance() / 1000.0) + "公里 | 步行" + walk + "米");
    }
}
