/*
 * Applies the loader's answer for the sub-group list to the activity. On success it replaces the
 * activity's entities and refreshes the adapter, and on failure it shows a network or server
 * toast. Every message, whatever its code, clears the loading flag and calls updateView.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

import java.util.List;

/**
 * Shows the sub-groups the loader answered, or says why the request failed.
 */
class ChildListHandler extends Handler {
	final ContactsChildListActivity activity;

	ChildListHandler(ContactsChildListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ContactsDataLoader.MSG_OK) {
			// Clearing before addAll makes the list show exactly the latest answer instead of
			// appending to the old one.
			activity.entities.clear();
			activity.entities.addAll((List<ContactsChildEntity>) msg.obj);
			activity.adapter.notifyDataSetChanged();
		} else if (msg.what == ContactsDataLoader.MSG_FAIL) {
			// Only the NetConstants.ERROR_NET value picks bad_net; any other failure payload shows
			// server_error.
			ToastManager.getInstance().show(activity.getString(NetConstants.ERROR_NET.equals(msg.obj)
					? R.string.bad_net : R.string.server_error), activity);
		}
		// Runs for every message, unknown codes included, so a refresh that set loading to true
		// always ends.
		activity.loading = false;
		activity.updateView();
	}
}
