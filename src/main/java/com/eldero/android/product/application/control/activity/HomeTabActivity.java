/*
 * Builds a two-tab home screen with a center button. selectTab hides every fragment already
 * created and highlights the chosen tab's label. In the same transaction it then adds that tab's
 * fragment under a tag, or shows the existing one. initView looks fragments up by those tags
 * first, so instances the fragment manager already holds are reused instead of added again. The
 * center button opens WrapFragmentActivity, and back needs two presses within two seconds.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.application.control.home.HomeFragment;
import com.eldero.android.product.application.control.home.HomeNewsFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_tab_home)
public class HomeTabActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.left_linear)
    private LinearLayout leftTab;

    @ViewInject(R.id.right_linear)
    private LinearLayout rightTab;

    @ViewInject(R.id.tab_center)
    private ImageView centerButton;

    @ViewInject(R.id.left_tv)
    private TextView leftText;

    @ViewInject(R.id.right_tv)
    private TextView rightText;

    private FragmentManager fragmentManager;
    /**
     * Stays null until selectTab creates it or initView finds it by tag; hideFragments and
     * selectTab check for that null.
     */
    private HomeFragment homeFragment;
    private HomeNewsFragment newsFragment;
    private long lastBackPressTime = 0L;

    @Override
    public void initView() {
        super.initView();
        fragmentManager = getSupportFragmentManager();
        // The tags match the ones selectTab uses when adding ("home", "news"). After recreation
        // the existing instances are hidden and shown rather than added a second time.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        newsFragment = (HomeNewsFragment) fragmentManager.findFragmentByTag("news");
        // This must come after fragmentManager is assigned, because selectTab starts its
        // transaction from it.
        selectTab(0);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        centerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_linear:
                selectTab(0);
                break;
            case R.id.right_linear:
                selectTab(1);
                break;
            case R.id.tab_center: {
                Intent intent = new Intent(this, WrapFragmentActivity.class);
                // The URL and an empty title travel inside a nested Bundle under "bundle", with
                // type 9 as a separate int extra.
                Bundle bundle = new Bundle();
                bundle.putString("hudongurl", "http://www.gov-portal.example/jrobot/robot/m/index.do?webid=1&app=1");
                bundle.putString("title", "");
                intent.putExtra("bundle", bundle);
                intent.putExtra("type", 9);
                openActivity(this,intent);
                break;
            }
            default:
                break;
        }
    }

    private void selectTab(int itemIndex) {
        // Both labels are reset first, so only the chosen one ends up orange.
        resetTabColors();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both fragments before adding or showing one keeps a single tab visible. For
        // example, selectTab(1) after selectTab(0) hides home, then adds news.
        hideFragments(transaction);
        // Any index other than 0 or 1 commits a transaction that only hides fragments.
        switch (itemIndex) {
            case 0:
                leftText.setTextColor(Color.parseColor("#FFA200"));
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.home_tab_content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                rightText.setTextColor(Color.parseColor("#FFA200"));
                if (newsFragment == null) {
                    newsFragment = new HomeNewsFragment();
                    transaction.add(R.id.home_tab_content, newsFragment, "news");
                } else {
                    transaction.show(newsFragment);
                }
                break;
        }
        transaction.commit();
    }


    private void resetTabColors() {
        leftText.setTextColor(Color.parseColor("#999999"));
        rightText.setTextColor(Color.parseColor("#999999"));
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment);
        }
    }

    @Override
    public void onBackPressed() {
        Long currentTime = System.currentTimeMillis();
        // Same two-second double-press rule as the sliding home: the first press only toasts and
        // stores the time.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }
}
