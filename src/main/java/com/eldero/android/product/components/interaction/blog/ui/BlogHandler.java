/*
 * Applies load results to the fragment's fields and views on the thread whose looper it was
 * created on. Network data (111) marks the fragment as loaded, ends the refresh or load-more
 * animation and merges the list. Cached data (123) only merges. Any other code is handled as a
 * failure.
 */
package com.eldero.android.product.components.interaction.blog.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.interaction.blog.model.BlogEntity;

import java.util.ArrayList;

class BlogHandler extends Handler {
    final BlogFragment fragment;
    
    BlogHandler(BlogFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) { // 网络请求的数据
            // From now on, refreshList shows or hides the no-data view.
            fragment.loaded = true;
            if (fragment.isRefresh)
                fragment.listView.onRefreshComplete(); // 下拉刷新
            else if (fragment.isLoadMore) { // 分页加载数据
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            }

            fragment.newBlogList = (ArrayList<BlogEntity>) msg.obj;
            fragment.refreshList();
        } else if (msg.what == 123) { // 取本地缓存的数据
            fragment.newBlogList = (ArrayList<BlogEntity>) msg.obj;
            fragment.refreshList();
        } else { // 请求失败
            if (fragment.isRefresh)
                fragment.listView.onRefreshComplete();
            else if (fragment.isLoadMore) {
                fragment.listView.setLoadFailed(true);
                // Undoes onLoadMore's increment, so the next load-more asks for the same page
                // again.
                fragment.page--;
                fragment.listView.onLoadMoreComplete();
            }

            // Decided from the entries already shown, since a failure brings no new ones.
            if (fragment.blogList.size() > 0)
                fragment.noDataLayout.setVisibility(View.GONE);
            else
                // 无数据
                fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
