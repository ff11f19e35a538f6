/*
 * Shows a titled, paged list of VIP info entries. Tapping an entry opens VipContentActivity, and a
 * "readok" result that comes back marked read updates that row. The title bar changes with the
 * host: inside a SlideMenuActivity it shows menu buttons, and elsewhere a back arrow that finishes
 * the activity. Refresh and load-more set isRefresh/isLoadMore and currentPage, and the handler
 * uses those flags when a reply arrives to merge pages, step back a failed page, and show the
 * no-data view when the list is empty.
 */
package com.eldero.android.product.components.independent.vipChart.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.vipChart.activity.VipContentActivity;
import com.eldero.android.product.components.independent.vipChart.adapter.VipInfoAdapter;
import com.eldero.android.product.components.independent.vipChart.model.VipChatModel;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * VIP 信息列表界面
 */
@SuppressLint("NewApi")
public class VipChartFragment extends Fragment implements View.OnClickListener {
	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;

	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBtnLayout;

	@ViewInject(R.id.top_setting_btn)
	public ImageView topSettingBtn;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout topBackLayout;

	@ViewInject(R.id.top_back_img)
	private ImageView topBackImage;

	@ViewInject(R.id.top_title_txt)
	public TextView titleText;

	@ViewInject(R.id.top_arrow_back_img)
	private ImageView topArrowBackImage;

	@ViewInject(R.id.list_nodata_layout)
	public LinearLayout noDataLayout;

	@ViewInject(R.id.list)
	public SingleLayoutListView listView;

	protected View contentView;

	protected VipInfoAdapter adapter;

	/**
	 * Never reassigned: cleared and appended in updateList, and indexed by the item click handler.
	 */
	protected ArrayList<VipInfoListEntity> dataList = new ArrayList<VipInfoListEntity>();
	protected ArrayList<VipInfoListEntity> loadedList = new ArrayList<VipInfoListEntity>();

	protected boolean isRefresh = true;
	protected boolean isLoadMore = false;
	protected int pageNo = 1;

	public Handler handler;
	protected VipChatModel model;

	protected int selectedPosition;

	/**
	 * From the "title" argument; left null when there are no arguments.
	 */
	protected String title;

	protected String idArg = "";
	protected String type = "";
	protected String tag = "";
	protected int pageIndex = 1;
	protected String channelId = "";

	/**
	 * configureList shows the top bar only while this is true.
	 */
	protected boolean showTop = true;

	/**
	 * Set in onActivityCreated before configureList reads it, and used again by the back button.
	 */
	protected boolean isSlidingMenu = true;

	/**
	 * Set on the first successful page reply; until then updateList leaves the no-data view
	 * untouched.
	 */
	boolean hasLoaded = false;

	protected int pageSize = 10;// 每一页数据显示的条数
	/**
	 * Reset to 1 by refresh, incremented by load-more, and decremented after a failed load-more.
	 */
	protected int currentPage = 1;// 当前的页码

	private UserAccountModel userModel;
	private UserInfoEntity userInfo;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.vipchat_infolist, container,
				false);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The saved user is re-read on every resume.
		userModel = new UserAccountModel(getActivity(), null);
		userInfo = userModel.getSavedUser();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be decided before configureList, which picks the title bar buttons from it.
		if (getActivity() instanceof SlideMenuActivity) {
			isSlidingMenu = true;
		} else {
			isSlidingMenu = false;
		}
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

		// In a sliding-menu host the menu button and menu icon show; otherwise only the back arrow
		// is visible.
		if (isSlidingMenu) {
			topBtnLayout.setVisibility(View.VISIBLE);
			topBackImage.setVisibility(View.VISIBLE);
			topArrowBackImage.setVisibility(View.GONE);
			topSettingBtn.setVisibility(View.VISIBLE);
		} else {
			topBtnLayout.setVisibility(View.GONE);
			topBackImage.setVisibility(View.GONE);
			topArrowBackImage.setVisibility(View.VISIBLE);
		}

		titleText.setText(title);

		if (showTop) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 配置列表显示内容
	 */
	@SuppressLint("HandlerLeak")
	public void setupList() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// On CODE_FIRST_PAGE the matching spinner ends and msg.obj, which must be an
				// ArrayList of VipInfoListEntity, is merged.
				if (msg.what == VipChatModel.CODE_FIRST_PAGE) {
					Log.i("fpp123", "qweqweqeqweqwe");
					if (isLoadMore) {
						// 新加载的分页
						listView.setLoadFailed(false);
						listView.onLoadMoreComplete();
					} else {
						listView.onRefreshComplete();
					}
					hasLoaded = true;
					loadedList = (ArrayList<VipInfoListEntity>) msg.obj;

					updateList();
				} else if (msg.what == 123) {

					// On 123 the list is merged without ending a spinner or setting hasLoaded.
					loadedList = (ArrayList<VipInfoListEntity>) msg.obj;

					updateList();
				} else {
					// On failure a load-more undoes its increment, e.g. 2 back to 1, and the
					// no-data view shows when dataList is still empty, even before any success.
					if (isLoadMore) {
						listView.setLoadFailed(true);
						currentPage--;
						listView.onLoadMoreComplete();
					} else {
						listView.onRefreshComplete();
					}
					if (dataList.size() > 0) {
						noDataLayout.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.VISIBLE);
					}
				}

				super.handleMessage(msg);
			}
		};
		adapter = new VipInfoAdapter(dataList, getActivity());
		listView.setAdapter(adapter);

		// The model replies through handler, so the handler must exist first.
		model = new VipChatModel(getActivity(), handler);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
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

		topBackLayout.setOnClickListener(this);
		topBtnLayout.setOnClickListener(this);
	}

	/**
	 * 加载第一页内容
	 */
	public void loadFirstPage() {
		isRefresh = true;
		isLoadMore = false;
		listView.startRefresh();
		loadPage(1);
	}

	/**
	 * 加载指定页的内容
	 */
	public void loadPage(int page) {
		// Only the page and size are sent; the reply arrives in handleMessage.
		model.loadList(page, pageSize);
	}

	/**
	 * 访问服务器成功后更新界面
	 */
	protected void updateList() {
		// Refresh replaces and load-more appends; after any reply following the first success, the
		// no-data view appears only if dataList ends up empty.
		if (isRefresh) {
			dataList.clear();
		}
		dataList.addAll(loadedList);

		if (hasLoaded) {
			if (dataList.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 读取Arguments内参数值
	 */
	public void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {

			title = (arguments.getString("title", ""));
		}
	}

	/**
	 * 列表项单击事件监听器
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list position is shifted down by one before indexing dataList, so position 1
			// maps to dataList[0].
			selectedPosition = position - 1;
			Intent intent = new Intent();
			intent.setClass(getActivity(),
					VipContentActivity.class);
			// The info id is sent as a string, and the whole entity goes along as "listEntity" so
			// it can come back changed.
			intent.putExtra("id", dataList.get(selectedPosition).getInfoId()
					+ "");
			Log.i("fpp123", "first id is ?" + dataList.get(selectedPosition).getInfoId());
			intent.putExtra("listEntity", dataList.get(selectedPosition));
			// The request code is not checked later; onActivityResult looks only at the result
			// code and the "result" extra.
			startActivityForResult(intent, 0);

		}
	};
	public void replaceItem(Intent data) {
		VipInfoListEntity userInfoEntity = (VipInfoListEntity) data
				.getSerializableExtra("listEntity");
		// Only an entity that returns marked read is reported to the model and put in place of the
		// row at selectedPosition.
		if (userInfoEntity.isRead()) {
			model.markInfoRead(userInfoEntity.getInfoId());
			dataList.remove(selectedPosition);
			dataList.add(selectedPosition, userInfoEntity);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replacement happens only for result codes 33 or 44 with result "readok" and a non-null
		// intent.
		if ((resultCode == 33) || (resultCode == 44)) {
			if (data != null) {
				if ("readok".equals(data.getStringExtra("result"))) {
					replaceItem(data);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Back opens the left menu in a sliding-menu host; otherwise it finishes the hosting
		// activity.
		if (v.getId() == R.id.top_back_rl) {
			if (isSlidingMenu) {
				((SlideMenuActivity) getActivity()).showLeftMenu();
			} else {
				getActivity().finish();
			}
		} else if (v.getId() == R.id.top_btn_rl) {
			// The right menu opens only when the host is a SlideMenuActivity, so in other hosts
			// the tap does nothing.
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showRightMenu();
			}
		}
	}
}
