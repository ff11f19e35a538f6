/*
 * Dispatches two kinds of messages to the fragment that owns this handler, on the handler's
 * looper. A location message starts the community search, and a search-result message passes the
 * found POI list to the fragment for display. Any other what value is ignored.
 */
package com.eldero.android.product.components.overlay;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.model.location.LocationHelper;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

/**
 * 定位完成后检索小区；检索结果交给列表与街景
 */
class CommunityHandler extends Handler {
	final CommunityListFragment owner;

	CommunityHandler(CommunityListFragment owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == LocationHelper.messageWhat) {
			owner.searchCommunities();
		} else if (msg.what == StationDataModel.MSG_SEARCH_RESULT) {
			// msg.obj is cast without a check, so the sender must put a List of PoiInfo there.
			owner.showCommunities((List<PoiInfo>) msg.obj);
		}
	}
}
