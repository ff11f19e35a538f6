/*
 * Applies load results to the fragment. LOAD_SUCCESS ends the refresh or load-more spinner, sets
 * hasData, replaces pageList and calls updateList. Message 123, the local load, replaces pageList
 * and calls updateList only. Any other code is a failure: it ends the spinner and rolls back the
 * page number after a load-more.
 */
package com.eldero.android.product.components.base.infolist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infodata.InfoListRepository;

import java.util.ArrayList;

class FragmentHandler extends Handler {

	private final ManuscriptListFragment fragment;

	FragmentHandler(ManuscriptListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == InfoListRepository.LOAD_SUCCESS) {
			if (fragment.isRefreshing) {
				fragment.listView.onRefreshComplete();
			} else {
				// 上拉加载更多返回
				fragment.listView.setLoadFailed(false);
				fragment.listView.onLoadMoreComplete();
			}
			fragment.hasData = true;
			fragment.pageList = (ArrayList<InfoListEntity>) msg.obj;
			fragment.updateList();

		} else if (msg.what == 123) {
			// 本地加载数据成功
			fragment.pageList = (ArrayList<InfoListEntity>) msg.obj;
			fragment.updateList();
		} else {
			if (fragment.isRefreshing) {
				fragment.listView.onRefreshComplete();
			} else {
				fragment.listView.setLoadFailed(true);
				fragment.listView.onLoadMoreComplete();
				// Undoes LoadMoreListener's increment, e.g. a failed page 3 falls back to 2, so
				// the next load-more asks for 3 again.
				fragment.pageNumber--;// 请求失败页码回退
			}
			// 载入失败
			if (fragment.infoList.size() > 0) {
				fragment.noDataLayout.setVisibility(View.GONE);
			} else {
				fragment.noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		super.handleMessage(msg);
	}

}
