/*
 * Handles the list's load-more event by switching the activity into load-more mode, so
 * loadComments pages after the last shown comment and results are appended.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class CommentLoadMoreListener  implements SingleLayoutListView.OnLoadListener{

	final CommentListActivity activity;
	
	CommentLoadMoreListener(CommentListActivity activity){
		this.activity = activity;
	}
	
	public void onLoadMore() {
		activity.isLoadingMore = true;
		activity.isRefreshing = false;
		activity.loadComments();
	}
	
}
