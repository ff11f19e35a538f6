/*
 * Hosts a two-tab pager of bus pages under a top bar that has a back button and a map link.
 * onActivityCreated reads the title and message arguments and fills the shared tab-name list. It
 * then wires the top bar, builds a ClassifyPagerAdapter on the child fragment manager, and
 * attaches that adapter to the ViewPager and the TabPageIndicator. The adapter sizes and titles
 * its tabs from classifyNames and gives every page the same arguments bundle, tagged with a
 * position key. The map link opens SmartBusMainActivity with the message as the map keyword.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.ClassifyInfoEntity;

import java.util.ArrayList;

public class BusClassifyFragment extends Fragment implements View.OnClickListener {
    public interface IndexCallback {
        public void onPageSelected(int position);
    }

    protected static IndexCallback pageListener;
    /**
     * Holds the last page that the adapter's getItem created. FragmentPagerAdapter calls getItem
     * only when it first builds a page, so this is not necessarily the visible page.
     */
    protected Fragment currentFragment;
    protected Bundle args;
    protected ArrayList<ClassifyInfoEntity> classifyList;
    protected FragmentPagerAdapter pagerAdapter;
    protected TabPageIndicator tabIndicator;
    /**
     * Static, so every instance of this fragment shares it. readArguments replaces it with a fresh
     * two-entry list each time, and the adapter's getCount and getPageTitle read from it.
     */
    protected static ArrayList<String> classifyNames;
    private View rootView;
    private String title, message;
    ViewPager viewPager;
    private RelativeLayout topBackLayout;
    ImageView backArrow;
    private RelativeLayout topBtnLayout;
    private ImageView settingButton;
    private TextView titleText, mapText;
    /**
     * mapIndex is sent as the index extra when the map link is clicked.
     */
    int currentIndex = 0,mapIndex = 1;
    /** 翻页监听用：首页上未滑动即停下时当作点击返回 */
    int scrollOffset;
    /**
     * initViews points this at the back bar.
     */
    View pageClickTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a clone of the inflater wrapped in the StyledIndicators theme, so views
        // in this layout, such as the tab indicator, resolve their attributes from that theme.
        rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators))
                .inflate(R.layout.bus_activity_classify, null);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments must run first: initViews displays title, and the adapter reads
        // classifyNames for its count and titles.
        readArguments();
        initViews();
        initPagerAdapter();
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        initPageListener();
        // 视图指示器连接视图切换器
        tabIndicator.setViewPager(viewPager);
        // Hides the tab strip when there is only one tab; the pager still shows that page.
        if (classifyNames.size() == 1){
            tabIndicator.setVisibility(View.GONE);
        }

        tabIndicator.setOnPageChangeListener(new PagerChangeListener(this));

    }

    private void initViews() {
        classifyList = new ArrayList<ClassifyInfoEntity>();
        topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        backArrow = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
        backArrow.setVisibility(View.VISIBLE);
        topBtnLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
        topBtnLayout.setVisibility(View.VISIBLE);
        titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        settingButton = (ImageView) rootView.findViewById(R.id.top_setting_btn);
        mapText = (TextView) rootView.findViewById(R.id.tv_map);

        settingButton.setVisibility(View.GONE);
        mapText.setVisibility(View.VISIBLE);

        titleText.setText(title);

        topBackLayout.setOnClickListener(this);
        pageClickTarget = topBackLayout;
        mapText.setOnClickListener(this);
    }

    public void initPageListener() {
        tabIndicator.setOnPageChangeListener(new PagerChangeListener(this));
    }

    public void initPagerAdapter() {
        pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager());
    }

    /**
     * The fragment must be created with an arguments bundle. Title and message are read from it,
     * and the bundle itself is kept in args so it can be passed to the pages.
     */
    public void readArguments() {
        args = getArguments();
        title = args.getString("title");
        message = args.getString("message");
        classifyNames = new ArrayList<String>();
        classifyNames.add("上行");
        classifyNames.add("下行");
    }

    class ClassifyPagerAdapter extends FragmentPagerAdapter {
        public ClassifyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 返回指定位置的页面
        @Override
        public Fragment getItem(int position) {
            // Page 0 is a BusLineFragment and every other position is a BusStationFragment. Before
            // the shared args bundle is attached, a marker key is written into it: position1=0 for
            // the first page, or position2=1 otherwise.
            if (position == 0) {
                currentFragment = new BusLineFragment();
                args.putInt("position1",0);
            } else {
                currentFragment = new BusStationFragment();
                args.putInt("position2",1);
            }
            currentFragment.setArguments(args);
            return currentFragment;
        }

        // 返回指定位置的标题
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the lookup in range; with two names, position 1 gives 1 % 2 = 1,
            // which is the second name.
            return classifyNames.get(position % classifyNames.size());
        }

        // 返回页面数量
        @Override
        public int getCount() {
            return classifyNames.size();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The back bar finishes the hosting activity.
        case R.id.top_back_rl:
            getActivity().finish();
            break;
        case R.id.tv_map:
            // Starts SmartBusMainActivity with type 2 and a nested bundle. Its title is message
            // followed by the map suffix, keyword is message, index is mapIndex (1), and maptype
            // is 1.
            Intent mapIntent = new Intent(getActivity(), SmartBusMainActivity.class);
            mapIntent.putExtra("type", 2);
            Bundle bundle = new Bundle();
            bundle.putString("title", message+"地图");
            bundle.putString("keyword", message);
            bundle.putInt("index", mapIndex);
            bundle.putInt("maptype", 1);

            mapIntent.putExtra("bundle", bundle);
            getActivity().startActivity(mapIntent);
            break;
        }
    }
}
