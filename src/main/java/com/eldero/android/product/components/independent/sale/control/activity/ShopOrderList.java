/*
 * Lists the user's orders of one type, unpaid or paid, in a pull-to-refresh list that loads more
 * pages as it scrolls. onCreate shows the loading layer, sets up the list and its refresh and
 * load-more listeners, then reads the "ordertype" and "username" extras, sets the title and
 * requests the first page through ShopOrderListLoadHandler. Item taps and long presses go to
 * listener classes built with this activity. showDeleteDialog passes the chosen row's position to
 * OrderDeleteListener. The listeners and handlers work through the package-visible fields, such as
 * orderList, newOrderList, pageNum and the refresh flags.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.sale.control.adapter.ShopOrderListAdapter;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.util.ArrayList;

/**
 * 下单后，查看自己的订单数据（已付款、未支付）
 */
@SuppressLint("HandlerLeak")
public class ShopOrderList extends BaseActivity {
	String userName;// 用户
	String orderType;
	private TextView titleText;
	LinearLayout noDataLayout;
	private RelativeLayout backLayout;
	/** 页面展示数据 */
	public SingleLayoutListView listView;
	ArrayList<ShopOrderEntity> orderList = new ArrayList<ShopOrderEntity>();// 最终数据
	ArrayList<ShopOrderEntity> newOrderList = new ArrayList<ShopOrderEntity>();// 过渡数据
	boolean needRefresh = false;
	/**
	 * The first request uses page 1 with 10 orders per page.
	 */
	int pageSize = 10;
	int pageNum = 1;
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	OrderService orderApi;
	ShopOrderListAdapter adapter;
	public Handler listHandler, refreshHandler;
	public RelativeLayout loadingLayout;
	public ProgressBar loadingProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_orderlist);
		initViews();
		initListeners();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		loadingProgress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		loadingLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		// The loading layer is visible before the first request goes out in initListeners.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingProgress.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.top_text);
		noDataLayout = (LinearLayout) findViewById(R.id.list_nodata_layout);
		// Pull-to-refresh and automatic load-more are both on, and their callbacks go to the two
		// listener classes set below.
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(true);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(new ShopOrderListRefreshListener(ShopOrderList.this));
		listView.setOnLoadListener(new ShopOrderListLoadMoreListener(ShopOrderList.this));
	}

	@Override
	protected void onResume() {
		// adapter is created only after data arrives, so needRefresh must not be true before
		// then.
		if (needRefresh) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private void initListeners() {
		Intent intent = this.getIntent();
		orderType = intent.getStringExtra("ordertype");
		userName = intent.getStringExtra("username");
		// An ordertype other than "0" or "1" leaves the layout's title unchanged.
		if ("0".equals(orderType)) {
			titleText.setText("未付款订单");
		} else if ("1".equals(orderType)) {
			titleText.setText("已付款订单");
		}
		orderApi = new OrderService(ShopOrderList.this);
		// Both handlers are created before requestOrderList, so its reply has a target.
		refreshHandler = new ShopOrderListDeleteHandler(ShopOrderList.this);
		listHandler = new ShopOrderListLoadHandler(ShopOrderList.this);
		orderApi.requestOrderList(listHandler, userName, orderType, pageNum, pageSize);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
		backLayout.setOnClickListener(new OrderListBackListener(ShopOrderList.this));
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * receive the activity before any view exists. They are attached to the list in initListeners.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(ShopOrderList.this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new OrderItemLongClickListener(ShopOrderList.this);

	/**
	 * 长按事件，删除订单
	 */
	public void showDeleteDialog(final int position) {
		// show() runs before setContentView because AlertDialog installs its own layout on first
		// show, which would replace a view set earlier.
		dialog = new AlertDialog.Builder(ShopOrderList.this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		dialog.show();
		window.setContentView(R.layout.sale_my_defined_dialog);
		window.setGravity(Gravity.CENTER);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 设置对话框的宽度
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog takes 80% of the screen width. For example, 720 px gives 576 px.
		params.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(params);
		TextView contentText = (TextView) window.findViewById(R.id.dialog_context);
		TextView sureText = (TextView) window.findViewById(R.id.dialog_sure);
		TextView cancleText = (TextView) window.findViewById(R.id.dialog_cancle);
		contentText.setText(getString(R.string.shop_tishi8));
		// 为确认按钮添加事件
		sureText.setOnClickListener(new OrderDeleteListener(ShopOrderList.this, position));
		cancleText.setOnClickListener(new OrderDialogCancelListener(ShopOrderList.this));
	}

	AlertDialog dialog;
	String userOrderType;
	String userOrderId;
	boolean hasData;
	String resultCode, resultMessage;
}
