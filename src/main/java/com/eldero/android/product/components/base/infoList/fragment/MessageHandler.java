/*
 * Applies every result posted for the info list fragment on the handler's thread. It handles
 * network lists, cached lists (123) and the delayed prompt-hide signal (666); any other what
 * value, such as MSG_REQUEST_FAILED, is handled as a failed request. Each network outcome ends the
 * spinner that matches the fragment's current mode.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;
import java.util.Timer;

class MessageHandler extends Handler
{
	final InfoListSimpleFragment fragment;

	MessageHandler(InfoListSimpleFragment infolistsimplefragment)
	{
		this.fragment = infolistsimplefragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// TYPE_LIST is 0; setting dataLoaded lets showResults toggle the no-data view from now on.
		if (msg.what == InfoListModel.TYPE_LIST)
		{// 从网络获取的信息列表
			if (fragment.isLoadMore)
			{
				fragment.listView.setLoadFailed(false);
				fragment.listView.onLoadMoreComplete();
			}
			else
			{
				fragment.listView.onRefreshComplete();
			}
			fragment.dataLoaded = true;
			Bundle data = msg.getData();
			String infoNewNum = data.getString("infonewnum");
			String infoIsNull = data.getString("infoisnull");
			fragment.newItems = (ArrayList<InfoListEntity>) data
					.getSerializable("infolist");
			// The new-count prompt appears only on a refresh when the parser compared against a
			// stored count (infoisnull "0") and the count is non-empty and not "0". For example,
			// "6" shows "有6条数据更新", and HideViewTask2 hides it 2000 ms later.
			if (!StringUtils.isEmpty(infoNewNum) && !"0".equals(infoNewNum)
					&& "0".equals(infoIsNull) && fragment.isRefresh)
			{
				fragment.topPrompt.setVisibility(View.VISIBLE);
				fragment.topPrompt.showPrompt(R.color.prompt_text_color1, 0, "有"
						+ infoNewNum + "条数据更新",
						R.color.prompt_text_color2, 0);
				Timer timer = new Timer();
				timer.schedule(new HideViewTask2(this), 2000);
			}
			fragment.showResults();
		}
		else if (msg.what == 123)
		{// 从本地缓存获取的信息列表
			// The cached list from LocalListLoader leaves the spinners and dataLoaded unchanged.
			fragment.newItems = (ArrayList<InfoListEntity>) msg.obj;
			fragment.showResults();
		}
		else if (msg.what == 666)
		{
			fragment.topPrompt.setVisibility(View.GONE);
		}
		else
		{// 数据请求异常
			// On failure the current entries stay; the no-data view is shown only when nothing is
			// loaded.
			if (fragment.isLoadMore)
			{
				fragment.listView.setLoadFailed(true);
				fragment.listView.onLoadMoreComplete();
			}
			else
			{
				fragment.listView.onRefreshComplete();
			}
			if (fragment.items.size() > 0)
			{
				fragment.noDataLayout.setVisibility(View.GONE);
			}
			else
			{
				fragment.noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		super.handleMessage(msg);
	}
}
