/*
 * Feedback screen for submitting an opinion and browsing earlier ones in a pull-to-refresh list.
 * onCreate injects views, reads the saved user name and wires helper listeners that all hold this
 * activity, then loads the first page. The helpers set pageIndex and call loadOpinions.
 * OpinionPresenter replies through OpinionHandler, which fills opinionList and switches load-more
 * on or off. The package-private fields are the state these helper classes share.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.adapter.OpinionAdapter;
import com.eldero.android.product.application.feedback.OpinionPresenter;
import com.eldero.android.product.application.feedback.entity.OpinionInfo;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.product_opinion)
public class Opinion extends Activity {
    @ViewInject(R.id.back_rl)
    private RelativeLayout backLayout;

    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout topBtnLayout;

    @ViewInject(R.id.infolist)
    SingleLayoutListView listView;

    @ViewInject(R.id.et_opinion)
    EditText opinionEdit;

    @ViewInject(R.id.et_contact)
    EditText contactEdit;

    @ViewInject(R.id.tv_opinionsize)
    TextView sizeText;

    /**
     * Built once in initViews and reused. The submit listener shows it, and OpinionHandler
     * dismisses it on every message.
     */
    MaterialDialog waitDialog;
    private Handler handler;
    OpinionPresenter opinionService;
    OpinionAdapter opinionAdapter;
    String draft;
    ArrayList<OpinionInfo> opinionList = new ArrayList<OpinionInfo>();
    /**
     * Paging cursor sent to the presenter: empty for the first page, otherwise the create time of
     * the last loaded item.
     */
    private String lastId = "";
    /**
     * 1 means refresh from the top and 2 means append. OpinionHandler reads the same value to
     * decide between clearing the list and extending it.
     */
    int pageIndex = 1;
    String userName = "";
    boolean loading = false;
    /**
     * Created during field initialization, before onCreate runs.
     */
    TextWatcher textWatcher = new OpinionTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initViews, which configures the injected views.
        ViewUtils.inject(this);
        initViews();
        // userName must be set before loadOpinions sends it, and bindListeners must create
        // opinionService before loadOpinions calls it.
        loadUserName();
        bindListeners();
        loadOpinions();
    }

    private void initViews() {
        waitDialog = new MaterialDialog.Builder(this)
                .theme(DialogTheme.LIGHT)
                .content(R.string.please_wait_opinion)
                .progress(true, 0)
                .cancelable(false)
                .build();

        opinionEdit.setFocusable(true);
        opinionEdit.setFocusableInTouchMode(true);
        opinionEdit.requestFocus();

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(true);
        listView.setDoRefreshOnUIChanged(false);
    }

    public void loadUserName(){
        // With no saved user the name falls back to empty, so requests go out with an empty
        // userName.
        UserAccountModel userAccountModel=new UserAccountModel(this,null);
        UserInfoEntity userInfoEntity=userAccountModel.getSavedUser();
        if(userInfoEntity!=null)
        {
            userName=userInfoEntity.getUserName();
        }else  userName="";
    }
    @SuppressLint("HandlerLeak")
    private void bindListeners() {
        opinionEdit.addTextChangedListener(textWatcher);
        handler = new OpinionHandler(this);
        opinionService = new OpinionPresenter(this, handler);

        opinionAdapter = new OpinionAdapter(this, opinionList);
        listView.setAdapter(opinionAdapter);

        backLayout.setOnClickListener(new BackClickListener(this));
        topBtnLayout.setOnClickListener(new SubmitClickListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLoadListener(new LoadMoreListener(this));
    }

    final void loadOpinions() {

        // Any pageIndex other than 1 or 2 keeps the previous lastId.
        if (pageIndex == 1) {
            lastId = "";
        } else if (pageIndex == 2) {
            if (opinionList != null && opinionList.size() > 0) {//当存在意见信息时
                // With 10 items loaded, lastId becomes the create time of the item at index 9.
                // With an empty list, lastId keeps its previous value.
                lastId = opinionList.get(opinionList.size() - 1).getCreateTime();
            }

        }
        opinionService.loadOpinions(lastId, pageIndex,userName);
    }

}
