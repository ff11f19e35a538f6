/*
 * Builds and shows a share sheet for the article. It first prepares image files through
 * cacheImages and saveDefaultImage. It then combines the title, the article URL and share text
 * that buildShareText caps at 140 characters.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import com.eldero.android.platform.utils.FileNameUtil;

import cn.sharesdk.onekeyshare.OnekeyShare;

class ShareClickListener2 implements android.view.View.OnClickListener {
    private final ArticleFragment fragment;

    ShareClickListener2(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.cacheImages();
        fragment.saveDefaultImage();
        String articerfUrl = fragment.contentEntity.getUrl();
        String shareTitle = fragment.contentEntity.getPlainText();
        String etextinfo = fragment.contentEntity.getTitle();
        // A null URL or plain text becomes "", so an article without plain text shares just its
        // URL as the text.
        if (articerfUrl == null || "".equals(articerfUrl)) {
            articerfUrl = "";
        }
        if (shareTitle == null || "".equals(shareTitle)) {
            if (etextinfo != null && !"".equals(etextinfo)) {
            }
            shareTitle = "";
        }
        shareTitle = fragment.buildShareText(shareTitle, articerfUrl);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(fragment.contentEntity.getTitle());
        oks.setTitleUrl(articerfUrl); // 标题的超链接
        oks.setText(shareTitle);
        // The article image is used only when cacheImages has set imageDirPath; otherwise the icon
        // written by saveDefaultImage is shared.
        if ("".equals(fragment.imageDirPath) || fragment.imageDirPath == null) {
            oks.setImagePath(fragment.defaultImagePath); // 确保SDcard下面存在此张图片
        } else {
            oks.setImagePath(fragment.imageDirPath
                    + "/"
                    + FileNameUtil
                    .toFileName(fragment.imageUrls[0]) + ".png"); // 确保SDcard下面存在此张图片
        }
        oks.setUrl(articerfUrl);
        oks.setSilent(false);
        oks.show(fragment.getActivity());
    }
}
