/*
 * Settings screen for font size, cache, push and data saving, with links to the about, help guide
 * and account binding screens. The font choice is stored through PreferenceUtils under "font_pos".
 * The push and data-saving flags live in the "config_info" preferences and are reread on every
 * resume. CacheManager and PushManager report through messageHandler, and handleMessage updates
 * the cache size text and the push checkbox from those messages.
 */
package com.eldero.android.product.application.control.activity;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.control.receiver.PushManager;
import com.eldero.android.product.application.feedback.CacheManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @desc 设置模块
 */
@ContentView(R.layout.product_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.xiao)
    private TextView fontSmallButton;

    @ViewInject(R.id.zhong)
    private TextView fontMediumButton;

    @ViewInject(R.id.da)
    private TextView fontLargeButton;

    @ViewInject(R.id.cache_size)
    private TextView cacheSizeText;

    @ViewInject(R.id.push_check_img)
    private ImageView pushImage;

    @ViewInject(R.id.saveflow_check_img)
    private ImageView saveFlowImage;


    /**
     * A new dialog is created on each cache-clear click; message 789 dismisses the most recent
     * one.
     */
    private MaterialDialog clearDialog;
    private CacheManager cacheManager;

    /**
     * These boxed flags stay null until onResume reads the preferences, so the click handlers
     * depend on onResume having run first.
     */
    private Boolean pushEnabled;
    private Boolean saveFlowEnabled;

    /**
     * Assigned in onResume. The push message cases and the data-saving click write through it.
     */
    private SharedPreferences sp;

    @Override
    public void initData() {


        // CacheManager is given messageHandler, and its results are handled in handleMessage.
        cacheManager = new CacheManager(messageHandler);


        // Shows the saved font choice before any click.
        updateFontButtons();
        fontSmallButton.setOnClickListener(this);
        fontMediumButton.setOnClickListener(this);
        fontLargeButton.setOnClickListener(this);


        super.initData();
    }


    @Override
    public void onResume() {
        // Recalculated on every resume; the size arrives back as message 1.
        cacheManager.calculateCacheSize();
        sp = getSharedPreferences("config_info", MODE_PRIVATE);
        // When nothing is stored, push defaults to on and data saving defaults to off.
        pushEnabled = sp.getBoolean("issetting_pushopen", true);
        saveFlowEnabled=sp.getBoolean("issetting_saveflowopen", false);
        Log.i("fpp123","ispushopen=="+pushEnabled+"issaveflowopen==="+saveFlowEnabled);
        if (pushEnabled) {
            pushImage.setImageResource(R.drawable.checkbox_setting_on);
        } else {
            pushImage.setImageResource(R.drawable.checkbox_setting_off);
        }
        if (saveFlowEnabled) {
            saveFlowImage.setImageResource(R.drawable.checkbox_setting_on);
        } else {
            saveFlowImage.setImageResource(R.drawable.checkbox_setting_off);
        }
        super.onResume();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Message 1 carries the cache size string shown in the label.
                cacheSizeText.setText((String) msg.obj);
                break;
            case 789:
                // Message 789 closes the clear dialog and measures the cache again, which
                // refreshes the label through message 1.
                clearDialog.dismiss();
                cacheManager.calculateCacheSize();
                break;
            case 0:
                // Messages 0 and 111 turn the push checkbox on or off and save the new state.
                pushImage.setImageResource(R.drawable.checkbox_setting_on);
                pushEnabled=true;
                sp.edit().putBoolean("issetting_pushopen", pushEnabled).commit();
                break;
            case 111:
                pushImage.setImageResource(R.drawable.checkbox_setting_off);
                pushEnabled=false;
                sp.edit().putBoolean("issetting_pushopen", pushEnabled).commit();
                break;
            default:
                break;


        }

    }


    @OnClick(R.id.back_btn)
    public void backClick(View view) {
        onBackPressed();
    }

    //清理缓存
    @OnClick(R.id.rl_cachesize)
    public void cacheClick(View view) {
        // An empty size label is read as an empty cache, so only the toast appears and no task
        // starts.
        if (TextUtils.isEmpty(String.valueOf(cacheSizeText.getText()))) {
            Toast.makeText(this, "缓存已清空", Toast.LENGTH_SHORT).show();
        } else {
            /*清理缓存*/
            clearDialog = new MaterialDialog.Builder(this).theme(DialogTheme.LIGHT).content(R.string.please_wait_clear).progress(true, 0).cancelable(false).show();
            // ClearCacheTask is an inner class, so it is created through the cacheManager
            // instance.
            cacheManager.new ClearCacheTask().execute();
        }
    }

    /**
     * 版本更新
     */
    @OnClick(R.id.rl_version)
    public void versionClick(View view) {
        openActivity(this,AboutUs.class);
    }


    /**
     * 帮助指南
     */
    @OnClick(R.id.rl_helpguid)
    public void helpguidClick(View view) {
        openActivity(this,HelpGuidActivity.class);
    }

    /**
     * 第三方账号绑定
     */
    @OnClick(R.id.rl_socialbind)
    public void bindClick(View view) {
        openActivity(this,SocialAccountBindActivity.class);
    }

    /**
     * 推送信息
     */
    @OnClick(R.id.rl_openpush)
    public void pushClick(View view) {

        // The new instance is not kept; it is built with messageHandler and the current activity
        // before the static calls below.
        new PushManager(messageHandler, currentActivity);

        // Neither the checkbox nor pushEnabled changes here. They change only when message 0 or
        // 111 arrives.
        if (pushEnabled) PushManager.unregisterPush();
        else PushManager.registerPush();

    }

    /*
     * 节省省流
     */
    @OnClick(R.id.rl_saveflow)
    public void saveflowClick(View view) {
        // Data saving flips locally and is written to preferences at once, with no message round
        // trip.
        if (saveFlowEnabled) {
            saveFlowImage.setImageResource(R.drawable.checkbox_setting_off);
            saveFlowEnabled = false;
            sp.edit().putBoolean("issetting_saveflowopen", saveFlowEnabled).commit();
        } else {
            saveFlowImage.setImageResource(R.drawable.checkbox_setting_on);
            saveFlowEnabled = true;
            sp.edit().putBoolean("issetting_saveflowopen", saveFlowEnabled).commit();
        }
    }

    @Override
    public void onClick(View view) {
        // The stored index runs opposite to size: small stores 2, medium stores 1, large stores 0.
        switch (view.getId()) {
            case R.id.xiao:
                PreferenceUtils.put(this, "font_pos", 2);
                updateFontButtons();
                break;
            case R.id.zhong:
                PreferenceUtils.put(this, "font_pos", 1);
                updateFontButtons();
                break;
            case R.id.da:
                PreferenceUtils.put(this, "font_pos", 0);
                updateFontButtons();
                break;
        }
    }

    private void updateFontButtons() {
        // Defaults to 1 (medium) when nothing is stored. A value outside 0 to 2 leaves the buttons
        // unchanged.
        int fontPos = (Integer) PreferenceUtils.get(this, "font_pos", 1);
        switch (fontPos) {
            case 0:
                fontSmallButton.setBackgroundResource(R.drawable.product_center_btn_bg);
                fontMediumButton.setBackgroundResource(R.drawable.product_center_btn_bg);
                fontSmallButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                fontMediumButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                fontLargeButton.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                fontLargeButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                fontSmallButton.setBackgroundResource(R.drawable.product_center_btn_bg);
                fontSmallButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                fontLargeButton.setBackgroundResource(R.drawable.product_center_btn_bg);
                fontLargeButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                fontMediumButton.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                fontMediumButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                fontMediumButton.setBackgroundResource(R.drawable.product_center_btn_bg);
                fontMediumButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                fontLargeButton.setBackgroundResource(R.drawable.product_center_btn_bg);
                fontLargeButton.setTextColor(getResources().getColor(R.color.app_theme_color));
                fontSmallButton.setBackgroundResource(R.drawable.product_center_btn_bg_select);
                fontSmallButton.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }


}
