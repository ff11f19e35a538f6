/*
 * Shows the opinions for one solicitation in a pull-to-refresh list that pages forward at the end.
 * initData reads the solicitation id, wires the adapter and presenter, and asks for the first
 * page. Refresh and load-more set two flags and call requestData, which sends a cursor built from
 * the last shown row. SuggestionListHandler receives the reply, stops both spinners, stores the
 * new rows and calls showItems.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.interaction.suggestion.adapter.OpinionListAdapter;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.suggestion_list)
@SuppressLint("HandlerLeak")
public class SuggestionListActivity extends BaseActivity implements
		View.OnClickListener, SingleLayoutListView.OnLoadListener,
		SingleLayoutListView.OnRefreshListener {

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_title_txt)
	private TextView titleView;
	/**
	 * Package-visible so SuggestionListHandler can end the refresh and load-more animations on it.
	 */
	@ViewInject(R.id.idealevy_listview)
	SingleLayoutListView listView;
	private SuggestionPresenter service;
	private String solicitationId;
	private OpinionListAdapter adapter;
	private Handler handler;
	/**
	 * Holds the last page received, which SuggestionListHandler sets right before it calls
	 * showItems.
	 */
	ArrayList<SolicitationItem> newItems = new ArrayList<SolicitationItem>();
	private ArrayList<SolicitationItem> items = new ArrayList<SolicitationItem>();

	private boolean isRefresh = true;
	private boolean isLoadMore = false;
	/**
	 * Chooses the cursor form: 1 pages by the last row's id and time, 2 by the last row's sort
	 * value.
	 */
	private int sortType = 1;

	private String lastItemId = "";
	private String lastItemTime = "";
	private String lastItemSort = "";
	private String extraParam = "";
	/**
	 * Sent as the request mode: 1 asks for a fresh first page, 2 for the page after the cursor.
	 */
	private int requestMode = 1;

	@Override
	public void initView() {
		super.initView();
		backImage.setVisibility(View.VISIBLE);
		titleView.setText("意见列表");
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		solicitationId = getIntent().getStringExtra("solicitationId");
		handler = new SuggestionListHandler(this);
		adapter = new OpinionListAdapter(this, items);
		listView.setAdapter(adapter);
		service = new SuggestionPresenter(this, handler);
		requestData();
	}

	/**
	 * The cursor fields are cleared first so a refresh never carries an old cursor. With an empty
	 * list, a load-more still sends mode 2, but with empty cursor strings.
	 */
	private void requestData() {
		lastItemId = "";
		lastItemTime = "";
		lastItemSort = "";
		if (isRefresh) {
			requestMode = 1;
		} else if (isLoadMore) {
			if (sortType == 1 && items.size() > 0) {
				lastItemId = items.get(items.size() - 1).getItemId();
				lastItemTime = items.get(items.size() - 1).getTime();
			}
			if (sortType == 2 && items.size() > 0) {
				lastItemSort = items.get(items.size() - 1).getSort();
			}
			requestMode = 2;
		}
		service.saveOpinion(solicitationId, sortType, lastItemId, lastItemTime,
				lastItemSort, extraParam, requestMode);
	}

	/**
	 * With isRefresh set, the old rows are dropped first, so a refresh returning 10 rows leaves
	 * 10, while a load-more of 10 after 10 leaves 20.
	 */
	final void showItems() {
		if (isRefresh)
			items.clear();
		items.addAll(newItems);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			onBackPressed();
		}
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		isRefresh = false;
		requestData();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoadMore = false;
		requestData();
	}

}
