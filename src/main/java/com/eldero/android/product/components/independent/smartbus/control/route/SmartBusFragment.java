/*
 * Shows a bus query screen with three tabbed pages once the user's city is known. When the
 * activity is created, the views are looked up and the application's locationInfo map is checked
 * for a "city" value. If there is one, showTabs runs at once. Otherwise a progress bar is shown
 * and a LocationHelper is started with a LocateHandler that wraps this fragment. showTabs hides
 * the progress bar, copies the city into the city field and attaches a pager adapter, and each
 * page that adapter creates gets that city as an argument. onDestroy stops any location request
 * that was started.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.independent.smartbus.model.location.LocationHelper;

/**
 * 公交查询首页：先定位所在城市，再分页显示站点查询、换乘查询、线路查询
 */
public class SmartBusFragment extends Fragment implements View.OnClickListener {

    /**
     * These are the tab titles. Their count sets getCount, and their order matches the pages
     * getItem builds for positions 0, 1 and 2.
     */
    private static final String[] TAB_NAMES = {"站点查询", "换乘查询", "线路查询"};

    private View rootView;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private ProgressBar progressBar;
    private RelativeLayout topBackLayout;
    private LocationHelper locationHelper;
    /**
     * Stays null until showTabs runs; getItem reads it each time it builds a page, so pages built
     * later get whatever value it holds then.
     */
    String city;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is cloned with the StyledIndicators theme so that the views in this layout,
        // including the tab indicator, are styled by that theme.
        rootView = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators))
                .inflate(R.layout.bus_smart_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        MyApplication app = (MyApplication) getActivity().getApplication();
        // Only a non-null "city" entry counts as a known city; a missing key or a null value both
        // lead to a fresh location request.
        if (app.locationInfo.get("city") != null) {
            showTabs();
        } else {
            // 定位到城市后（LocationHelper 写入 locationInfo）再显示各页
            progressBar.setVisibility(View.VISIBLE);
            // locationHelper is assigned only on this branch, which is why onDestroy checks it for
            // null before stopping it.
            locationHelper = new LocationHelper(getActivity(), new LocateHandler(this), "bd09ll");
            locationHelper.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 离开页面时停止定位，迟到的定位结果不再显示各页
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    /**
     * Must run before showTabs, because showTabs uses progressBar, viewPager and tabIndicator,
     * which are only found here.
     */
    private void initViews() {
        ((TextView) rootView.findViewById(R.id.top_title_txt)).setText("公交查询");
        rootView.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
        topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        topBackLayout.setOnClickListener(this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
    }

    final void showTabs() {
        progressBar.setVisibility(View.GONE);
        city = (String) ((MyApplication) getActivity().getApplication()).locationInfo.get("city");
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than placed in the activity.
        viewPager.setAdapter(new BusPagerAdapter(getChildFragmentManager()));
        // The adapter is set first because the indicator takes its tabs from the pager's adapter
        // and its page titles.
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            // Inside the sliding menu activity the back area opens the left menu; in any other
            // activity it finishes the activity.
            if (getActivity() instanceof SlideMenuActivity) {
                ((SlideMenuActivity) getActivity()).showLeftMenu();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * 三个查询页；换乘与线路查询限定在定位城市内
     */
    class BusPagerAdapter extends FragmentPagerAdapter {
        BusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives station search, position 1 gives transfer, and every other position
            // falls through to route search.
            Fragment fragment;
            if (position == 0) {
                fragment = new StationSearchFragment();
            } else if (position == 1) {
                fragment = new TransferFragment();
            } else {
                fragment = new BusRouteFragment();
            }
            // Each page gets its own Bundle that holds only "city", taken from the field at the
            // moment the page is built.
            Bundle args = new Bundle();
            args.putString("city", city);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This indexes TAB_NAMES directly, so it is only valid for positions 0 to 2, which are
            // the positions getCount allows.
            return TAB_NAMES[position];
        }

        @Override
        public int getCount() {
            return TAB_NAMES.length;
        }
    }
}
