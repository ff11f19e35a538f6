/*
 * Handles the buy tap on a ShopContent screen. Without a logged-in user it opens a login page;
 * otherwise it opens ShopSubmit. The loginType strings "1" to "4" each map to one of four login
 * activities. Whichever page is chosen receives the same extras: the origin tag, the goods entity,
 * the goods id and the user id.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.platform.util.NetworkUtil;

/**
 * 购买
 */
class ShopContentBuyListener implements View.OnClickListener {
	final ShopContent content;

	ShopContentBuyListener(ShopContent ref) {
		content = ref;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtil.isFastDoubleClick()) {
			Intent it = null;
			// Without a user, the login page matching loginType opens, and needPay is set so the
			// page knows a login was started.
			if (content.userInfo == null) {
				if ("2".equals(content.loginType)) {
					it = new Intent(content, UserCommonLogin.class);
				} else if ("1".equals(content.loginType)) {
					it = new Intent(content, UserPhoneLogin.class);
				} else if ("3".equals(content.loginType)) {
					it = new Intent(content, UserSocialLogin.class);
				} else if ("4".equals(content.loginType)) {
					it = new Intent(content, UserGroupLogin.class);
				}
				content.needPay = true;
			} else {
				it = new Intent(content, ShopSubmit.class);
			}
			// These extras are attached to whichever intent was chosen above, so the login page
			// also receives the goods being bought.
			it.putExtra("from", "shopcontent");
			it.putExtra("entity", content.goods);
			it.putExtra("gid", content.goodsId);
			it.putExtra("userid", content.userId);
			content.startActivity(it);
		}
	}

}
