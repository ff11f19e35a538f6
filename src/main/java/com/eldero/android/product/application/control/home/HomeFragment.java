/*
 * Home tab fragment that shows a banner pager above a grid of menu entries. onCreateView sizes and
 * wires the banner, then creates two handlers and the models that report to them. WeakHandler
 * passes banner lists to showBanner, and HomeHandler puts grid lists into pendingGridItems and
 * calls refreshGrid. The dots are rebuilt whenever showBanner runs or PageChangeListener records a
 * new page in bannerPosition. Auto scroll follows onResume and onStop when AppConfig enables it,
 * and onDestroy drops queued handler messages.
 */
package com.eldero.android.product.application.control.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DensityUtil;
import com.eldero.android.platform.mydefinedview.AutoScrollViewPager;
import com.eldero.android.platform.mydefinedview.MyGridView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.adapter.TabLeftAdapter;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.infoList.adapter.BannerPagerAdapter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View rootView;
    /**
     * Static, so the last tapped grid position is shared by every instance and outlives this
     * fragment.
     */
    public static int selectedIndex = 0;
    private MyGridView gridView;
    private TabLeftAdapter gridAdapter;

    /**
     * Package-visible because HomeHandler assigns each new grid list here; refreshGrid copies it
     * into gridItems.
     */
    ArrayList<IndexFrameEntity> pendingGridItems = new ArrayList<IndexFrameEntity>();
    /**
     * The same list object is handed to gridAdapter, so it is refilled in place and never
     * reassigned.
     */
    private ArrayList<IndexFrameEntity> gridItems = new ArrayList<IndexFrameEntity>();

    protected AutoScrollViewPager bannerPager;
    protected RelativeLayout bannerLayout;
    protected LinearLayout dotsLayout;

    IndexFrameModel indexFrameModel;
    private Handler indexHandler;
    private WeakHandler infoHandler;

    protected InfoListModel infoListModel;

    protected BannerPagerAdapter bannerAdapter;
    protected ArrayList<InfoListEntity> bannerItems = new ArrayList<InfoListEntity>();
    /**
     * Last page index reported by PageChangeListener; it can exceed the item count, so updateDots
     * reduces it modulo bannerItems.size().
     */
    protected int bannerPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.product_tab_left, null);
        initBanner();
        initHandlers();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.bannerAutoScroll) {
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppConfig.bannerAutoScroll) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every queued message on both handlers so none of them runs against this fragment
        // after it is destroyed.
        infoHandler.removeCallbacksAndMessages(null);
        indexHandler.removeCallbacksAndMessages(null);
    }

    private void initBanner() {
        gridView = (MyGridView) rootView.findViewById(R.id.home_gridview);
        gridView.setFocusable(false);

        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.home_banner_viewpager);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.home_banner_rl);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.dian);
        // The banner keeps a 16:9 ratio with integer division, e.g. a width of 1080 gives 1080 * 9
        // / 16 = 607 px.
        int pxWidth = DensityUtil.getScreenWidth(getActivity());
        int pxHeight = pxWidth * 9 / 16;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pxWidth, pxHeight);
        bannerLayout.setLayoutParams(params);
        // pageChangeListener is set by a field initializer, so it already exists here and keeps
        // the dots in step with swipes.
        bannerPager.setOnPageChangeListener(pageChangeListener);
        bannerPager.setInterval(4000);
        bannerPager.setSlideBorderMode(1);

    }

    @SuppressLint("HandlerLeak")
    private void initHandlers() {
        indexHandler = new HomeHandler(this);
        infoHandler = new WeakHandler(this);
        // Each model is built with the handler that turns its results into UI updates: the index
        // model feeds HomeHandler and the info model feeds WeakHandler. gridAdapter is attached
        // before loadData because grid results end in refreshGrid, which notifies it.
        indexFrameModel = new IndexFrameModel(getActivity(), indexHandler);
        infoListModel = new InfoListModel(getActivity(), infoHandler);
        gridAdapter = new TabLeftAdapter(gridItems, getActivity());
        gridView.setAdapter(gridAdapter);

        loadData();

        gridView.setOnItemClickListener(this);
    }

    private void loadData() {
        // Each model gets two calls, so each handler may receive more than one result; every
        // showBanner or refreshGrid call replaces what the previous one showed.
        infoListModel.loadCachedTop("712", 1);
        indexFrameModel.loadIndexFrame();
        infoListModel.requestInfoList("712", 1, "", "", "", 1, true);
        indexFrameModel.requestMenuData();
    }

    /**
     * Holds the fragment weakly; messages that arrive after it is gone are ignored.
     */
    static class WeakHandler extends Handler {
        WeakReference<HomeFragment> ref;

        WeakHandler(HomeFragment fragment) {
            ref = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment homeFragment = ref.get();
            if (homeFragment == null) {
                return;
            }

            // Two message shapes carry a banner list: TYPE_SEARCH puts it in the data Bundle under
            // infolist, and code 456 puts it in obj. A null or empty list is ignored, so the
            // current banner stays.
            if (msg.what == InfoListModel.TYPE_SEARCH) {
                ArrayList<InfoListEntity> infoListItems = (ArrayList<InfoListEntity>) msg
                        .getData().getSerializable("infolist");
                if (infoListItems != null && infoListItems.size() > 0) {
                    homeFragment.showBanner(infoListItems);
                }
            }else if (msg.what == 456) {
                ArrayList<InfoListEntity> infoListItems = (ArrayList<InfoListEntity>) msg
                        .obj;
                if (infoListItems != null && infoListItems.size() > 0) {
                    homeFragment.showBanner(infoListItems);
                }
            }
        }
    }

    public void showBanner(ArrayList<InfoListEntity> bannerItems) {
        this.bannerItems = bannerItems;
        bannerAdapter = new BannerPagerAdapter(getActivity(), this.bannerItems);
        bannerPager.setAdapter(bannerAdapter);
        // With more than one item, the pager starts far from position 0, e.g. 3 items start at
        // page 1500; a single item stays at 0.
        if (bannerItems.size() > 1) {
            //从中间位置开始，便于循环滑动
            bannerPager.setCurrentItem(bannerItems.size() * 500);
        }
        // Reset to 0 rather than to the start page; because the start page is a multiple of the
        // count, e.g. 1500 % 3 = 0, dot 0 still matches the shown page.
        bannerPosition = 0;
        updateDots();
    }

    final void refreshGrid() {
        // Clear and addAll keep the list the adapter holds; pendingGridItems can be replaced by
        // HomeHandler, so its contents are copied rather than shared.
        gridItems.clear();
        gridItems.addAll(pendingGridItems);
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Records the position and redraws the grid, then passes the tapped entry to
        // WrapFragmentActivity with from set to home.
        selectedIndex = position;
        gridAdapter.notifyDataSetChanged();

        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
        intent.putExtra("from", "home");
        intent.putExtra("baseFrameEntity", gridItems.get(selectedIndex));
        startActivity(intent);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public void updateDots() {
        // Rebuilds one 12 by 8 dp dot per banner item with a 2 dp right gap; with no attached
        // activity, the strip is left empty.
        dotsLayout.removeAllViews();
        TextView[] dots = new TextView[bannerItems.size()];
        if (getActivity() != null) {
            for (int i = 0; i < bannerItems.size(); i++) {
                TextView tx = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        DensityUtil.dip2px(getActivity(), 12),
                        DensityUtil.dip2px(getActivity(), 8));
                params.setMargins(0, 0,
                        DensityUtil.dip2px(getActivity(), 2), 0);
                tx.setLayoutParams(params);

                dots[i] = tx;
                // The dot at bannerPosition modulo the count gets radio and the others get
                // radio_select, e.g. 3 items at page 1501 mark dot 1. With no items, the loop
                // never runs and the modulo is never evaluated.
                if (i == bannerPosition % bannerItems.size()) {
                    dots[i].setBackgroundResource(R.drawable.radio);
                } else {
                    dots[i].setBackgroundResource(R.drawable.radio_select);
                }
                dotsLayout.addView(dots[i]);
            }
        }
    }

}
