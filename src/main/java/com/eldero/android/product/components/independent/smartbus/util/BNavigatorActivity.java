/*
 * Screen that hosts Baidu's navigation guidance view. onCreate inflates the layout, lets
 * BNavigator build its view from the intent extras, puts that view in the frame and wires the exit
 * button.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.eldero.android.R;

/**
 * 导航页：显示百度导航的引导视图（参数为导航 SDK 给出的 Bundle），“退出”同返回键
 */
public class BNavigatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_navigator);
        // The extras are passed to the SDK unchanged, so the caller must start this activity with
        // the Bundle the navigation SDK produced.
        View navigatorView = BNavigator.getInstance().init(this, getIntent().getExtras());
        ((FrameLayout) findViewById(R.id.fl_navigator)).addView(navigatorView);
        findViewById(R.id.btn_navigator_exit).setOnClickListener(new BackClickListener(this));
    }
}
