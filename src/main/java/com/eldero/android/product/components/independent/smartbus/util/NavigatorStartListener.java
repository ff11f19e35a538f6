/*
 * Handles the Baidu navigator start callbacks for a NavigationLauncher. When the SDK is ready it
 * opens BNavigatorActivity from the launcher's activity and passes the SDK's configParams bundle
 * as extras; the downloader callback only logs.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.navisdk.BaiduNaviManager;

/**
 * 百度导航的回调函数
 */
class NavigatorStartListener implements BaiduNaviManager.OnStartNavigationListener {

    final NavigationLauncher launcher;

    NavigatorStartListener(NavigationLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onJumpToNavigator(Bundle configParams) {
        Log.i("fpp123", "单身前");
        Intent intent = new Intent(launcher.activity, BNavigatorActivity.class);
        intent.putExtras(configParams);
        launcher.activity.startActivity(intent);
    }

    @Override
    public void onJumpToDownloader() {
        Log.i("fpp123", "单身后");
    }
}
