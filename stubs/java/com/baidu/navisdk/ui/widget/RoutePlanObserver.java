// Stand-in for the Baidu navigation SDK's RoutePlanObserver: only its offline-data listener type is used.
package com.baidu.navisdk.ui.widget;

public class RoutePlanObserver {

    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }
}
