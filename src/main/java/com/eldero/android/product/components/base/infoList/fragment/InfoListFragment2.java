/*
 * Fragment showing a pull-to-refresh, load-more list of InfoListEntity items for one resource,
 * filled through InfoListModel. onActivityCreated runs a fixed sequence: read arguments, configure
 * the header views, wire the list, handler and model, start a refresh, and bind
 * NetworkStateService. The refresh and load-more listeners set isRefresh or isLoadMore and call
 * loadData; the model answers through FragmentMessageHandler, which stores newDataList and calls
 * updateList. Item clicks record clickedPosition, and a returned read result replaces that entry.
 * The network service connection shows or hides topPromptMessage as connectivity changes.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import com.eldero.android.platform.mydefinedview.TopPromptMessage;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InfoListFragment2 extends Fragment implements View.OnClickListener,TopPromptMessage.TopPromptMessageListener{
        protected View rootView;
        @ViewInject(R.id.top_btn_rl)
        public RelativeLayout topBtnLayout;
        @ViewInject(R.id.top_setting_btn)
        public ImageView settingImg;
        @ViewInject(R.id.top_back_rl)
        private RelativeLayout topBackLayout;
        @ViewInject(R.id.top_back_img)
        private ImageView topBackImg;
        @ViewInject(R.id.top_arrow_back_img)
        private ImageView topArrowBackImg;
        @ViewInject(R.id.top_rl)
        public RelativeLayout topLayout;
        @ViewInject(R.id.top_title_txt)
        public TextView titleText;
        @ViewInject(R.id.list_nodata_layout)
        public LinearLayout nodataLayout;
        @ViewInject(R.id.list)
        public SingleLayoutListView listView;
        @ViewInject(R.id.list_topmessage)
        public TopPromptMessage topPromptMessage;
        @ViewInject(R.id.list_search)
        protected View searchView;
        protected InfoListAdapter listAdapter;
        /**
         * Created in setupList and shared with InfoListModel, the hide-prompt tasks and
         * FragmentMessageHandler, which sends model results back to this fragment.
         */
        public Handler handler;
        protected InfoListModel infoListModel;

        /**
         * dataList is the list the adapter shows; newDataList holds the latest page until
         * updateList merges it in.
         */
        protected ArrayList<InfoListEntity> dataList = new ArrayList<InfoListEntity>();
        protected ArrayList<InfoListEntity> newDataList = new ArrayList<InfoListEntity>();
        /**
         * Index into dataList of the last clicked item, set by InfoListItemClickListener and read
         * by handleReadResult.
         */
        protected int clickedPosition;
        /**
         * Exactly one of these is set by the refresh and load-more listeners before loadData, and
         * the handler and updateList read them to decide between replacing and appending.
         */
        protected boolean isRefresh = true;
        protected boolean isLoadMore = false;
        protected String title;
        protected int orderType = 1;// 排序方式 1：id、2：时间
        protected String topId = "";// 置顶id
        protected String orderId = "";// 排序id
        protected String time = "";// 时间
        protected int pageType = 1;// 翻页类型 1：重新加载 2：加载下一页
        protected String resourceId = "";
        protected boolean isRootFragment = true;
        protected boolean isInSlideMenu = true;

        private int searchFlag = 0; // 0:不显示搜索框 1:显示搜索框
        
        /**
         * Set by InfoListNetworkConnection when the bind succeeds; onDestroy unbinds only when it
         * is non-null.
         */
        NetworkStateService networkStateService;
        
        /**
         * Becomes true on the first TYPE_LIST result; until then updateList leaves the no-data
         * layout alone.
         */
        boolean hasLoaded = false;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
                rootView = inflater.inflate(R.layout.infolist, container, false);
                // Fills the @ViewInject fields from rootView, which every later setup step depends
                // on.
                ViewUtils.inject(this, rootView);
                return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // These must be computed before initView, which uses them to choose the header
                // buttons and whether the top bar shows.
                isInSlideMenu = getActivity() instanceof SlideMenuActivity;
                isRootFragment = getParentFragment() == null;
                // Arguments are read first because initView uses title and searchFlag, and loading
                // uses resourceId and orderType.
                readArguments();
                initView();
                // setupList must precede refreshData, which needs the model and the listeners it
                // creates.
                setupList();
                refreshData();
                bindNetworkService();
        }

        private void initView() {
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
                listView.setCanRefresh(true);
                listView.setMoveToFirstItemAfterRefresh(false);
                listView.setDoRefreshOnUIChanged(false);

                if (isInSlideMenu) {
                        topBtnLayout.setVisibility(View.VISIBLE);
                        topBackImg.setVisibility(View.VISIBLE);
                        settingImg.setVisibility(View.VISIBLE);
                } else {
                        topArrowBackImg.setVisibility(View.VISIBLE);
                }
                titleText.setText(title);
                if (isRootFragment) {
                        topLayout.setVisibility(View.VISIBLE);// 最外层的时候显示topLayout,里层被其他fragment嵌套的时候不显示
                } else {
                        topLayout.setVisibility(View.GONE);
                }
                // Only 1 shows the search view; any other value leaves it as the layout defines
                // it.
                if (searchFlag==1) {//1表示显示搜索框
                        searchView.setVisibility(View.VISIBLE);
                }
                topPromptMessage.setRightImgClickListener(this);
        }

        /**
         * description：设置列表
         */
        @SuppressLint("HandlerLeak")
        public void setupList() {
                // The handler is created before the model because InfoListModel is constructed
                // with it to report results.
                handler = new FragmentMessageHandler(this);
                listAdapter = new InfoListAdapter(dataList,getActivity());
                listView.setAdapter(listAdapter);
                infoListModel = new InfoListModel(getActivity(), handler);

                listView.setOnItemClickListener(itemClickListener);
                listView.setOnRefreshListener(new FragmentRefreshListener(this));
                listView.setOnLoadListener(new FragmentLoadMoreListener(this));
                searchView.setOnClickListener(new FragmentResourceClickListener(this));
                
                topBackLayout.setOnClickListener(this);
                topBtnLayout.setOnClickListener(this);
        }

        // 初始化刷新
        public void refreshData() {
                isRefresh = true;
                isLoadMore = false;
                listView.startRefresh();
                // The cached list is requested before the network request, so stored entries can
                // appear while fresh data loads.
                infoListModel.loadCachedList(resourceId,orderType);
                loadData();
        }

        /**
         * Builds the paging request from the mode flags: a refresh sends pageType 2? no: a refresh
         * sends pageType 1 with empty cursors, and a load-more sends pageType 2 with a cursor
         * taken from the last loaded item. If neither flag is set, pageType keeps its previous
         * value.
         */
        public void loadData() {
                topId = "";
                orderId = "";
                time = "";
                if (isRefresh) {// 刷新
                        pageType = 1;
                } else if (isLoadMore) {// 加载
                        // Example with orderType 1: if the last item has topId 5 and orderId 42,
                        // the request carries "5" and "42". With an empty list the cursors stay ""
                        // while pageType is still 2.
                        if (orderType == 1 && dataList.size()>0) {// 排序方式按照ID
                                topId = dataList.get(dataList.size() - 1).getTopId()+"";
                                orderId = dataList.get(dataList.size() - 1).getOrderId()+"";
                        }
                        if (orderType == 2 && dataList.size()>0) {// 排序方式按照时间
                                time = dataList.get(dataList.size() - 1).getTime();
                        }
                        pageType = 2;
                }
                infoListModel.requestInfoList(resourceId,orderType,topId,orderId, time, pageType,false);
                        
        }

        /**
         * description：更新list列表
         * 
         */
        protected void updateList() {
                // A refresh replaces the list, while a load-more appends the new page after the
                // existing items.
                if (isRefresh) {// 刷新
                        dataList.clear();
                }
                dataList.addAll(newDataList);
                // The no-data layout is shown only after a real result, so an early empty update
                // does not flash it.
                if(hasLoaded){
                        if (dataList.size() > 0) {
                                nodataLayout.setVisibility(View.GONE);
                        } else {
                                nodataLayout.setVisibility(View.VISIBLE);
                        }
                }
                listAdapter.notifyDataSetChanged();
        }

        public void readArguments() {
                Bundle bundle = getArguments();

                // Without arguments the field defaults stand: empty resourceId, null title,
                // orderType 1 and no search view.
                if (bundle != null) {
                        resourceId = bundle.getString("resourceid", "");
                        title = bundle.getString("title", "");
                        orderType = bundle.getInt("orderType", 1);
                        searchFlag = bundle.getInt("issearch", 0);
                }
        }

        @Override
        public void onPromptAction(String action) {
                // Only the "hide" action is handled; any other action is ignored.
                if ("hide".equals(action)) {
                        topPromptMessage.setVisibility(View.GONE);
                }

        }

        /**
         * Field initialisers run when the fragment is constructed, so both listeners hold this
         * fragment before onActivityCreated runs.
         */
        protected AdapterView.OnItemClickListener itemClickListener = new InfoListItemClickListener(this);

        private ServiceConnection serviceConnection = new InfoListNetworkConnection(this);

        public void bindNetworkService() {
                // The prompt reflects the current connectivity right away, since the service
                // callback only reports later changes.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        topPromptMessage.setVisibility(View.VISIBLE);
                        topPromptMessage
                                        .showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
                                                        "当前无网络连接，请检查网络设置",
                                                        R.color.prompt_text_color2, R.drawable.prompt_chahao);
                }else{
                        topPromptMessage.setVisibility(View.GONE);
                }
                Intent intent = new Intent(getActivity(),NetworkStateService.class);
                if (serviceConnection != null) {
                        getActivity().bindService(intent, serviceConnection,Context.BIND_AUTO_CREATE);
                }
        }

        /**
         * The entry at clickedPosition is replaced by the returned entity and marked read in the
         * model, but only when the returned entity says it was read.
         */
        public void handleReadResult(Intent data) {
                InfoListEntity listEntity = (InfoListEntity) data.getSerializableExtra("listEntity");
                if (listEntity.isRead()) {
                        infoListModel.markRead(listEntity.getInfoId());
                        dataList.remove(clickedPosition);
                        dataList.add(clickedPosition, listEntity);
                        listAdapter.notifyDataSetChanged();
                }
        }

        @Override
        public void onDestroy() {
                // The service is unbound only when a connection actually delivered a service.
                if (networkStateService != null) {
                        getActivity().unbindService(serviceConnection);
                }
                super.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only result codes 33 or 44 whose data carries "readok" under "result" are
                // applied.
                if ((resultCode == 33||resultCode==44) && data != null && "readok".equals(data.getStringExtra("result"))) {
                        handleReadResult(data);
                }
        }

        @Override
        public void onClick(View v) {
                if (v.getId() == R.id.top_back_rl) {
                        // Inside SlideMenuActivity the back area opens the left menu; otherwise it
                        // closes the hosting activity.
                        if (isInSlideMenu) {
                                ((SlideMenuActivity)getActivity()).showLeftMenu();
                        } else {
                                getActivity().finish();
                        }
                } else if (v.getId() == R.id.top_btn_rl) {
                        if(getActivity() instanceof SlideMenuActivity){
                                ((SlideMenuActivity)getActivity()).showRightMenu();
                        }
                }
        }

}
