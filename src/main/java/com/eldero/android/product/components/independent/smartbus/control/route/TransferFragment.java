/*
 * Lets the user enter a start point and a destination, suggests places while they type, and
 * launches bus, driving or walking route screens. Edits in either box go through the text watchers
 * to poiSearcher; TransferHandler stores the results in searchResults and calls showSearchResults.
 * The list under the boxes is shared between saved destinations and deduplicated suggestions, and
 * the focus listeners empty it when focus moves between the boxes. The route buttons check both
 * boxes, record the destination in history and start SmartBusMainActivity.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.smartbus.db.PoiAdapter;
import com.eldero.android.product.components.independent.smartbus.control.adapter.HistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TransferFragment extends Fragment implements View.OnClickListener{
	
	EditText startEdit, endEdit;
	/** 切换起始地按钮 */
	private TextView exchangeButton;
	/** 公交方案按钮  bus*/
	private TextView busButton;
	/** 驾车线路按钮  car*/
	private TextView carButton;
	/** 步行线路按钮  walk*/
	private TextView walkButton;
	/** 显示搜索记录/搜索结果 */
	private ListView historyList;
	private View historyDivider;
	private TextView recommendText;
	private TextView clearHistoryText;
	private PoiAdapter stationStore;
	HistoryAdapter historyAdapter;
	private String startWord,endWord;
	private View rootView;
	/**
	 * Read from the fragment arguments under the key city and passed to every place search.
	 */
	String city;
	/**
	 * True when the start box was edited last and false after a destination edit; it decides which
	 * box a list tap fills.
	 */
	boolean startFocused = false;

	/**
	 * Rows currently shown, either history or suggestions. Every place that replaces this list
	 * also builds a new adapter over it, so the focus listeners can clear it and call
	 * notifyDataSetChanged on historyAdapter.
	 */
	ArrayList<BusStationEntity> historyStations=new ArrayList<BusStationEntity>();
	/**
	 * Latest place-search results, written by TransferHandler just before showSearchResults reads
	 * them.
	 */
	List<PoiInfo> searchResults=new ArrayList<PoiInfo>();
	private Handler searchHandler;
	StationDataModel poiSearcher;
	/**
	 * Records which box last gained focus; each focus listener checks the other box's flag so it
	 * can clear the list when focus switches.
	 */
	boolean startHasFocus=false;
	boolean endHasFocus=false;

	private View.OnFocusChangeListener startFocusListener=new StartFocusListener(TransferFragment.this);
	private View.OnFocusChangeListener endFocusListener=new EndFocusListener(TransferFragment.this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bus_transfer_fragment,container, false);			
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// initViews must come first, because initSearch sets the adapter on the historyList that
		// initViews binds. The watchers attached in initViews call poiSearcher, which exists only
		// after initSearch.
		initSearch();
	}
	@SuppressLint("HandlerLeak")
	private void initSearch() {
		// getArguments() must be non-null here; a missing city key gives null.
		city = getArguments().getString("city");
		// The handler is built here on the main thread, so search results are handled on that
		// thread and may update views.
		searchHandler=new TransferHandler(TransferFragment.this);
		poiSearcher=new StationDataModel(getActivity(), searchHandler);
		
		historyAdapter = new HistoryAdapter(historyStations,getActivity());
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new TransferItemClickListener(TransferFragment.this));
		loadHistory();
	}

	/**
	 * 同步加载历史记录
	 */
	private void loadHistory() {
		
		stationStore=new PoiAdapter(getActivity());
		historyStations=new ArrayList<BusStationEntity>();
		//取交通方案历史数据
		historyStations=stationStore.getHistory(4);
		// With no saved route history, the recommendation header, the divider and the clear link
		// are hidden.
		if(historyStations.size()==0){//当没有历史数据时隐藏
			recommendText.setVisibility(View.GONE);
			historyDivider.setVisibility(View.GONE);
			clearHistoryText.setVisibility(View.GONE);
		}
		historyAdapter = new HistoryAdapter(historyStations,getActivity());
		historyList.setAdapter(historyAdapter);
	}
	final void showSearchResults() {
		historyStations.clear();
		//先剔除重复部分
		Set<String> strings=new HashSet<String>();
		for(PoiInfo info:searchResults) {
			// Each result needs a non-null type. Bus and subway stations get a suffix, so they
			// stay apart from a plain place with the same name.
			if(info.type.equals(PoiInfo.POITYPE.BUS_STATION))
				strings.add(info.name+"公交车站");
			else if(info.type.equals(PoiInfo.POITYPE.SUBWAY_STATION))
				strings.add(info.name+"地铁站");
			else {
				strings.add(info.name);
			}
		}
		//再添加到列表里面
		for(String name:strings) {
			BusStationEntity bsEntity=new BusStationEntity();
			bsEntity.setName(name);
			historyStations.add(bsEntity);
		}
		// Suggestions hide the clear link and the divider, and show the recommendation header with
		// its own background.
		clearHistoryText.setVisibility(View.GONE);
		historyDivider.setVisibility(View.GONE);
		recommendText.setVisibility(View.VISIBLE);
		recommendText.setBackgroundResource(R.drawable.bus_tuijianxinxi);
		historyAdapter = new HistoryAdapter(historyStations,getActivity());
		historyList.setAdapter(historyAdapter);
	}
	
	
	private void initViews() {
		startEdit = (EditText) rootView.findViewById(R.id.et_hint01);
		startEdit.setOnFocusChangeListener(startFocusListener);
		endEdit = (EditText) rootView.findViewById(R.id.et_hint02);
		endEdit.setOnFocusChangeListener(endFocusListener);
		exchangeButton = (TextView) rootView.findViewById(R.id.ibtn_exchange);
		busButton = (TextView) rootView.findViewById(R.id.ibtn_bus);
		carButton = (TextView) rootView.findViewById(R.id.ibtn_car);
		walkButton = (TextView) rootView.findViewById(R.id.ibtn_walk);
		
		historyList = (ListView) rootView.findViewById(R.id.lv_history02);
		historyDivider=rootView.findViewById(R.id.view_line07);
		recommendText=(TextView) rootView.findViewById(R.id.tv_tuijian1);
		clearHistoryText=(TextView) rootView.findViewById(R.id.tv_clear_history);
		// Text watchers fire for setText as well as for typing, so swapping the boxes or filling
		// one from the list also starts a search.
		startEdit.addTextChangedListener(new StartTextWatcher(TransferFragment.this));
		endEdit.addTextChangedListener(new EndTextWatcher(TransferFragment.this));
		exchangeButton.setOnClickListener(this);
		busButton.setOnClickListener(this);
		carButton.setOnClickListener(this);
		walkButton.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);
	}
	/**
	 * 保存交通方案历史记录（以终点为记录）
	 */
	private void saveHistory() {
		// If the destination X is already in history, X's time is updated and nothing is inserted.
		// If the destination is 我的位置 and the history is non-empty without it, nothing is saved. If
		// the history is empty, the loop body never runs and the entry is inserted.
		boolean isSave=true;
		BusStationEntity busStationEntity=new BusStationEntity();
		busStationEntity.setName(endWord);
		Date currentTime=new Date();
		busStationEntity.setTime(DateUtils.formatTime(currentTime.getTime()));
		for(BusStationEntity bsEntity:stationStore.getHistory(4)) {
			if(bsEntity.getName().equals(endWord)) {//已存在不再加入历史记录，只更新时间
				stationStore.updateHistory(busStationEntity);
				isSave=false;
				break;
			}
			else if(endWord.equals("我的位置")) {//为我的位置也不再加入历史记录
				isSave=false;
			}
		}
		
		if(isSave) {
			stationStore.insertHistory(busStationEntity);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_clear_history:
			// After the store is cleared, loadHistory reads back the now empty history and hides
			// the headers.
			stationStore.clearAllHistory(null);
			historyStations.clear();
			loadHistory();
			break;
		case R.id.ibtn_exchange:
			// 交换起终点
			startWord=startEdit.getText().toString();
			endWord=endEdit.getText().toString();
			// Blank means exactly empty, so text made of spaces passes. Both setText calls fire
			// watchers, the destination one last, so startFocused ends false.
			if(!startWord.equals("")&&startWord!=null&&!endWord.equals("")&&endWord!=null){
				startEdit.setText(endWord);
				endEdit.setText(startWord);
			}
			else{
				new ToastManager().show("起点和终点都不能为空", getActivity());
				return;
			}
			
			break;
		case R.id.ibtn_bus:
			// 公交方案
			startWord=startEdit.getText().toString();
			endWord=endEdit.getText().toString();
			// The same check guards all three route buttons; when it fails, a toast is shown and
			// nothing is saved or launched.
			if(startWord.equals("")||startWord==null||endWord.equals("")||endWord==null){
				new ToastManager().show("起点和终点都不能为空", getActivity());
				return;
			}
			saveHistory();
			Intent intent = new Intent(getActivity(), SmartBusMainActivity.class);
			
			// The bus route uses type 5, maptype 3 and an index of -1. The driving and walking
			// routes share type 2 and differ only in maptype and title.
			intent.putExtra("type",5);
			Bundle bundle=new Bundle();
			bundle.putString("title", "公交方案");
			bundle.putInt("maptype", 3);
			bundle.putString("startword", startWord);
			bundle.putString("endword", endWord);
			bundle.putInt("index",-1 );
			intent.putExtra("bundle", bundle);
			getActivity().startActivity(intent);
			break;
		case R.id.ibtn_car:
			// 驾车线路
			startWord=startEdit.getText().toString();
			endWord=endEdit.getText().toString();
			if(startWord.equals("")||startWord==null||endWord.equals("")||endWord==null){
				new ToastManager().show("起点和终点都不能为空", getActivity());
				return;
			}
			saveHistory();
			Intent intent1 = new Intent(getActivity(), SmartBusMainActivity.class);
			
			intent1.putExtra("type",2);
			Bundle bundle1=new Bundle();
			bundle1.putString("title", "驾车线路");
			bundle1.putInt("maptype", 2);
			bundle1.putString("startword", startWord);
			bundle1.putString("endword", endWord);
			intent1.putExtra("bundle", bundle1);
			getActivity().startActivity(intent1);
			break;
			
		case R.id.ibtn_walk:
			// 步行线路
			startWord=startEdit.getText().toString();
			endWord=endEdit.getText().toString();
			if(startWord.equals("")||startWord==null||endWord.equals("")||endWord==null){
				new ToastManager().show("起点和终点都不能为空", getActivity());
				return;
			}
			saveHistory();
			Intent intent2 = new Intent(getActivity(), SmartBusMainActivity.class);
			
			intent2.putExtra("type",2);
			Bundle bundle2=new Bundle();
			bundle2.putString("title", "步行线路");
			bundle2.putInt("maptype", 4);
			bundle2.putString("startword", startWord);
			bundle2.putString("endword", endWord);
			intent2.putExtra("bundle", bundle2);
			getActivity().startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stationStore.close();
	
	}
	
	
	

}
