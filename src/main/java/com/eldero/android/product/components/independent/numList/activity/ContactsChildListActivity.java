/*
 * Shows a pull-to-refresh list of child contact entries for the category id and title passed in
 * the launching Intent under "cateid" and "title". onCreate sets up views, then the adapter, which
 * starts the first load, then the listeners. loadData runs ContactsDataLoader.loadChildren on a
 * background thread and gives it the static handler, so results return as messages rather than as
 * a return value. The handler and the listeners are built with this activity and share its entity
 * list, adapter and views. updateView puts the screen back into its list or empty state once a
 * load ends.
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
import com.eldero.android.product.components.independent.numList.adapter.NumListAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsChildListActivity extends BaseActivity{
	private SingleLayoutListView listView;
	private TextView titleView;
	private RelativeLayout backLayout;
	private LinearLayout emptyLayout;
	private ProgressBar progressBar;

	private String cateId = "";
	private String title = "";

	static Handler handler;
	NumListAdapter adapter;
	/**
	 * Backing list handed to the adapter at construction; the adapter's row count is what
	 * updateView checks to choose between the list and the empty layout.
	 */
	List<ContactsChildEntity> entities;
	
	/**
	 * Read in onPreExecute: while false, each load hides the list and empty view behind the
	 * progress bar.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_child_list_activity);
		
		// initViews must run before initAdapter, because initAdapter starts loadData and the
		// background task reads cateId, which initViews takes from the Intent.
		initViews();
		initAdapter();
		bindListeners();
	}

	private void initAdapter() {
		entities = new ArrayList<ContactsChildEntity>();
		adapter = new NumListAdapter(this, entities, R.layout.contacts_child_list_item_with_right_arrow_activity);
		listView.setAdapter(adapter);
		// The handler is assigned before loadData so the loader created in doInBackground receives
		// a non-null handler.
		handler = new ChildListHandler(this);
		loadData();
	}

	/**
	 * Called after a load: hides the progress bar, shows the list, then shows the empty layout
	 * only when the adapter has zero rows (for example 0 rows shows the empty layout, 3 rows hides
	 * it), and finally ends the pull-down refresh indicator.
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
		listView.onRefreshComplete();
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new ChildListRefreshListener(this));
		listView.setOnItemClickListener(new ChildListItemClickListener(this));
		backLayout.setOnClickListener(new ListBackClickListener(this));
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (SingleLayoutListView) findViewById(R.id.ptr_listview);
		// This screen pages nothing: load-more is off and only pull-down refresh is enabled.
		listView.setCanLoadMore(false);
		listView.setCanRefresh(true);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		initEmptyView();
		progressBar = (ProgressBar) findViewById(R.id.classify_progressbar);
		cateId = getIntent().getStringExtra("cateid");
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
	}

	private void initEmptyView() {
		emptyLayout = (LinearLayout) findViewById(R.id.list_nodata_layout);
		emptyLayout.setOnClickListener(new ChildListEmptyClickListener(this));
		// The empty layout is registered as the list's empty view and is also clickable through
		// its own listener.
		listView.setEmptyView(emptyLayout);
	}

	final void loadData() {
		new LoadChildTask().execute();
	}
	
	private class LoadChildTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so touching views here is allowed.
			if(!loading){
				progressBar.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... args) {
			// Runs off the UI thread; the loader reports back through the handler, which is why
			// this returns null and there is no onPostExecute.
			new ContactsDataLoader(ContactsChildListActivity.this, handler)
			.loadChildren(cateId);
			return null;
		}	
	}
	
}
