/*
 * Lists online surveys with pull-to-refresh and load-more. Rows shown always come from the local
 * store through surveyModel.queryPage; network requests only fill that store, and updateList, once
 * the fetched list is stored, rereads a page. page and isLoadMore are shared by the listeners and
 * updateList. A refresh resets them to page 1 and replaces the rows, while load-more moves to the
 * next page and appends.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.onlineSurvey.adapter.SurveyListAdapter;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyItem;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 网上调查列表：先显示本地缓存的一页，再取服务器列表存库后刷新；点击未参与的调查进入答题页，
 * 已参与或已结束的进入结果页
 */
public class OnlineSurveyListFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SingleLayoutListView.OnLoadListener, SingleLayoutListView.OnRefreshListener {
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowImage;
    @ViewInject(R.id.top_title_txt)
    private TextView titleView;
    @ViewInject(R.id.online_survey_listview)
    SingleLayoutListView listView;

    private OnlineSurveyModel surveyModel;
    private SurveyListAdapter adapter;
    /**
     * Replaced once by the first local page in onCreateView; after that, updateList changes this
     * same list object in place instead of reassigning it.
     */
    ArrayList<SurveyItem> items = new ArrayList<SurveyItem>();
    boolean isLoadMore = false;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.online_survey_list, container, false);
        // Injection must run before any annotated view is used below, or those fields are still
        // null.
        ViewUtils.inject(this, rootView);
        titleView.setText("网上调查");
        arrowImage.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        surveyModel = new OnlineSurveyModel(getActivity(), new SurveyListHandler(this));
        // The cached first page shows at once, before the network request returns.
        items = surveyModel.queryPage(page);
        adapter = new SurveyListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        requestData();
        return rootView;
    }

    private void requestData() {
        // The stored key defaults to "0" when none has been saved.
        String key = getActivity().getSharedPreferences("flags", 0).getString("researchkey", "0");
        String orderId = "";
        String time = "";
        // Load-more passes the order id and time of the last item shown; a refresh, or an empty
        // list, passes empty strings.
        if (isLoadMore && items.size() > 0) {
            orderId = items.get(items.size() - 1).getOrderId();
            time = items.get(items.size() - 1).getTime();
        }
        surveyModel.requestSurveyList(1, orderId, time, "", key, isLoadMore ? 2 : 1);
    }

    /**
     * 列表已存库：刷新时换成第一页，加载更多时接上第 page 页
     */
    final void updateList() {
        // Example: after onLoadMore moves page from 1 to 2, the rows of page 2 are added after
        // those of page 1; after onRefresh the list is cleared and refilled with page 1.
        if (!isLoadMore) {
            items.clear();
        }
        items.addAll(surveyModel.queryPage(page));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        // page moves forward before the request, so updateList reads the new page when the data
        // arrives.
        page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list's refresh header
        SurveyItem item = items.get(position - 1);
        // A survey counts as answered if surveyModel reports it as taken or its state is "2";
        // answered surveys open the result page, the rest open the question page.
        boolean answered = surveyModel.isSurveyed(item.getSurveyId()) || "2".equals(item.getSurveyState());
        Intent intent = new Intent(getActivity(), answered ? OnlineSurveyResult.class : OnlineSurveyDetail.class);
        intent.putExtra("surveyid", item.getSurveyId());
        startActivity(intent);
        // Uses the activity_in animation for the opening screen and no animation for the one being
        // left.
        getActivity().overridePendingTransition(R.anim.activity_in, 0);
    }

    @Override
    public void onClick(View v) {
        // Inside the sliding-menu host, the back arrow opens the left menu instead of closing the
        // screen.
        if (getActivity() instanceof SlideMenuActivity) {
            ((SlideMenuActivity) getActivity()).showLeftMenu();
        } else {
            getActivity().finish();
        }
    }
}
