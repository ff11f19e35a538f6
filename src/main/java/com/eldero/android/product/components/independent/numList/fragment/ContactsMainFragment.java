/*
 * Fills a grid of contact entries loaded in the background once the activity is created. The load
 * task passes the activity and a handler bound to this fragment to ContactsDataLoader; it returns
 * nothing and has no onPostExecute, so results can only arrive through that handler. The task
 * shows the progress bar and hides the grid and no-data view; updateVisibility reverses that and
 * is package-visible so other classes can call it once data is in.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.numList.adapter.NumListSimpleAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

import java.util.ArrayList;

public class ContactsMainFragment extends com.eldero.android.platform.BaseFragment {

	 /**
	  * Static, so it is shared by every instance; each initAdapter call replaces it with a handler
	  * bound to the newest fragment.
	  */
	 private static Handler handler;

	 private GridView gridView;
	 private ProgressBar progressBar;
	 private LinearLayout noDataLayout;
	 
	 NumListSimpleAdapter adapter;
	 ArrayList<ContactsChildEntity> items;

	 @Override
	 public void onDestroyView() {
		 super.onDestroyView();
	 }

	 @Override
	 public void onDestroy() {
		 super.onDestroy();
	 }

	 @Override
	 protected View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
		 return layoutInflater.inflate(R.layout.contacts_main_fragment, container, false);
	 }

	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		 super.onActivityCreated(savedInstanceState);

		 initViews();
		 initAdapter();
		 initListeners();
	 }

	 /**
	 * 初始化监听器
	 */
	 private void initListeners() {
		 gridView.setOnItemClickListener(new ContactsGridItemClickListener(this));
	 }

	 /**
	 * 初始化适配器
	 */
	 private void initAdapter() {
		 items = new ArrayList<ContactsChildEntity>();
		 adapter = new NumListSimpleAdapter(getActivity(), items, R.layout.contacts_main_grid_item_fragment);
		 gridView.setAdapter(adapter);
		 
		 // Must be assigned before loadData, since the task reads this field when it runs.
		 handler = new ContactsHandler(this);
		 loadData();
	 }

	 final void updateVisibility() {
		 if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
		 // Uses the adapter count: zero or less shows the no-data view, otherwise it is hidden.
		 if (adapter.getCount() <= 0) {
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
			if (gridView.getVisibility() == View.GONE) {
				gridView.setVisibility(View.VISIBLE);
			}
	 }

	 private void initViews() {
		 gridView = (GridView) rootView.findViewById(R.id.gridview);
		 initNoDataLayout();

		 progressBar = (ProgressBar) rootView.findViewById(R.id.classify_progressbar);
	 }

	 private void initNoDataLayout() {
		 noDataLayout = (LinearLayout) rootView.findViewById(R.id.list_nodata_layout);
		 noDataLayout.setOnClickListener(new ContactsNoDataClickListener(this));
		 // Registered as the grid's empty view; its click listener receives this fragment.
		 gridView.setEmptyView(noDataLayout);
	 }

	 final void loadData() {
		 new LoadGroupsTask().execute();
	 }
	 
	 private class LoadGroupsTask extends AsyncTask<Void, Void, Void> {

		 @Override
		 protected void onPreExecute() {
				super.onPreExecute();
				// 状态开启进度条，关闭列表
				progressBar.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.GONE);
		 }
		 @Override
		 protected Void doInBackground(Void... params) {
		 // 获取数据
			 new ContactsDataLoader(getActivity(),handler).loadChildren("0");
			 return null;
		 }
	 }

}
