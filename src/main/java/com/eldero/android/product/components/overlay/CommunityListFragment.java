/*
 * Lists residential communities that a keyword search finds in the user's city and marks them on a
 * street view. When the activity is created, the views are wired up and one CommunityHandler is
 * built over this fragment. That handler is given both to a StationDataModel and, when no city is
 * known yet, to a LocationHelper. searchCommunities asks the model to search for KEYWORD in the
 * stored city. showCommunities fills the list, builds the marker overlay and opens a street view
 * centred on the first result. The street view SDK then hands its view back through onViewReturn
 * and asks getOverlay for the markers.
 */
package com.eldero.android.product.components.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.model.location.LocationHelper;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;
import com.tencent.tencentmap.streetviewsdk.StreetViewListener;
import com.tencent.tencentmap.streetviewsdk.StreetViewShow;
import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物（WrapFragmentActivity 类型 11）：所在城市的小区列表，并在街景上以标注显示
 */
public class CommunityListFragment extends Fragment implements StreetViewListener, View.OnClickListener {

	/**
	 * Used both as the search keyword and in the screen title, which is "周边" followed by this
	 * word.
	 */
	private static final String KEYWORD = "小区";
	/** 街景范围（米） */
	private static final int RADIUS = 1000;

	private View rootView;
	private FrameLayout streetLayout;
	private ListView communityList;
	private LinearLayout noDataLayout;
	private RelativeLayout topBackLayout;
	/**
	 * Stays null until showCommunities runs with at least one result; getOverlay returns this
	 * field.
	 */
	private MarkerOverlay markerOverlay;
	private StationDataModel searchModel;
	private LocationHelper locationHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.overlay_community_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) rootView.findViewById(R.id.top_title_txt)).setText("周边" + KEYWORD);
		rootView.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
		topBackLayout.setOnClickListener(this);
		streetLayout = (FrameLayout) rootView.findViewById(R.id.fl_street_view);
		communityList = (ListView) rootView.findViewById(R.id.lv_community);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);

		// A single handler receives both the search results and the location result.
		CommunityHandler handler = new CommunityHandler(this);
		searchModel = new StationDataModel(getActivity(), handler);
		if (((MyApplication) getActivity().getApplication()).locationInfo.get("city") != null) {
			searchCommunities();
		} else {
			// 先定位所在城市（LocationHelper 写入 locationInfo）
			locationHelper = new LocationHelper(getActivity(), handler, "bd09ll");
			locationHelper.startLocation();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 离开页面时停止定位
		if (locationHelper != null) {
			locationHelper.stopLocation();
		}
	}

	final void searchCommunities() {
		// Returns without searching once the fragment is detached, because the city is read
		// through the activity's application.
		if (getActivity() == null) {
			return;
		}
		String city = (String) ((MyApplication) getActivity().getApplication()).locationInfo.get("city");
		// Searches for the keyword within the stored city; the leading 0 is passed on as it
		// stands.
		searchModel.search(0, KEYWORD, city);
	}

	/**
	 * 列出找到的小区，并以第一个为中心打开街景
	 */
	final void showCommunities(List<PoiInfo> pois) {
		// An empty result hides the list, shows the no-data layout and opens no street view, so
		// markerOverlay stays null.
		if (pois.isEmpty()) {
			communityList.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}
		// One bitmap is decoded and shared by every marker; each marker is also given half the
		// icon's height.
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_marker);
		ArrayList<MarkerData> markers = new ArrayList<MarkerData>();
		List<String> names = new ArrayList<String>();
		for (PoiInfo poi : pois) {
			markers.add(new MarkerData(toGeoPoint(poi), poi.name, icon, icon.getHeight() / 2f));
			names.add(poi.name + "  " + poi.address);
		}
		communityList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		markerOverlay = new MarkerOverlay(markers);
		// The street view is centred on the first POI and covers RADIUS metres. markerOverlay is
		// already assigned at this point, so getOverlay has markers to return.
		StreetViewShow.getInstance().showStreetView(getActivity(), toGeoPoint(pois.get(0)), RADIUS, this);
	}

	private GeoPoint toGeoPoint(PoiInfo poi) {
		// Converts degrees to integer microdegrees. For example, a latitude of 22.5 becomes
		// 22500000; the int cast drops any fraction beyond six decimal places.
		return new GeoPoint((int) (poi.location.latitude * 1e6), (int) (poi.location.longitude * 1e6));
	}

	@Override
	public void onViewReturn(View view) {
		// Adds the view that the street view SDK returns into the street view frame.
		streetLayout.addView(view);
	}

	@Override
	public ItemizedOverlay getOverlay() {
		return markerOverlay;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			getActivity().finish();
		}
	}
}
