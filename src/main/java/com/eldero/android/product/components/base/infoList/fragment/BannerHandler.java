/*
 * Turns model results and timer messages into changes on the banner list screen, dispatching on
 * msg.what to update the host's banner and list data, the pull-to-refresh state and the prompts.
 * It works only through fields of the host BannerInfoListFragment: isLoadMore, isRefresh and
 * hasLoaded decide how list loading ends and whether the no-data layout is toggled. A new-item
 * prompt shown after a refresh is hidden by a BannerHidePromptTask, which posts a 666 message back
 * to this handler two seconds later.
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

class BannerHandler extends Handler{
	final BannerInfoListFragment host;

	BannerHandler(BannerInfoListFragment bannerInfoListFragment) {
		this.host = bannerInfoListFragment;
	}
	
	@Override
        public void handleMessage(Message msg) {
                if(msg.what==InfoListModel.TYPE_SEARCH){
                        ArrayList<InfoListEntity> newBannerList = (ArrayList<InfoListEntity>) msg.getData().getSerializable("infolist");
                        // The banner list is replaced only when the result holds at least one
                        // entry, so a null or empty result keeps the banners already shown.
                        if(newBannerList!=null && newBannerList.size()>0){
                                host.setBannerList(newBannerList);
                        }
                }else if(msg.what==InfoListModel.TYPE_LIST){
                        // A list result arrived, so the no-data state may now be shown; loading
                        // ends with success here, unlike the failure branch below.
                        host.showNoData = true;
                        if(host.isLoadMore){
                                host.listView.setLoadFailed(false);
                                host.listView.onLoadMoreComplete();
                        }else{
                                host.listView.onRefreshComplete();
                        }
                        Bundle extendInfoBundle = msg.getData();
                        String infoNewNum = extendInfoBundle.getString("infonewnum");
                        String infoIsNull = extendInfoBundle.getString("infoisnull");
                        ArrayList<InfoListEntity> newDataList = (ArrayList<InfoListEntity>) extendInfoBundle.getSerializable("infolist");
                        // The prompt needs all of these: a count that is neither empty nor "0",
                        // "infoisnull" equal to "0", and a refresh rather than a load-more. For
                        // example, "5" and "0" during a refresh show a prompt for 5 updated items,
                        // while "0" shows nothing.
                        if(!StringUtils.isEmpty(infoNewNum) && !"0".equals(infoNewNum)){
                                if("0".equals(infoIsNull)&&host.isRefresh){
                                        host.topPrompt.setVisibility(View.VISIBLE);
                                        host.topPrompt.showPrompt(
                                                        R.color.prompt_text_color1, 0, "有"+infoNewNum+"条数据更新", R.color.prompt_text_color2, 0);
                                        // The Timer runs on a background thread, so the task only
                                        // posts a message and the prompt is hidden here on the
                                        // handler's thread.
                                        new Timer().schedule(new BannerHidePromptTask(this), 2000);
                                }
                        }
                        host.updateList(newDataList);
                }else if(msg.what==123){
                        // Unlike TYPE_LIST, this code carries the list in msg.obj rather than in
                        // the Bundle.
                        ArrayList<InfoListEntity> newDataList = (ArrayList<InfoListEntity>) msg.obj;
                        host.updateList( newDataList);
                }else if(msg.what==456){
                        ArrayList<InfoListEntity> newBannerList = (ArrayList<InfoListEntity>) msg.obj;
                        if(newBannerList!=null && newBannerList.size()>0){
                                host.setBannerList(newBannerList);
                        }
                }else if(msg.what==666){
                        host.topPrompt.setVisibility(View.GONE);
                }else{
                        // Any other code is treated as a failed request: load-more is marked
                        // failed so the list can show that state, while a refresh just ends.
                        if(host.isLoadMore){
                                host.listView.setLoadFailed(true);
                                host.listView.onLoadMoreComplete();
                        }else{
                                host.listView.onRefreshComplete();
                        }
                        // The no-data layout is toggled only after the first load, and stays
                        // hidden while either the list or the banners have entries.
                        if(host.hasLoaded){
                                if(host.dataList.size()>0 || host.bannerList.size()>0){
                                        host.noDataLayout.setVisibility(View.GONE);
                                }else{
                                        host.noDataLayout.setVisibility(View.VISIBLE);
                                }
                        }
                }
                super.handleMessage(msg);
        }
	
}
