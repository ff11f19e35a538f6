/*
 * Shows one column as a pull-to-refresh, load-more list without a banner. onActivityCreated works
 * out the host type, reads the arguments and builds the views. It then wires ListMessageHandler,
 * the adapter and the InfoListModel before loading cached rows and requesting page 1. The
 * listeners set isRefresh or isLoadMore and call requestPage; ListMessageHandler stores each reply
 * in newDataList and calls updateList to merge it into dataList. checkNetwork shows a no-network
 * prompt and binds NetworkStateService.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.TopPromptMessage;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InfoListFragment extends Fragment implements View.OnClickListener, TopPromptMessage.TopPromptMessageListener{

	protected View rootView;
	@ViewInject(R.id.list_search) protected View searchView;
	@ViewInject(R.id.list_nodata_layout) public LinearLayout noDataLayout;
	@ViewInject(R.id.list) public SingleLayoutListView listView;
	@ViewInject(R.id.list_topmessage) public TopPromptMessage topPrompt;
	@ViewInject(R.id.top_rl) public RelativeLayout topLayout;
	@ViewInject(R.id.top_title_txt) public TextView titleText;
	@ViewInject(R.id.top_back_rl) private RelativeLayout topBackLayout;
	@ViewInject(R.id.top_back_img) private ImageView topBackImg;
	@ViewInject(R.id.top_arrow_back_img) private ImageView topArrowBackImg;
	@ViewInject(R.id.top_btn_rl) public RelativeLayout topBtnLayout;
	@ViewInject(R.id.top_setting_btn) public ImageView topSettingBtn;

	protected InfoListAdapter adapter;
	public Handler handler;
	protected InfoListModel model;

	/**
	 * The one list instance handed to the adapter; updateList clears and refills it in place
	 * rather than replacing it.
	 */
	protected ArrayList<InfoListEntity> dataList = new ArrayList<InfoListEntity>();
	/**
	 * Latest page stored by ListMessageHandler and merged by updateList.
	 */
	protected ArrayList<InfoListEntity> newDataList = new ArrayList<InfoListEntity>();
	protected int selectedPosition;
	protected boolean isRefresh = true;
	protected boolean isLoadMore = false;
	/**
	 * 1 pages by the last row's topId and orderId, 2 by its time; read from the orderType
	 * argument.
	 */
	protected int orderType = 1;
	protected String lastTopId = "";
	protected String lastOrderId = "";
	protected String lastTime = "";
	protected int pageNum = 1;
	protected String resourceId = "";
	protected String title;
	protected boolean isTopLevel = true; //是否为顶层fragment
	protected boolean isSlideMenu = true; //是否为侧滑菜单
	private int searchFlag = 0;
	/**
	 * Set by ListMessageHandler on the first list response; until then updateList leaves the empty
	 * view alone.
	 */
	boolean hasLoaded = false;
	
	//网络连接状态监听相关
	NetworkStateService networkService;
    /**
     * Used both to bind in checkNetwork and to unbind in onDestroy, so the same instance must be
     * kept.
     */
    private ServiceConnection serviceConnection = new ListServiceConnection(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.infolist, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	/**
	 * The host type and parent are checked here, before setupViews reads isSlideMenu and
	 * isTopLevel; readArguments must also precede setupViews, and setupList must precede
	 * loadFirstPage, which uses the model.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() instanceof SlideMenuActivity) {
			isSlideMenu = true;
		}else {
			isSlideMenu = false;
		}
		if (getParentFragment() == null) {
			isTopLevel = true;
		}else{
			isTopLevel = false;
		}
		readArguments();
		setupViews();
		setupList();
		
		loadFirstPage();
		checkNetwork();
	}

	private void setupViews() {
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		if (isSlideMenu) {
			topBtnLayout.setVisibility(View.VISIBLE);
			topBackImg.setVisibility(View.VISIBLE);
			topSettingBtn.setVisibility(View.VISIBLE);
		}else{
			topArrowBackImg.setVisibility(View.VISIBLE);
		}
		titleText.setText(title);
		
		if (isTopLevel) {
			topLayout.setVisibility(View.VISIBLE);
		}else{
			topLayout.setVisibility(View.GONE);
		}
		if (searchFlag == 1) {
			searchView.setVisibility(View.VISIBLE);
		}
		topPrompt.setRightImgClickListener(this);
	}
	
	@SuppressLint("HandlerLeak")
	public void setupList(){
		// Created before the model, which is given this handler to post its results to.
		handler = new ListMessageHandler(this);
		//传入第一页的数据dataList
		adapter = new InfoListAdapter(dataList,getActivity());
		
		listView.setAdapter(adapter);
		model = new InfoListModel(getActivity(), handler);
		
		
		//下拉刷新
		listView.setOnRefreshListener(new PullRefreshListener(this));
		//实现上拉加载更多
		listView.setOnLoadListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		searchView.setOnClickListener(new OpenSearchListener(this));
		topBackLayout.setOnClickListener(this);
		topBtnLayout.setOnClickListener(this);
	}
	
	public void loadFirstPage(){
		// Refresh mode makes requestPage ask for page 1 and makes updateList clear the rows first.
		isRefresh = true;
		isLoadMore = false;
		listView.startRefresh();
		model.loadCachedList(resourceId, orderType);
		requestPage();
	}
	
	public void requestPage(){
		// Cursors are cleared on every call; only load-more refills them from the last row.
		lastTopId = "";
		lastOrderId = "";
		lastTime = "";
		if( isRefresh ){
			pageNum = 1;
		}else if(isLoadMore){
			// Example with orderType 1: a last row with topId 0 and orderId 42 sends "0", "42" and
			// pageNum 2.
			if (orderType==1&&dataList.size() > 0) {
				lastTopId = ((dataList.get(dataList.size()-1).getTopId())) + "";
				lastOrderId = ((dataList.get(dataList.size()-1).getOrderId())) + "";
			}
			if (orderType == 2 && dataList.size() > 0) {
				lastTime = dataList.get(dataList.size()-1).getTime();
			}
			// Load-more always sends pageNum 2; the cursor picks the following rows.
			pageNum = 2;
		}
		model.requestInfoList(resourceId, orderType, lastTopId, lastOrderId, lastTime, pageNum, false);
	}
	
	protected void updateList(){
		// Example: 10 rows plus a 10-row page give 20 on load-more; on refresh the old rows are
		// cleared first, leaving 10.
		if( isRefresh ){
			dataList.clear();
		}
		dataList.addAll(newDataList);
		// Results applied before the first TYPE_LIST response never change the empty view.
		if(hasLoaded){
			if( dataList.size() > 0 ){
				noDataLayout.setVisibility(View.GONE);
			}else{
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		adapter.updateList(dataList);
	}
	
	public void readArguments(){
		Bundle args =  getArguments();
		if( null != args ){
			// Absent keys keep the defaults; with no arguments every field keeps its initial
			// value.
			resourceId = args.getString("resourceid", "");
			title = args.getString("title", "");
			orderType = args.getInt("orderType", 1);
			searchFlag=args.getInt("issearch", 0);
		}
	}
	
	public void markItemRead(Intent data){
		// Swaps the returned entity into selectedPosition so the row redraws as read, after the
		// model records the read.
		InfoListEntity listEntity = (InfoListEntity)data.getSerializableExtra("listEntity");		
		if( listEntity.isRead()){
			model.markRead(listEntity.getInfoId());
			dataList.remove(selectedPosition);
			dataList.add(selectedPosition, listEntity);
			adapter.notifyDataSetChanged();
		}		
	}
	
	@Override
	public void onDestroy() {
		// Unbinds only when networkService is non-null; the field is package-visible and is not
		// assigned in this class.
		if (networkService != null) {
			getActivity().unbindService(serviceConnection);
		}
		super.onDestroy();
	}
	
	@Override
	public void onPromptAction(String action) {
		if ("hide".equals(action)) {
			topPrompt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 监测网络状态
	 */
	public void checkNetwork(){
		//1.初始显示
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			// Initial state: the prompt is shown at once when offline and hidden otherwise; later
			// changes come through the bound service.
			topPrompt.setVisibility(View.VISIBLE);
			topPrompt.showPrompt(R.color.prompt_bg_color2,R.drawable.prompt_gantanhao,"当前无网络连接，请检查网络设置",R.color.prompt_text_color2,R.drawable.prompt_chahao);
		}else{
			topPrompt.setVisibility(View.GONE);
		}
		
		//2.监听变化
		Intent intent = new Intent(getActivity(), NetworkStateService.class);
		if (serviceConnection == null) {
			Log.i("fpp123","conn=null");
		} else {
			// BIND_AUTO_CREATE creates the service if needed while this binding exists.
			getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 with result "readok" update a row.
		if (resultCode==33||resultCode==44) {
			if (data != null) {
				String flag=data.getStringExtra("result");
				if("readok".equals(flag)) {
					markItemRead(data);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Back opens the left menu in a slide-menu host and finishes the activity otherwise; the
		// right button acts only for a SlideMenuActivity host.
		if (v.getId() == R.id.top_back_rl) {
			if (isSlideMenu) {
				((SlideMenuActivity)getActivity()).showLeftMenu();
			}else{
				getActivity().finish();
			}
		}else if (v.getId() == R.id.top_btn_rl) {
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity)getActivity()).showRightMenu();
			}
		}
	}
}
