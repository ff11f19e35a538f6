/*
 * Shows the columns of one channel as an image grid, reading channelId and title from its
 * arguments. Loading starts in onActivityCreated: ColumnModel is asked for rows from the database
 * and then from the network. ColumnModel is given a LevelHandler, which stores list results in
 * newEntities and calls refreshList. refreshList copies them into the entities list that the grid
 * adapter holds by reference. Tapping a cell opens WrapFragmentActivity for that entity, and the
 * top bar differs depending on whether the host is a SlideMenuActivity.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.adapter.ColumnGridAdapter;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.column.model.ColumnModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 普通栏目界面的Fragment
 */
public class ColumnLevelFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View rootView;
    /**
     * Fields marked ViewInject are filled by ViewUtils.inject in onCreateView, so they are null
     * before that call.
     */
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topButtonLayout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView arrowBackImage;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingButton;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.classify_progressbar)
    ProgressBar progressBar;
    @ViewInject(R.id.classify_nodata)
    LinearLayout noDataLayout;
    @ViewInject(R.id.classify_level_grid)
    private GridView levelGrid;
    private ColumnGridAdapter gridAdapter;
    private Handler handler;
    ColumnModel columnModel;
    String channelId;
    private String title;
    ArrayList<ColumnEntity> entities = new ArrayList<ColumnEntity>();
    ArrayList<ColumnEntity> newEntities = new ArrayList<ColumnEntity>();

    /**
     * Set in onCreateView from the host activity's type. True selects the menu-icon top bar and
     * the slide-menu back behaviour.
     */
    protected boolean slideMenuMode = true;
    /**
     * Becomes true once LevelHandler receives ColumnModel.requestCode. Until then, refreshList
     * leaves the no-data view alone.
     */
    boolean loadFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.column_level_fragment, container, false);
        ViewUtils.inject(this, rootView);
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
        // Arguments are read first because initTopBar needs the title and initViews loads with
        // channelId.
        readArguments();
        initTopBar();
        initViews();
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        handler = new LevelHandler(this);
        // The adapter keeps a reference to entities, which is why refreshList edits that list in
        // place instead of replacing it.
        gridAdapter = new ColumnGridAdapter(getActivity(), entities);
        levelGrid.setAdapter(gridAdapter);

        columnModel = new ColumnModel(getActivity(), handler);
        loadData();

        levelGrid.setOnItemClickListener(this);
        backLayout.setOnClickListener(this);
        topButtonLayout.setOnClickListener(this);
    }

    private void initTopBar() {
        titleText.setText(title);
        if (slideMenuMode) {
            topButtonLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            title = bundle.getString("title");
        }
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        // 先查数据库
        columnModel.loadFromDb(channelId);

        // 再发请求
        columnModel.requestColumns(channelId);
    }

    /**
     * Example: a 123 message with an empty list that arrives before any failure keeps no-data
     * hidden. After a requestCode message has set loadFailed, the same empty list shows it.
     */
    final void refreshList() {
        entities.clear();
        entities.addAll(newEntities);
        if (loadFailed) {
            if (entities.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions match entities because the adapter shows this same list.
        ColumnEntity entity = entities.get(position);
        Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
        intent.putExtra("from", "classify");
        intent.putExtra("classifyEntity", entity);
        startActivity(intent);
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
            // The settings button opens the right menu only when the host is a SlideMenuActivity;
            // elsewhere the tap does nothing.
            if (getActivity() instanceof SlideMenuActivity) {
                ((SlideMenuActivity) getActivity()).showRightMenu();
            }
        }
    }
}
