/*
 * Applies model results and timer messages to InfoListFragment2, dispatching on msg.what. List
 * results end the refresh or load-more, mark the fragment as loaded, store the entries in
 * host.newDataList and call host.updateList, which clears or appends according to host.isRefresh.
 * A new-item prompt is hidden two seconds later through a FragmentHidePromptTask posting a 666
 * message back here.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;
import java.util.Timer;

class FragmentMessageHandler extends Handler{
	final InfoListFragment2 host;

	FragmentMessageHandler(InfoListFragment2 infoListFragment2) {
		host = infoListFragment2;
	}
	
	@Override
        public void handleMessage(Message msg) {
                if(msg.what==InfoListModel.TYPE_LIST){
                        if(host.isLoadMore){
                                host.listView.setLoadFailed(false);
                                host.listView.onLoadMoreComplete();
                        }else{
                                host.listView.onRefreshComplete();
                        }
                        // hasLoaded is set before updateList so that the first result already
                        // toggles the no-data layout.
                        host.hasLoaded = true;
                        Bundle extendInfoBundle = msg.getData();
                        String infoNewNum = extendInfoBundle.getString("infonewnum");
                        String infoIsNull = extendInfoBundle.getString("infoisnull");
                        Log.i("fpp123", "infoisnull+"+infoIsNull);
                        // updateList reads host.newDataList, so it must be assigned before that
                        // call.
                        host.newDataList =  (ArrayList<InfoListEntity>) extendInfoBundle.getSerializable("infolist");
                        // Example: infonewnum "3" with infoisnull "0" during a refresh shows a
                        // prompt for 3 updates, while "0" or an empty count shows none.
                        if(!StringUtils.isEmpty(infoNewNum) && !"0".equals(infoNewNum)){
                                if("0".equals(infoIsNull)&&host.isRefresh){
                                        host.topPromptMessage.setVisibility(View.VISIBLE);
                                        host.topPromptMessage.showPrompt(
                                                        R.color.prompt_text_color1, 0, "有"+infoNewNum+"条数据更新", R.color.prompt_text_color2, 0);
                                        new Timer().schedule(new FragmentHidePromptTask(this), 2000);
                                }
                        }
                        host.updateList();
                }else if(msg.what==123){
                        // This code carries the list in msg.obj; it still goes through newDataList
                        // and updateList, so a refresh replaces the list and a load-more appends
                        // to it.
                        host.newDataList = (ArrayList<InfoListEntity>) msg.obj;
                        host.updateList();
                }else if(msg.what==666){
                        host.topPromptMessage.setVisibility(View.GONE);
                }else{
                        // Any other code is treated as failure: load-more is flagged failed, and
                        // the no-data layout follows only whether dataList has entries, even
                        // before the first successful load.
                        if(host.isLoadMore){
                                host.listView.setLoadFailed(true);
                                host.listView.onLoadMoreComplete();
                        }else{
                                host.listView.onRefreshComplete();
                        }
                        if(host.dataList.size()>0){
                                host.nodataLayout.setVisibility(View.GONE);
                        }else{
                                host.nodataLayout.setVisibility(View.VISIBLE);
                        }
                }
                super.handleMessage(msg);
        }
	
}
