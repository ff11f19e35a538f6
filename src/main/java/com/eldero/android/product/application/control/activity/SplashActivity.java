/*
 * Launch screen that registers itself as BaseActivity.currentActivity and shows SplashFragment
 * with AppConfig.targetActivity as its argument. It also logs a splash event and starts background
 * audio. onDestroy stops the shared player if one exists and dismisses splashDialog if it is
 * showing.
 */
package com.eldero.android.product.application.control.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.tracker.EventTracker;
import com.eldero.android.product.components.base.splash.fragment.SplashFragment;
import com.eldero.android.product.components.map.BackgroundPlayer;

/**
 * @desc 启动页
 **/
public class SplashActivity extends FragmentActivity {

    private BackgroundPlayer audioPlayer;

    private MaterialDialog splashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout and fragment, so anything reading the static field during startup
        // sees this activity.
        BaseActivity.currentActivity = this;
        setContentView(R.layout.slidingmenu_frame_center);
        initSplash();
    }

    @Override
    protected void onResume() {
        com.f.a.f.b(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        com.f.a.f.a(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the player through the static BackgroundPlayer.player field, guarded against null.
        if (BackgroundPlayer.player != null)
            BackgroundPlayer.player.stop();
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
        super.onDestroy();
    }

    private void trackSplashPage() {
        EventTracker.getInstance().track("splash", this, null);
    }

    public void initSplash() {

        // If the package lookup throws NameNotFoundException, no fragment, tracking or audio
        // starts.
        try {
            this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode();
            Fragment fragment = new SplashFragment();
            Bundle args = new Bundle();
            // The fragment receives the target activity under the key "targetActivity".
            args.putString("targetActivity", AppConfig.targetActivity);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commit();
            trackSplashPage();
            audioPlayer = new BackgroundPlayer(this);
            audioPlayer.start();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
