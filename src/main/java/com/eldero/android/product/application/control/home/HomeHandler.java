/*
 * Handles the index model's messages for the home grid. It installs new grid lists, reloads the
 * index frame on REQUEST_CODE, and on TYPE_INFO swaps an info fragment into the hosting
 * SlideMenuActivity. It holds HomeFragment directly and writes that fragment's package-visible
 * pendingGridItems.
 */
package com.eldero.android.product.application.control.home;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.FragmentFactory2;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

class HomeHandler extends Handler {
	final HomeFragment homeFragment;

	HomeHandler(HomeFragment homeFragment) {
		super();
		this.homeFragment = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			// The field is overwritten even with a null or empty list, but only a non-empty one
			// triggers refreshGrid, so the grid keeps its previous items.
			homeFragment.pendingGridItems = (ArrayList<IndexFrameEntity>) msg.obj;
			if (homeFragment.pendingGridItems != null
					&& homeFragment.pendingGridItems.size() > 0) {
				homeFragment.refreshGrid();
			}
		}else if (msg.what == IndexFrameModel.REQUEST_CODE){
			homeFragment.indexFrameModel.loadIndexFrame();
		}else if (msg.what == InfoListModel.TYPE_INFO) {
			InfoListEntity entity = new InfoListEntity();
			entity = (InfoListEntity) msg.obj;
			// The fragment is built before the host check and is shown only when the host is a
			// SlideMenuActivity and the factory returned non-null.
			Fragment fragment = FragmentFactory2.createInfoFragment(homeFragment.getActivity(), entity, "", "");
			if (homeFragment.getActivity() != null
					&& homeFragment.getActivity() instanceof SlideMenuActivity) {
				if(fragment != null){
					((SlideMenuActivity) homeFragment.getActivity()).switchContent(fragment);
				}

			}
		}
	}
}
