/*
 * Receives place-search results for TransferFragment. A message whose what equals
 * MSG_SEARCH_RESULT must carry a List of PoiInfo in obj; it is stored on the fragment and then
 * shown. Other messages are ignored.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

class TransferHandler extends Handler {
	final TransferFragment owner;

	TransferHandler(TransferFragment form) {
		this.owner = form;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==StationDataModel.MSG_SEARCH_RESULT){
			owner.searchResults=(List<PoiInfo>) msg.obj;
			owner.showSearchResults();
		}
	}
}
