/*
 * Opens a plan-detail screen for a tapped row by starting SmartBusMainActivity with type 5. The
 * bundle carries maptype 3, the start and end words, and the row position as index.
 * TransitRouteFragment treats any index other than -1 as one-based, since buildSteps reads
 * routeLines.get(index - 1).
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
    final TransitRouteFragment fragment;

    RouteItemClickListener(TransitRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent detailIntent = new Intent(fragment.getActivity(), SmartBusMainActivity.class);
        detailIntent.putExtra("type", 5);
        Bundle detailBd = new Bundle();
        detailBd.putString("title", "方案详情");
        detailBd.putInt("maptype", 3);
        detailBd.putString("startword", fragment.startWord);
        detailBd.putString("endword", fragment.endWord);
        detailBd.putInt("index", position);
        detailIntent.putExtra("bundle", detailBd);
        fragment.getActivity().startActivity(detailIntent);
    }
}
