/*
 * Searches contact entries by keyword and shows the results in a list with load-more paging but no
 * pull-down refresh. The listeners bound in bindListeners are given this activity and share page,
 * loading, entities, adapter and the static keyword with it. search() runs
 * ContactsDataLoader.search with a keyword and the current page on a background thread, and
 * results return through the SearchHandler set in initAdapter. Unlike the list screens, onCreate
 * starts no load.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.mydefinedview.EditTextWithDelete;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.numList.adapter.SearchResultAdapter;
import com.eldero.android.product.components.independent.numList.loader.ContactsDataLoader;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends BaseActivity {
	private SingleLayoutListView listView;
	private RelativeLayout backLayout;
	private ImageView searchIcon;
	EditTextWithDelete searchInput;
	int page = 1;
	boolean loading = false;
	SearchResultAdapter adapter;
	List<ContactsSingleEntity> entities;
	private static Handler handler;
	/**
	 * Public and static, so one value is shared by every instance of this class and outlives any
	 * single screen.
	 */
	public static String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_search_main_activity);
		initViews();
		initAdapter();
		bindListeners();
	}

	private void bindListeners() {
		searchIcon.setOnClickListener(new SearchIconClickListener(this));
		searchInput.setOnDeleteListener(new SearchDeleteListener(this));
		backLayout.setOnClickListener(new ListBackClickListener(this));
		listView.setOnLoadListener(new SearchLoadMoreListener(this));
		listView.setOnItemClickListener(new ListItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	private void initAdapter() {
		entities = new ArrayList<ContactsSingleEntity>();
		// The same adapter class as the category list, given the "search" mode string.
		adapter = new SearchResultAdapter(this, entities,
				R.layout.contacts_list_item_activity, "search");
		listView.setAdapter(adapter);
		// Set here, before the listeners that can start a search are bound in bindListeners.
		handler = new SearchHandler(this);
	}

	/**
	 * This screen has no progress bar or empty layout, so only the two list indicators are ended.
	 */
	final void updateView() {
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
		searchIcon = (ImageView) findViewById(R.id.img_search);
		searchInput = (EditTextWithDelete) findViewById(R.id.edit_delete);
		listView = (SingleLayoutListView) findViewById(R.id.ptr_listview);
		listView.setCanLoadMore(true);
		// Pull-down refresh is disabled; results only grow through load-more.
		listView.setCanRefresh(false);
		listView.setAutoLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * The keyword is passed to the task as its single argument, while page is read when the task
	 * runs.
	 */
	final void search(String keyword) {
		new SearchTask().execute(new String[] { keyword });
	}
	
	private class SearchTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!loading){
				
			}
		}

		@Override
		protected Void doInBackground(String... args) {
			// args[0] is the one keyword given by search(); the page is sent as text, for example
			// 1 becomes "1".
			new ContactsDataLoader(ContactsSearchActivity.this, handler)
					.search(args[0], "" + page);
			return null;
		}

	}

}
