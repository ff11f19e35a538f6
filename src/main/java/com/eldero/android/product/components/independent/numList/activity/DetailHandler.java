/*
 * Handles the detail loader's messages on the UI thread for one ContactsDetailActivity, setting
 * its collectedEntity or storedEntity and showing whichever is available. Message 888 carries the
 * loaded entity, possibly null, in obj. Message 404 goes straight to the local table lookup by
 * cateId. Any other message is ignored.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

class DetailHandler extends Handler {
	final ContactsDetailActivity activity;

	DetailHandler(ContactsDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// A null obj falls back to the stored row for cateId, and a toast is shown if neither
		// exists. refreshCollectState runs afterwards in every branch, so the icon matches the
		// table and a fresh entity overwrites the stored copy.
		case 888:
			// 有返回数据时直接显示,否则读取本地收藏
			activity.collectedEntity = (ContactsSingleEntity) message.obj;
			if (activity.collectedEntity != null) {
				activity.showEntity(activity.collectedEntity);
			} else {
				try {
					activity.storedEntity = activity.dbManager
							.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(ContactsSingleEntity.class)
									.where("id", "=", activity.cateId));
				} catch (com.lidroid.xutils.exception.DbException e) {
					e.printStackTrace();
				}
				if (activity.storedEntity != null) {
					activity.showEntity(activity.storedEntity);
				} else {
					ToastManager.getInstance().show("数据获取失败，请稍后重试", BaseActivity.context);
				}
			}
			activity.refreshCollectState();
			break;
		case 404:
			// 读取本地收藏
			try {
				activity.storedEntity = activity.dbManager
						.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(ContactsSingleEntity.class)
								.where("id", "=", activity.cateId));
				if (activity.storedEntity != null) {
					activity.showEntity(activity.storedEntity);
				} else {
					ToastManager.getInstance().show("数据获取失败，请稍后重试", BaseActivity.context);
				}
			} catch (com.lidroid.xutils.exception.DbException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
}
