/*
 * Shows a paged list of contact entries for the Intent's "cateid", with pull-to-refresh and
 * load-more. LoadListTask sends the current page number to ContactsDataLoader.loadList on a
 * background thread, and results return through the static handler, a ListHandler built with this
 * activity. The refresh, load-more, item-click and empty-view listeners are given this activity as
 * well, so they share page, loading, entities and adapter with it. updateView ends both indicators
 * and clears loading when a load finishes.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.numList.adapter.SearchResultAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsListActivity extends BaseActivity {
	SingleLayoutListView listView;
	private TextView titleView;
	private RelativeLayout backLayout;
	private LinearLayout emptyLayout;
	private ProgressBar progressBar;

	/**
	 * One-based page sent to the loader as a string, so page 2 is sent as "2"; whatever changes it
	 * before loadData decides which page is fetched.
	 */
	int page = 1;
	private String cateId = "";
	private String title = "";

	static Handler handler;

	SearchResultAdapter adapter;

	List<ContactsSingleEntity> entities;
	
	/**
	 * When true, onPreExecute leaves the current list on screen instead of swapping in the
	 * full-screen progress bar; updateView sets it back to false.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_list_activity);

		// initViews must come first: it sets cateId and listView, which initAdapter uses when it
		// starts the first load.
		initViews();
		initAdapter();
		bindListeners();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new ListItemClickListener(this));
		backLayout.setOnClickListener(new ListBackClickListener(this));
		listView.setOnRefreshListener(new ListRefreshListener(this));
		listView.setOnLoadListener(new ListLoadMoreListener(this));
	}

	private void initAdapter() {
		entities = new ArrayList<ContactsSingleEntity>();
		adapter = new SearchResultAdapter(this, entities,
				R.layout.contacts_list_item_activity, "");
		listView.setAdapter(adapter);
		// Assigned before loadData so the background loader gets this screen's handler.
		handler = new ListHandler(this);
		loadData();
	}

	/**
	 * Hides the progress bar, shows the list, and shows the empty layout only when the adapter has
	 * no rows, then clears loading and ends both the refresh and the load-more indicators,
	 * whichever one started the load.
	 */
	final void updateView() {
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
		if (listView.getVisibility() == View.GONE) {
			listView.setVisibility(View.VISIBLE);
		}
		if (adapter.getCount() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		loading = false;
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

	private void initViews() {
		emptyLayout = (LinearLayout) findViewById(R.id.list_nodata_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		listView = (SingleLayoutListView) findViewById(R.id.ptr_listview);
		// Unlike the child list, this screen pages: load-more is enabled alongside pull-down
		// refresh.
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		initEmptyView();
		progressBar = (ProgressBar) findViewById(R.id.classify_progressbar);
		cateId = getIntent().getStringExtra("cateid");
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
	}

	private void initEmptyView() {
		emptyLayout.setOnClickListener(new ListEmptyClickListener(this));
		listView.setEmptyView(emptyLayout);
	}

	final void loadData() {
		new LoadListTask().execute();
	}
	
	private class LoadListTask extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!loading){
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... args) {
			// Reads page at run time on the background thread and converts it to text, for example
			// 1 becomes "1".
			new ContactsDataLoader(ContactsListActivity.this, handler).loadList(
			cateId, "" + page);
			return null;
		}	
	}
	
}
