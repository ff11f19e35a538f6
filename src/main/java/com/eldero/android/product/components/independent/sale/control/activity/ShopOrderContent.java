/*
 * Shows one placed order and lets the user pay it now, leave it for later, or see it as paid.
 * onCreate creates the price format, reads the saved user and the "orderid" and "from" extras,
 * binds the views, then requests the order detail. ShopOrderContentHandler receives the reply, and
 * setContent fills the views, recomputes quantity times unit price to flag a changed total, and
 * chooses which pay buttons show. showPayDialog builds a centered prompt whose confirm listener
 * gets the same key, and startPay opens ProductGroupPay with the order's title, subtext, amount,
 * date, order id and user id.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.ProductGroupPay;
import com.eldero.android.product.components.independent.sale.model.entity.ShopOrderEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.text.DecimalFormat;

/**
 * 支付订单详情页
 */
public class ShopOrderContent extends BaseActivity {
	String orderId;
	private ImageView shopImage;
	private TextView titleText;
	private TextView subtextText;
	private TextView orderIdText;
	private TextView timeText;
	private TextView phoneNumText;
	private TextView quantityText;
	private TextView allPricesText;
	private TextView nameText;
	private TextView addressText;
	private TextView newPriceText;
	private TextView addressLabel;
	private TextView priceNoticeText;
	/**
	 * quantity and unitPrice are parsed in setContent and reused by showPayDialog to show the
	 * current amount.
	 */
	int quantity;
	float unitPrice;
	private Button payNowButton;
	private Button paidButton;
	private Button payLaterButton;
	/**
	 * Besides setContent, the "topaynowdlg" prompt in showPayDialog reads this order's total
	 * price.
	 */
	ShopOrderEntity shopOrder;
	String orderDate;
	String defaultName;
	private RelativeLayout backLayout;
	private Handler orderHandler;
	Handler payResultHandler;
	OrderService shopApi;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_ordercontent);
		// priceFormat must exist before the order detail arrives, because setContent and
		// showPayDialog both use it. "#,##0.00" gives two decimals with grouping, e.g. 2469
		// becomes "2,469.00".
		priceFormat = new DecimalFormat("#,##0.00");
		initData();
		initViews();
		initListeners();
	}

	private UserInfoEntity userInfo;
	String userId;
	private String fromPage;

	// 检测是否登录，获取userid和orderid，判断从哪个activity跳转过来的
	public void initData() {
		userInfo = new UserAccountModel(ShopOrderContent.this, null).getSavedUser();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}
		Intent intent = this.getIntent();
		orderId = intent.getStringExtra("orderid");
		// setContent offers the pay-later button only when this is "ShopSubmit".
		fromPage = intent.getStringExtra("from");
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		shopImage = (ImageView) findViewById(R.id.shop_img);
		titleText = (TextView) findViewById(R.id.title);
		subtextText = (TextView) findViewById(R.id.subtext);
		orderIdText = (TextView) findViewById(R.id.orderid);
		timeText = (TextView) findViewById(R.id.time);
		phoneNumText = (TextView) findViewById(R.id.phonenum);
		quantityText = (TextView) findViewById(R.id.numbers);
		allPricesText = (TextView) findViewById(R.id.allprices);
		nameText = (TextView) findViewById(R.id.name);
		addressText = (TextView) findViewById(R.id.address);
		newPriceText = (TextView) findViewById(R.id.new_price);
		addressLabel = (TextView) findViewById(R.id.t6);
		priceNoticeText = (TextView) findViewById(R.id.new_price_notice);
		payNowButton = (Button) findViewById(R.id.pay_now);
		paidButton = (Button) findViewById(R.id.paied);
		payLaterButton = (Button) findViewById(R.id.pay_latter);
	}

	private void initListeners() {
		// Both handlers exist before requestOrderDetail is called, so the reply has a target.
		orderHandler = new ShopOrderContentHandler(ShopOrderContent.this);
		payResultHandler = new ShopOrderPayResultHandler(ShopOrderContent.this);
		backLayout.setOnClickListener(new ShopOrderBackListener(ShopOrderContent.this));
		shopApi = new OrderService(ShopOrderContent.this);
		Log.i("fpp123", "userid" + userId + "orderid" + orderId + "from" + fromPage);
		shopApi.requestOrderDetail(orderHandler, userId, orderId);
		payNowButton.setOnClickListener(new ShopOrderPayNowListener(ShopOrderContent.this));
		paidButton.setOnClickListener(new ShopOrderPaidListener(ShopOrderContent.this));
		payLaterButton.setOnClickListener(new ShopOrderPayLaterListener(ShopOrderContent.this));
	}

	/** 跳转到支付方式界面 */
	public void startPay(String title, String subtext, String allprice,
							String date) {
		// orderId and userId come from the fields, and the other extras come from the arguments.
		Intent payIntent = new Intent(ShopOrderContent.this, ProductGroupPay.class);
		payIntent.putExtra("allprice", allprice);
		payIntent.putExtra("title", title);
		payIntent.putExtra("subtext", subtext);
		payIntent.putExtra("date", date);
		payIntent.putExtra("orderid", orderId);
		payIntent.putExtra("userid", userId);
		startActivity(payIntent);
	}

	void setContent(ShopOrderEntity entity) {
		// The order time is parsed as a long, so non-numeric text throws NumberFormatException
		// before any view is filled.
		orderDate = DateUtils.formatDate(Long.parseLong(entity.getOrderTime()
				.toString()));
		loadImage(shopImage, entity.getImageUrl(), "");
		titleText.setText(entity.getTitle());
		// The subtitle comes from the orderRemark field, not from the entity, so it shows whatever
		// that field holds when setContent runs.
		subtextText.setText(orderRemark);
		orderIdText.setText(entity.getOrderId());
		timeText.setText(orderDate);
		newPriceText.setText(entity.getUnitPrice());
		quantityText.setText(entity.getQuantity());
		allPricesText.setText(entity.getTotalPrice());
		nameText.setText(entity.getReceiverName());
		phoneNumText.setText(entity.getPhone());
		addressText.setText(entity.getAddress());
		// Both parses throw NumberFormatException on non-numeric text, and their results are kept
		// for showPayDialog.
		quantity = Integer.parseInt(entity.getQuantity());
		unitPrice = Float.parseFloat(entity.getUnitPrice());
		Log.i("fpp123", "hhh" + priceFormat.format(quantity * unitPrice)
				+ "fff" + Float.parseFloat(entity.getTotalPrice()));
		// 格式化结果可能带千位分隔符，比较前去掉
		if (Float.parseFloat(priceFormat.format(quantity * unitPrice).replace(",", "")) == Float
				.parseFloat(entity.getTotalPrice())) {
			// Reached when the amounts agree. For example, quantity 3 at 12.5 gives 37.5,
			// formatted as "37.50", which equals a total of "37.50", so the notice stays hidden; a
			// total of "40.00" would show it.
			priceNoticeText.setVisibility(View.GONE);
		} else {
			priceNoticeText.setVisibility(View.VISIBLE);
		}
		// Delivery type "1" (as ShopSubmit sends it) gets the express label; every other value gets the pickup label.
		if ("1".equals(entity.getDeliveryType())) {
			addressLabel.setText("快递收货地址信息:");
		} else {
			addressLabel.setText("上门取货地址信息:");
		}
		// Pay state "0" is the unpaid branch. An order opened from "ShopSubmit" gets both pay-now
		// and pay-later, while any other source gets only pay-now, which may be disabled below.
		if ("0".equals(entity.getPayState())) {
			if ("ShopSubmit".equals(fromPage)) {
				payNowButton.setVisibility(View.VISIBLE);
				paidButton.setVisibility(View.GONE);
				payLaterButton.setVisibility(View.VISIBLE);
			} else {
				payNowButton.setVisibility(View.VISIBLE);
				paidButton.setVisibility(View.GONE);
				payLaterButton.setVisibility(View.GONE);
				// These checks read the shopOrder field, not the entity argument, so shopOrder
				// must be set before setContent runs. If both apply, the button keeps the expired
				// text.
				if ("1".equals(shopOrder.getExpired())) {
					payNowButton.setEnabled(false);
					payNowButton.setText("订单已过期");
					payNowButton.setBackgroundColor(Color.GRAY);
				}
				// An order that is not payable is greyed and disabled but keeps its button text.
				if ("0".equals(shopOrder.getPayable())) {
					payNowButton.setEnabled(false);
					payNowButton.setBackgroundColor(Color.GRAY);

				}
			}
		} else {
			// Any pay state other than "0" shows only the paid button.
			payNowButton.setVisibility(View.GONE);
			paidButton.setVisibility(View.VISIBLE);
			payLaterButton.setVisibility(View.GONE);
		}
	}

	/** 加载图片 */
	private void loadImage(ImageView imageView, String url, String deftResid) {
		ImageLoader.loadImage(url, imageView, new ShopOrderImageListener(ShopOrderContent.this));
	}

	/** 显示支付提示对话框 */
	public void showPayDialog(String dlgInfo) {
		Log.i("fpp123", "=====dlginfo=====" + dlgInfo);
		// show() runs before setContentView because AlertDialog installs its own layout when it is
		// first shown, which would replace a view set earlier.
		dialog = new AlertDialog.Builder(ShopOrderContent.this).create();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		dialog.show();
		window.setContentView(R.layout.sale_my_defined_dialog);
		window.setGravity(Gravity.CENTER);
		// Clearing this flag lets the input method interact with the dialog window.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 设置对话框的宽度
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog takes 80% of the screen width. For example, 1080 px gives 864 px.
		params.width = (int) (dm.widthPixels * 0.8);
		window.setAttributes(params);
		TextView contentText = (TextView) window
				.findViewById(R.id.dialog_context);
		TextView sureText = (TextView) window.findViewById(R.id.dialog_sure);
		TextView cancleText = (TextView) window
				.findViewById(R.id.dialog_cancle);
		// "topaynowdlg" compares the stored total with the recomputed one, and "topaylatterdld"
		// points to the unpaid list. Any other key leaves the layout's own text.
		if ("topaynowdlg".equals(dlgInfo)) {
			contentText.setText("商品价格已改变!\n原支付总价为："
					+ shopOrder.getTotalPrice() + "\n当前需要支付价格:"
					+ priceFormat.format(quantity * unitPrice));
		} else if ("topaylatterdld".equals(dlgInfo)) {
			contentText.setText("订单号为:" + orderId + "\n是否到未支付订单里查询?");
		}
		// 为确认按钮添加事件
		sureText.setOnClickListener(new ShopOrderDialogListener(ShopOrderContent.this, dlgInfo));
		cancleText.setOnClickListener(new ShopOrderDismissListener(ShopOrderContent.this));
	}

	DecimalFormat priceFormat;// 保留两位小数
	AlertDialog dialog;
	String unitPriceString;
	String allPriceString;
	String orderdate = null;
	String orderName, orderRemark, payPrice;// 支付页的标题、简介与金额

}
