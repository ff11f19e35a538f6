/*
 * Shows a paged, pull-to-refresh list of hot messages for the id passed in the arguments, with no
 * input bar. onActivityCreated reads the id, configures the list, builds the Handler that the
 * VipChatModel is constructed with, and requests page 1. The refresh and load-more listeners set
 * the isRefresh/isLoadMore flags and currentPage, then call loadPage. When the reply reaches the
 * handler, those flags decide whether dataList is cleared or appended to and whether currentPage
 * is stepped back after a failure.
 */
package com.eldero.android.product.components.independent.vipChart.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.vipChart.adapter.VipLiveMessageAdapter;
import com.eldero.android.product.components.independent.vipChart.model.VipChatModel;
import com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HotMessageFragment extends Fragment implements View.OnClickListener {
	@ViewInject(R.id.list)
	public SingleLayoutListView listView;

	protected View contentView;

	protected VipLiveMessageAdapter adapter;

	/**
	 * Never reassigned: updateList clears and appends to this instance, the one handed to the
	 * adapter.
	 */
	protected ArrayList<VipLiveMessageEntity> dataList = new ArrayList<VipLiveMessageEntity>();
	/**
	 * Holds only the page from the most recent handler message.
	 */
	protected ArrayList<VipLiveMessageEntity> loadedList = new ArrayList<VipLiveMessageEntity>();

	protected boolean isRefresh = true;
	protected boolean isLoadMore = false;
	protected int pageNo = 1;

	public Handler handler;
	protected VipChatModel model;

	protected int selectedPosition;

	private HotMessageCallback callback;

	protected String keyword = "";

	protected String type = "";
	protected String tag = "";
	protected int pageIndex = 1;
	/**
	 * Id read from the "id" argument and sent with every page request; it stays "" when there are
	 * no arguments.
	 */
	protected String hotId = "";

	boolean loaded = false;

	public interface HotMessageCallback {
	}

	protected int pageSize = 10;// 每一页数据显示的条数
	/**
	 * Reset to 1 by refresh, incremented by load-more, and decremented after a failed load-more.
	 */
	protected int currentPage = 1;// 当前的页码
	protected boolean hasMore = false;
	/**
	 * Passed to removeCallbacks in onDestroy.
	 */
	private Runnable clearRunnable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.vipchat_content_infolist,
				container, false);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readArguments must run before loadFirstPage so hotId is set, and setupList must run
		// first because it creates the model.
		readArguments();
		configureList();
		setupList();
		loadFirstPage();
	}

	/**
	 * 配置单个布局上拉刷新，下拉加载更多特性
	 */
	private void configureList() {
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
	}

	/**
	 * 配置列表显示内容
	 */
	@SuppressLint("HandlerLeak")
	public void setupList() {
		// Bound to the thread running onActivityCreated, so list changes happen there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 1231 is the page-result code this handler expects: it ends the matching spinner
				// and merges msg.obj, which must be an ArrayList of VipLiveMessageEntity.
				if (msg.what == 1231) {
					if (isLoadMore) {
						// 新加载的分页
						listView.setLoadFailed(false);
						listView.onLoadMoreComplete();
					} else {
						listView.onRefreshComplete();
					}
					loaded = true;
					loadedList = (ArrayList<VipLiveMessageEntity>) msg.obj;

					updateList();
				} else if (msg.what == 123) {

					// On 123 the list is merged without ending a spinner or setting loaded.
					loadedList = (ArrayList<VipLiveMessageEntity>) msg.obj;

					updateList();

				} else {
					// Any other code is a failure; a failed load-more undoes its page increment,
					// e.g. 4 back to 3, so the next load-more asks for page 4 again.
					if (isLoadMore) {
						currentPage--;
						listView.setLoadFailed(true);
						listView.onLoadMoreComplete();
					} else {
						listView.onRefreshComplete();
					}
				}

				super.handleMessage(msg);
			}
		};
		adapter = new VipLiveMessageAdapter(dataList, getActivity());
		listView.setAdapter(adapter);

		// The model replies through handler, so the handler must be created first.
		model = new VipChatModel(getActivity(), handler);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Unlike the chat list, refresh here does not call setCanLoadMore, it only resets
				// to page 1.
				isRefresh = true;
				isLoadMore = false;
				currentPage = 1;

				loadPage(currentPage);
			}
		});
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadListener() {
			@Override
			public void onLoadMore() {
				isLoadMore = true;
				isRefresh = false;
				currentPage++;

				loadPage(currentPage);
			}
		});
	}

	/**
	 * 加载第一页内容
	 */
	public void loadFirstPage() {
		isRefresh = true;
		isLoadMore = false;
		// Shows the spinner; the reply ends it via onRefreshComplete since isLoadMore is false.
		listView.startRefresh();
		loadPage(1);
	}

	/**
	 * 加载指定页的内容
	 */
	public void loadPage(int page) {

		// The request is for hotId; the reply is handled in handleMessage, not returned here.
		model.loadVipList(hotId, page, pageSize, 0);

	}

	/**
	 * 访问服务器成功后更新界面
	 */
	protected void updateList() {
		// Refresh replaces, load-more appends: 10 shown plus a 10-item page gives 20.
		if (isRefresh) {
			dataList.clear();
		}
		dataList.addAll(loadedList);

		if (loaded) {
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 读取Arguments内参数值
	 */
	public void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			hotId = arguments.getString("id", "");

		}
		Log.i("fpp123", "hot id is ?" + hotId);
	}

	/**
	 * Swaps the entry at selectedPosition for the returned "listEntity"; an index outside dataList
	 * throws.
	 */
	public void replaceItem(Intent data) {
		VipLiveMessageEntity userInfoEntity = (VipLiveMessageEntity) data
				.getSerializableExtra("listEntity");
		dataList.remove(selectedPosition);
		dataList.add(selectedPosition, userInfoEntity);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replacement happens only for result codes 33 or 44 with result "readok".
		if ((resultCode == 33) || (resultCode == 44)) {
			if (data != null) {
				if ("readok".equals(data.getStringExtra("result"))) {
					replaceItem(data);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Removes any posts of clearRunnable from handler before the fragment goes away.
		handler.removeCallbacks(clearRunnable);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// The host activity must implement HotMessageCallback, or attaching throws
			// ClassCastException.
			callback = (HotMessageCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}
}
