/*
 * Shows a pull-to-refresh list of cards for one resource id and title taken from the fragment
 * arguments. onActivityCreated wires the views, a MessageHandler, the CardInfoListModel and the
 * list, then checks connectivity. The listener classes in this package change loadMode and pageNum
 * and call loadCards. The model reports back through the handler, which calls showItems to replace
 * or extend items. A bound NetworkStateService keeps the no-network prompt current until onDestroy
 * unbinds it.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.TopPromptMessage;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.cardInfoList.adapter.CardInfoAdapter;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoListModel;
import com.eldero.android.product.components.base.cardInfoList.model.CardListItem;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 
 * 说明：卡片列表界面
 * 
 */
public class CardInfoListFragment extends Fragment implements TopPromptMessage.TopPromptMessageListener{
	
	private View rootView;
	
	@ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
	@ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
	@ViewInject(R.id.top_back_img)
    private ImageView backImg;
	@ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackImg;
	@ViewInject(R.id.top_setting_btn)
    public ImageView settingBtn;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBtnLayout;
	@ViewInject(R.id.top_title_txt)
    public TextView titleText;
	@ViewInject(R.id.list_topmessage)
    public TopPromptMessage promptMessage;
	/**
	 * Package-private so MessageHandler can show or hide the empty view after a failed request.
	 */
	@ViewInject(R.id.card_list_nodata)
	LinearLayout noDataLayout;
	@ViewInject(R.id.card_list)
	SingleLayoutListView listView;
	private CardInfoAdapter adapter;
	
	private CardInfoListModel cardModel;
	Handler handler;
	/**
	 * Backing list for the adapter: showItems replaces it on refresh and appends to it on load
	 * more, and ItemClickListener and the handler read it.
	 */
	ArrayList<CardListItem> items = new ArrayList<CardListItem>();
	protected String lastOrderId = "";
	// 1：刷新覆盖，2：加载更多追加
	protected int loadMode = 1;
	/**
	 * LoadMoreListener increments it, RefreshListener resets it to 1, and a failed load more in
	 * MessageHandler decrements it again.
	 */
	protected int pageNum = 1;
	int clickedPosition = 0;
	/**
	 * Stays false until the first successful response, so showItems does not show the empty view
	 * before any data has arrived.
	 */
	boolean hasLoaded = false;
	
	protected String resourceId = "", title;
	protected boolean isTopLevel = true;
	/**
	 * Only a default; onCreateView sets it from the actual activity.
	 */
	protected boolean isSlideMenu = true;
	
	//网络状态服务
	NetworkStateService networkService;
    /**
     * Created at construction, so checkNetwork can bind with it and onDestroy can unbind with the
     * same object.
     */
    private ServiceConnection connection = new NetworkServiceConnection(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.card_infolist, container, false);
		ViewUtils.inject(this, rootView);
		// Decides what the back button does and which top-bar icons initViews shows.
		if((getActivity()) instanceof SlideMenuActivity){
			isSlideMenu=true;
		}else{
			isSlideMenu=false;
		}
		// A nested fragment hides its own top bar in initViews, and ItemClickListener starts
		// activities through the parent.
		if(getParentFragment() == null){
			isTopLevel = true;
		}else{
			isTopLevel = false;
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initViews loads resourceId from the arguments and initHandler creates the
		// handler, and setupList needs both to build the model and send the first request.
		initViews();
		initHandler();
		setupList();
		checkNetwork();
	}
	

	@SuppressLint("NewApi")
	public void loadArguments(){
		Bundle mBundle = getArguments();
		if(mBundle != null) {
			// Without arguments, resourceId stays empty and title stays null.
			resourceId = mBundle.getString("resourceid", "");
			title = mBundle.getString("title", "");
		}
	}
    
	/**
	 * 功能：初始化Views
	 */
	private void initViews(){
		loadArguments();
		titleText.setText(title);
		if(isTopLevel){
			topLayout.setVisibility(View.VISIBLE);
		}else{
			topLayout.setVisibility(View.GONE);
		}
		if(isSlideMenu){
			backImg.setVisibility(View.VISIBLE);
			topBtnLayout.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.VISIBLE);
		}else{
			arrowBackImg.setVisibility(View.VISIBLE);
		}
		
		// Load more starts enabled; showItems turns it off when a page returns fewer than two
		// items.
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		
		promptMessage.setRightImgClickListener(this);
	}
	
	/**
	 * 功能：初始化handler
	 */
	@SuppressLint("HandlerLeak") 
	public void initHandler() {
		handler = new MessageHandler(this);
	}
	
	/**
	 * 功能：初始化List
	 */
	private void setupList(){
		// The model gets the handler, so its results come back as messages to MessageHandler.
		cardModel = new CardInfoListModel(getActivity(), handler);
		adapter = new CardInfoAdapter(getActivity(), items);
		
		listView.setAdapter(adapter);
		
		// Both model calls go out with the starting state of page 1 and loadMode 1.
		loadFirstPage();
		loadCards();
		
		// These listener fields are assigned when the fragment is constructed, so they are already
		// set by the time they are attached here.
		listView.setOnRefreshListener(refreshListener);
		listView.setOnLoadListener(loadMoreListener);
		listView.setOnItemClickListener(itemClickListener);
		
		backLayout.setOnClickListener(backClickListener);
		topBtnLayout.setOnClickListener(menuClickListener);
	}

	//返回按钮监听
	public View.OnClickListener backClickListener = new BackClickListener(this);
	
	//开启侧滑菜单按钮监听
	public View.OnClickListener menuClickListener = new MenuClickListener(this);
	
	//下拉刷新监听
	public SingleLayoutListView.OnRefreshListener refreshListener = new RefreshListener(this);
	
	// 加载更多监听
	public SingleLayoutListView.OnLoadListener loadMoreListener = new LoadMoreListener(this);
	
	//ListView Item Click
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * 功能：按页码加载卡片
	 */
	public void loadFirstPage(){
		// Uses whatever pageNum holds when called.
		cardModel.startLoadCards(resourceId, pageNum);
	}
	
	/**
	 * 功能：加载数据
	 */
	public void loadCards(){
		noDataLayout.setVisibility(View.GONE);
		
		// Paging is anchored on the order id of the last item held. With 10 items, load more sends
		// the order id of items[9]; a refresh or an empty list sends an empty string.
		lastOrderId = "";
		if(loadMode == 2){
			if(items.size() > 0){
				lastOrderId = "" + items.get(items.size() - 1).getTagEntity().getOrderid();
			}else{
				lastOrderId = "";
			}
		}else if(loadMode == 1){
			lastOrderId = "";
		}
		cardModel.requestCardList(resourceId, lastOrderId, loadMode);
	}
	
	public void showItems(ArrayList<CardListItem> tmpItems){
		if(loadMode == 1){
			// A refresh replaces the list outright and uses an empty list when the result is null,
			// so items is never null.
			items = tmpItems != null ? tmpItems : new ArrayList<CardListItem>();
		}else if(loadMode == 2 && tmpItems != null){
			// Load more appends, and a null page leaves items unchanged.
			items.addAll(tmpItems);
		}
		
		if(hasLoaded){
			if(items.size() > 0){
				noDataLayout.setVisibility(View.GONE);
			}else{
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		if(tmpItems != null){
			// A page of 0 or 1 items counts as the end, so load more stays disabled until a later
			// refresh returns two or more.
			if(tmpItems.size() < 2){
				listView.setCanLoadMore(false);
				listView.setAutoLoadMore(false);
			}else{
				listView.setCanLoadMore(true);
				listView.setAutoLoadMore(true);
			}
		}else{
			listView.setCanLoadMore(false);
			listView.setAutoLoadMore(false);
		}
		// Passed again each time because a refresh swaps in a new list object.
		adapter.setItems(items);
	}
	
	@Override
	public void onDestroy() {
		if(networkService!=null){
			// In this code networkService is set only in onServiceConnected, so unbinding is
			// skipped if the service never connected.
			getActivity().unbindService(connection);
		}
		super.onDestroy();
	}

	@Override
	public void onPromptAction(String message) {
		// The prompt's right-image click reports here; only the "hide" action is handled.
		if("hide".equals(message)){
			promptMessage.setVisibility(View.GONE);
		}
	}
	//对网络情况的判断，并检测网络状态的改变
	public void checkNetwork(){
		// Checks only once at startup; later changes arrive through NetworkStateCallback after the
		// bind below connects.
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			promptMessage.setVisibility(View.VISIBLE);
			promptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, 
					"当前无网络连接，请检查网络设置", 
					R.color.prompt_text_color2, R.drawable.prompt_chahao);
		}else{
			promptMessage.setVisibility(View.GONE);
		}
		Intent intent = new Intent(getActivity(), NetworkStateService.class);
		if(connection == null){
			Log.i("fpp123", "conn=null");
		}else{
			getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}
}
