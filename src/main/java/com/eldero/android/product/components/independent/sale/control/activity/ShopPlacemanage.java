/*
 * Runs the delivery address manager. It reloads the user's addresses on every resume, shows them
 * under a header row and offers actions on each address through two custom dialogs. State lives in
 * package-private fields that the listener and handler classes read and write directly:
 * selectedPlace is the address being acted on, placeService sends requests, loadHandler takes list
 * loads and resultHandler takes set-default and delete replies. onCreate runs initViews,
 * bindListeners and initData in that order, before onResume sends the first load.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.control.adapter.PlaceListAdapter;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.util.ArrayList;

/**
 * 收货地址管理
 */
public class ShopPlacemanage extends BaseActivity{

    private RelativeLayout backLayout;
    private RelativeLayout addPlaceLayout;//新建收货地址
    private View headView;
    /**
     * Starts empty; PlaceListHandler replaces it with each list it loads.
     */
    ArrayList<ShopPlaceEntity> placeList = new ArrayList<ShopPlaceEntity>();
    ListView listView;
    /**
     * The address the dialogs act on; showAddressDialog and DeleteConfirmListener dereference it,
     * so it must be set before either runs.
     */
    ShopPlaceEntity selectedPlace;
    PlaceListAdapter placeAdapter;
    /**
     * Stays empty when there is no saved user, and is then sent unchanged with list and delete
     * requests.
     */
    String userId = "";
    private UserInfoEntity userInfo;
    String fromPage;
    Handler resultHandler;
    OrderService placeService;
    String resultStatus;
    String resultMessage;
    ProgressBar loadingBar;
    LinearLayout noDataLayout;
    RelativeLayout contentLayout;
    Handler loadHandler;
    AlertDialog defaultDialog;
    AlertDialog definedDialog;
    ProgressBar dialogProgress;
    /**
     * The sale preferences file, shared with ShopSubmit, holding the default receiver's name,
     * phone, address and postcode.
     */
    SharedPreferences prefs;
    private String defaultName;
    /**
     * When true, a successful delete also blanks the saved default address; PlaceResultHandler
     * resets it to false afterwards.
     */
    boolean clearDefault= false;

    /**
     * initViews must come first because bindListeners attaches listeners to the views it finds;
     * initData fills fields used from onResume on.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_placemanage);
        initViews();
        bindListeners();
        initData();
    }
    @Override
    public void initData() {
        fromPage=getIntent().getStringExtra("from");
        UserAccountModel model = new UserAccountModel(this,null);
        userInfo = model.getSavedUser();
        if (userInfo!=null) {
            userId = userInfo.getUserId();
        }
        prefs = getSharedPreferences("sale", Context.MODE_PRIVATE);
        defaultName = prefs.getString("defaultname", "");//默认收货人中文名.
        Log.i("sale_debug", "sharep_name" + defaultName);
    }
    /**
     * The header comes from its own layout and holds the add-address button. It becomes list row 0
     * and is added here, before PlaceListHandler sets the adapter.
     */
    private void initViews() {
        LayoutInflater inflate = getLayoutInflater();
        headView=inflate.inflate(R.layout.sale_placemanage_headview, null);
        addPlaceLayout=(RelativeLayout) headView.findViewById(R.id.r_addplace);
        backLayout = (RelativeLayout)findViewById(R.id.back);
        listView=(ListView) findViewById(R.id.list);
        loadingBar=(ProgressBar)findViewById(R.id.content_progressbarloading);
        contentLayout=(RelativeLayout) findViewById(R.id.content_proRelLayout);
        noDataLayout=(LinearLayout) findViewById(R.id.list_nodata_layout);
        // The list stays hidden, with the loading views shown, until PlaceListHandler gets a
        // reply.
        listView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headView);
        loadingBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        // Reloading on each resume refreshes the list whenever the screen returns to the
        // foreground, for example after ShopAddPlace closes; placeService was created in onCreate.
        placeService.loadPlaceList(loadHandler, userId);
        super.onResume();
    };
    /**
     * Creates the service and both handlers before any request can be sent; the handlers are tied
     * to the thread running onCreate.
     */
    @SuppressLint("HandlerLeak")
    private void bindListeners() {
        placeService=new OrderService(this);
        loadHandler=new PlaceListHandler(this);
        resultHandler=new PlaceResultHandler(this);
        backLayout.setOnClickListener(new PlaceBackListener(this));
        addPlaceLayout.setOnClickListener(new AddPlaceClickListener(this));
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);
    }
    //收货地址列表的点击事件
    private AdapterView.OnItemClickListener itemClickListener=new ShopPlaceClickListener(this);
    //收货地址列表的长按事件
    private AdapterView.OnItemLongClickListener longClickListener=new ShopPlaceLongClickListener(this);
    /**
     * 收货地址操作对话框（设为默认、编辑、删除）
     */
    public void showAddressDialog(){
        // Requires selectedPlace to be set. show() comes before setContentView so the custom
        // layout replaces the content AlertDialog installs when first shown.
        defaultDialog = new AlertDialog.Builder(this).create();
        defaultDialog.setCanceledOnTouchOutside(true);
        Window window =defaultDialog .getWindow();
        defaultDialog.show();
        window.setContentView(R.layout.sale_address_manage_dialog);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager wm =this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen: on a display 1080 pixels wide that is 864 pixels,
        // truncated to an int.
        params.width= (int) (metrics.widthPixels*0.8);
        window.setAttributes(params);
        TextView dialogTitle=(TextView) window.findViewById(R.id.dialog_title);
        TextView dialogDefault=(TextView) window.findViewById(R.id.dialog_default);
        TextView dialogEdit=(TextView) window.findViewById(R.id.dialog_editor);
        TextView dialogDelete=(TextView) window.findViewById(R.id.dialog_delete);
        RelativeLayout reDefault=(RelativeLayout) window.findViewById(R.id.re_default);
        dialogProgress=(ProgressBar) window.findViewById(R.id.dialog_progressbar);

        // The set-default row shows only when the address's flag is exactly 0; any other value,
        // including null, hides it.
        if ("0".equals(selectedPlace.getIsDefault())) {
            reDefault.setVisibility(View.VISIBLE);
        }else {
            reDefault.setVisibility(View.GONE);
        }
        dialogDefault.setOnClickListener(new PlaceDialogConfirmListener(this));
        dialogEdit.setOnClickListener(new PlaceEditClickListener(this));
        dialogDelete.setOnClickListener(new PlaceDefaultClickListener(this));
    }
    /**
     * 删除收货地址二次对话框
     */
    public void showConfirmDialog(){
        // Builds the delete confirmation the same way; DeleteConfirmListener deletes selectedPlace
        // and both of its buttons close definedDialog through this activity.
        definedDialog = new AlertDialog.Builder(this).create();
        definedDialog.setCanceledOnTouchOutside(true);
        Window window =definedDialog .getWindow();
        definedDialog.show();
        window.setContentView(R.layout.sale_my_defined_dialog);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager wm =this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width= (int) (metrics.widthPixels*0.8);
        window.setAttributes(params);

        TextView confirm_title=(TextView) window.findViewById(R.id.dialog_context);
        TextView confirm_ok=(TextView) window.findViewById(R.id.dialog_sure);
        TextView confirm_cancle=(TextView) window.findViewById(R.id.dialog_cancle);

        confirm_title.setText(getString(R.string.shop_tishi11));
        confirm_ok.setOnClickListener(new DeleteConfirmListener(this));
        confirm_cancle.setOnClickListener(new DeleteCancelListener(this));
    }

}
