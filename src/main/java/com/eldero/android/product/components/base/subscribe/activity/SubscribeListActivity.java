/*
 * Shows the stored classifies and the subscription infos of the selected one, both read from local
 * storage through SubscribeModel. requestData asks the server for fresh classifies and resources,
 * and SubscribeListHandler reloads the lists as each reply arrives. Tapping a classify changes
 * currentClassId and reloads the infos, and tapping an info opens it.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.components.base.subscribe.adapter.SubscribeInfoAdapter;
import com.eldero.android.product.components.base.subscribe.model.SubscribeClassifyEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 订阅管理
 */
@ContentView(R.layout.subscribe_infolist)
public class SubscribeListActivity extends BaseActivity {

    @ViewInject(value = R.id.subscribe_progressbar)
    ProgressBar progressBar;

    @ViewInject(value = R.id.subscribe_nodata)
    LinearLayout noDataLayout;

    @ViewInject(value = R.id.subscribe_linear)
    LinearLayout contentLayout;

    @ViewInject(value = R.id.top_title_txt)
    public TextView titleText;

    @ViewInject(value = R.id.top_arrow_back_img)
    private ImageView backImage;

    @ViewInject(value = R.id.subscribe_classify_listview)
    private ListView classifyListView;

    @ViewInject(value = R.id.subscribe_info_listview)
    private ListView infoListView;

    /**
     * 是否已处理过栏目加载完成的消息
     */
    boolean dataLoaded = false;

    SubscribeClassifyAdapter classifyAdapter;

    private SubscribeInfoAdapter infoAdapter;

    public String loginId = "";

    // 当前选择的栏目ID
    String currentClassId = "";
    /**
     * This field is static, so the selected index is shared by every instance of this screen and
     * outlives it; loadClassifies resets it to 0.
     */
    public static int currentClassifyIndex = 0;

    // 栏目列表
    ArrayList<SubscribeClassifyEntity> classifyList = new ArrayList<SubscribeClassifyEntity>();
    // 信息列表
    ArrayList<SubscribeEntity> infoList = new ArrayList<SubscribeEntity>();

    protected Handler handler;
    protected SubscribeModel subscribeModel;

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        // The handler must exist before the model, because SubscribeModel takes it in order to
        // deliver request results.
        handler = new SubscribeListHandler(this);
        subscribeModel = new SubscribeModel(this, handler);

        classifyAdapter = new SubscribeClassifyAdapter(this, classifyList); // 实例化栏目Adapter
        classifyListView.setAdapter(classifyAdapter);
        infoAdapter = new SubscribeInfoAdapter(this, infoList, loginId); // 实例化信息Adapter
        infoListView.setAdapter(infoAdapter);

        // loadClassifies goes first because it sets currentClassId, which loadInfos queries by.
        loadClassifies();
        loadInfos();
        requestData();
        super.initData();
    }

    /**
     * 从数据库中加载栏目列表
     */
    final void loadClassifies() {
        // The model returns a list that replaces the field, so the adapter is handed the new list;
        // both click listeners read this field.
        classifyList = subscribeModel.getClassifies();
        currentClassifyIndex = 0;
        classifyAdapter.setClassifies(classifyList);
        if (classifyList.size() > 0) {
            currentClassId = classifyList.get(0).getClassid();
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty store shows the no-data layout only once a classify reply has been handled;
            // before that the current views, such as the progress bar shown by initView, are left
            // as they are.
            if (dataLoaded) {
                noDataLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取当前栏目下所有的信息
     */
    final void loadInfos() {
        infoList = subscribeModel.getSubscribesByClassId(currentClassId);
        infoAdapter.setEntities(infoList);
    }

    @Override
    public void initParams() {
        Intent intent = getIntent();
        // The key matches the extra that SubscribeMyListActivity.subClick puts, which carries its
        // user id.
        loginId = intent.getStringExtra("loginid");
        // An absent extra becomes an empty string, so loginId holds a string rather than null.
        if (loginId == null) {
            loginId = "";
        }
        super.initParams();
    }

    @Override
    public void initView() {
        backImage.setVisibility(View.VISIBLE);
        titleText.setText(R.string.subscribe_title);
        // Only the progress bar shows at first; loadClassifies or SubscribeListHandler later swaps
        // in the content or the no-data layout.
        progressBar.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        // Field initializers run when the activity is constructed, so both listener fields are
        // already non-null here.
        classifyListView.setOnItemClickListener(classifyItemClickListener); // 栏目的OnItemClick事件
        infoListView.setOnItemClickListener(infoItemClickListener); // 栏目内容的OnItemClick事件
        super.initView();
    }

    /**
     * 发送请求
     */
    public void requestData() {
        // These are two independent requests: SubscribeListHandler reloads classifies and infos on
        // one reply and only infos on the other.
        subscribeModel.requestClassifies();
        subscribeModel.requestResources();
    }

    /**
     * 订阅信息Item单击事件
     */
    public AdapterView.OnItemClickListener infoItemClickListener = new InfoItemClickListener(this);

    /**
     * 栏目Item单击事件
     */
    public AdapterView.OnItemClickListener classifyItemClickListener = new ClassifyItemClickListener(this);

    @OnClick(R.id.top_arrow_back_img)
    public void backClick(View view) {
        onBackPressed();
    }
}
