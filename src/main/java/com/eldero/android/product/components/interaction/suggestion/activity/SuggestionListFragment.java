/*
 * Fragment listing solicitations with pull-to-refresh and page-by-page loading, shown either
 * top-level or nested in another fragment. onCreateView injects views, checks its host for a slide
 * menu and a parent fragment, then sets up the list and starts loading. Rows are first filled from
 * service.queryPage(page), and requestData then asks the presenter for fresh data. updateList,
 * package-visible for the handler built in initData, re-reads the current page and refreshes the
 * adapter.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.suggestion.adapter.SolicitationListAdapter;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class SuggestionListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadListener,
		SingleLayoutListView.OnRefreshListener {
	private View rootView;
	private View headerView;
	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowImage;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topButtonLayout;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingButton;
	@ViewInject(R.id.top_title_txt)
	private TextView titleView;
	@ViewInject(R.id.idealevy_listview)
	SingleLayoutListView listView;

	private SuggestionPresenter service;
	private Handler handler;
	private SharedPreferences mPreferences;
	private SolicitationListAdapter adapter;
	
	private ArrayList<SolicitationItem> items = new ArrayList<SolicitationItem>();
	private ArrayList<SolicitationItem> newItems = new ArrayList<SolicitationItem>();

	private boolean isRefresh = true;
	boolean isLoadMore = false;
	private int searchType = 1;

	private String lastItemId = "";
	private String lastItemTime = "";
	private String lastItemSort = "";
	private String ideaKey = "";
	private int requestMode = 1;

	/**
	 * Page number passed to queryPage; refresh resets it to 1 and each load-more raises it by one.
	 */
	private int page = 1;

	private boolean inSlideMenu = true; // 是否侧滑菜单
	private boolean isTopLevel = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.suggestion_list, container, false);
		ViewUtils.inject(this, rootView);
		// Both flags must be set before initView, which uses them to choose the back icon, the
		// right-menu button and whether the top bar shows.
		isTopLevel = getParentFragment() == null;
		inSlideMenu = (getActivity() instanceof SlideMenuActivity);

		initView();
		initData();
		return rootView;
	}

	private void initView() {
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.suggestion_headview, null);
		listView.addHeaderView(headerView);

		if (inSlideMenu) {
			backImage.setVisibility(View.VISIBLE);
			if (AppConfig.menuType != 1) {
				topButtonLayout.setVisibility(View.VISIBLE);
				settingButton.setVisibility(View.VISIBLE);
			}
		} else {
			arrowImage.setVisibility(View.VISIBLE);
		}
		if (isTopLevel) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		titleView.setText("意见征集");
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		topButtonLayout.setOnClickListener(this);
	}

	private void initData() {
		handler = new SolicitationListHandler(this);
		// Opens the "flags" preferences in private mode (0). requestData reads its "ideakey" entry
		// on every request, defaulting to "0".
		mPreferences = getActivity().getSharedPreferences("flags", 0);
		service = new SuggestionPresenter(getActivity(), handler);
		setupAdapter();
	}

	private void setupAdapter() {
		page = 1;
		// The adapter is bound to this list object, so later changes must alter items in place, as
		// updateList does, rather than reassign it.
		items = service.queryPage(page);
		adapter = new SolicitationListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		requestData();
	}

	private void requestData() {
		// Read again on each request, so the current stored key goes out with every refresh and
		// load-more.
		ideaKey = mPreferences.getString("ideakey", "0");
		lastItemId = "";
		lastItemTime = "";
		lastItemSort = "";
		if (isRefresh) {
			requestMode = 1;
		} else if (isLoadMore) {
			// With searchType 1 the cursor is the last row's id and time, with 2 its sort value.
			// An empty list leaves all three cursor strings empty.
			if (searchType == 1 && items.size() > 0) {
				lastItemId = items.get(items.size() - 1).getItemId();
				lastItemTime = items.get(items.size() - 1).getTime();
			}
			if (searchType == 2 && items.size() > 0) {
				lastItemSort = items.get(items.size() - 1).getSort();
			}
			requestMode = 2;
		}
		service.submitOpinion(searchType, lastItemId, lastItemTime,
				lastItemSort, ideaKey, requestMode);
	}


	/**
	 * On refresh the rows are cleared before the page is appended, so a refresh shows page 1
	 * alone, while a load-more to page 2 adds page 2 after page 1.
	 */
	final void updateList() {
		if (isRefresh)
			items.clear();
		{
			newItems = service.queryPage(page);
			items.addAll(newItems);
		}
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onRefresh() {
		isRefresh = true;
		isLoadMore = false;
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		isRefresh = false;
		page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 is ignored, and the item index is the position minus two, so list position 2
		// opens item 0 and position 5 opens item 3.
		if (position == 1) {
			return;
		}
		Intent intent = new Intent(getActivity(),
				SuggestionDetailActivity.class);
		// The whole list goes as a Serializable extra so the detail screen can page between items,
		// reading it back under the same key.
		intent.putExtra("ideaLevyList", items);
		intent.putExtra("position", position - 2);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.activity_in, 0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			// Inside a slide menu, the back area opens the left menu instead of closing the host
			// activity.
			if (inSlideMenu) {
				((SlideMenuActivity) getActivity()).showLeftMenu();
			} else {
				getActivity().finish();
			}

		} else if (v.getId() == R.id.top_btn_rl) {
			((SlideMenuActivity) getActivity()).showRightMenu();
		}
	}

}
