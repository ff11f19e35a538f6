/*
 * Click listener for BannerInfoListFragment's search view that opens WrapFragmentActivity with
 * extra "type" 8 and a nested "bundle" carrying the fragment's resourceId under "resourceid".
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class SearchClickListener implements View.OnClickListener{
	final BannerInfoListFragment host;

	SearchClickListener(BannerInfoListFragment bannerInfoListFragment) {
		host = bannerInfoListFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(host.getActivity(), WrapFragmentActivity.class);
		intent.putExtra("type", 8);
		Bundle bundle = new Bundle();
		// The nested Bundle is what the started activity receives under the extra "bundle", with
		// resourceid inside it.
		bundle.putString("resourceid", host.resourceId);
		intent.putExtra("bundle", bundle);
		host.startActivity(intent);	
	}

}
