/*
 * Shows the user's own subscriptions from local storage in a pull-to-refresh list and keeps it
 * current. initData shows the stored list at once, then asks the server for classifies, resources
 * and the user's subscriptions. MyListHandler reloads the list when the subscriptions reply or a
 * failure arrives. The subscribe buttons open SubscribeListActivity, and the top dialog lets the
 * user stick or unstick the selected subscription.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.subscribe.adapter.MySubscribeAdapter;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 我的订阅
 */
@ContentView(R.layout.subscribe_my_infolist)
public class SubscribeMyListActivity extends BaseActivity {

    // 从其它界面返回时，是否需要刷新列表
    public static boolean needRefresh = false;

    int pageIndex = 0;
    /**
     * Filled in by initParams with the saved user's id or AppConfig.DEFAULT_USER_ID, and sent with
     * every my-subscriptions request made here and by MyListRefreshListener.
     */
    public String userId = "";

    @ViewInject(R.id.top_title_txt)
    public TextView titleText;

    @ViewInject(value = R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;

    @ViewInject(value = R.id.top_subscribe_btn)
    public ImageView topSubscribeBtn;

    @ViewInject(value = R.id.my_subscribe_info_list)
    public SingleLayoutListView listView;

    @ViewInject(value = R.id.top_arrow_back_img)
    private ImageView backImage;

    @ViewInject(value = R.id.my_subscribe_progressbar)
    ProgressBar progressBar;

    @ViewInject(value = R.id.nodata_layout)
    private LinearLayout noDataLayout;

    private MySubscribeAdapter adapter;

    ArrayList<SubscribeEntity> subscribeList = new ArrayList<SubscribeEntity>();

    /**
     * The subscription the top dialog acts on; showTopDialog reads its name and topid, so it must
     * be set before the dialog opens.
     */
    SubscribeEntity selectedEntity = new SubscribeEntity();
    /**
     * Kept in a field so that MyListHandler can dismiss it when the top request finishes.
     */
    AlertDialog dialog;

    protected Handler handler;
    protected SubscribeModel subscribeModel;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from local storage only when needRefresh is set, then clears it so the next
        // resume skips the reload; MyListHandler's top reply also comes through here.
        if (needRefresh) {
            loadSubscribeList();
            updateNoDataView();
            needRefresh = false;
        }
    }

    @Override
    public void initParams() {
        UserAccountModel accountModel = new UserAccountModel(this, null);
        UserInfoEntity userEntity = accountModel.getSavedUser();
        // Without a saved user, or with an empty id, the default user id is used, so requests
        // always carry an id.
        if (userEntity != null) {
            userId = userEntity.getUserId();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.DEFAULT_USER_ID;
        }
        super.initParams();
    }

    @Override
    public void initView() {
        topBtnLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        topSubscribeBtn.setVisibility(View.VISIBLE);
        titleText.setText(R.string.subscribe_my_title);
        progressBar.setVisibility(View.VISIBLE);
        // Pull-down refresh is the only reload gesture; paging is off because the whole list comes
        // from one getMySubscribes call.
        listView.setCanLoadMore(false); // 不使用加载更多
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(true); // 使用刷新功能
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        super.initView();
    }

    /**
     * Field initializers run at construction, so these listeners exist before initView attaches
     * them.
     */
    public SingleLayoutListView.OnRefreshListener refreshListener = new MyListRefreshListener(this);

    /**
     * 列表Item单击事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new MyListItemClickListener(this);

    // 列表Item长按事件
    public AdapterView.OnItemLongClickListener itemLongClickListener = new MyListItemLongClickListener(this);


    /**
     * 订阅按钮单击事件
     */
    @OnClick(value = {R.id.top_subscribe_btn, R.id.nodata_button})
    public void subClick(View view) {
        // Bound to both the top subscribe button and the no-data button; userId goes along as the
        // loginid extra that SubscribeListActivity.initParams reads.
        Intent intent = new Intent(this, SubscribeListActivity.class);
        intent.putExtra("loginid", userId);
        openActivity(this, intent);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        // Created before the model because SubscribeModel takes it in order to deliver results.
        handler = new MyListHandler(this);
        subscribeModel = new SubscribeModel(this, handler);
        adapter = new MySubscribeAdapter(this, subscribeList); // 实例化Adapter
        listView.setAdapter(adapter);
        // Stored rows are shown first, and refreshData then updates them from the server.
        loadSubscribeList();
        refreshData();
        super.initData();
    }

    @OnClick(value = R.id.top_arrow_back_img)
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * 从数据库列表加载订阅列表
     */
    public void loadSubscribeList() {
        subscribeList = subscribeModel.getMySubscribes();
        // Progress is hidden here only for a non-empty list; an empty one keeps the spinner until
        // MyListHandler handles a reply.
        if (subscribeList != null && subscribeList.size() > 0) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(subscribeList);
    }

    /**
     * Kept separate from loadSubscribeList, so the no-data view is left alone during the first
     * load in initData.
     */
    public void updateNoDataView() {
        if (subscribeList != null && subscribeList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新
     */
    public void refreshData() {
        // Makes three requests; MyListHandler acts on the my-subscriptions done message and on
        // failures.
        subscribeModel.requestClassifies();
        subscribeModel.requestResources();
        subscribeModel.requestMySubscribes(userId); // 更新我的订阅的内容
    }

    /**
     * 置顶
     */
    final void showTopDialog() {
        // Each call builds a new dialog and overwrites the dialog field.
        dialog = new AlertDialog.Builder(this).create();// 创建对话框
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // show() comes before setContentView so that the custom layout replaces the one
        // AlertDialog installs when it is shown.
        dialog.show();
        window.setContentView(R.layout.subscribe_dialog);// 通过布局设置窗口内容
        window.setGravity(Gravity.CENTER);// 中心显示
        // Clearing this flag lets views in the dialog take input-method focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 弹出键盘
        // 设置width
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is 80% of the screen width, truncated; a 1080-pixel-wide display gives
        // 864.
        int width = (int) (displayMetrics.widthPixels * 0.8);
        params.width = width;
        window.setAttributes(params);
        TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        final TextView stickTxt = (TextView) window.findViewById(R.id.dialog_stick);
        TextView cancleTxt = (TextView) window.findViewById(R.id.dialog_cancle);
        final ProgressBar dialogProgressBar = (ProgressBar) window.findViewById(R.id.dialog_progressbar);
        dialogTitle.setText(selectedEntity.getResourceName());
        // A non-zero topid means the entry is already stuck, so the button offers to cancel
        // instead.
        if (selectedEntity.getTopid() != 0) {
            stickTxt.setText(R.string.subscribe_top_cancle);
        } else {
            stickTxt.setText(R.string.subscribe_top);
        }
        // 置顶
        stickTxt.setOnClickListener(new StickClickListener(this));
        // 取消
        cancleTxt.setOnClickListener(new DialogCancelClickListener(this, dialogProgressBar));
    }
}
