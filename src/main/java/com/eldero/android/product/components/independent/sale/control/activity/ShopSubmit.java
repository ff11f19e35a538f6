/*
 * Builds the order confirmation screen for one goods entity passed in the intent. It shows the
 * title, the unit price and a running total, enables express or pickup by the goods' delivery
 * type, and fills the receiver block from either the address returned to onActivityResult or the
 * default saved in the sale preferences. initData must run before initViews and bindData, because
 * the starting quantity depends on stock and bindData reads goods, fromPage and the default
 * fields. onResume repeats initData and bindData, so on first launch both run again right after
 * onCreate.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.text.DecimalFormat;

public class ShopSubmit extends BaseActivity {
    private RelativeLayout backLayout;
    private Button nextButton;
    private TextView titleText;
    private TextView priceText;
    private Button reduceButton;
    Button addButton;
    private TextView quantityLabel;
    Button expressButton;
    Button pickupButton;
    private LinearLayout expressLayout;
    private LinearLayout pickupLayout;
    RelativeLayout expressContainer;
    private RelativeLayout addressInfoLayout;
    private RelativeLayout tipLayout;
    RelativeLayout pickupContainer;
    TextView receiverName;
    TextView receiverPhone;
    TextView receiverAddress;
    private TextView changePlaceText;
    EditText quantityEdit;
    TextView totalPriceText;
    private GoodsEntity goods;//当前订单商品数据
    private ShopPlaceEntity selectedPlace;
    DecimalFormat priceFormat;
    String userId;
    private UserInfoEntity userInfo;
    Handler handler;
    private String fromPage;
    String goodsId;
    /**
     * Parsed from the goods' stock string; a value of zero makes the quantity field start at 0
     * instead of quantity.
     */
    int stock;
    private String defaultName;
    private String defaultPhone;
    private String defaultPlace;
    /**
     * Starts at 1 and is multiplied by unitPrice to get the total.
     */
    int quantity=1;
    private String price;
    float unitPrice;
    float totalPrice;
    /**
     * bindData clears it when the goods' delivery type is 2, which allows pickup only.
     */
    boolean isExpress = true;//是否为快递方式
    OrderService placeService;
    EditText personEdit;
    EditText phoneEdit;
    TextView pickupPlaceText;
    private SharedPreferences prefs;
    /**
     * Postcode of the address currently shown, taken from either the picked place or the saved
     * default.
     */
    String postCode;
    /**
     * The starting 000000 is overwritten by initData with the saved value, which is empty when
     * nothing was saved.
     */
    String defaultPostCode="000000";
    String pendingNote;
    int pendingCount = 0;
    /**
     * Set by onActivityResult so the next bindData keeps the picked address instead of the saved
     * default.
     */
    private boolean resumeFlag=false;
    private boolean pendingFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_submit);
        // initData comes first because initViews reads stock and bindData reads goods.
        initData();
        initViews();
        bindData();
    }


    @Override
    protected void onResume() {
        // Rereads the intent and preferences on every resume, so a default changed in the address
        // manager appears on return.
        super.onResume();
        initData();
        bindData();
    }
    /**
     * 初始化控件
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        nextButton = (Button) findViewById(R.id.next);
        titleText = (TextView) findViewById(R.id.title);
        priceText = (TextView) findViewById(R.id.price);
        quantityEdit = (EditText) findViewById(R.id.numbers);
        // stock is already parsed because initData ran first; with stock 0 the field shows 0,
        // otherwise quantity, which starts at 1.
        if (stock==0) {
            quantityEdit.setText("0");
        }else {
            quantityEdit.setText(String.valueOf(quantity));
        }
        totalPriceText = (TextView) findViewById(R.id.allprice);
        reduceButton = (Button) findViewById(R.id.reduce);
        addButton = (Button) findViewById(R.id.add);
        quantityLabel = (TextView) findViewById(R.id.t6);
        expressButton = (Button) findViewById(R.id.kuaidi);
        pickupButton = (Button) findViewById(R.id.ziqu);
        expressLayout = (LinearLayout) findViewById(R.id.l_kuaidi);
        pickupLayout = (LinearLayout) findViewById(R.id.l_ziqu);
        expressContainer = (RelativeLayout) findViewById(R.id.r_kuaidi);
        receiverName = (TextView) findViewById(R.id.name);
        receiverPhone = (TextView) findViewById(R.id.phone);
        receiverAddress = (TextView) findViewById(R.id.place);
        changePlaceText = (TextView) findViewById(R.id.txt_changeplace);
        addressInfoLayout = (RelativeLayout) findViewById(R.id.r_r_kuaidi);
        tipLayout = (RelativeLayout) findViewById(R.id.r_r_tishi);
        pickupContainer = (RelativeLayout) findViewById(R.id.r_ziqu);
        personEdit = (EditText) findViewById(R.id.et_person);
        phoneEdit = (EditText) findViewById(R.id.et_phoness);
        pickupPlaceText = (TextView) findViewById(R.id.ziqu_place);
    }

    /**
     * 绑定数据和事件
     */
    @SuppressLint("HandlerLeak")
    private void bindData() {
        // Creates a fresh handler and service on each call. The userId from the intent is replaced
        // by the saved account's id when one exists.
        handler=new SubmitResultHandler(this);
        placeService=new OrderService(this);
        priceFormat = new DecimalFormat("#,##0.00");
        UserAccountModel model = new UserAccountModel(this,null);
        userInfo = model.getSavedUser();
        if (userInfo!=null) {
            userId = userInfo.getUserId();
        }
        if ("shopcontent".equals(fromPage)) {//商品详情跳转订单页面：库存小于1
            // Only when opened from the goods detail page: a stock below 1 swaps the add button's
            // background.
            if (1>Integer.parseInt(goods.getStock())) {
                addButton.setBackgroundResource(R.drawable.sale_add_check);
            }

        }
        titleText.setText(goods.getTitle());
        pickupPlaceText.setText(goods.getPickupPlace());
        price =goods.getSalePrice();
        if ((price==null) || "".equals(price)) {
            price =goods.getPrice();
        }
        // The 元 suffix is stripped before parsing. A price of 12.50元 gives unitPrice 12.5, and
        // with quantity 2 the total shows as 25.00元; larger totals are grouped, so 1234.5 shows as
        // 1,234.50元.
        unitPrice= Float.parseFloat(price.replace("元", ""));
        totalPrice = unitPrice * quantity;
        totalPriceText.setText(priceFormat.format(totalPrice) + "元");
        priceText.setText(price+ "元");
        // Delivery type 0 enables both buttons and keeps their current look, 1 allows express
        // only, 2 allows pickup only and clears isExpress; any other value leaves the buttons as
        // they were.
        if ("0".equals(goods.getDeliveryType())){
            expressButton.setEnabled(true);
            pickupButton.setEnabled(true);
        }else if ("1".equals(goods.getDeliveryType())){
            expressButton.setBackgroundResource(R.drawable.sale_kuaidi);
            pickupButton.setBackgroundResource(R.drawable.sale_ziqu3);
            expressButton.setEnabled(true);
            pickupButton.setEnabled(false);
            expressContainer.setVisibility(View.VISIBLE);
            pickupContainer.setVisibility(View.GONE);
        }else if ("2".equals(goods.getDeliveryType())){
            expressButton.setBackgroundResource(R.drawable.sale_kuaidi3);
            pickupButton.setBackgroundResource(R.drawable.sale_ziqu);
            expressButton.setEnabled(false);
            pickupButton.setEnabled(true);
            expressContainer.setVisibility(View.GONE);
            pickupContainer.setVisibility(View.VISIBLE);
            isExpress=false;
        }

        // onActivityResult runs before onResume, so after picking an address this flag is already
        // set here. It is reset, and an address already picked is kept on later resumes too.
        if (resumeFlag || selectedPlace!=null) {//刚从地址选择返回，保留所选地址
            Log.i("sale_debug", "isreume");
            resumeFlag=false;
        }else {
            Log.i("sale_debug", "isnotreume+sharep_name"+defaultName);
            // An empty saved default name means no default address, so the tip row is shown so the
            // user can choose one.
            if ("".equals(defaultName)) {
                addressInfoLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.VISIBLE);
            }else {
                addressInfoLayout.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                receiverName.setText(defaultName);
                receiverPhone.setText(defaultPhone);
                receiverAddress.setText(defaultPlace);
                // postCode takes the saved default that initData read from the preferences.
                postCode=defaultPostCode;
            }
        }
        backLayout.setOnClickListener(new SubmitFinishClickListener(this));
        nextButton.setOnClickListener(new SubmitOrderClickListener(this));
        reduceButton.setOnClickListener(new DecreaseQuantityClickListener(this));
        addButton.setOnClickListener(new IncreaseQuantityClickListener(this));
        quantityEdit.addTextChangedListener(new QuantityTextWatcher(this));
        //绑定快递方式选择按钮
        expressButton.setOnClickListener(new ExpressDeliveryClickListener(this));
        //绑定自取方式选择按钮
        pickupButton.setOnClickListener(new PickupClickListener(this));
        tipLayout.setOnClickListener(new SubmitSelectPlaceListener(this));
        changePlaceText.setOnClickListener(new SubmitChoosePlaceListener(this));
    }
    /**
     * 获取上个界面传递过来的数据
     */
    @Override
    public void initData() {
        // Expects the intent to carry a serializable GoodsEntity under entity, plus the from, gid
        // and userid extras. goods must be non-null, because stock is parsed from it straight
        // away.
        Intent intent =getIntent();
        fromPage=intent.getStringExtra("from");
        goods = (GoodsEntity) intent.getSerializableExtra("entity");//获取传过来的可序列化实体
        stock=Integer.parseInt(goods.getStock());
        goodsId= intent.getStringExtra("gid");
        userId=  intent.getStringExtra("userid");
        // Reads the default receiver from the sale preferences written by PlaceResultHandler; each
        // missing key yields an empty string.
        prefs = getSharedPreferences("sale", Context.MODE_PRIVATE);
        defaultName = prefs.getString("defaultname", "");//默认收货人中文名
        defaultPhone = prefs.getString("defaultphones", "");//默认收货人电话
        defaultPlace = prefs.getString("defaultplace", "");//默认收货地址
        defaultPostCode = prefs.getString("defaultpostcode", "");//默认收货邮编
        Log.i("sale_debug", "sharep_namesubmit"+defaultName+"1"+defaultPhone+"2"+defaultPlace+"3"+defaultPostCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1122 is read. The place arrives as a serializable under
        // shopplaceentity and replaces whatever receiver block bindData showed.
        if (requestCode==1122&&resultCode==Activity.RESULT_OK) {//从地址管理页面跳转过来
            Bundle bundle = data.getExtras();
            ShopPlaceEntity place = (ShopPlaceEntity) bundle.getSerializable("shopplaceentity");
            selectedPlace=place;
            addressInfoLayout.setVisibility(View.VISIBLE);//显示收货地址条
            tipLayout.setVisibility(View.GONE);
            // The place's name, phone, address and postcode are each dereferenced here, so all
            // four must be non-null.
            receiverName.setText(selectedPlace.getName().toString()+"");
            receiverPhone.setText(selectedPlace.getPhone().toString()+"");
            receiverAddress.setText(selectedPlace.getFullAddress().toString()+"");
            postCode=selectedPlace.getPostCode().toString()+"";
            Log.i("sale_debug", "isreume postcode"+postCode);
            resumeFlag=true;
        }
    }




}
