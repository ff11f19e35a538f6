/*
 * Shows a station-name search box above a list of saved station history. onCreateView inflates the
 * layout and onActivityCreated binds the views. onResume rebuilds the store, click listeners and
 * history adapter each time the fragment returns, so the list includes entries saved while the
 * fragment was away. The search button opens the station list screen for the typed keyword, the
 * clear link wipes the history, and row taps go to StationItemClickListener, which reads the
 * package-visible stationStore and stations fields.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.components.independent.smartbus.db.PoiAdapter;
import com.eldero.android.product.components.independent.smartbus.control.adapter.HistoryAdapter;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationListActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import java.util.ArrayList;
import java.util.List;

public class StationSearchFragment extends Fragment implements
		View.OnClickListener {
	
	private EditText hintEdit;
	private Button searchButton;
	private TextView recommendText,clearHistoryText;
	private ListView historyList;
	private View historyDivider;
	private ImageView stationLineImage;
	private ToastManager toastHelper;
	private View lineView;
	private View rootView;
	/**
	 * Created in initData on each resume and closed in onDestroy.
	 */
	PoiAdapter stationStore;
	private HistoryAdapter historyAdapter;
	/**
	 * History rows shown in the list; StationItemClickListener indexes it by row position.
	 */
	ArrayList<BusStationEntity> stations;
	private List<PoiInfo> poiResults = new ArrayList<PoiInfo>();

	/**
	 * 监听编辑框的焦点变化
	 */
	private View.OnFocusChangeListener hintFocusListener=new HintFocusListener(StationSearchFragment.this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bus_station_fragment,container, false);
		return rootView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs after initViews in onActivityCreated, because initData uses the views that
		// initViews binds.
		initData();
	}
	private void initViews() {
		
		stationLineImage = (ImageView) rootView.findViewById(R.id.tv_station_line);
		hintEdit = (EditText) rootView.findViewById(R.id.et_hint);
		hintEdit.setOnFocusChangeListener(hintFocusListener);
		searchButton = (Button) rootView.findViewById(R.id.btn_station_search);
		historyList = (ListView) rootView.findViewById(R.id.lv_history01);
		clearHistoryText=(TextView) rootView.findViewById(R.id.tv_clear_history);
		historyDivider=rootView.findViewById(R.id.vi1);
		recommendText=(TextView) rootView.findViewById(R.id.tv_tuijian);
		lineView=rootView.findViewById(R.id.view_line05);
	}
	private void initData() {
		toastHelper = new ToastManager();
		stationStore=new PoiAdapter(getActivity());
		searchButton.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);
		stationLineImage.setImageResource(R.drawable.station_search);
		hintEdit.setHint("输入站点名");
		
		historyAdapter = new HistoryAdapter(loadHistory(),getActivity());
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new StationItemClickListener(StationSearchFragment.this));
		
	}

	/**
	 * 同步加载历史记录
	 */
	private ArrayList<BusStationEntity> loadHistory() {
		stations=new ArrayList<BusStationEntity>();
		stations=stationStore.getHistory(2);
		// With no saved stations, the recommendation header, the clear link and both divider lines
		// are hidden.
		if(stations.size()==0){
			lineView.setVisibility(View.GONE);
			recommendText.setVisibility(View.GONE);
			clearHistoryText.setVisibility(View.GONE);
			historyDivider.setVisibility(View.GONE);	
		}
		return stations;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String keyword = null;
		// The search button and the clear link share this handler and are told apart by view id.
		switch (v.getId()) {
		case R.id.btn_station_search:
			//隐藏软键盘
			new NetworkUtil().hideSoftInput(getActivity());
			keyword = hintEdit.getText().toString();
			// Only an exactly empty string is rejected; a keyword made of spaces is still sent to
			// the list screen.
			if (keyword != null && !keyword.equals("")) {
				intent = new Intent(getActivity(), SmartBusStationListActivity.class);
				intent.putExtra("message", keyword);
				intent.putExtra("title", keyword);
				intent.putExtra("searchType",0);
				intent.putExtra("type", 3);
				startActivity(intent);
				
			} else {
				toastHelper.show("请输入站点名！",getActivity());
				
			}
			break;
		case R.id.tv_clear_history:
			// After clearing, the history is read again and a new adapter is set, so the list
			// empties at once and the headers hide.
			stationStore.clearHistory(null);
			historyAdapter = new HistoryAdapter(loadHistory(),getActivity());
			historyList.setAdapter(historyAdapter);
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
