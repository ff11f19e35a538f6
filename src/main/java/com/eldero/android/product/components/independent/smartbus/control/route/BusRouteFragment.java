/*
 * Line-name search page: the button handler checks the typed name and starts a keyword search on
 * StationDataModel, whose result LineSearchHandler passes to showLines. showLines keeps the
 * distinct line names and opens SmartBusStationActivity with them joined. onClick sets keyword
 * before the search is sent, and showLines uses it as the next screen's title.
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路查询：输入线路名，列出城市内名称相符的公交/地铁线路
 */
public class BusRouteFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private EditText lineEdit;
    private Button searchButton;
    private StationDataModel lineModel;
    private String city;
    String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bus_route_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        city = getArguments().getString("city");
        lineEdit = (EditText) rootView.findViewById(R.id.et_line);
        searchButton = (Button) rootView.findViewById(R.id.btn_line_search);
        searchButton.setOnClickListener(this);
        lineModel = new StationDataModel(getActivity(), new LineSearchHandler(this));
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not cover the toast or the next screen.
        new NetworkUtil().hideSoftInput(getActivity());
        keyword = lineEdit.getText().toString().trim();
        // Checked after trim, so input of only spaces also gets the prompt and no search is sent.
        if (keyword.equals("")) {
            ToastManager.getInstance().show("请输入线路名！", getActivity());
        } else {
            lineModel.search(0, keyword, city);
        }
    }

    /**
     * 检索结果中的线路（上下行同名，只列一次）交给线路列表；没有线路时提示
     */
    final void showLines(List<PoiInfo> pois) {
        ArrayList<String> names = new ArrayList<String>();
        for (PoiInfo poi : pois) {
            // contains keeps the first occurrence and its order and drops repeats, as both
            // directions of a line share one name.
            if ((poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE)
                    && !names.contains(poi.name)) {
                names.add(poi.name);
            }
        }
        if (names.isEmpty()) {
            ToastManager.getInstance().show("未找到相关线路", getActivity());
            return;
        }
        // Names are joined with ";", e.g. 1路, 1路, 2路 from the search become "1路;2路".
        StringBuilder search = new StringBuilder();
        for (String name : names) {
            search.append(search.length() > 0 ? ";" : "").append(name);
        }
        Intent intent = new Intent(getActivity(), SmartBusStationActivity.class);
        intent.putExtra("title", keyword);
        // searchType 1 goes with the joined line names, unlike ListItemClickListener's 0 with a
        // station name.
        intent.putExtra("searchType", 1);
        intent.putExtra("search", search.toString());
        startActivity(intent);
    }
}
