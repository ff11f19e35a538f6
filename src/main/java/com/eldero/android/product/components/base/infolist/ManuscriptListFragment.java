/*
 * Fragment showing a pull-to-refresh, auto-load-more list of InfoListEntity rows fetched through
 * InfoListRepository. onActivityCreated runs initViews, setupList and reload in that order,
 * because setupList creates the handler, adapter and loader that reload needs. The refresh and
 * load-more flags decide what requestData sends and whether updateList replaces or appends rows.
 * updateList copies pageList into infoList and notifies the adapter built over infoList. On return
 * from a detail screen, the row at selectedPosition is replaced by the entity passed back.
 */
package com.eldero.android.product.components.base.infolist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infodata.InfoListRepository;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ManuscriptListFragment extends Fragment implements View.OnClickListener {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	@ViewInject(R.id.list)
	public SingleLayoutListView listView;
	@ViewInject(R.id.list_nodata_layout)
	public LinearLayout noDataLayout;

	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;
	@ViewInject(R.id.top_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowBackImage;

	protected InfoListAdapter adapter;// 列表适配器
	protected ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
	protected ArrayList<InfoListEntity> pageList = new ArrayList<InfoListEntity>();
	boolean hasData = false;// 是否加载过数据
	public Handler handler;

	protected boolean isRefreshing = true;// 是否是刷新状态
	protected boolean isLoadingMore = false;// 是否是加载更多状态
	protected int pageNumber = 1;// 全局分页页码

	protected String lastSendTime = "";// 请求最后一条信息的发布时间
	protected int requestType = 1;// 请求类型，加载更多还是刷新

	protected int selectedPosition;

	protected boolean isTopLevel = true;// 当前列表是否是顶级页面
	protected boolean inSlidingMenu = true;// 当前列表是否在侧边栏菜单显示

	protected View rootView;
	protected InfoListRepository loader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.infolist, container, false);
		ViewUtils.inject(this, rootView);

		// Decides both which back icon shows and what the back bar does; onClick casts the
		// activity to SlideMenuActivity only when this flag is true.
		if (getActivity() instanceof SlideMenuActivity) {
			inSlidingMenu = true;
		} else {
			inSlidingMenu = false;
		}

		// A fragment nested in a parent is not top level, and initViews then hides the title bar.
		if (this.getParentFragment() == null) {
			isTopLevel = true;
		} else {
			isTopLevel = false;
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupList must run before reload, which uses the loader it creates.
		initViews();
		setupList();
		reload();
	}

	// 初始化页面组件
	private void initViews() {
		listView.setCanLoadMore(true);// 是否可加载更多
		listView.setAutoLoadMore(true);// 是否滑动到底自动加载
		listView.setCanRefresh(true);// 是否可下拉刷新
		listView.setMoveToFirstItemAfterRefresh(false);// 刷新完毕后是否滚动到顶部
		listView.setDoRefreshOnUIChanged(false);// 界面变化时是否刷新

		titleText.setText(R.string.message_title);

		if (inSlidingMenu) {
			backImage.setVisibility(View.VISIBLE);
		} else {
			arrowBackImage.setVisibility(View.VISIBLE);
		}

		// 非顶级页面隐藏标题栏
		if (isTopLevel) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}

	}

	@SuppressLint("HandlerLeak")
	public void setupList() {
		handler = new FragmentHandler(this);

		adapter = new InfoListAdapter(infoList, getActivity());
		listView.setAdapter(adapter);
		loader = new InfoListRepository(getActivity(), handler);

		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadListener(new LoadMoreListener(this));
		backLayout.setOnClickListener(this);

	}

	// 重置状态，加载本地数据并请求服务器
	public void reload() {
		// Shows the refresh indicator and resets to refresh mode on page 1; loadLocal is called
		// before the server request is sent.
		listView.startRefresh();
		isRefreshing = true;
		isLoadingMore = false;
		pageNumber = 1;
		loader.loadLocal();
		requestData();
	}

	// 获取数据请求接口地址，进行请求服务器
	public void requestData() {
		// Refresh sends an empty cursor with type 1. Load more sends the sendtime of the last row
		// with type 2; with 20 rows it sends row 19's sendtime. With an empty list, load more
		// sends an empty cursor, and if neither flag is set requestType keeps its previous value.
		lastSendTime = "";

		if (isRefreshing) {
			requestType = 1;
		} else if (isLoadingMore) {
			if (infoList.size() > 0)
				lastSendTime = infoList.get(infoList.size() - 1).getSendtime();
			requestType = 2;
		}

		loader.requestList(lastSendTime, requestType);
	}

	// 显示列表
	protected void updateList() {
		// In refresh mode the old rows are dropped so the new page replaces them; otherwise
		// pageList is appended after the existing rows.
		if (isRefreshing) {
			infoList.clear();
		}

		infoList.addAll(pageList);
		// The empty-state view is toggled only once hasData is true; before that it keeps its
		// prior visibility.
		if (hasData) {
			if (infoList.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}

		// A page of PAGE_SIZE rows or more keeps load more enabled. A shorter page is taken as the
		// end of the list and turns load more off until a later full page.
		if (pageList != null && pageList.size() >= AppConfig.PAGE_SIZE) {
			listView.setCanLoadMore(true);
			listView.setAutoLoadMore(true);
		} else {
			listView.setCanLoadMore(false);
			listView.setAutoLoadMore(false);
		}
		adapter.notifyDataSetChanged();
	}

	// 返回时处理是否已读，更新已读状态
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 33 and 44 with result readok are handled. selectedPosition must still
		// index the row that was opened, because that slot is overwritten with the returned
		// entity.
		if (resultCode == 33 || resultCode == 44) {

			if (data != null && "readok".equals(data.getStringExtra("result"))) {
				InfoListEntity entity = (InfoListEntity) data.getSerializableExtra("listEntity");

				if (entity.isRead()) {
					// 标记为已读
					loader.markRead(entity.getInfoId());
					// Removing and re-adding at the same index replaces the row in place and keeps
					// the order of the rest.
					infoList.remove(selectedPosition);
					infoList.add(selectedPosition, entity);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	// 列表点击事件监听
	protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back_rl:
			// 如果是侧边栏列表,则显示左边栏.
			if (inSlidingMenu) {
				((SlideMenuActivity) getActivity()).showLeftMenu();

			} else {
				// 如果是独立的列表,则finish自身
				getActivity().finish();
			}
			break;

		default:
			break;
		}

	}

}
