/*
 * Handles a tap in the station history list: it hides the keyboard, saves the tapped station to
 * history and opens the station screen with the station's name as both message and title.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final StationSearchFragment owner;

	StationItemClickListener(StationSearchFragment form) {
		this.owner = form;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//隐藏软键盘
		new NetworkUtil().hideSoftInput(owner.getActivity());
		// position indexes owner.stations, the same list handed to the adapter in loadHistory, so
		// the rows and the list must stay in step.
		owner.stationStore.saveHistory(owner.stations.get(position));
		
		Intent intent=new Intent(owner.getActivity(), SmartBusStationActivity.class);
		intent.putExtra("message", owner.stations.get(position).getName());
		intent.putExtra("title",owner.stations.get(position).getName());
		intent.putExtra("searchType",0);
		intent.putExtra("type", 3);
		owner.startActivity(intent);
		
	}

}
