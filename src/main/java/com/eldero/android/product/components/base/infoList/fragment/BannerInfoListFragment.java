/*
 * Shows one column as a pull-to-refresh list whose header is an auto-scrolling banner pager.
 * onActivityCreated reads the arguments, builds the header and list, and creates the InfoListModel
 * with this fragment's handler, so the model's replies arrive as messages on that handler. It then
 * calls loadCachedTop and loadCachedList and sends two requests: the banner list under bannerId,
 * then the first list page under resourceId. updateList and setBannerList apply delivered data,
 * and loadNextPage turns the last loaded row into the paging cursor according to isRefresh and
 * isLoadMore. checkNetwork shows a no-network prompt and binds NetworkStateService to follow
 * connectivity.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.eldero.android.platform.mydefinedview.AutoScrollViewPager;
import com.eldero.android.platform.mydefinedview.TopPromptMessage;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.BannerPagerAdapter;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 单个栏目列表，包括焦点图
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class BannerInfoListFragment extends Fragment implements View.OnClickListener, TopPromptMessage.TopPromptMessageListener{

	protected View rootView;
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
	@ViewInject(R.id.list_search) protected View searchView;
	
	protected View headerView;
	protected AutoScrollViewPager bannerPager;
	protected TextView bannerText;
	protected RelativeLayout bannerLayout;
	protected LinearLayout dotsLayout;
	
	protected InfoListAdapter adapter;
	protected BannerPagerAdapter bannerAdapter;
	public Handler handler;
	protected InfoListModel model;
	
	// Rows shown in the list; on refresh updateList replaces this reference with the delivered
	// list, and the adapter is handed the current list on every update.
	protected ArrayList<InfoListEntity> dataList = new ArrayList<InfoListEntity>();
	protected ArrayList<InfoListEntity> bannerList = new ArrayList<InfoListEntity>();
	protected int currentIndex;
	// isRefresh and isLoadMore choose how loadNextPage builds its request and how updateList
	// merges data; with both false, pageNum keeps its last value and the cursors stay empty.
	protected boolean isRefresh = true;
	protected boolean isLoadMore = false;
	protected boolean isRequesting = false;
	// 1 pages by the last row's topId and orderId, 2 by its time; read from the orderType
	// argument.
	protected int orderType = 1;
	// Paging cursors shared by loadNextPage and loadBannerList; each call clears them first, so
	// values from an earlier load-more never reach a banner or refresh request.
	protected String lastTopId = "";
	protected String lastOrderId = "";
	protected String lastTime = "";
	protected int pageNum = 1;
	protected int bannerIndex = 0;
	protected String resourceId = "";
	protected String title;
	// isTopLevel and isSlideMenu are set in onCreateView from the parent fragment and the hosting
	// activity; they drive the title bar in setupViews and the back button in onClick.
	protected boolean isTopLevel = true;
	protected boolean isSlideMenu = true;
	protected String bannerId = "";
	
	// Set as soon as loadNextPage sends a request, not when a response arrives.
	boolean hasLoaded = false;
	boolean showNoData = false; //是否有暂无数据提示
	private int searchFlag = 0;
	
	//网络连接状态监听相关
	NetworkStateService networkService;
	private ServiceConnection serviceConnection = new BannerServiceConnection(this);
    
	// Injects the @ViewInject fields from the inflated layout; they stay null until this runs, so
	// every later step depends on it.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.infolist, container, false);
		ViewUtils.inject(this, rootView);
		if (getActivity() instanceof SlideMenuActivity){
			isSlideMenu = true;
		}else{
			isSlideMenu = false;
		}
		if (getParentFragment() == null) {
			isTopLevel = true;
		}else{
			isTopLevel = false;
		}
		return rootView;
	}

	// Order matters: readArguments fills the title, ids and searchFlag that setupViews uses, and
	// setupList creates the handler and model that loadFirstPage and onPause use.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
		setupViews();
		setupList();
		
		loadFirstPage();
		checkNetwork();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Drops every message and callback already queued on the handler, so results posted before
		// the pause are not applied while paused.
		handler.removeCallbacksAndMessages(null);
		//停止轮播
		if (AppConfig.BANNER_AUTO_SCROLL) {
			// Auto-scroll is stopped here and in onStop and restarted in onResume, and only when
			// AppConfig.BANNER_AUTO_SCROLL is on.
			bannerPager.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.BANNER_AUTO_SCROLL) {
			bannerPager.startAutoScroll();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (AppConfig.BANNER_AUTO_SCROLL) {
			bannerPager.stopAutoScroll();
		}
	}
	
	private void setupViews() {
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		if (searchFlag == 1) {
			searchView.setVisibility(View.VISIBLE);
		}
		
		initBannerHeader();
		
		listView.addHeaderView(headerView);
		titleText.setText(title);
		if (isTopLevel) {
			topLayout.setVisibility(View.VISIBLE);
		}else{
			topLayout.setVisibility(View.GONE);
		}
		
		//侧滑菜单和fragment每个页面下都会有的
		if (isSlideMenu) {
			topBtnLayout.setVisibility(View.VISIBLE);
			topBackImg.setVisibility(View.VISIBLE);
			topSettingBtn.setVisibility(View.VISIBLE);
		}else{
			topArrowBackImg.setVisibility(View.VISIBLE);
		}
		topPrompt.setRightImgClickListener(this);
	}
	
	/**
	 * 焦点图相关初始化
	 */
	private void initBannerHeader() {
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, null);
		bannerPager = (AutoScrollViewPager)headerView.findViewById(R.id.infolist_banner_viewpager);
		bannerText = (TextView)headerView.findViewById(R.id.infolist_banner_text);
		bannerLayout = (RelativeLayout)headerView.findViewById(R.id.infolist_banner_rl);
		dotsLayout = (LinearLayout)headerView.findViewById(R.id.dian);
		int width = DensityUtil.getScreenWidth(getActivity());
		// 16:9 banner at full screen width; a 1080 px screen gives 1080*9/16 = 607 px after
		// integer division.
		int imgHeight = width*9/16;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, imgHeight);
		bannerLayout.setLayoutParams(layoutParams);
		
		bannerPager.setOnPageChangeListener(pageChangeListener);
		//设置轮播间隔时间
		bannerPager.setInterval(AppConfig.BANNER_INTERVAL);
		//设置滚动到最后一页时的效果
		bannerPager.setSlideBorderMode(1);
	}
	
	@SuppressLint("HandlerLeak")
	public void setupList(){
		// The model posts its results to this handler, so the handler must exist before the model
		// is created.
		handler = new BannerHandler(this);
		model = new InfoListModel(getActivity(), handler);
		
		adapter = new InfoListAdapter(dataList,getActivity());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new InfoListRefreshListener(this));
		listView.setOnLoadListener(new InfoListLoadListener(this));
		searchView.setOnClickListener(new SearchClickListener(this));
		topBackLayout.setOnClickListener(this);
		topBtnLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载第一页，包含轮播和数据列表
	 */
	public void loadFirstPage(){
		isRequesting = true;
		isRefresh = true;
		isLoadMore = false;
		listView.startRefresh();
		model.loadCachedTop(bannerId, orderType);//加载焦点图
		model.loadCachedList(resourceId, orderType);//加载数据列表
		// loadBannerList runs before loadNextPage and always requests the first page.
		loadBannerList();
		loadNextPage();
	}

	@Override
	public void onPromptAction(String action) {
		if ("hide".equals(action)) {
			Log.i("fpp123", " @Overridehide");
			topPrompt.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 监测网络状态
	 */
	public void checkNetwork(){
		//1.初始显示
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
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
			getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	
	/**
	 * 加载下一页
	 */
	public void loadNextPage(){
		
		// Cursors are cleared first, so a refresh, or a load-more on an empty list, sends empty
		// strings.
		hasLoaded = true;
		lastTopId = "";
		lastOrderId = "";
		lastTime = "";
		
		if( isRefresh ){
			pageNum = 1;
		}else if(isLoadMore){
			// Example with orderType 1: if the last row has topId 7 and orderId 135, the request
			// carries "7", "135" and pageNum 2.
			if (orderType == 1 && dataList.size() > 0) {
				lastTopId = ((dataList.get(dataList.size()-1).getTopId())) + "";
				lastOrderId = ((dataList.get(dataList.size()-1).getOrderId())) + "";
			}
			if (orderType == 2 && dataList.size() > 0) {
				lastTime = dataList.get(dataList.size()-1).getTime();
			}
			// Load-more always sends pageNum 2; the cursor, not the page number, selects which
			// rows follow.
			pageNum = 2;
		}
		// The final false marks a list request; loadBannerList passes true for the banner request.
		model.requestInfoList(resourceId, orderType, lastTopId, lastOrderId, lastTime, pageNum, false);
	}
	
	/**
	 * 加载轮播列表，使用第一页数据的参数
	 */
	public void loadBannerList(){
		lastTopId = "";
		lastOrderId = "";
		lastTime = "";
		// Banner requests use page 1 and the bannerId column regardless of isRefresh and
		// isLoadMore.
		model.requestInfoList(bannerId, orderType, lastTopId, lastOrderId, lastTime, 1, true);
	}
	
	protected void updateList(ArrayList<InfoListEntity> data){
		// On refresh the delivered list becomes dataList itself; on load-more it is appended; with
		// neither flag set the delivered data is ignored.
		if( isRefresh ){
			dataList = data;
		}else if( isLoadMore ){
			dataList.addAll(data);
		}
		if (showNoData) {
			// The empty view counts banner items too: it hides if either the list or the banner
			// has rows.
			if(dataList.size() > 0 || bannerList.size() > 0){
				noDataLayout.setVisibility(View.GONE);
			}else{
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		adapter.updateList(dataList);
	}
	
	protected void setBannerList(ArrayList<InfoListEntity> banner) {
		bannerList = banner;
		bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
		bannerPager.setAdapter(bannerAdapter);
		//设置默认显示位置
		if (bannerList.size() > 1) {
			// With more than one banner the pager starts at a multiple of the banner count, e.g. 3
			// banners give item 1500; a single banner stays at item 0.
			bannerPager.setCurrentItem(bannerList.size()*500);
		}
		bannerIndex = 0;
		// The first title is shown when the banner list is not empty.
		if (bannerList.size() > 0) {
			bannerText.setText(bannerList.get(bannerIndex).getInfotitle());
		} else {
			bannerText.setText("");
		}
		updateBannerDots();
	}
	
	
	public void updateBannerDots() {
		// Dots are rebuilt from scratch on each call, one 4 dp square with a 4 dp right margin per
		// banner.
		dotsLayout.removeAllViews();
		TextView[] tips = new TextView[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			// Skipped while the fragment has no activity; for an empty banner list the loop body,
			// and so the modulo below, never runs.
			if (getActivity()!=null) {
				int size = DensityUtil.dip2px(getActivity(), 4.0F);
				TextView dot = new TextView(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
				layoutParams.setMargins(0, 0, size, 0);
				dot.setLayoutParams(layoutParams);
				tips[i] = dot;
				
				// Example: bannerIndex 7 with 3 banners selects dot 7 % 3 = 1.
				if (i == bannerIndex%(bannerList.size())) {
					tips[i].setBackgroundResource(R.drawable.infolist_banner_select);
				}else{
					tips[i].setBackgroundResource(R.drawable.infolist_banner_normal);
				}
				dotsLayout.addView(tips[i]);
			}
		}
	}

	protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	/**
	 * 轮播页面切换监听
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	@SuppressLint("ResourceAsColor")
	public void readArguments(){
		Bundle args =  getArguments();
		if( null != args ){
			// Missing keys fall back to these defaults; with no arguments at all, every field
			// keeps its initial value.
			resourceId = args.getString("resourceid", "");
			title = args.getString("title", "");
			orderType = args.getInt("orderType", 1);
			bannerId = args.getString("bannerid", "");
			searchFlag = args.getInt("issearch", 0);
		}
	}
	
	public void markItemRead(Intent data){
		// Expects the "listEntity" extra; when it is marked read, the model records the read and
		// the returned entity replaces the stored row so the row redraws.
		InfoListEntity listEntity = (InfoListEntity)data.getSerializableExtra("listEntity");		
		if( listEntity.isRead()){
			model.markRead(listEntity.getInfoId());
			// Example: currentIndex 2 removes row 2 and inserts the returned entity at 2, keeping
			// the list size.
			if(currentIndex >= 0){
				dataList.remove(currentIndex);
				dataList.add(currentIndex,listEntity);
				adapter.notifyDataSetChanged();
			}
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 or 44 carrying result "readok" update a row; other results are
		// ignored.
		if (resultCode==33||resultCode==44 ) {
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
