/*
 * Records the page the gallery adapter reports as VipChat_Photo's currentIndex and refreshes its
 * counter, title and description from the matching PhotoInfo.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import com.eldero.android.platform.widget.photoView.galleryWidget.BasePagerAdapter;

class PhotoPageChangeListener implements BasePagerAdapter.OnItemChangeListener {
    final VipChat_Photo activity;

    PhotoPageChangeListener(VipChat_Photo activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChange(int pageNumber) {
        activity.currentIndex = pageNumber;
        if(activity.imageArrays != null && activity.imageArrays.size() > 0){
			// The counter is one-based: index 2 of five images reads "3/5".
			activity.countText.setText((activity.currentIndex + 1 ) + "/" + activity.imageUrls.size());
			activity.titleText.setText(activity.photoInfos.get(activity.currentIndex).getTitle());
			activity.descText.setText(activity.photoInfos.get(activity.currentIndex).getText());	
       }

       
    }
}
