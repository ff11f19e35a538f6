/*
 * Sends login, registration, password-change and verification-code requests through RequestSender,
 * with this object as the callback for every one of them. It also keeps the logged-in user in a
 * local xUtils database. onSuccess picks a parser method from the echoed request code and posts
 * the parsed result to the Handler given at construction, with the request code as Message.what.
 * onFailure may show a toast, then always posts AppConfig.REQUEST_FAILED. getSavedUser also
 * reloads the static sharedPreferences and the loginType field from the "config_info" preferences.
 */
package com.eldero.android.product.components.base.user.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.Date;
import java.util.HashMap;

/**
 * 注册、登录网络请求
 */
public class UserAccountModel implements ResponseCallback {

	/**
	 * Used for preferences, ShareSDK platform lookup, toast strings and the response parser.
	 */
	private Context context;
	/**
	 * Receives every result Message: what is one of the request codes below, or
	 * AppConfig.REQUEST_FAILED on failure.
	 */
	private Handler handler;
	private com.lidroid.xutils.DbUtils dbManager;
	/**
	 * Static and null until the first getSavedUser call on any instance, which reassigns it.
	 */
	public static SharedPreferences sharedPreferences;
	public static boolean loggedIn = false;
	private String loginType;

	/**
	 * Each code is passed to RequestSender and echoed back to onSuccess/onFailure to choose the
	 * branch, and is reused as Message.what. The fields are public and non-final, so changing one
	 * at runtime changes the routing for every instance.
	 */
	public static int registerRequest = 111;// 注册结果
	public static int loginRequest = 222;// 登录结果
	public static int phoneCodeRequest = 333;// 手机验证码结果
	public static int mailCodeRequest = 444;// 邮箱验证码结果
	public static int changePwdRequest = 555;// 修改密码结果

	public UserAccountModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Opens or creates database "jmportal.db" at schema version 4 with no upgrade listener,
		// then turns on SQL debug logging and transactions.
		dbManager = com.lidroid.xutils.DbUtils.create(context, "jmportal.db", 4, null);
		dbManager.configDebug(true);
		dbManager.configAllowTransaction(true);
	}
	
	// 获取存入数据库的用户信息，就是登录成功后用户信息
	public UserInfoEntity getSavedUser() {
		UserInfoEntity user = null;
		// Mode 0 is Context.MODE_PRIVATE.
		sharedPreferences = context.getSharedPreferences(
				"config_info", 0);
		// Falls back to "4" when no login type has been stored.
		loginType = sharedPreferences.getString("login_type", "4");
		try {
			// The user saved last, of any type; returns null when none exists or the query throws.
			user = (UserInfoEntity) dbManager.findFirst(Selector.from(UserInfoEntity.class)
					.orderBy("id", true));
		} catch (com.lidroid.xutils.exception.DbException e) {
			// The DbException is only printed, so the caller cannot tell a failed query from "no
			// saved user"; both return null.
			e.printStackTrace();
		}
		return user;
	}

	// 登录成功后存入数据库
	public void saveUser(UserInfoEntity user) {
		try {
			// A failed insert is only logged; the caller is not told.
			dbManager.save(user);
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
	}

	// 退出登录
	public void logoutPlatform(String logOutType) {
		try {
			// Deletes every saved user row whose type column equals logOutType. The ShareSDK step
			// runs only after this delete succeeds, because a DbException jumps past it.
			dbManager.delete(UserInfoEntity.class,
					WhereBuilder.b("type", "=", logOutType));
			Platform plat = null;
			// Type "2" maps to QQ, "3" to SinaWeibo, "4" to TencentWeibo and "5" to Wechat; any
			// other value only deletes rows.
			if ("3".equals(logOutType)) {
				plat = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			} else if ("4".equals(logOutType)) {
				plat = ShareSDK.getPlatform(context, TencentWeibo.NAME);
			} else if ("2".equals(logOutType)) {
				plat = ShareSDK.getPlatform(context, QQ.NAME);
			} else if ("5".equals(logOutType)) {
				plat = ShareSDK.getPlatform(context, Wechat.NAME);
			}
			if (plat != null) {
				if (plat.isValid()) {
					// true表示不保存授权信息，false表示保存授权信息
					ShareSDK.removeCookieOnAuthorize(true);
				}
			} 
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
	}
	
	// 登录
	public void login(String account, String pwd, String type) {
		// Common identifying params come from AppConfig, and the response arrives in
		// onSuccess/onFailure under loginRequest.
		String loginUrl = UrlBuilder.getInstance().getHelpUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.SITE_ID);
		params.put("clienttype", AppConfig.CLIENT_TYPE);
		params.put("uuid", AppConfig.UUID);
		params.put("version", AppConfig.VERSION);
		params.put("loginid", stripSpaces(account));
		// Only login encrypts the password here; register and changePassword send the entity's
		// password value as it is.
		params.put("password", StringUtils.encrypt(pwd));
		params.put("type", type);
		// One timestamp feeds both uniquecode and tokenuuid so they agree, e.g. getTime() 123
		// gives uniquecode "123" and tokenuuid encrypt("123TOKEN_SALT" + UUID).
		Date date = new Date();
		params.put("uniquecode", date.getTime() + "");
		params.put("tokenuuid", StringUtils.encrypt(date.getTime() + "TOKEN_SALT"
				+ AppConfig.UUID));
		RequestSender.send(loginUrl, params,
				loginRequest, this);
	}
	
	// 注册 
	public void register(UserInfoEntity userInfo) {
		String reigisterUrl = UrlBuilder.getInstance().getAboutUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.SITE_ID);
		params.put("clienttype", AppConfig.CLIENT_TYPE);
		params.put("uuid", AppConfig.UUID);
		params.put("version", AppConfig.VERSION);
		// Entity fields go in unchanged (account not stripped); a null getter puts a null value
		// into the map.
		params.put("loginid", userInfo.getUserId());
		params.put("type", userInfo.getType());
		params.put("name", userInfo.getUserName());
		params.put("headurl", userInfo.getHeadUrl());
		params.put("phone", userInfo.getPhone());
		params.put("password", userInfo.getPassword());
		params.put("phonecode", userInfo.getCode());
		params.put("email", userInfo.getEmail());
		Date date = new Date();
		params.put("uniquecode", date.getTime() + "");
		params.put("tokenuuid", StringUtils.encrypt(date.getTime() + "TOKEN_SALT"
				+ AppConfig.UUID));
		RequestSender.send(reigisterUrl,
				params, registerRequest, this);
	}

	// 修改密码
	public void changePassword(UserInfoEntity user) {
		// Sends the same field set as register; only the URL and the request code differ.
		String feedbackUrl = UrlBuilder.getInstance().getFeedbackUrl();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.SITE_ID);
		params.put("clienttype", AppConfig.CLIENT_TYPE);
		params.put("uuid", AppConfig.UUID);
		params.put("version", AppConfig.VERSION);
		params.put("loginid", user.getUserId());
		params.put("type", user.getType());
		params.put("name", user.getUserName());
		params.put("headurl", user.getHeadUrl());
		params.put("phone", user.getPhone());
		params.put("password", user.getPassword());
		params.put("phonecode", user.getCode());
		params.put("email", user.getEmail());
		Date date = new Date();
		params.put("uniquecode", date.getTime() + "");
		params.put("tokenuuid", StringUtils.encrypt(date.getTime() + "TOKEN_SALT"
				+ AppConfig.UUID));
		RequestSender.send(feedbackUrl,
				params, changePwdRequest, this);
	}

	// 发送请求获取手机验证码
	public void requestPhoneCode(final String userName) {
		// The stripped user name is built into the URL itself; no params map is sent.
		String phoneCodeUrl = UrlBuilder.getInstance().buildPhoneUrl(
				stripSpaces(userName));
		// Logs the full URL, user name included.
		Log.i("fpp123", "手机验证码" + phoneCodeUrl);
		RequestSender.send(phoneCodeUrl, phoneCodeRequest, this);
	}

	// 发送请求获取邮箱验证码
	public void requestMailCode(final String userName) {
		String mailCodeUrl = UrlBuilder.getInstance().buildLoginIdUrl(
				stripSpaces(userName));
		Log.i("fpp123", "邮箱验证码" + mailCodeUrl);
		RequestSender.send(mailCodeUrl, mailCodeRequest, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		// The raw JSON response body is stored under NetConstants.KEY_RESULT.
		String jsonBack = bundle.getString(NetConstants.KEY_RESULT);
		Log.i("fpp123", "jsoonback" + jsonBack);
		UserResponseParser parser = new UserResponseParser(context);
		if (requestCode == registerRequest) {// 注册结果
			// The bundle parameter is replaced by the parsed result. Register and password change
			// post a Bundle as msg.obj, the two code requests post a String, and an unknown
			// request code posts nothing.
			bundle = parser.parseResult(jsonBack);
			Message msg = new Message();
			msg.what = registerRequest;
			msg.obj = bundle;
			handler.sendMessage(msg);
		} else if (requestCode == loginRequest) {// 登陆结果
			bundle = parser.parseLogin(jsonBack);
			Message msg = new Message();
			msg.what = loginRequest;
			msg.obj = bundle;
			handler.sendMessage(msg);
		} else if (requestCode == phoneCodeRequest) {// 手机验证码结果
			String pcode = parser.parseCode(jsonBack);
			Message msg = new Message();
			msg.what = phoneCodeRequest;
			msg.obj = pcode;
			handler.sendMessage(msg);
		} else if (requestCode == mailCodeRequest) {// 邮箱验证码结果
			String ecode = parser.parseCode(jsonBack);
			Log.i("fpp123", "USER_MAILCODE" + ecode);
			Message msg = new Message();
			msg.what = mailCodeRequest;
			msg.obj = ecode;
			handler.sendMessage(msg);
		} else if (requestCode == changePwdRequest) {// 修改密码结果
			Log.i("fpp123", "改密结果" + jsonBack);
			bundle = parser.parseResult(jsonBack);
			Message msg = new Message();
			msg.what = changePwdRequest;
			msg.obj = bundle;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(Bundle bundle, int requestCode) {
		// Only ERROR_NET (any request) and ERROR_SERVER on register or login show a toast. Every
		// other response or code fails silently apart from the message below.
		String response = bundle.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(response)) {
			ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
		} else if (NetConstants.ERROR_SERVER.equals(response)) {
			if (requestCode == registerRequest) {
				ToastManager.getInstance().show(context.getString(R.string.user_register_fail),
						context);
			} else if (requestCode == loginRequest) {
				ToastManager.getInstance().show(context.getString(R.string.user_login_fail),
						context);
			}
		}
		// Sent on every failure without the request code, so the handler cannot tell which request
		// failed.
		Message msg = new Message();
		msg.what = AppConfig.REQUEST_FAILED;
		handler.sendMessage(msg);
	}

	// 去除字符串的空格
	public String stripSpaces(String originString) {
		// trim() removes leading and trailing whitespace of any kind, then every inner space is
		// removed, e.g. " ab c " becomes "abc". A null argument throws NullPointerException.
		originString = originString.trim();
		return originString.replaceAll(" ", "");
	}
}
