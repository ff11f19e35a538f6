/*
 * Shows one goods item: a picture sized to the screen width at 16:9, the title, subtitle, sold
 * count, pickup place, seller and phone, prices and stock. onCreate binds the views with buying
 * disabled, then requests the detail for the "gid" extra. ShopContentHandler receives the reply,
 * and setContent fills the views, keeps phone, orderId, goodsPrice, webUrl and contentText for the
 * click listeners, and finally enables buying. On each resume the saved user is read again, and a
 * pending needPay opens the submit page with the goods, its id and the user id.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

/*
 * 详情页
 */
public class ShopContent extends BaseActivity {
	private ImageView goodsImage;// 商品图片
	private TextView sellerNameText;// 卖家
	private RelativeLayout backLayout;// 返回按钮
	private TextView titleText;// 产品说明text
	private TextView subtextText;
	private TextView peopleText;

	private TextView placeText; // 上门取货地址
	String phone; // 手机
	private Button phoneButton;
	private TextView phoneText;
	private TextView graphicText; // 详细到情况
	private TextView priceText; // 新价格
	private TextView oldPriceText; // 老价格
	private TextView inventoryText; // 库存
	private TextView inventoryNumText; // 库存Num
	private TextView payText; // 支付button

	private Handler handler;
	private OrderService shopApi;

	UserInfoEntity userInfo;
	/**
	 * Stays empty until onResume finds a saved user.
	 */
	String userId = "";
	String orderId = "";
	String goodsPrice = "";
	GoodsEntity goods; // 详细内容实体类

	private int imageWidth; // ImageView 宽度
	private int imageHeight; // ImageView 高度
	String goodsId;
	String loginType; // 登录类型
	/**
	 * Static, so every ShopContent instance shares one preferences reference, which each
	 * initListeners call replaces.
	 */
	public static SharedPreferences configPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_content);
		initViews();
		initListeners();
	}

	/** 重载页面时的适配 */
	@Override
	protected void onResume() {
		// The saved user is read again on every resume, so a login made on another screen takes
		// effect here. With no saved user, needPay is left unchanged and the submit page stays
		// closed until a later resume finds a user.
		userInfo = new UserAccountModel(ShopContent.this, null).getSavedUser();
		if (userInfo != null) {
			userId = userInfo.getUserId();
			if (needPay) {
				Intent payIntent = new Intent(ShopContent.this, ShopSubmit.class);
				payIntent.putExtra("from", "shopcontent");
				payIntent.putExtra("entity", goods);
				payIntent.putExtra("gid", goodsId);
				payIntent.putExtra("userid", userId);
				startActivity(payIntent);
				// Cleared after the submit page starts, so coming back here does not open it
				// again.
				needPay = false;
			}
		}
		super.onResume();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		goodsImage = (ImageView) findViewById(R.id.img);
		initImageSize();
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				imageWidth, imageHeight);
		goodsImage.setLayoutParams(imageParams);
		titleText = (TextView) findViewById(R.id.title);
		subtextText = (TextView) findViewById(R.id.subtext);
		phoneButton = (Button) findViewById(R.id.btn_phone);
		peopleText = (TextView) findViewById(R.id.text_people);
		placeText = (TextView) findViewById(R.id.place);
		phoneText = (TextView) findViewById(R.id.phones);
		graphicText = (TextView) findViewById(R.id.tuwen);
		priceText = (TextView) findViewById(R.id.prices);
		sellerNameText = (TextView) findViewById(R.id.sellsername);
		inventoryText = (TextView) findViewById(R.id.inventory);
		inventoryNumText = (TextView) findViewById(R.id.inventory_num);
		oldPriceText = (TextView) findViewById(R.id.oldprice);
		payText = (TextView) findViewById(R.id.btn_pay);
		// Buying stays disabled until setContent has bound the goods, so the buy listener never
		// runs before the detail response arrives.
		payText.setEnabled(false);
		Log.i("fpp123", "0000000000");
	}

	@SuppressLint("HandlerLeak")
	private void initListeners() {
		configPrefs = getSharedPreferences("config_info", 0);
		// 从用户配置信息中获取用户登陆类型
		loginType = configPrefs.getString("login_type", "4");
		handler = new ShopContentHandler(ShopContent.this);
		Intent intent = getIntent();
		// The same id is used for the detail request and later passed to the submit page as "gid".
		goodsId = intent.getStringExtra("gid");
		/// 获取Api
		shopApi = new OrderService(ShopContent.this);
		// The detail result comes back through handler, which is expected to call setContent.
		shopApi.requestGoodsDetail(handler, goodsId);
		/** 返回按钮点击事件 */
		backLayout.setOnClickListener(new ShopContentBackListener(ShopContent.this));
		phoneButton.setOnClickListener(new ShopContentDialListener(ShopContent.this));
		graphicText.setOnClickListener(new ShopContentWebListener(ShopContent.this));
		payText.setOnClickListener(new ShopContentBuyListener(ShopContent.this));
	}

	private void initImageSize() {
		DisplayMetrics dm = new DisplayMetrics();
		ShopContent.this.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenHeight = dm.heightPixels;
		imageWidth = dm.widthPixels;
		// The height is 9/16 of the width in integer math. For example, a 1080 px wide screen
		// gives 1080 * 9 / 16 = 607.
		imageHeight = imageWidth * 9 / 16;
	}

	/** 加载图片 */
	private void loadImage(ImageView imageView, String url, String deftResid) {
		// ImageLoader loads url into imageView and reports to ShopContentImageListener.
		ImageLoader.loadImage(url, imageView, new ShopContentImageListener(ShopContent.this));
	}

	/** 显示详细内容 */
	void setContent(GoodsEntity entity) {
		loadImage(goodsImage, entity.getImageUrl(), "");
		titleText.setText(entity.getTitle());
		// An empty subtitle is replaced by a placeholder text.
		if ("".equals(entity.getSubtext())) {
			subtextText.setText("暂无");
		} else {
			subtextText.setText(entity.getSubtext());
		}
		peopleText.setText("已售  " + entity.getSoldCount());
		placeText.setText(entity.getPickupPlace());
		phone = entity.getPhone();
		phoneText.setText(entity.getPhone());
		sellerNameText.setText(entity.getSellerName());
		String ot_price = entity.getSalePrice();
		// With no list price, the old-price line is hidden and priceText is left untouched. With a
		// list price but no sale price, the list price is shown as the current price. With both,
		// the sale price is current and the list price fills the old-price line; for example,
		// price "99" with sale "79" shows 79 as current and 99 as old.
		if (entity.getPrice() == null || "".equals(entity.getPrice())) {
			oldPriceText.setVisibility(View.GONE);
		} else {
			if (ot_price == null || "".equals(ot_price)) {
				oldPriceText.setVisibility(View.GONE);
				priceText.setText("\uffe5" + entity.getPrice());
			} else {
				oldPriceText.setVisibility(View.VISIBLE);
				priceText.setText("\u00a5" + ot_price);
				oldPriceText.setText("\uffe5" + entity.getPrice());
			}
		}
		orderId = entity.getOrderId();
		// goodsPrice keeps the list price, not the sale price.
		goodsPrice = entity.getPrice();
		// An empty stock hides both the label and the number.
		if ("".equals(entity.getStock())) {
			inventoryText.setVisibility(View.GONE);
			inventoryNumText.setVisibility(View.GONE);
		} else {
			inventoryText.setVisibility(View.VISIBLE);
			inventoryNumText.setVisibility(View.VISIBLE);
			inventoryNumText.setText(entity.getStock());
		}
		webUrl = entity.getWebUrl();
		contentText = entity.getContent();
		// Buying is enabled last, so the buy listener only sees fields that are already set.
		payText.setEnabled(true);
	}

	/**
	 * onResume reads this flag and clears it.
	 */
	boolean needPay = false;
	String webUrl, contentText; // 图文详情地址与内容

}
