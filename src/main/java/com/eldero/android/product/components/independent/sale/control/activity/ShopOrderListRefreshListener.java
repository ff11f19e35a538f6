/*
 * Pull-to-refresh callback for ShopOrderList. It marks a refresh in progress, resets pageNum to 1
 * and requests the first page, which ShopOrderListLoadHandler then uses to replace the list
 * contents.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * 订单列表下拉刷新
 */
class ShopOrderListRefreshListener implements
		SingleLayoutListView.OnRefreshListener {
	final ShopOrderList list;

	ShopOrderListRefreshListener(ShopOrderList ref) {
		list = ref;
	}

	@Override
	public void onRefresh() {
		list.isLoadingMore = false;
		list.isRefreshing = true;
		list.pageNum = 1;
		list.orderApi.requestOrderList(list.listHandler, list.userName, list.orderType,
				list.pageNum, list.pageSize);
	}
}
