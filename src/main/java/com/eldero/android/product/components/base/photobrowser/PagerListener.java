/*
 * Keeps the browser's counter and caption in step with the pager. On each page change it stores
 * the new index in the fragment's currentPosition, which the share button later reads, and
 * rewrites the counter. For example, index 0 of 5 images shows "1/5".
 */
package com.eldero.android.product.components.base.photobrowser;

class PagerListener implements com.eldero.android.platform.widget.photoView.galleryWidget.BasePagerAdapter.OnItemChangeListener {

    final PhotoBrowserFragment fragment;

    PagerListener(final PhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    // 切换图片时更新计数和标题、文字
    @Override
    public void onItemChange(int currentPage) {
        fragment.currentPosition = currentPage;
        fragment.pictureCountText.setText((fragment.currentPosition + 1) + "/"
                + fragment.imageUrls.size());
        // In list mode articleItems stays an empty list, so the title and text taken from the
        // arguments stay on screen for every page.
        if (fragment.articleItems != null && fragment.articleItems.size() > 0) {
            fragment.pictureTitleText.setText(fragment.articleItems.get(
                    fragment.currentPosition).getTitle());
            fragment.pictureTextView.setText(fragment.articleItems.get(
                    fragment.currentPosition).getText());
        }
    }
}
