/*
 * Handler for the group grid. On a ContactsDataLoader success it replaces the fragment's items
 * with the received list and notifies the adapter. On failure it shows a bad-network or
 * server-error toast, chosen by the error marker. Either way it then lets the fragment update its
 * visibility.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

import java.util.List;

/**
 * Fills the group grid with the loader's reply, or says why the request failed.
 */
class ContactsHandler extends Handler {
	final ContactsMainFragment fragment;

	ContactsHandler(ContactsMainFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ContactsDataLoader.MSG_OK) {
			fragment.items.clear();
			fragment.items.addAll((List<ContactsChildEntity>) msg.obj);
			fragment.adapter.notifyDataSetChanged();
		} else if (msg.what == ContactsDataLoader.MSG_FAIL) {
			// Any marker other than NetConstants.ERROR_NET, null included, is reported as a server
			// error.
			ToastManager.getInstance().show(fragment.getString(NetConstants.ERROR_NET.equals(msg.obj)
					? R.string.bad_net : R.string.server_error), fragment.getActivity());
		}
		fragment.updateVisibility();
	}
}
