/*
 * Receives the model's results and the timer signal on the handler's thread and applies them to
 * the fragment. A what of REQUEST_CODE means success, 123 delivers a ready list in obj, 666 hides
 * the prompt, and any other code is treated as a failure.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoListModel;
import com.eldero.android.product.components.base.cardInfoList.model.CardListItem;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 处理卡片列表加载结果的Handler
 */
class MessageHandler extends Handler{
	final CardInfoListFragment fragment;
	MessageHandler(CardInfoListFragment fragment){
		this.fragment=fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// 加载数据成功
		if(msg.what == CardInfoListModel.REQUEST_CODE){
			// loadMode shows which request this answers, so it decides whether the refresh
			// indicator or the load-more footer is closed.
			if(fragment.loadMode == 1){
				fragment.listView.onRefreshComplete();
			}else if(fragment.loadMode == 2){
				fragment.listView.setLoadFailed(false);
				fragment.listView.onLoadMoreComplete();
			}
			//请求完成并成功
			fragment.hasLoaded = true;
			Bundle b = msg.getData();
			String infoNewNum = b.getString("infonewnum");
			String infoIsNull = b.getString("infoisnull");
			ArrayList<CardListItem> tmpItems = (ArrayList<CardListItem>)(b.getSerializable("infolist"));
			
			// Only a refresh with an infonewnum that is neither empty nor "0", and with infoisnull
			// equal to "0", shows the banner; an infonewnum of "5" reads 有5条数据更新.
			if(!StringUtils.isEmpty(infoNewNum) && !"0".equals(infoNewNum) && "0".equals(infoIsNull) && fragment.loadMode == 1){
				fragment.promptMessage.setVisibility(View.VISIBLE);
				fragment.promptMessage.showPrompt(R.color.prompt_text_color1, 
						0, 
						"有" + infoNewNum + "条数据更新", 
						R.color.prompt_text_color2, 0);
				
				// HidePromptTask sends what 666 after 2000 ms, which reaches the branch that hides
				// the prompt.
				new Timer().schedule(new HidePromptTask(MessageHandler.this), 2000);
			}
			fragment.showItems(tmpItems);
		}else if(msg.what == 123){
			ArrayList<CardListItem> tmpItems = (ArrayList<CardListItem>)msg.obj;
			fragment.showItems(tmpItems);
		}else if(msg.what == 666){
			fragment.promptMessage.setVisibility(View.GONE);
		}else{ //另一种情况为请求失败
			if(fragment.loadMode == 1){
				fragment.listView.onRefreshComplete();
			}else if(fragment.loadMode == 2){
				fragment.listView.setLoadFailed(true);
				fragment.listView.onLoadMoreComplete();
				// Undoes the increment made by LoadMoreListener, so the next attempt asks for the
				// same page.
				fragment.pageNum --;
			}
			// The empty view depends on the items already held, so a failed load more keeps the
			// earlier pages on screen.
			if(fragment.items.size() > 0){
				fragment.noDataLayout.setVisibility(View.GONE);
			}else{
				fragment.noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		super.handleMessage(msg);
	}
}
