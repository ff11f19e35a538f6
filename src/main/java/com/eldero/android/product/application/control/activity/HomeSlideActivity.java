/*
 * Hosts the sliding-menu home screen. It picks the left menu fragment from AppConfig.menuType,
 * puts a user menu on the right, and needs two back presses within two seconds to close.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.home.LeftMenuOneFragment;
import com.eldero.android.product.application.control.home.LeftMenuThreeFragment;
import com.eldero.android.product.application.control.home.LeftMenuTwoFragment;
import com.eldero.android.product.application.control.home.UserMenuFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

public class HomeSlideActivity extends SlideMenuActivity {
    private long lastBackPressTime = 0L;
    /**
     * This plain Fragment is what gets returned when menuType is none of 1, 2 or 3.
     */
    Fragment currentFragment=new Fragment();
    @Override
    public Fragment leftMenuFragment() {
          // Types 1 and 2 also set the behind offset; type 3 leaves the offset untouched.
          if(AppConfig.menuType==1){
            currentFragment = new LeftMenuOneFragment();
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_two);
         }
        if(AppConfig.menuType==2){
             currentFragment = new LeftMenuTwoFragment();
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
        }
        if(AppConfig.menuType==3){
             currentFragment = new LeftMenuThreeFragment();
        }
        return currentFragment;

    }

    @Override
    public Fragment rightMenuFragment() {
        return new UserMenuFragment();
    }

    @Override
    public void onBackPressed() {
        Long currentTime = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press only shows the toast and records the
        // time. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms each show the toast.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }
}
