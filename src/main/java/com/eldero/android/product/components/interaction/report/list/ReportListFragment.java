/*
 * Hosts the report list screen: it injects its views, configures a pull-to-refresh list and wires
 * a ReportRequest whose responses reach ListMessageHandler. The listener classes in this package
 * read and write its package-private fields and the static pageIndex. Those fields form the state
 * shared between the request side and the UI side. The class list and the first page are requested
 * in onActivityCreated. A refresh is forced in onResume when the static NeedFresh flag is set, and
 * tapped rows open the detail screen.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.interaction.report.adapter.ReportListAdapter;
import com.eldero.android.product.components.interaction.report.request.ReportClass;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;
import com.eldero.android.product.components.interaction.report.request.ReportRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 我要爆料界面
 * 
 * */
public class ReportListFragment extends Fragment {

	/**
	 * Set in onActivityCreated from whether the host activity is a SlideMenuActivity; it picks
	 * which back icon setupViews shows.
	 */
	private boolean inSlideMenu = true;
	/**
	 * True when the fragment has no parent fragment; only then is the top bar shown.
	 */
	private boolean isTopLevel = true;
	private Handler handler;
	/**
	 * Static, so it is shared by every instance and by the refresh and load-more listeners, which
	 * overwrite it before each request.
	 */
	public static int pageIndex = 0;
	public static boolean dataLoaded = false;

	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topBtnLayout;

	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout topBackLayout;

	@ViewInject(R.id.top_back_img)
	private ImageView topBackImage;

	@ViewInject(R.id.top_arrow_back_img)
	private ImageView topArrowBackImage;

	@ViewInject(R.id.top_setting_btn)
	private ImageView topSettingButton;

	@ViewInject(R.id.top_title_txt)
	private TextView topTitleText;

	private ReportListAdapter adapter;
	@ViewInject(R.id.revelation_infolist)
	SingleLayoutListView reportListView;

	@ViewInject(R.id.wantask)
	private RelativeLayout wantAskLayout;

	@ViewInject(R.id.oldask)
	private RelativeLayout oldAskLayout;

	@ViewInject(R.id.report_progressbar)
	ProgressBar progressBar;

	@ViewInject(R.id.report_nodata)
	LinearLayout noDataLayout;

	ReportRequest reportReq;
	/**
	 * refreshing and loadingMore tell ListMessageHandler whether a list response replaces items or
	 * is appended, and the handler clears each one once it is handled.
	 */
	boolean refreshing;
	boolean loadingMore;

	/**
	 * Backs the adapter built in showAdapter; appendItems adds to this same list before notifying
	 * the adapter.
	 */
	ArrayList<ReportEntity> items = new ArrayList<ReportEntity>();
	ArrayList<ReportEntity> moreItems = new ArrayList<ReportEntity>();
	ArrayList<ReportClass> classes = new ArrayList<ReportClass>();
	public static SharedPreferences sharedPref;
	private View rootView;
	/**
	 * Static flag that makes the next onResume reload page 0 as a refresh, then resets itself.
	 */
	public static boolean NeedFresh = false;
	private String type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.report_list, null);
		// Fills the @ViewInject fields, which every later setup step reads.
		ViewUtils.inject(this, rootView);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both flags must be set before setupViews, which reads them.
		isTopLevel = ReportListFragment.this.getParentFragment() == null;
		inSlideMenu = getActivity() instanceof SlideMenuActivity;

		sharedPref = getActivity().getSharedPreferences("config_info",
				Activity.MODE_PRIVATE);
		type = sharedPref.getString("login_type", "4");
		setupViews();
		setupListeners();

	}

	@Override
	public void onResume() {

		// reportReq is created in setupListeners during onActivityCreated, which runs before
		// onResume, so it is non-null here.
		if (NeedFresh) {
			pageIndex = 0;
			NeedFresh = false;
			refreshing = true;
			reportReq.loadReports("10", pageIndex, "");
		}
		super.onResume();
	}

	private void setupViews() {
		reportListView.setCanLoadMore(true);
		reportListView.setAutoLoadMore(true);
		reportListView.setCanRefresh(true);
		reportListView.setMoveToFirstItemAfterRefresh(true);
		reportListView.setDoRefreshOnUIChanged(false);
		reportListView.setCacheColorHint(0);

		if (inSlideMenu) {
			topBackImage.setVisibility(View.VISIBLE);
			if (AppConfig.appStyle != 1) {
				topBtnLayout.setVisibility(View.VISIBLE);
				topSettingButton.setVisibility(View.VISIBLE);
			}
		} else {
			topArrowBackImage.setVisibility(View.VISIBLE);
		}
		if (isTopLevel) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}

		// The arguments must carry a "title" string; without arguments getString is called on null
		// and throws.
		Bundle bundle = this.getArguments();
		topTitleText.setText(bundle.getString("title"));

		userModel = new UserAccountModel(getActivity(), null);
	}

	private UserAccountModel userModel;

	@SuppressLint("HandlerLeak")
	private void setupListeners() {
		// The handler must exist before ReportRequest, which keeps it to post every response.
		handler = new ListMessageHandler(this);
		reportReq = new ReportRequest(getActivity(), handler);
		// The bar stays visible until ListMessageHandler handles the first list response, or a
		// failure while refreshing.
		progressBar.setVisibility(View.VISIBLE);

		reportReq.loadClasses();
		requestFirstPage();

		reportListView.setOnItemClickListener(new ItemClickListener(this));
		reportListView.setOnRefreshListener(new RefreshListener(this));
		reportListView.setOnLoadListener(new LoadMoreListener(this));

		topBackLayout.setOnClickListener(new BackClickListener(this));
		topBtnLayout.setOnClickListener(new TopButtonClickListener(this));
		wantAskLayout.setOnClickListener(new WantAskClickListener(this));
		oldAskLayout.setOnClickListener(new OldAskClickListener(this));
	}

	private void requestFirstPage() {
		pageIndex = 0;
		reportReq.loadReports("10", pageIndex, "");
		// refreshing is set after the request is sent, but the response is delivered later as a
		// handler message, so the first page is still treated as a refresh and updates the
		// empty-data layout.
		refreshing = true;
	}

	/**
	 * Builds a new adapter over the current items list each time rather than updating the old one.
	 */
	final void showAdapter() {
		adapter = new ReportListAdapter(getActivity(), items);
		reportListView.setAdapter(adapter);
	}

	/**
	 * A non-empty moreItems page is appended in place and the adapter notified, while an empty one
	 * shows a "no more items" toast; showAdapter must have run first so adapter is set.
	 */
	final void appendItems() {
		if (moreItems.size() > 0) {
			items.addAll(moreItems);
			adapter.notifyDataSetChanged();
		}else if(moreItems.size() == 0){
			ToastManager.getInstance().show("没有更多项了", getActivity());
		}
	}
}
