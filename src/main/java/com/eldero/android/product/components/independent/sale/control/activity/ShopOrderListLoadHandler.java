/*
 * Applies order list results to the ShopOrderList screen, using its isRefreshing and isLoadingMore
 * flags to decide how each page is merged. A message with what 123 carries an ArrayList of
 * ShopOrderEntity. A first load builds a new adapter, a refresh replaces the list contents, and a
 * load-more appends the new rows. A message with what 333 ends any pending refresh or load-more
 * and shows the no-data layout. The refresh and load-more listeners set the flags and pageNum
 * before each request, and this handler clears the flags when the reply arrives.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.product.components.independent.sale.control.adapter.ShopOrderListAdapter;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;

import java.util.ArrayList;

/**
 * 订单列表加载handler
 */
class ShopOrderListLoadHandler extends Handler {
	final ShopOrderList list;

	ShopOrderListLoadHandler(ShopOrderList ref) {
		list = ref;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			list.loadingLayout.setVisibility(View.GONE);
			list.noDataLayout.setVisibility(View.GONE);
			list.listView.setVisibility(View.VISIBLE);

			if (!list.isRefreshing && !list.isLoadingMore) {
				// 加载数据成功
				list.orderList = (ArrayList<ShopOrderEntity>) msg.obj;
				if (list.orderList.size() == 0) {
					if ("0".equals(list.orderType)) {
						Toast.makeText(list, "没有未付款订单",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(list, "没有已付款订单",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					list.hasData = true;
				}
				list.adapter = new ShopOrderListAdapter(
						list.orderList, list, list.userName,
						list.orderType);// 配置适配器
				list.listView
						.setAdapter(list.adapter);

			} else if (list.isRefreshing) {
				// 加载数据成功并且是刷新列表
				list.listView.onRefreshComplete();
				list.newOrderList = (ArrayList<ShopOrderEntity>) msg.obj;

				// With no adapter yet, the refreshed page becomes the list itself and a new
				// adapter is built around it.
				if (list.adapter == null) {
					list.orderList = list.newOrderList;
					list.adapter = new ShopOrderListAdapter(
							list.orderList, list, list.userName,
							list.orderType);// 配置适配器
					list.listView
							.setAdapter(list.adapter);
				} else {
					// The list is refilled in place because the adapter was constructed with this
					// same ArrayList object.
					list.orderList.clear();
					if (list.newOrderList.size() > 0) {
						list.orderList.addAll(list.newOrderList);
					}
					list.adapter.notifyDataSetChanged();
				}

				list.listView.setSelection(0);

				list.isRefreshing = false;
				list.isLoadingMore = false;
			} else if (list.isLoadingMore) {
				// 成功取得网络数据并且不是刷新列表
				list.listView.onLoadMoreComplete();
				list.isRefreshing = false;
				list.isLoadingMore = false;

				list.newOrderList = (ArrayList<ShopOrderEntity>) msg.obj;
				if (list.newOrderList.size() == 0) {

				}

				if (list.newOrderList.size() > 0) {
					list.orderList.addAll(list.newOrderList);
					list.adapter.notifyDataSetChanged();
				} else {
					// An empty page undoes the increment made by the load-more listener. For
					// example, if page 3 returns nothing, pageNum goes back to 2 and the next
					// load-more asks for page 3 again.
					list.pageNum--;
				}
			}
		} else if (msg.what == 333) {
			if (list.isRefreshing) {
				list.listView.onRefreshComplete();
			} else if (list.isLoadingMore) {
				list.listView.onLoadMoreComplete();
				// A failed load-more likewise steps pageNum back, so the same page is requested
				// next time.
				list.pageNum--;
			}
			list.isRefreshing = false;
			list.isLoadingMore = false;

			list.loadingLayout.setVisibility(View.GONE);
			list.noDataLayout.setVisibility(View.GONE);
			list.noDataLayout.setVisibility(View.VISIBLE);
		}
	}
}
