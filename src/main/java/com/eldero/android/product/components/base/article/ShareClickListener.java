/*
 * Builds and shows a ShareSDK one-key share for the loaded article. The share and default images
 * are prepared first. Title, URL and text come from viewState, and buildShareText combines the
 * text with the URL. The image is either the default picture or the saved first image.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.platform.utils.FileNameUtil;

class ShareClickListener implements View.OnClickListener{

    final ArticleDetailFragment fragment;

    ShareClickListener(ArticleDetailFragment fragment)
    {
        this.fragment=fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.prepareShareImage();
        fragment.prepareDefaultImage();

        String realUrl = fragment.viewState.getUrl();
        String shareUrl = null;
        String shareText = fragment.viewState.getPlainText();
        String title = fragment.viewState.getTitle();

        // A null URL becomes "", so the share never gets a null link.
        shareUrl = realUrl;
        if (shareUrl != null && !"".equals(shareUrl)) {

        } else {
            shareUrl = "";
        }

        // Whenever the plain text is missing, it becomes "" whatever the title is; buildShareText
        // then works from the URL alone.
        if (shareText != null && !"".equals(shareText)) {

        } else {
            if (title != null && !"".equals(title)) {
                shareText ="";
            } else {
            }
            shareText ="";
        }

        shareText = fragment.buildShareText(shareText, shareUrl);

        // 生成ShareSDK的Dialog
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(fragment.viewState.getTitle());
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);

        // With no image directory, defaultImageDir + "default.png" is used; otherwise the path is
        // imageDir/<toFileName(first image URL)>.png, built from the same name SaveArticleThread
        // uses.
        if ("".equals(fragment.imageDir) || fragment.imageDir == null) {
            oks.setImagePath(fragment.defaultImageDir + "default.png");
        } else {
            oks.setImagePath(fragment.imageDir + "/"
                + FileNameUtil.toFileName(fragment.imageUrls[0]) + ".png");
        }
        oks.setUrl(shareUrl);
        oks.setSilent(true);
        oks.show(fragment.getActivity());
    }
}
