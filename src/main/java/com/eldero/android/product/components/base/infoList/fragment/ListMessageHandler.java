/*
 * Applies InfoListModel replies on the list fragment's thread. TYPE_LIST ends the refresh or
 * load-more spinner, stores the page in newDataList and merges it; what 123 merges the list in
 * obj; 666 hides the prompt. Any other code ends loading as failed and shows or hides the empty
 * view from the rows already held.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;
import java.util.Timer;

class ListMessageHandler extends Handler {
	final InfoListFragment owner;

	ListMessageHandler(InfoListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == InfoListModel.TYPE_LIST) {
			if (this.owner.isLoadMore) {
				this.owner.listView.setLoadFailed(false);
				this.owner.listView.onLoadMoreComplete();
			} else {
				this.owner.listView.onRefreshComplete();
			}

			this.owner.hasLoaded=true;
			Bundle bundle = msg.getData();
			String newnum = bundle.getString("infonewnum");
			String isNull = bundle.getString("infoisnull");
			this.owner.newDataList = ((ArrayList) bundle.getSerializable("infolist"));
			// Example: infonewnum "5" with infoisnull "0" on a refresh shows "有5条数据更新" and
			// schedules HideViewTask to hide it 2000 ms later; "0" or a load-more shows nothing.
			if ((!StringUtils.isEmpty(newnum)) && (!"0".equals(newnum))
					&& ("0".equals(isNull)) && (this.owner.isRefresh)) {
				this.owner.topPrompt.setVisibility(View.VISIBLE);
				this.owner.topPrompt.showPrompt(
						R.color.prompt_text_color1,
						0,
						"有" + newnum + "条数据更新", R.color.prompt_text_color2,0);
				new Timer().schedule(new HideViewTask(this), 2000L);
			}

			this.owner.updateList();
		} else if (msg.what == 123) {
			this.owner.newDataList = ((ArrayList) msg.obj);
			this.owner.updateList();
		} else if (msg.what == 666) {
			this.owner.topPrompt.setVisibility(View.GONE);
		} else {
			// A failed load-more is flagged on the list view; a failed refresh just ends the
			// refresh.
			if (this.owner.isLoadMore) {
				this.owner.listView.setLoadFailed(true);
				this.owner.listView.onLoadMoreComplete();
			} else {
				this.owner.listView.onRefreshComplete();
			}
			if (this.owner.dataList.size() > 0) {
				this.owner.noDataLayout.setVisibility(View.GONE);
			} else {
				this.owner.noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		super.handleMessage(msg);
	}
}
