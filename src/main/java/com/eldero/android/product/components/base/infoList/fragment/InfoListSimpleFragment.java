/*
 * Shows a pull-to-refresh, auto-load-more waterfall list of info entries for one resource id,
 * backed by InfoListModel. onActivityCreated reads the arguments, wires views and listeners, shows
 * the cached list, requests fresh data and then binds the network-state service. Results come back
 * as messages to MessageHandler, which fills newItems and calls showResults. isRefresh and
 * isLoadMore are set by refreshData, RefreshListener and LoadMoreListener2; they decide whether
 * the list is replaced or appended and which paging keys requestData sends. Returning from a
 * detail screen with result "readok" marks the tapped entry read.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.TopPromptMessage;
import com.eldero.android.platform.widget.waterfall.WaterfallListView;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InfoListSimpleFragment extends Fragment implements View.OnClickListener,TopPromptMessage.TopPromptMessageListener
{
	protected View rootView;
	protected InfoListAdapter adapter;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_back_img)
	private ImageView backImg;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowBackImg;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBtn;
	@ViewInject(R.id.top_setting_btn)
	public ImageView settingBtn;

	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	@ViewInject(R.id.list_nodata_layout)
	public LinearLayout noDataLayout;// 无数据提示 界面布局
	@ViewInject(R.id.list)
	public WaterfallListView listView;
	public Handler handler;
	protected InfoListModel model;
	/**
	 * Backing list shared with the adapter and changed in place; entry i sits at adapter position
	 * i + 1 (see ItemClickListener2).
	 */
	protected ArrayList<InfoListEntity> items = new ArrayList<InfoListEntity>();
	/**
	 * Replaced by each incoming result message before showResults copies it into items.
	 */
	protected ArrayList<InfoListEntity> newItems = new ArrayList<InfoListEntity>();
	/**
	 * Only one of isRefresh and isLoadMore is meant to be true; requestData checks isRefresh
	 * first.
	 */
	protected boolean isRefresh = true;
	protected boolean isLoadMore = false;
	/**
	 * 1 pages by the last entry's topId and orderId, 2 by its time; comes from the "orderType"
	 * argument.
	 */
	protected int orderType = 1;
	protected String topId = "";
	protected String orderId = "";
	protected String lastTime = "";
	/**
	 * 1 for a refresh, 2 for load-more; sent to the model, which passes it on to the parser.
	 */
	protected int requestType = 1;
	protected String resourceId = "";
	protected String title;
	/**
	 * Set by ItemClickListener2 and used by markItemRead to replace the entry at that index.
	 */
	protected int selectedPosition;// 点击item的位置
	protected boolean isRootLevel = true;// 是否是根节点
	protected boolean isSlideMenu = true;// 是否是slideMenuActivity
	@ViewInject(R.id.list_topmessage)
	public TopPromptMessage topPrompt;// 顶部提示信息
	/**
	 * Set by ConnectionListener; while it is null, onDestroy does not unbind.
	 */
	NetworkStateService networkService;// 网络状态的service
	private int isSearch = 0;// 参数 issearch 的值
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.infolist_staggered, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Order matters: readArguments supplies the title that initViews shows, and initListeners
		// creates model and handler, which refreshData needs.
		super.onCreate(savedInstanceState);
		isSlideMenu = getActivity() instanceof SlideMenuActivity;
		isRootLevel = getParentFragment() == null;
		readArguments();
		initViews();
		initListeners();
		refreshData();
		checkNetwork();
	}

	private void initViews()
	{
		listView.setSelector(R.color.transparent);
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		// Inside SlideMenuActivity the menu buttons are shown; elsewhere only the arrow back icon
		// is shown.
		if (isSlideMenu)
		{
			topBtn.setVisibility(View.VISIBLE);
			backImg.setVisibility(View.VISIBLE);
			settingBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			arrowBackImg.setVisibility(View.VISIBLE);
		}
		titleText.setText(title);
		// The top bar is hidden when this fragment is nested in a parent fragment.
		if (isRootLevel)
		{
			topLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			topLayout.setVisibility(View.GONE);
		}
		topPrompt.setRightImgClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	public void initListeners()
	{
		// The handler is created on the thread running onActivityCreated, so messages from the
		// loader threads and the parser are handled there.
		handler = new MessageHandler(this);
		adapter = new InfoListAdapter(items, getActivity());
		listView.setAdapter(adapter);
		// The model reports every result, cached or network, as a message to this handler.
		model = new InfoListModel(getActivity(), handler);
		listView
				.setOnItemClickListener(new ItemClickListener2(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnLoadListener(new LoadMoreListener2(this));
		backLayout.setOnClickListener(this);
		topBtn.setOnClickListener(this);
	}

	/**
	 * The cached list (message 123) and the network list are loaded at the same time; with
	 * isRefresh true, each arrival replaces items, so cached entries show until the network page
	 * replaces them.
	 */
	public void refreshData()
	{
		isRefresh = true;
		isLoadMore = false;
		listView.startRefresh();
		model.loadCachedList(resourceId, orderType);
		requestData();
	}

	/**
	 * Paging keys are cleared first, so a refresh sends empty keys. On load-more with orderType 1
	 * and a last entry with topId 0 and orderId 57, topId is "0" and orderId "57". With orderType
	 * 2, lastTime is the last entry's time. With no items the keys stay empty. If neither flag is
	 * set, requestType keeps its previous value.
	 */
	public void requestData()
	{
		topId = "";
		orderId = "";
		lastTime = "";
		if (isRefresh)
		{
			requestType = 1;
		}
		else if (isLoadMore)
		{
			if (orderType == 1 && items.size() > 0)
			{
				topId = items.get(items.size() - 1).getTopId() + "";
				orderId = items.get(items.size() - 1).getOrderId() + "";
			}
			if (orderType == 2 && items.size() > 0)
			{
				lastTime = items.get(items.size() - 1).getTime();
			}
			requestType = 2;
		}
		model.requestInfoList(resourceId, orderType, topId, orderId, 
				lastTime, requestType,false);
	}

	/**
	 * Set only when a network list arrives; until then showResults leaves noDataLayout alone, so
	 * an empty cache does not show the no-data view.
	 */
	boolean dataLoaded = false;

	/**
	 * 显示结果
	 */
	protected void showResults()
	{
		// A refresh replaces the list and load-more appends; noDataLayout is only updated once
		// network data has arrived.
		if (isRefresh)
		{
			items.clear();
		}
		items.addAll(newItems); 
		if (dataLoaded)
		{
			if (items.size() > 0)
			{
				noDataLayout.setVisibility(View.GONE);
			}
			else
			{
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		adapter.updateList(items);
	}

	/**
	 * Missing keys fall back to the defaults; with no arguments bundle the fields keep their
	 * initial values, including a null title.
	 */
	public void readArguments()
	{
		Bundle arguments = getArguments(); 
		if (arguments != null)
		{
			resourceId = arguments.getString("resourceid", "");
			title = arguments.getString("title", "");
			orderType = arguments.getInt("orderType", 1);
			isSearch = arguments.getInt("issearch", 0);
		}
	}

	/**
	 * The entity returned by the detail screen replaces the entry at selectedPosition, and the
	 * read mark is stored, only when it reports isRead.
	 */
	public void markItemRead(Intent data)
	{
		InfoListEntity entity = (InfoListEntity) data
				.getSerializableExtra("listEntity");
		if (entity.isRead())
		{
			model.markRead(entity.getInfoId());
			items.remove(selectedPosition);
			items.add(selectedPosition, entity);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Unbinding happens only after ConnectionListener has delivered the service.
		if (networkService != null)
		{
			getActivity().unbindService(connection);
		}
		super.onDestroy();
	}

	/**
	 * Built when the fragment is constructed, so it is already set when checkNetwork binds.
	 */
	private ServiceConnection connection = new ConnectionListener(this);

	@Override
	public void onPromptAction(String action)
	{
		// "hide" comes from the prompt's right image, which initViews wires to this fragment.
		if ("hide".equals(action))
		{
			topPrompt.setVisibility(View.GONE);
		}
	}

	/*
	 * 检查网络并绑定网络状态服务
	 */
	public void checkNetwork()
	{
		// The no-network prompt stays visible until it is dismissed or hidden by another path.
		if (!NetworkUtil.isNetworkAvailable(getActivity()))
		{// 如果当前为无网络状态，显示网络提示信息
			topPrompt.setVisibility(View.VISIBLE);
			topPrompt.showPrompt(
					R.color.prompt_bg_color2,
					R.drawable.prompt_gantanhao,
					"当前无网络连接，请检查网络设置",
					R.color.prompt_text_color2,
					R.drawable.prompt_chahao);
		}
		else
		{
			topPrompt.setVisibility(View.GONE);
		}
		Intent intent = new Intent(getActivity(), NetworkStateService.class);
		if (connection == null)
		{
			Log.i("fpp123", "conn=null");
		}
		else
		{
			// BIND_AUTO_CREATE starts the service if needed; ConnectionListener then registers the
			// network listener.
			getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; only result codes 33 or 44 with a "readok" result reach
		// markItemRead.
		if ((resultCode == 33 || resultCode == 44) && data != null)
		{
			String result = data.getStringExtra("result");
			if ("readok".equals(result))
			{
				markItemRead(data);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// The back row opens the left menu inside SlideMenuActivity and otherwise finishes the
		// activity; the top button opens the right menu only inside SlideMenuActivity.
		if (v.getId() == R.id.top_back_rl)
		{
			if (isSlideMenu)
			{
				((SlideMenuActivity) getActivity()).showLeftMenu();
			}
			else
			{
				getActivity().finish();
			}
		}
		else if (v.getId() == R.id.top_btn_rl)
		{
			if (getActivity() instanceof SlideMenuActivity)
			{
				((SlideMenuActivity) getActivity()).showRightMenu();
			}
		}
	}
}
