/*
 * Passes the tapped row's platform name to the activity's bindPlatform: row 0 is Sina Weibo and
 * row 1 is QZone. Other positions are ignored, so the list's row order must match this mapping.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * Binds or unbinds the tapped row's platform: Sina Weibo at position 0, QZone at position 1.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final SocialAccountBindActivity activity;

    AccountItemClickListener(SocialAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.bindPlatform(SinaWeibo.NAME);
        } else if (position == 1) {
            activity.bindPlatform(QZone.NAME);
        }
    }
}
