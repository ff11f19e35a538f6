/*
 * Shows a swipeable guide of five asset images and closes itself when the user drags on the last
 * page without moving it. onPageScrolled records whether any pixel offset happened during a
 * gesture. onPageScrollStateChanged checks that record when scrolling goes idle and then resets
 * it, so the two callbacks share scrollOffset across one gesture.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.view.ViewPager;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.application.control.adapter.GuidePagerAdapter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @desc 帮助指南引导页面
 **/
@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @ViewInject(R.id.guidePages)
    private ViewPager pager;

    /**
     * Zero means no pixel movement has been seen since the last idle state.
     */
    private int scrollOffset = 0;

    private String[] guideImages = null;

    public HelpGuidActivity() {
        super();
        guideImages = new String[]{
                "assets" + "://" + "feature_guide_0.png",
                "assets" + "://" + "feature_guide_1.png",
                "assets" + "://" + "feature_guide_2.png",
                "assets" + "://" + "feature_guide_3.png",
                "assets" + "://" + "feature_guide_4.png",
        };

    }

    @Override
    public void initView() {
        pager.setAdapter(new GuidePagerAdapter(this, guideImages));
        // Registers this activity as the page-change listener.
        pager.setOnPageChangeListener(this);
        super.initView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the first non-zero offset is recorded, and it stays until the idle state resets it
        // to zero.
        if (scrollOffset == 0) {
            scrollOffset = Math.max(scrollOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        //停在最后一页且未发生滑动偏移时关闭页面
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // With five images, a drag that ends idle on item 4 and moved no pixels finishes the
            // activity. A drag that did move only clears the record.
            if (scrollOffset == 0 && pager.getCurrentItem() == guideImages.length - 1) {
                finish();
            }
            scrollOffset = 0;
        }
    }


}
