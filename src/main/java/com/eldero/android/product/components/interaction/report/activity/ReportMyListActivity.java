/*
 * Lists the current user's own reports in a pull-to-refresh list that pages in more results.
 * onCreate sets the layout and injects the views, then initView configures the list and picks
 * userId, falling back to AppConfig.DEFAULT_USER_ID when no user is saved. initListener creates
 * the handler and request object, shows the progress bar and asks for page 0. Item click, refresh,
 * load-more and back are handled by separate listener classes that hold this activity.
 * setupAdapter binds reportList, and appendReports adds each new batch from newReportList to it.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.interaction.report.adapter.ReportListAdapter;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;
import com.eldero.android.product.components.interaction.report.request.ReportRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ReportMyListActivity extends BaseActivity {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backArrow;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	
	@ViewInject(R.id.revelation_infolist)
	SingleLayoutListView reportListView;
	@ViewInject(R.id.bottom_rl)
	private RelativeLayout bottomLayout;
	@ViewInject(R.id.report_progressbar)
	ProgressBar progressBar;
	@ViewInject(R.id.report_nodata)
	LinearLayout noDataLayout;
	
	ReportRequest reportLoader;
	private Handler handler;
	
	String userId;
	private UserAccountModel userModel;
	private UserInfoEntity userInfo;

	private ReportListAdapter listAdapter;
	
	/**
	 * Static, so the scroll position is shared across instances; onCreate resets it to 0, and
	 * onResume scrolls the list back to it.
	 */
	static int currentIndex;
	boolean isLoading;
	boolean hasMore;
	/**
	 * Public and static; loadFirstPage resets it to 0 before each first-page request.
	 */
	public static int pageNumber = 0;
	
	ArrayList<ReportEntity> reportList = new ArrayList<ReportEntity>();
	/**
	 * Holds the latest fetched batch until appendReports copies it into reportList.
	 */
	ArrayList<ReportEntity> newReportList = new ArrayList<ReportEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_list);
		// Views must be injected before initView, which uses the injected fields right away.
		ViewUtils.inject(this);
		initView();
		initListener();
		currentIndex = 0;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		reportListView.setSelection(currentIndex);
	}
	
	public void initView() {
		reportListView.setCanLoadMore(true);
		reportListView.setAutoLoadMore(true);
		reportListView.setCanRefresh(true);
		reportListView.setMoveToFirstItemAfterRefresh(true);
		reportListView.setDoRefreshOnUIChanged(false);

		reportListView.setCacheColorHint(Color.TRANSPARENT);
		backArrow.setVisibility(View.VISIBLE);
		titleText.setText("我的报料");
		bottomLayout.setVisibility(View.GONE);
		userModel = new UserAccountModel(this, null);
		userInfo = userModel.getSavedUser();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		} else {
			// Guarantees the request always has a user id, even when nobody is logged in.
			userId = AppConfig.DEFAULT_USER_ID;
		}
	}
	
	@SuppressLint("HandlerLeak")
	public void initListener() {
		handler = new ReportMyListHandler(this);
		reportLoader = new ReportRequest(this, handler);
		progressBar.setVisibility(View.VISIBLE);
		loadFirstPage();
		reportListView.setOnItemClickListener(new ReportMyListItemClickListener(this));
		reportListView.setOnRefreshListener(new ReportMyListRefreshListener(this));
		reportListView.setOnLoadListener(new ReportMyListLoadMoreListener(this));
		backLayout.setOnClickListener(new ReportMyListCloseListener(this));
	}
	
	private void loadFirstPage() {
		pageNumber = 0;
		reportLoader.loadMoreReports("10", pageNumber, userId);
		// Set after the request is issued, marking a load in flight.
		isLoading = true;
	}
	
	final void setupAdapter() {
		// The adapter wraps reportList itself, so later additions show up after
		// notifyDataSetChanged.
		listAdapter = new ReportListAdapter(this, reportList);
		reportListView.setAdapter(listAdapter);
	}
	
	final void appendReports() {
		// Needs setupAdapter to have run first. An empty batch leaves the list unchanged and shows
		// the "no more items" toast instead.
		if (newReportList.size() > 0) {
			reportList.addAll(newReportList);
			
			listAdapter.notifyDataSetChanged();
		} else if (newReportList.size() == 0) {
			ToastManager.getInstance().show("没有更多项了", this);
		}
	}
}
