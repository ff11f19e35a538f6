/*
 * Load-more callback for ShopOrderList. It marks a load-more in progress, advances pageNum by one
 * and requests that page; ShopOrderListLoadHandler then appends the result or steps pageNum back.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

/**
 * 订单列表加载更多
 */
class ShopOrderListLoadMoreListener implements SingleLayoutListView.OnLoadListener {
	final ShopOrderList list;

	ShopOrderListLoadMoreListener(ShopOrderList ref) {
		list = ref;
	}

	@Override
	public void onLoadMore() {
		list.isLoadingMore = true;
		list.isRefreshing = false;
		list.pageNum++;
		list.orderApi.requestOrderList(list.listHandler, list.userName, list.orderType,
				list.pageNum, list.pageSize);
	}

}
