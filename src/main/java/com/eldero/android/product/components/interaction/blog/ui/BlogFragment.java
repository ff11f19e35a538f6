/*
 * Shows one resource's blog list in a pull-to-refresh list and opens a detail screen when a row is
 * tapped. On start it asks BlogModel for the locally cached entries and for a network load.
 * BlogHandler stores each answer in newBlogList and calls refreshList. The "type" argument picks
 * the request mode: 1 uses page numbers, any other value uses a cursor taken from the last entry
 * shown. The isRefresh and isLoadMore flags record which gesture started the pending request, and
 * BlogHandler reads them to end the right list animation and to undo a failed page step.
 */
package com.eldero.android.product.components.interaction.blog.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.interaction.blog.activity.BlogDetailActivity;
import com.eldero.android.product.components.interaction.blog.adapter.BlogAdapter;
import com.eldero.android.product.components.interaction.blog.model.BlogEntity;
import com.eldero.android.product.components.interaction.blog.model.BlogModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class BlogFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        SingleLayoutListView.OnLoadListener, SingleLayoutListView.OnRefreshListener {

    private View rootView;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;

    @ViewInject(R.id.top_back_img)
    private ImageView backImage;

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackImage;

    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topButtonLayout;

    @ViewInject(R.id.top_setting_btn)
    public ImageView settingButton;

    @ViewInject(R.id.top_title_txt)
    public TextView titleText;

    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;

    @ViewInject(R.id.micro_listview)
    SingleLayoutListView listView;

    @ViewInject(R.id.microblog_nodata)
    LinearLayout noDataLayout;

    private BlogModel model;
    private Handler handler;

    private BlogAdapter adapter;

    private String title;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * reassigned.
     */
    ArrayList<BlogEntity> blogList = new ArrayList<>();

    /**
     * Latest batch written by BlogHandler and merged into blogList by refreshList.
     */
    ArrayList<BlogEntity> newBlogList = new ArrayList<BlogEntity>();

    private String resourceId = "";

    protected boolean isTopLevel = true;

    protected boolean isSlideMenu = true;

    /**
     * 1 selects page-number requests; any other value from the arguments selects cursor requests.
     */
    private int type = 1;

    int page = 1;

    private int loadType = 0;

    private String lastTime = "";

    private String lastId = "";

    /**
     * Starts true, so the first batches, cached or network, replace the list instead of being
     * appended.
     */
    boolean isRefresh = true;

    boolean isLoadMore = false;

    /**
     * Set only by a successful network result; until then refreshList leaves the no-data view
     * alone, so an empty cache does not show it early.
     */
    boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.microblog_home_fragment, null);
        ViewUtils.inject(this, rootView);

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);

        // These two flags decide which top-bar controls initViews shows and what the back area
        // does when clicked.
        isSlideMenu = getActivity() instanceof SlideMenuActivity;
        isTopLevel = this.getParentFragment() == null;

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        readArguments();

        // Built before the model, because the model keeps this handler to post its results.
        handler = new BlogHandler(this);
        model = new BlogModel(getActivity(), handler);

        adapter = new BlogAdapter(getActivity(), blogList);
        listView.setAdapter(adapter);
        titleText.setText(title);

        if (isTopLevel)
            topLayout.setVisibility(View.VISIBLE);
        else
            topLayout.setVisibility(View.GONE);

        if (isSlideMenu) {
            topButtonLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        backLayout.setOnClickListener(this);
        topButtonLayout.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    public void readArguments() {
        // Without arguments, resourceId stays "", title stays null and type stays 1.
        Bundle args = getArguments();
        if (args != null) {
            resourceId = args.getString("resourceid");
            title = args.getString("title");
            type = args.getInt("type", 1);
        }
    }

    public void loadData() {
        listView.startRefresh();
        page = 1;

        // The local and network loads run at the same time. On the first load isRefresh is true,
        // so each batch replaces the list and whichever arrives last stays shown.
        model.loadLocalBlogs(resourceId);
        if (type == 1) {
            requestBlogList();
        } else {
            requestPagedBlogs();
        }
    }

    final void refreshList() {
        // On refresh the new batch replaces the list; on load-more it is appended.
        if (isRefresh)
            blogList.clear();

        blogList.addAll(newBlogList);
        if (loaded)
            if (blogList.size() > 0)
                noDataLayout.setVisibility(View.GONE);
            else
                // 无数据
                noDataLayout.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    private void requestBlogList() {
        model.requestBlogs(resourceId, page);
    }

    private void requestPagedBlogs() {
        // A refresh clears the cursor; a load-more takes it from the last entry shown.
        if (isRefresh) {
            loadType = 0;
            lastTime = "";
            lastId = "";
        } else if (isLoadMore) {
            loadType = 1;
            // With an empty list the previous cursor values are reused.
            if (blogList.size() > 0) {
                // weibotime is divided by 1000 before it is sent; for example, 123456000 becomes
                // "123456".
                lastTime = String.valueOf(blogList.get(blogList.size() - 1).getWeibotime() / 1000);
                lastId = blogList.get(blogList.size() - 1).getWeiboid();
            }
        }
        model.requestBlogsPaged(resourceId, loadType, lastTime, lastId);
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Only acts when the list is scrolled to the top.
        if (listView.getFirstVisiblePosition() == 0) {
            page = 1;
            isRefresh = true;
            isLoadMore = false;
            if (type == 1) {
                requestBlogList();
            } else {
                requestPagedBlogs();
            }
        }
    }

    /**
     * 上拉加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Advanced before the request; BlogHandler steps it back if the load fails.
        page++;
        isRefresh = false;
        isLoadMore = true;
        if (type == 1) {
            requestBlogList();
        } else {
            requestPagedBlogs();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        // Positions are offset by one, so list position 1 maps to blogList index 0.
        intent.putExtra("microBlogEntity", blogList.get(position - 1));
        startActivity(intent);
    }

    /**
     * 最顶部按钮的响应
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) { // 返回按钮
            if (isSlideMenu)
                ((SlideMenuActivity) getActivity()).showLeftMenu();
            else
                getActivity().finish();
        } else if (v.getId() == R.id.top_btn_rl
                && getActivity() instanceof SlideMenuActivity) { // 打开侧滑菜单
            ((SlideMenuActivity) getActivity()).showRightMenu();
        }
    }
}
