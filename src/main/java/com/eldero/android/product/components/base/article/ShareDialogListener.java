/*
 * Shares the host fragment's article through the OnekeyShare dialog when clicked. It first asks
 * the host to prepare the article image and the default image, then turns a null url or plain text
 * into "". The host builds the summary, and the share points at the first article image or else at
 * the default image.
 */
package com.eldero.android.product.components.base.article;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.platform.utils.FileNameUtil;

class ShareDialogListener implements View.OnClickListener{
	
	final ArticleFragment2 host;
	
	ShareDialogListener(ArticleFragment2 host){
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.downloadImage();
		// 加载默认图片用于显示logo
		host.saveDefaultImage();
		// 分享
		String url = host.contentEntity.getUrl();
		String removeHtmlContent = host.contentEntity.getPlainText();
		String title = host.contentEntity.getTitle();
		if (url == null || ("").equals(url)) {
			url = "";
		}
		if (removeHtmlContent == null || ("").equals(removeHtmlContent)) {
			if (title != null && !("").equals(title)) {
			}
			removeHtmlContent = "";
		}
		// 截取分享内容.
		String text = host.buildSummary(removeHtmlContent, url);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(host.contentEntity.getTitle());
		oks.setTitleUrl(url);
		oks.setText(text);
		// 从本地文件取来
		if (!"".equals(host.imageDir) && null != host.imageDir) {
			oks.setImagePath(host.imageDir + "/"
					+ FileNameUtil.toFileName(host.images[0])
					+ ".png");
		}else {
			oks.setImagePath(host.defaultImageDir + "default.png");
		}

		oks.setUrl(url);
		oks.setSilent(true);
		// 启动分享GUI
		oks.show(host.getActivity());
	}

}
