/*
 * Applies the loader's reply to SearchFragment on the thread that created it in initViews. A
 * message with InfoListLoader.REQUEST_CODE carries the new page in obj. That reply ends the
 * refresh or load-more state, shows or hides the empty view and merges the page through
 * updateList. Any other message is a failure: a refresh shows the empty view, while a failed
 * load-more steps pageNum back so the next attempt asks for the same page.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.components.base.search.model.InfoListLoader;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

class SearchHandler extends Handler {

	final SearchFragment fragment;
	
	SearchHandler(SearchFragment search){
		this.fragment = search;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == InfoListLoader.REQUEST_CODE) {
			// The list in obj replaces newDataList; updateList then copies it into dataList.
			fragment.newDataList = (ArrayList<InfoListEntity>) msg.obj;
			if (fragment.refresh) {
				fragment.listView.onRefreshComplete();
					fragment.progressLayout.setVisibility(View.GONE);
					if (fragment.newDataList.size() <= 0) {
						fragment.noDataLayout.showNoData(R.drawable.search_nodata,
								"暂无检索列表", "", false);
					} else {
						fragment.noDataLayout.hide();
					}
			} else if (fragment.loadMore) {
					fragment.listView.setLoadFailed(false);
					fragment.listView.onLoadMoreComplete();
				}
			fragment.updateList();
		} else {
			if (fragment.refresh) {
				fragment.progressLayout.setVisibility(View.GONE);
					fragment.noDataLayout.showNoData(R.drawable.search_nodata,
							"暂无检索列表", "", false);
				fragment.listView.onRefreshComplete();
				} else if (fragment.loadMore) {
					fragment.pageNum = fragment.pageNum - 1;
					fragment.listView.setLoadFailed(true);
					fragment.listView.onLoadMoreComplete();
				}
		}
		super.handleMessage(msg);
	}

}
