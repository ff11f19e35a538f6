/*
 * Shows keyword search results in a list that loads further pages as the user scrolls, with
 * pull-to-refresh turned off. Helper classes in this package drive it. SearchClickListener and
 * SearchEditorActionListener start a new search, and SearchLoadListener asks for the next page.
 * InfoListLoader fetches a page and posts the reply to SearchHandler, which fills newDataList and
 * calls updateList. The refresh and loadMore flags plus pageNum are shared state that these
 * classes set before each request and read when the reply arrives.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.DefaultImageText;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.search.model.InfoListLoader;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**  搜索结果列表
 */


@SuppressLint("NewApi")
public class SearchFragment extends Fragment implements View.OnClickListener {
	/**
	 * 当前项主体布局
	 */
	protected View rootView;

	/**
	 * 标题文字
	 */
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	/**
	 * 信息列表
	 */
	@ViewInject(R.id.list)
	public SingleLayoutListView listView;
	/**
	 * 输入文字编辑框
	 */
	@ViewInject(R.id.search_keyword_edittext)
	protected EditText keywordEdit;
	@ViewInject(R.id.search_txt)
	protected TextView searchButton;

	/**
	 * 信息列表的适配器
	 */
	protected InfoListAdapter adapter;
	/**
	 * Handler对象用于处理Message
	 */
	public Handler handler;

	/**
	 * 数据更新类
	 */
	protected InfoListLoader dataModel;

	/**
	 * 被点击的列表项位置
	 */
	protected int clickPosition;

	/**
	 * 频道数据集合，用于展示在界面上
	 */
	protected ArrayList<InfoListEntity> dataList = new ArrayList<InfoListEntity>();
	/**
	 * 新增的列表数据
	 */
	protected ArrayList<InfoListEntity> newDataList = new ArrayList<InfoListEntity>();

	/**
	 * 是否刷新数据
	 */
	protected boolean refresh = true;
	/**
	 * 是否是加载更多的操作
	 */
	protected boolean loadMore = false;
	/**
	 * 当前页。1为第一页
	 */
	protected int pageNum = 1;
	/**
	 * 是否是在侧滑栏内
	 */
	protected boolean inSlideMenu = true;
	/**
	 * 资源ID
	 */
	private String resourceId = "";

	// 添加返回按钮和返回布局
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImg;
	// 进度条
	@ViewInject(R.id.proRelLayout)
	LinearLayout progressLayout;
	@ViewInject(R.id.nodata_layout)
	DefaultImageText noDataLayout;
	/**
	 * Holds the trimmed text of the last search tap; loadData sends it, so load-more pages use
	 * that keyword, not whatever is typed now.
	 */
	String keyword = "";
	/**
	 * Built during field initialisation, but it only touches views when clicked, after injection
	 * has filled them.
	 */
	public View.OnClickListener searchClick = new SearchClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.search_infolist, container, false);
		ViewUtils.inject(this, rootView);
		// Decides whether the back button toggles the sliding menu or finishes the activity.
		inSlideMenu = getActivity() instanceof SlideMenuActivity ? true : false;
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected in onCreateView, so by now both setup steps can use them; the list is
		// configured before initViews attaches the adapter and listeners.
		initListView();
		initViews();
	}

	/***
	 * 初始化 返回按钮 最后项等控件相关属性设置
	 */
	private void initListView() {
		backImg.setVisibility(View.VISIBLE);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		// Pulling to refresh is off, so a new search from the button is the only way to reload
		// page 1.
		listView.setCanRefresh(false);
		listView.setMoveToFirstItemAfterRefresh(true);
		listView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("HandlerLeak")
	public void initViews() {
		// The handler is created before the loader, which is given it to post results.
		handler = new SearchHandler(this);
		// dataList is passed to the adapter and afterwards only changed in place with clear and
		// addAll, never replaced, followed by notifyDataSetChanged.
		adapter = new InfoListAdapter(dataList, getActivity());
		listView.setAdapter(adapter);
		dataModel = new InfoListLoader(getActivity(),handler);
		// Must run before any search so resourceId is set for loadData.
		readArguments();
		titleText.setText(R.string.search_title);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnLoadListener(new SearchLoadListener(this));
		searchButton.setOnClickListener(searchClick);
		backLayout.setOnClickListener(this);
		keywordEdit
				.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * 根据关键字加载数据
	 */
	public void loadData() {
		// keyword, resourceId and pageNum are read at call time, so callers set them first.
		dataModel.requestInfoList(keyword, resourceId, pageNum);
	}

	/***
	 * 更新列表
	 */
	protected void updateList() {
		// On refresh the old results are dropped; on load-more the new page is appended after
		// them.
		if (refresh) {
			dataList.clear();
		}
		dataList.addAll(newDataList);
		// 判断是否有下一页
		if (newDataList != null
				&& newDataList.size() >= AppConfig.PAGE_SIZE) {
			listView.setCanLoadMore(true);
			listView.setAutoLoadMore(true);
		} else {
			listView.setCanLoadMore(false);
			listView.setAutoLoadMore(false);
		}
		adapter.notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor")
	public void readArguments() {
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// With no arguments or no resourceid key, resourceId stays empty.
			resourceId = bundle.getString("resourceid", "");
		}
	}

	/**
	 * 列表项的点击事件
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_back_rl) {// 返回
			// The keyboard is hidden before the menu toggles or the activity closes.
			new NetworkUtil().hideSoftInput(this.getActivity());
			if (inSlideMenu) {
				((SlideMenuActivity) getActivity()).toggleMenu();
			} else {
				getActivity().finish();
			}
		}
	}

}
