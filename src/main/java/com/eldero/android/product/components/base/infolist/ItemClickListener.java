/*
 * Opens the detail screen for a tapped row, recording its index so the returned result can update
 * that row's read state.
 */
package com.eldero.android.product.components.base.infolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.FragmentFactory2;

class ItemClickListener implements AdapterView.OnItemClickListener {

	private final ManuscriptListFragment fragment;

	ItemClickListener(ManuscriptListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting one turns the list view position into an infoList index, e.g. position 1
		// maps to index 0.
		fragment.selectedPosition = position - 1;// 列表跳转时记录选择了哪个item，用来做已读标识更新
		Intent intent = FragmentFactory2.createIntent(fragment.getActivity(), fragment.infoList.get(fragment.selectedPosition), "", "");
		// selectedPosition has already been updated even when no screen exists for the entry.
		if (intent == null) {
			return;
		}
		// 嵌套在父Fragment中时由父Fragment使用startActivityForResult打开
		if (fragment.getParentFragment() != null) {
			fragment.getParentFragment().startActivityForResult(intent, 3);
		} else {
			fragment.startActivityForResult(intent, 3);
		}
	}
}
