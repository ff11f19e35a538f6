/*
 * Shows a drill-down list of sub-columns, starting from the cateId argument. Two parallel stacks
 * track the path: cateIdStack holds the id of each opened level with the root first, and
 * entityStack holds the list shown at each level. MultiItemClickListener pushes onto both when a
 * tapped item has children, and BackClickListener pops them. MultiHandler refreshes the top level
 * when ColumnModel reports. The top bar is hidden when this fragment is nested in another
 * fragment, and its buttons depend on whether the host is a SlideMenuActivity.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.column.adapter.ColumnMultiAdapter;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.column.model.ColumnModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 多级栏目界面的Fragment
 */
public class ColumnMultiFragment extends Fragment {
    private View rootView;
    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topButtonLayout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_back_img)
    ImageView backImage;
    @ViewInject(R.id.top_arrow_back_img)
    ImageView arrowBackImage;
    @ViewInject(R.id.top_setting_btn)
    private ImageView settingButton;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.classify_mult_list)
    ListView listView;
    @ViewInject(R.id.classify_progressbar)
    ProgressBar progressBar;
    @ViewInject(R.id.classify_nodata)
    LinearLayout noDataLayout;
    private Handler handler;
    ColumnModel columnModel;
    ColumnMultiAdapter listAdapter;
    String cateId;
    private String title;
    /**
     * Once loading starts, the top entry is the list currently in listView. Its size is the depth,
     * with 1 meaning the root.
     */
    public ArrayList<ArrayList<ColumnEntity>> entityStack;
    ArrayList<ColumnEntity> entities = new ArrayList<ColumnEntity>();

    /**
     * Kept the same length as entityStack. Index 0 is the root id, which fillAdapter and
     * MultiItemClickListener pass as the first query argument at every depth.
     */
    ArrayList<String> cateIdStack = new ArrayList<String>();

    /**
     * True when there is no parent fragment; false hides the whole top bar.
     */
    protected boolean isTopLevel = true;
    protected boolean slideMenuMode = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.column_multi_fragment, container, false);
        ViewUtils.inject(this, rootView);

        if (getActivity() instanceof SlideMenuActivity) {
            slideMenuMode = true;
        } else {
            slideMenuMode = false;
        }

        if (getParentFragment() == null) {
            isTopLevel = true;
        } else {
            isTopLevel = false;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments must run first, since initViews sets the title and initData seeds
        // cateIdStack with cateId.
        readArguments();
        initViews();
        initData();
    }

    private void initViews() {
        entityStack = new ArrayList<ArrayList<ColumnEntity>>();

        if (isTopLevel) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if (slideMenuMode) {
            topButtonLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            arrowBackImage.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        handler = new MultiHandler(this);
        // Seeding the root id here lets both stacks start at size 1 once loadEntities pushes the
        // first list.
        cateIdStack.clear();
        cateIdStack.add(cateId);

        columnModel = new ColumnModel(getActivity(), handler);
        loadEntities();
        bindClicks();
    }

    private void loadEntities() {
        progressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        // 先查数据库
        fillAdapter();
        // Rows already stored locally hide the spinner at once. Otherwise it stays until
        // MultiHandler receives a message.
        if (entities.size() > 0) {
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }
        entityStack.add(entities);

        // 再发请求
        columnModel.requestSubColumns(cateId);
    }

    /**
     * Re-reads the current level after the model reports and swaps it in as the top of
     * entityStack, so a later back step to this level shows the fresh rows.
     */
    final void refreshEntities() {
        fillAdapter();
        if (entities.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        entityStack.remove(entityStack.size() - 1);
        entityStack.add(entities);
    }

    private void fillAdapter() {
        // Rows are saved under the root column's id, so each level is read by parent within it.
        entities = columnModel.queryColumns(cateIdStack.get(0), cateId);
        listAdapter = new ColumnMultiAdapter(getActivity(), entities);
        listView.setAdapter(listAdapter);
    }

    public void bindClicks() {
        // item点击事件，进入多级栏目列表或者直接进入内容列表
        listView.setOnItemClickListener(new MultiItemClickListener(this));

        // 左上角返回功能
        backLayout.setOnClickListener(new BackClickListener(this));

        // 右上角设置按钮，显示侧滑菜单
        topButtonLayout.setOnClickListener(new SettingClickListener(this));
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, getArguments returns null and this throws, so the fragment needs
        // cateId and title supplied when it is created.
        cateId = bundle.getString("cateId");
        title = bundle.getString("title");
    }
}
