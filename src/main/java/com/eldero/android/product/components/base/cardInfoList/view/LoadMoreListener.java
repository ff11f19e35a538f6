/*
 * On a load-more gesture, switches to append mode, advances pageNum and requests cards after the
 * last item held; MessageHandler rolls pageNum back if this fails.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class LoadMoreListener implements SingleLayoutListView.OnLoadListener{
	final CardInfoListFragment fragment;
	LoadMoreListener(CardInfoListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onLoadMore() {
		fragment.loadMode = 2;
		fragment.pageNum=fragment.pageNum+1;
		fragment.loadCards();
	}
}
