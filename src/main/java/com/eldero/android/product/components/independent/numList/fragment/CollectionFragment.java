/*
 * Shows starred contacts from a local xUtils database in a pinyin-sorted list with an alphabet
 * index bar. Views, adapter and listeners are built once the activity exists, and each resume
 * reloads the data on a background task that swaps it into the list the adapter shares. The list,
 * adapter, database helper and dialog are package-visible so the package's click listeners can
 * change them, for example to unstar an entry.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.numList.adapter.ContactsAdapter;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends com.eldero.android.platform.BaseFragment {
	/**
	 * Backing list handed to the adapter; within this class it is cleared and refilled in place,
	 * so the adapter always holds the same instance.
	 */
	ArrayList<ContactsSingleEntity> contacts;
	ContactsAdapter adapter;
	private ListView listView;
	private LinearLayout noDataLayout;
	private ProgressBar progressBar;
	AlertDialog dialog;
	com.lidroid.xutils.DbUtils dbHelper;
	/**
	 * Last successful query result, kept across loads, so a failed query yields the previous
	 * result, or null before any query has succeeded.
	 */
	private List<ContactsSingleEntity> loadedContacts;

	// 索引条控件和位置显示
	QuickAlphabeticBar alphabeticBar;
	private ImageView positionView;

	@Override
	protected View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.contacts_collection_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initViews must run first: the adapter needs alphabeticBar and the listeners need
		// listView.
		initViews();
		initAdapter();
		initListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up changes made to the table while the fragment was
		// paused.
		loadData();
	}

	private void initListeners() {
		// 单项点击和长按事件
		listView.setOnItemClickListener(new CollectionItemClickListener(this));
		listView.setOnItemLongClickListener(new CollectionItemLongClickListener(this));
	}

	private void initAdapter() {
		contacts = new ArrayList<ContactsSingleEntity>();
		adapter = new ContactsAdapter(getActivity(), contacts, R.layout.contacts_collection_list_item_fragment, alphabeticBar);
		listView.setAdapter(adapter);
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		initNoDataLayout();

		progressBar = (ProgressBar) rootView.findViewById(R.id.classify_progressbar);
		alphabeticBar = (QuickAlphabeticBar) rootView.findViewById(R.id.fast_scroller);
		positionView = (ImageView) rootView.findViewById(R.id.fast_position);
		alphabeticBar.init(getActivity(), positionView);
		alphabeticBar.setListView(listView);
		// Reads the bar's current height, which is zero if it has not been laid out yet; the
		// listener registered below, given this fragment, runs after each later layout pass.
		alphabeticBar.setHight(alphabeticBar.getHeight());
		alphabeticBar.setVisibility(View.VISIBLE);
		alphabeticBar.getViewTreeObserver().addOnGlobalLayoutListener(new AlphabeticBarLayoutListener(this));

		dbHelper = com.lidroid.xutils.DbUtils.create(getActivity());
		dbHelper.configAllowTransaction(true);
	}

	private void initNoDataLayout() {
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.list_nodata_layout);
		noDataLayout.setOnClickListener(new com.eldero.android.product.components.independent.numList.fragment.CollectionNoDataClickListener(this));
		// The no-data layout doubles as the list's empty view, and its click handler receives this
		// fragment.
		listView.setEmptyView(noDataLayout);
	}

	final void loadData() {

		new com.eldero.android.product.components.independent.numList.fragment.CollectionFragment.LoadContactsTask().execute();
	}

	private void updateVisibility() {
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
		if (listView.getVisibility() == View.GONE) {
			listView.setVisibility(View.VISIBLE);
		}
	}

	private class LoadContactsTask extends AsyncTask<Void, Void, List<ContactsSingleEntity>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 状态开启进度条，关闭列表
			progressBar.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.GONE);

		}

		@Override
		protected List<ContactsSingleEntity> doInBackground(Void... params) {
			try {
				// Sorting by the stored pinyin column keeps entries with the same initial next to
				// each other for the index bar.
				loadedContacts = dbHelper.findAll(Selector.from(ContactsSingleEntity.class).orderBy("pinyin"));
			} catch (DbException e) {
				e.printStackTrace();
			}

			return loadedContacts;
		}

		@Override
		protected void onPostExecute(List<ContactsSingleEntity> result) {
			showContacts(result);
		}

		protected void showContacts(List<ContactsSingleEntity> result) {
			// Clearing first means a null result from a failed first query leaves an empty list
			// and hides the index bar.
			contacts.clear();
			if (result != null) {
				contacts.addAll(result);
			}
			updateVisibility();
			if (contacts == null || contacts.size() == 0) {
				alphabeticBar.setVisibility(View.GONE);
			} else {
				alphabeticBar.setVisibility(View.VISIBLE);
			}

			adapter.refreshIndex();
		}

	}
}
