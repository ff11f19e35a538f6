/*
 * Navigation SDK callback for the jump to offline-data download; its handler body is empty and it
 * only holds the activity.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import com.baidu.navisdk.ui.widget.RoutePlanObserver;

/**
 * 跳转下载内容
 */
class DownloadJumpListener implements RoutePlanObserver.IJumpToDownloadListener {

    DownloadJumpListener(BNavigatorActivity myself) {
        this.currActivity = myself;
    }

    final BNavigatorActivity currActivity;

    @Override
    public void onJumpToDownloadOfflineData() {
    }
}
