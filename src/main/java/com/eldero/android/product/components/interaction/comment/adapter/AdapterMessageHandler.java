/*
 * Applies a successful praise to the row last tapped: on PRAISE_CODE it adds one to that comment's
 * count and marks it praised. getView then shows the done icon and disables the button.
 */
package com.eldero.android.product.components.interaction.comment.adapter;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.model.CommentManager;

class AdapterMessageHandler extends Handler{

	final CommentListAdapter adapter;
	
	AdapterMessageHandler(CommentListAdapter adapter){
		this.adapter = adapter;
	}
	
	public void handleMessage(Message msg) {
		if(msg.what==CommentManager.PRAISE_CODE){
			int newNum = adapter.commentList.get(adapter.selectedPosition).getGoodNum()+1;
			adapter.commentList.get(adapter.selectedPosition).setGoodNum(newNum);
			adapter.commentList.get(adapter.selectedPosition).setIsGood("true");
			adapter.notifyDataSetChanged();
		}
	}
	
}
