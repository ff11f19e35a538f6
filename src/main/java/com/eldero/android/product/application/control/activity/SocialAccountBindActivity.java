/*
 * Lists social accounts and binds them through ShareSDK. Item clicks go to
 * AccountItemClickListener. bindPlatform either starts authorization with an AuthListener for a
 * platform that is not yet valid, or asks for confirmation, with UnbindDialogCallback receiving
 * the answer. handleMessage shows a toast for result 0 or 1 and refreshes the list for every
 * message.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.application.control.adapter.SocialBindAdapter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @desc 第三方账号绑定页面
 **/
@ContentView(R.layout.product_social_number_bind)
public class SocialAccountBindActivity extends BaseActivity {

    /**
     * The platform from the last bindPlatform call; null until the first call.
     */
    Platform platform;

    @ViewInject(R.id.bindaccount_list)
    private ListView accountList;

    private SocialBindAdapter accountAdapter;


    @OnClick(R.id.back_btn)
    public void backClick(View view) {
        onBackPressed();
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 0:
                Toast.makeText(SocialAccountBindActivity.this, R.string.social_bind_success, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(SocialAccountBindActivity.this, R.string.social_bind_cancle, Toast.LENGTH_SHORT).show();
                break;
        }

        // Runs for every message code, so any result redraws the bind state.
        accountAdapter.notifyDataSetChanged();


    }

    @Override
    public void initData() {

        // A fresh handler bound to this activity is set before the adapter and item listener are
        // created.
        messageHandler = new BaseActivity.MessageHandler(this);

        accountAdapter = new SocialBindAdapter(this);

        accountList.setAdapter(accountAdapter);

        accountList.setOnItemClickListener(new AccountItemClickListener(this));


        super.initData();
    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialog() {
        new MaterialDialog.Builder(this)
                .theme(DialogTheme.LIGHT)
                .title(R.string.social_dialog_title)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancle)
                .buttonColor(Color.parseColor("#444344"))
                .callback(new UnbindDialogCallback(this))
                .show();
    }

    /**
     * 绑定平台
     */
    public void bindPlatform(String platformName) {

        platform = ShareSDK.getPlatform(this, platformName);
        // A platform that is not valid gets authorized. The action listener is attached only after
        // authorize() has been called.
        if (!platform.isValid()) {
            platform.SSOSetting(false);
            platform.authorize();
            platform.setPlatformActionListener(new AuthListener(this));
        } else {
            // The platform is already valid, so the user is asked to confirm and
            // UnbindDialogCallback receives the answer.
            showConfirmDialog();
        }

    }


    @Override
    protected void onResume() {
        // Refreshes the list on return so any change in bind state shows.
        accountAdapter.notifyDataSetChanged();
        super.onResume();
    }

}
