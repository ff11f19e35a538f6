/*
 * Handles a tap on the search button: it hides the keyboard and reads the trimmed keyword into the
 * fragment. When the keyword is not empty, it resets the fragment to page 1, clears the list and
 * starts a fresh load. It writes the fragment's package-visible fields directly, and its refresh
 * and loadMore settings decide how SearchHandler treats the reply.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;

class SearchClickListener implements View.OnClickListener{
	final SearchFragment fragment;
	
	SearchClickListener(SearchFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
		// 点击搜索时强制隐藏输入法键盘
		inputManager.hideSoftInputFromWindow(fragment.keywordEdit.getWindowToken(), 0);
		fragment.refresh = true;
		fragment.loadMore = false;
		fragment.keyword = fragment.keywordEdit.getText().toString().trim();
		if (fragment.keyword == null || "".equals(fragment.keyword)) {
			ToastManager.getInstance()
					.show(fragment.getActivity().getString(
							R.string.search_toast_one),
							fragment.getActivity());
		} else {
			fragment.keyword = fragment.keyword.trim();
			if ("".equals(fragment.keyword)) {
				ToastManager.getInstance().show(
						fragment.getActivity().getString(
								R.string.search_toast_two),
								fragment.getActivity());
			} else {
				// Page and list are reset before loadData so the request asks for page 1 and the
				// reply replaces rather than appends.
				fragment.pageNum = 1;
				fragment.dataList.clear();
				fragment.adapter.notifyDataSetChanged();
				fragment.noDataLayout.hide();
				fragment.progressLayout.setVisibility(View.VISIBLE);
				fragment.loadData();
			}
		}
	}

}
