/*
 * On pull-to-refresh, switches to replace mode, resets pageNum to 1 and reloads from the top with
 * an empty order id.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class RefreshListener implements SingleLayoutListView.OnRefreshListener{
	final CardInfoListFragment fragment;
	
	RefreshListener(CardInfoListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadMode = 1;
		fragment.pageNum = 1;
		fragment.loadCards();
	}
}
