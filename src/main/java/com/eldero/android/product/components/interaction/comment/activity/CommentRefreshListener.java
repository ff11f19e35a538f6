/*
 * Handles pull-to-refresh by switching the activity into refresh mode, so loadComments resets the
 * cursor and refreshCommentList clears the list before adding.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class CommentRefreshListener implements SingleLayoutListView.OnRefreshListener {

	final CommentListActivity activity;
	
	CommentRefreshListener(CommentListActivity activity){
		this.activity = activity;
	}
	
	public void onRefresh() {
		activity.isRefreshing = true;
		activity.isLoadingMore = false;
		activity.loadComments();
	}
	
}
