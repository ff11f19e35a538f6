/*
 * Collects a delivery address (receiver name, phone, postcode, street address and a province, city
 * and district choice), either blank or pre-filled from a ShopPlaceEntity when opened with from
 * set to "longupdateplace". onCreate runs in a fixed order: initParams reads the saved user, the
 * intent extras and the "sale" preferences; initViews binds the views and, on the edit path, fills
 * them; initListeners starts the region load and attaches the listeners. The order matters because
 * initViews reads fromPage and addressEntity, which initParams sets. The spinner listeners, the
 * handler and the submit listener are separate classes built with this activity, and they work
 * through its package-visible fields such as the region lists, selected indexes, codes and names.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.control.adapter.RegionAdapter;
import com.eldero.android.product.components.independent.sale.model.entity.RegionEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.util.ArrayList;

/*
 * 新添加地址
 */
public class ShopAddPlace extends BaseActivity {
	String fromPage;
	private TextView titleText;
	private RelativeLayout backLayout;
	private Button addButton;
	String userId;
	EditText nameEdit;// 收货人
	EditText phoneEdit;// 手机号码
	EditText postcodeEdit;// 邮编
	EditText placeEdit;// 详细地址
	Spinner provinceSpinner;// 省
	String provinceName;
	Spinner citySpinner;// 市
	String cityName;
	Spinner districtSpinner;// 区县
	String districtName;
	String userName;// 用户姓名
	String userPhone;// 用户手机号码
	RegionAdapter provinceAdapter;
	RegionAdapter cityAdapter;
	RegionAdapter districtAdapter;
	String fullAddress;// 详细地址
	String stationId;
	String addressId;
	String defaultState;
	SharedPreferences preferences;
	/* 地址的修改与增加 */
	ShopPlaceEntity addressEntity;
	/**
	 * Region codes used when adding a new address. On the edit path, initViews replaces all three
	 * with the saved address's codes, and indexOf turns a code into a spinner position.
	 */
	int provinceId = 9;
	int cityId = 10;
	int districtId = 1;
	/**
	 * Set to true only on the edit path of initViews, together with isFirstLoad.
	 */
	boolean isEdit = false;
	String defaultName;

	private UserInfoEntity userInfo;

	ArrayList<RegionEntity> provinceList;
	ArrayList<RegionEntity> cityList;
	ArrayList<RegionEntity> districtList;
	int selectedProvinceIndex, selectedCityIndex, selectedDistrictIndex;
	boolean isFirstLoad;
	String placeId = "";// 新增时为空
	String name, phone, address, postcode;// 提交的收货人、电话、详细地址、邮编
	String resultStatus, resultMessage;
	Handler handler;
	OrderService regionService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_addplace);
		initParams();
		initViews();
		initListeners();
	}

	@Override
	public void initParams() {
		// Without a saved user, userId stays null and the screen still continues.
		userInfo = new UserAccountModel(ShopAddPlace.this, null).getSavedUser();
		if (userInfo != null) {
			userId = userInfo.getUserId();
		}
		Intent myintent = this.getIntent();
		fromPage = myintent.getStringExtra("from");
		// Only the edit path reads this entity, and initViews uses it without a check, so a caller
		// that passes "longupdateplace" must also supply it under "saentity".
		addressEntity = (ShopPlaceEntity) myintent.getSerializableExtra("saentity");
		preferences = getSharedPreferences("sale", Context.MODE_PRIVATE);
		// Empty when "defaultname" was never stored in the "sale" preferences.
		defaultName = preferences.getString("defaultname", "");
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		addButton = (Button) findViewById(R.id.addplace);
		titleText = (TextView) findViewById(R.id.top_text);
		nameEdit = (EditText) findViewById(R.id.e_name);
		phoneEdit = (EditText) findViewById(R.id.e_phones);
		postcodeEdit = (EditText) findViewById(R.id.e_postcode);
		placeEdit = (EditText) findViewById(R.id.e_place);
		provinceSpinner = (Spinner) findViewById(R.id.province);
		provinceSpinner.setPrompt("请选择省");
		citySpinner = (Spinner) findViewById(R.id.city);
		citySpinner.setPrompt("请选择市");
		districtSpinner = (Spinner) findViewById(R.id.dc);
		districtSpinner.setPrompt("请选择区/县");
		// On both paths, the selected region names start empty.
		provinceName = "";
		cityName = "";
		districtName = "";
		if ("longupdateplace".equals(fromPage)) {
			nameEdit.setText(addressEntity.getName().toString());
			phoneEdit.setText(addressEntity.getPhone());
			postcodeEdit.setText(addressEntity.getPostCode());
			placeEdit.setText(addressEntity.getDetailAddress());
			titleText.setText("修改收货地址");
			isEdit = true;
			isFirstLoad = true;
			// The saved codes are strings, so a non-numeric code throws NumberFormatException
			// here.
			provinceId = Integer.parseInt(addressEntity.getProvinceCode());
			cityId = Integer.parseInt(addressEntity.getCityCode());
			districtId = Integer.parseInt(addressEntity.getDistrictCode());
			// placeId stays "" when adding, so a non-empty placeId marks an existing address.
			placeId = addressEntity.getId();
		}
	}

	@SuppressLint("HandlerLeak")
	private void initListeners() {
		// The handler is created before loadRegions is called, because the region result is
		// delivered through it.
		regionService = new OrderService(ShopAddPlace.this);
		handler = new AddPlaceHandler(ShopAddPlace.this);
		regionService.loadRegions(handler, 1, "");
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(ShopAddPlace.this));

		citySpinner.setOnItemSelectedListener(new CitySelectedListener(ShopAddPlace.this));

		districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(ShopAddPlace.this));

		backLayout.setOnClickListener(new AddPlaceCancelClickListener(ShopAddPlace.this));

		addButton.setOnClickListener(new ShopAddPlaceSubmitListener(ShopAddPlace.this));
	}

	/** 列表中编码为 code 的一项的位置，没有时为 0 */
	int indexOf(ArrayList<RegionEntity> regions, int code) {
		for (int i = 0; i < regions.size(); i++) {
			if (String.valueOf(code).equals(regions.get(i).getCode())) {
				return i;
			}
		}
		return 0;
	}

}
