/*
 * Handles taps on the list's search view by starting WrapFragmentActivity with int extra "type" 8
 * and a nested Bundle under "bundle" carrying the fragment's resourceId.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class OpenSearchListener implements View.OnClickListener {
	final InfoListFragment owner;

	OpenSearchListener(InfoListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent();
		intent.setClass(this.owner.getActivity(),
				WrapFragmentActivity.class);
		intent.putExtra("type", 8);
		Bundle bundle = new Bundle();
		bundle.putString("resourceid", this.owner.resourceId);
		intent.putExtra("bundle", bundle);
		// Started without a request code, so it never returns to onActivityResult.
		this.owner.startActivity(intent);
	}
}
