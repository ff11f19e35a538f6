/*
 * Validates the address form of a ShopAddPlace screen when it is clicked and, if every check
 * passes, hands the entered fields to its regionService through savePlace. The click first copies
 * the four text boxes into the activity's name, phone, address and postcode fields, so the checks
 * and the save both read those fields rather than the views. The checks run in a fixed order and
 * only the first failure shows a message. Province, city and district names are checked as the
 * activity already holds them.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.ToastManager;

/**
 * 收货地址保存提交点击事件
 */
class ShopAddPlaceSubmitListener implements View.OnClickListener {
	final ShopAddPlace place;

	ShopAddPlaceSubmitListener(ShopAddPlace ref) {
		place = ref;
	}

	@Override
	public void onClick(View v) {
		// When NetworkUtil.isFastDoubleClick returns true, the click is ignored entirely.
		if (!NetworkUtil.isFastDoubleClick()) {
			// These assignments happen before validation, so the activity keeps the typed values
			// even when a later check fails.
			place.name = place.nameEdit.getText().toString();
			place.phone = place.phoneEdit.getText().toString();
			place.address = place.placeEdit.getText().toString();
			place.postcode = place.postcodeEdit.getText().toString();

			// 手机号前两位，不足两位时为空串
			String tempPhone = place.phone.length() >= 2 ? (String) place.phone
					.subSequence(0, 2) : "";

			if ("".equals(place.name)) {
				ToastManager.getInstance().show(place.getString(R.string.shop_tishi_noname),
						place);
			} else if ("".equals(place.phone)) {
				ToastManager.getInstance().show(place.getString(R.string.shop_tishi_nophone),
						place);
			} else if (!"".equals(place.phone) && place.phone.length() < 11) {
				ToastManager.getInstance().show(place.getString(R.string.shop_tishi_phone11),
						place);
			} else if (!("13".equals(tempPhone) || "14".equals(tempPhone) || "15".equals(tempPhone)
					|| "17".equals(tempPhone) || "18".equals(tempPhone) || "19".equals(tempPhone))) {
				// This branch is reached only with at least 11 characters, so tempPhone holds two.
				// For example, 12345678901 gives "12", which is not in the accepted list, so this
				// long Toast is shown instead of a ToastManager message.
				Toast.makeText(place.getApplicationContext(),
						place.getString(R.string.user_phone_error),
						Toast.LENGTH_LONG).show();
			} else if ("".equals(place.provinceName) || "".equals(place.cityName)
					|| "".equals(place.districtName)) {
				ToastManager.getInstance().show(place.getString(R.string.shop_tishi_nopro),
						place);
			} else if ("".equals(place.postcode)) {
				ToastManager.getInstance().show(
						place.getString(R.string.shop_tishi_nopostcode), place);
			} else if (!"".equals(place.postcode) && place.postcode.length() < 6) {
				// Only lengths below six are rejected here, so 12345 fails and 1234567 passes on
				// to the address check.
				ToastManager.getInstance().show(
						place.getString(R.string.shop_tishi_postcode6), place);
			} else if ("".equals(place.address)) {
				ToastManager.getInstance().show(
						place.getString(R.string.shop_tishi_noaddress), place);
			} else {
				// Editing keeps the default flag of the existing entry.
				if ("longupdateplace".equals(place.fromPage)) {
					// 修改收货地址
					place.regionService.savePlace(place.handler, place.userId,// 用户id
							place.placeId,// 收货地址id
							place.name,// 收货人姓名
							place.phone,// 收货人电话
							place.provinceName,// 省名
							"" + place.provinceId,// 省id
							place.cityName,// 市名
							"" + place.cityId,// 市id
							place.districtName,// 区名
							"" + place.districtId,// 区id
							place.address,// 详细地址
							place.postcode,// 邮编
							place.addressEntity.getIsDefault());// 设为默认地址
				} else {
					// 保存新增收货地址
					place.regionService.savePlace(place.handler, place.userId,// 用户id
							place.placeId,// 收货地址id
							place.name,// 收货人姓名
							place.phone,// 收货人电话
							place.provinceName,// 省名
							"" + place.provinceId,// 省id
							place.cityName,// 市名
							"" + place.cityId,// 市id
							place.districtName,// 区名
							"" + place.districtId,// 区id
							place.address,// 详细地址
							place.postcode,// 邮编
							"");// 设为默认地址
				}
			}
		}
	}

}
