/*
 * Shows one channel's columns as swipeable pages with a tab strip, one page per column. channelId
 * and title come from the arguments. ColumnModel is asked for rows from the database and then the
 * network, and it reports to a ScrollHandler, which hands results to refreshEntities. That method
 * rewrites the entities list shared with ColumnPagerAdapter and tells both the adapter and the
 * TabPageIndicator to redraw. onActivityResult forwards a read result to whichever info-list
 * fragment is on the current page.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.components.base.column.adapter.ColumnPagerAdapter;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.column.model.ColumnModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.fragment.BannerInfoListFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment2;

import java.util.ArrayList;

/**
 * 锚点式列表的Fragment
 */
public class ColumnScrollFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    public RelativeLayout topButtonLayout;
    private RelativeLayout backLayout;
    private ImageView backImage;
    private ImageView arrowBackImage;
    private ImageView settingButton;
    private TextView titleText;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    ProgressBar progressBar;
    LinearLayout noDataLayout;
    private ColumnPagerAdapter pagerAdapter;
    private Handler handler;
    ColumnModel columnModel;
    ArrayList<ColumnEntity> entities = new ArrayList<ColumnEntity>();
    ArrayList<ColumnEntity> newEntities = new ArrayList<ColumnEntity>();
    String channelId;
    private String title;
    int selectedIndex = 0;

    protected boolean slideMenuMode = true;
    boolean loadFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the inflater in the StyledIndicators theme makes views in this layout,
        // including the tab indicator, resolve their attributes from that theme.
        LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                R.style.StyledIndicators));
        rootView = localInflater.inflate(R.layout.column_scroll_fragment, container, false);

        if (getActivity() instanceof SlideMenuActivity) {
            slideMenuMode = true;
        } else {
            slideMenuMode = false;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments runs first because initViews shows the title and initPager loads with
        // channelId. initViews looks up every view before initPager uses them.
        readArguments();
        initViews();
        initPager();
    }

    private void initViews() {
        topButtonLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        backImage = (ImageView) rootView.findViewById(R.id.top_back_img);
        arrowBackImage = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
        settingButton = (ImageView) rootView.findViewById(R.id.top_setting_btn);
        titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        progressBar = (ProgressBar) rootView.findViewById(R.id.classify_progressbar);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.classify_nodata);

        titleText.setText(title);
        if (slideMenuMode) {
            topButtonLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initPager() {
        handler = new ScrollHandler(this);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one. The adapter holds entities by reference.
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), entities, getActivity());

        // One page on each side of the current one is kept alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Bound after setAdapter, so the indicator can read its tabs from the adapter.
        tabIndicator.setViewPager(viewPager);

        columnModel = new ColumnModel(getActivity(), handler);
        loadData();

        tabIndicator.setOnPageChangeListener(new PageChangeListener(this));
        backLayout.setOnClickListener(this);
        topButtonLayout.setOnClickListener(this);
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        channelId = bundle.getString("channelId");
        title = bundle.getString("title");
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        // 查询数据库
        columnModel.loadFromDb(channelId);

        // 再发请求
        columnModel.requestColumns(channelId);
    }

    /**
     * The no-data view changes only after a failed request has set loadFailed. Before that, an
     * empty list leaves it as it is.
     */
    final void refreshEntities() {
        entities.clear();
        entities.addAll(newEntities);
        if (loadFailed) {
            if (entities.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Both notifications are needed: the adapter updates the page count, and the indicator
        // rebuilds its tabs from the new titles.
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.top_back_rl) {
            // 在侧滑模式下，点击返回将侧滑菜单显示出来
            if (slideMenuMode) {
                ((SlideMenuActivity) getActivity()).showLeftMenu();
            } else { // 否则直接finish
                getActivity().finish();
            }
        } else if (view.getId() == R.id.top_btn_rl) {
            ((SlideMenuActivity) getActivity()).showRightMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回本界面后刷新当前页的信息
        if (resultCode == 33 || resultCode == 44) {
            // Only result codes 33 and 44 carrying a result extra of readok are forwarded;
            // anything else is ignored.
            if (data != null) {
                String result = data.getStringExtra("result");
                if ("readok".equals(result)) {
                    // FragmentPagerAdapter tags each page fragment as android:switcher:<pager
                    // id>:<item id>, and the item id is the position by default. This tag
                    // therefore finds the fragment on the visible page.
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(
                            "android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
                    // Any other page type, or no fragment under the tag, leaves the result
                    // unhandled.
                    if (fragment instanceof InfoListFragment2) {
                        ((InfoListFragment2) fragment).handleReadResult(data);
                    } else if (fragment instanceof BannerInfoListFragment) {
                        ((BannerInfoListFragment) fragment).markItemRead(data);
                    }
                }
            }
        }
    }
}
