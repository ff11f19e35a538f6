package com.eldero.android.product.components.interaction.blog.activity;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.platform.utils.FileNameUtil;

/**
 * Shares the post text, its first link and the saved picture.
 */
class ShareClickListener implements android.view.View.OnClickListener {
    final BlogDetailActivity activity;

    ShareClickListener(BlogDetailActivity blogdetailactivity) {
        activity = blogdetailactivity;
    }

    @Override
    public void onClick(View view) {
        String weibopic = activity.entity.getWeibopic();
        // Runs first so that the picture file can exist at the path given below. If the save falls
        // back to PicSaveThread, the file may still be downloading when the share sheet opens.
        activity.savePic(weibopic);
        String weibosubtext = activity.entity.getWeibosubtext();
        String url = activity.findUrl(weibosubtext);
        if (url == null || "".equals(url)) {
            url = "";
        }
        if (weibosubtext == null || "".equals(weibosubtext)) {
            weibosubtext = activity.entity.getWeibosubtext();
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(url);
        oks.setText(weibosubtext);
        String picsavePath = activity.picSavePath;
        if (!"".equals(picsavePath) && picsavePath != null) {
            // Uses the same name that savePic derives from the picture URL.
            oks.setImagePath(picsavePath + "/" + FileNameUtil.toFileName(weibopic) + ".png");
        }
        oks.setUrl(url);
        oks.setSilent(false);
        oks.show(activity);
    }
}
