/*
 * Logs in through third-party platforms. A button picks the platform and its user type, the
 * platform's authorization answers through SocialAuthListener, and the resulting user is sent to
 * register with the server. That register reply, matched while socialUser is set, decides whether
 * the user is saved and logged in. All other messages go on to the common login handling.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 第三方账号登录：授权后以平台账号在本站注册，再存入本地
 */
@ContentView(R.layout.user_login)
public class UserSocialLogin extends UserCommonLogin {

    /**
     * Posted by SocialAuthListener and checked before any of the parent's request codes.
     */
    static final int MSG_AUTH_DONE = 1001;
    static final int MSG_AUTH_FAIL = 1002;

    // 授权成功、正在注册的平台用户
    UserInfoEntity socialUser;

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, so the typed-account form is hidden and only the platform
        // buttons remain.
        accountLayout.setVisibility(View.GONE);
        socialLayout.setVisibility(View.VISIBLE);
    }

    // 用户类型与 UserAccountModel.logoutPlatform 一致：2 QQ，3 新浪微博，4 腾讯微博，5 微信
    @OnClick({R.id.user_social_qq, R.id.user_social_sina, R.id.user_social_tweibo, R.id.user_social_wechat})
    public void socialClick(View view) {
        // Any view other than the first three buttons falls through to WeChat.
        if (view.getId() == R.id.user_social_qq) {
            authorize(QQ.NAME, "2");
        } else if (view.getId() == R.id.user_social_sina) {
            authorize(SinaWeibo.NAME, "3");
        } else if (view.getId() == R.id.user_social_tweibo) {
            authorize(TencentWeibo.NAME, "4");
        } else {
            authorize(Wechat.NAME, "5");
        }
    }

    void authorize(String platformName, String type) {
        Platform platform = ShareSDK.getPlatform(this, platformName);
        platform.setPlatformActionListener(new SocialAuthListener(messageHandler, type));
        platform.SSOSetting(false);
        platform.authorize();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_AUTH_DONE) {
            socialUser = (UserInfoEntity) msg.obj;
            accountModel.register(socialUser);
        } else if (msg.what == MSG_AUTH_FAIL) {
            ToastManager.getInstance().show(getString(R.string.user_social_fail), this);
        } else if (msg.what == UserAccountModel.registerRequest && socialUser != null) {
            Bundle data = (Bundle) msg.obj;
            if ("true".equals(data.getString("result"))) {
                onLoggedIn(socialUser);
            } else {
                showMessage(data, R.string.user_login_fail);
            }
            socialUser = null;
        } else {
            super.handleMessage(msg);
        }
    }
}
