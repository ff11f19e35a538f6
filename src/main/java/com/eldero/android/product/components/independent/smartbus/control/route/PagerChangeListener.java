/*
 * Forwards page selections to the shared static listener on BusClassifyFragment. When the pager
 * settles on the first page with no recorded drag, it becomes a click on the owner's click target,
 * unless the pager holds a single child view.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
	 final BusClassifyFragment owner;
	 PagerChangeListener(BusClassifyFragment form) {
		this.owner = form;
	}
	//用于在页面显示时调用
	@Override
	public void onPageSelected(int position) {
		if(BusClassifyFragment.pageListener!=null)
			BusClassifyFragment.pageListener.onPageSelected(position);
	}
	//用于对页面位置进行监听
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only the first offset reported while the field is zero is kept; for example, a 30 px
		// drag stores 30, which blocks the click until the idle state resets it.
		if(owner.scrollOffset==0)
			owner.scrollOffset=Math.max(owner.scrollOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(state==ViewPager.SCROLL_STATE_IDLE) {
			if(owner.scrollOffset==0&&owner.viewPager.getCurrentItem()==0) {
				//没有滚动，刚好在首页
				if(owner.viewPager.getChildCount()==1) {
					//只有一页，不进行点击
				}
				else {
					owner.pageClickTarget.performClick();
				}
			}
			//停止滚动后重置
			owner.scrollOffset=0;
		}
	}
	
}
