// Stand-in for the Baidu navigation SDK's BNavigator: its guidance view is a plain text of the trip from the
// navigator's bundle (no map, no voice).
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.BaiduNaviManager;

public class BNavigator {

    private static final BNavigator instance = new BNavigator();

    public static BNavigator getInstance() {
        return instance;
    }

    public View init(Activity activity, Bundle configParams) {
        TextView guide = new TextView(activity);
        guide.setGravity(Gravity.CENTER);
        guide.setText("从" + configParams.getString(BaiduNaviManager.KEY_START_NAME) + "到"
                + configParams.getString(BaiduNaviManager.KEY_END_NAME) + "，全程"
                + configParams.getInt(BaiduNaviManager.KEY_DISTANCE) + "米");
        return guide;
    }
}
