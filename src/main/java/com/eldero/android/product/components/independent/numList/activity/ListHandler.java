package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

import java.util.List;

/**
 * Shows a page of the group's numbers: page 1 replaces the list, later pages are appended. A page
 * that brings nothing or fails is asked for again on the next load more.
 */
class ListHandler extends Handler {
	final ContactsListActivity activity;

	ListHandler(ContactsListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ContactsDataLoader.MSG_OK) {
			List<ContactsSingleEntity> page = (List<ContactsSingleEntity>) msg.obj;
			// Page 1 is cleared only when its reply arrives, so a refresh keeps the old rows shown
			// until then.
			if (activity.page == 1) {
				activity.entities.clear();
			} else if (page.isEmpty()) {
				// Undoes the load-more increment so the next load more asks for the same page
				// again.
				activity.page--;
				ToastManager.getInstance().show("没有更多了", activity);
			}
			activity.entities.addAll(page);
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == ContactsDataLoader.MSG_FAIL) {
			// A failed page 1 keeps the current rows; a failed later page is rolled back and
			// marked failed on the list.
			if (activity.page > 1) {
				activity.page--;
				activity.listView.setLoadFailed(true);
			}
			ToastManager.getInstance().show(activity.getString(NetConstants.ERROR_NET.equals(msg.obj)
					? R.string.bad_net : R.string.server_error), activity);
		}
		activity.updateView();
	}
}
