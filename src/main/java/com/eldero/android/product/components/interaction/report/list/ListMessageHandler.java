/*
 * Applies network results to the report list fragment. It switches on the message code, and on the
 * fragment's refreshing and loadingMore flags, to decide whether the list is replaced, appended to
 * or left alone. It clears those flags once the matching gesture is completed on the list view.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.report.request.ReportClass;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;

import java.util.ArrayList;

class ListMessageHandler extends Handler {

	final ReportListFragment fragment;

	ListMessageHandler(ReportListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 456 carries a list of ReportEntity.
		if (msg.what == 456) {
			fragment.reportListView.setLoadFailed(false);
			fragment.progressBar.setVisibility(View.GONE);
			// A refresh replaces items and toggles the empty-data layout, a load-more puts the
			// page in moreItems for appendItems, and any other case replaces items without
			// touching the empty layout.
			if (fragment.refreshing) {
				fragment.reportListView.onRefreshComplete();
				fragment.items = (ArrayList<ReportEntity>) msg.obj;
				
				if(fragment.items != null && fragment.items.size() > 0){
					fragment.noDataLayout.setVisibility(View.GONE);
				}else{
					fragment.noDataLayout.setVisibility(View.VISIBLE);
				}
				
				// The adapter is rebuilt only while the fragment has an activity, since
				// showAdapter passes getActivity() to the new adapter.
				if (fragment.getActivity() != null) {
					fragment.showAdapter();
				}
				fragment.refreshing = false;
			}else if (fragment.loadingMore) {
				fragment.reportListView.onLoadMoreComplete();
				fragment.moreItems = (ArrayList<ReportEntity>) msg.obj;
				if (fragment.getActivity() != null) {
					fragment.appendItems();
				}
				fragment.loadingMore = false;
			} else {
				fragment.items = (ArrayList<ReportEntity>) msg.obj;
				if (fragment.getActivity() != null) {
					fragment.showAdapter();
				}
			}
		}else if (msg.what == 123) {
			// Code 123 carries the class list posted by ReportResponseListener.
			fragment.classes = (ArrayList<ReportClass>) msg.obj;
		}else {
			// Any other code, such as 0 from a failed request, marks the load failed and ends
			// whichever gesture is pending.
			fragment.reportListView.setLoadFailed(true);
			if (fragment.refreshing) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.noDataLayout.setVisibility(View.VISIBLE);
				fragment.reportListView.onRefreshComplete();
				fragment.refreshing = false;
			}
			if (fragment.loadingMore) {
				fragment.reportListView.onLoadMoreComplete();
				fragment.loadingMore = false;
			}
		}

		super.handleMessage(msg);
	}

}
