/*
 * Default content fragment for SlideMenuActivity: it inflates slidingmenu_main without a parent
 * and keeps the view in rootView, replacing it on each onCreateView call.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;

public class MainFragment extends Fragment {
	private View rootView;  //缓存Fragment view 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.slidingmenu_main, null);
		return rootView;
	}
}
