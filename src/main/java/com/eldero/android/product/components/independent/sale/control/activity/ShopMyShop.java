/*
 * A menu screen that sends the user to the order lists or the address manager. Only the four views
 * set up in onCreate reach onClick, so any click that is neither back nor my_places comes from one
 * of the two order buttons.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;

/**
 * 我的：未付款订单、已付款订单、收货地址
 */
public class ShopMyShop extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_myshop);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.unpaid_orders).setOnClickListener(this);
		findViewById(R.id.paid_orders).setOnClickListener(this);
		findViewById(R.id.my_places).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.my_places) {
			startActivity(new Intent(this, ShopPlacemanage.class).putExtra("from", "shopmyshop"));
		} else {
			// With nobody signed in the lists are asked for with an empty id.
			UserInfoEntity userInfo = new UserAccountModel(this, null).getSavedUser();
			Intent intent = new Intent(this, ShopOrderList.class);
			// paid_orders maps to "1" and unpaid_orders to "0", the same codes that
			// OrderService.requestOrderList documents for orderType.
			intent.putExtra("ordertype", v.getId() == R.id.paid_orders ? "1" : "0");
			intent.putExtra("username", userInfo != null ? userInfo.getUserId() : "");
			startActivity(intent);
		}
	}
}
