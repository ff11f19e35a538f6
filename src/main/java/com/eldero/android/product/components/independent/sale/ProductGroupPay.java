/*
 * Checkout screen for a group purchase: it reads the price, title, date and IDs from the launching
 * intent, shows them, lets the user pick Alipay, WeChat or UnionPay, and on the pay button starts
 * a BeeCloud payment in that channel. Results return through PayResultCallback and
 * PayResultRunnable. A success is confirmed via OrderService, whose reply reaches
 * PayResultHandler, and plugin failures reach InstallPromptHandler through installHandler. The
 * helper classes read and write this activity's package-private fields directly, so those fields
 * are the shared state of the whole flow.
 */
package com.eldero.android.product.components.independent.sale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.independent.sale.model.service.OrderService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ProductGroupPay extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout, alipayLayout, wechatLayout, unionPayLayout;
    private TextView priceView, nameView, timeView, payButton;
    String allPriceText, productTitle, orderDate;
    private ImageView alipayCheck, wechatCheck, unionPayCheck;
    private float totalPrice,totalPriceFen;
    /**
     * No option click sets this starting value, so paying before choosing falls through to the
     * Alipay default in PayButtonListener.
     */
    String payType = "1", orderId, userId;
    MaterialDialog progressDialog;

    OrderService orderService;
    Handler payResultHandler;

    /**
     * Both are created during construction, so they exist before any payment request, and both
     * hold this activity.
     */
    BCCallback payCallback = new PayResultCallback(this);
    Handler installHandler = new Handler(new InstallPromptHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_group_pay);
        // initData and initViews must both run before bindViews, which displays the text values
        // the first reads and uses the views the second looks up.
        this.initData();
        this.initViews();
        this.bindViews();

        // BeeCloud支付初始化
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        allPriceText = intent.getStringExtra("allprice");
        // Float.parseFloat throws on a missing or non-numeric allprice extra, so the screen fails
        // before any view is set up.
        totalPrice = Float.parseFloat(allPriceText);
        // The amount in fen, held as a float; the payment methods round it, e.g. "19.9" gives
        // roughly 1990.0, which Math.round turns into exactly 1990 despite float imprecision.
        totalPriceFen = totalPrice*100;
        productTitle = intent.getStringExtra("title");
        orderDate = intent.getStringExtra("date");
        userId = intent.getStringExtra("userid");
        orderId = intent.getStringExtra("orderid");
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        alipayLayout = (RelativeLayout) findViewById(R.id.third);
        wechatLayout = (RelativeLayout) findViewById(R.id.four);
        unionPayLayout = (RelativeLayout) findViewById(R.id.five);
        priceView = (TextView) findViewById(R.id.pay_price);
        nameView = (TextView) findViewById(R.id.name_txt);
        timeView = (TextView) findViewById(R.id.time_txt);
        payButton = (TextView) findViewById(R.id.btn_pay);
        alipayCheck = (ImageView) findViewById(R.id.grouppay_alipay_chooseimg);
        wechatCheck = (ImageView) findViewById(R.id.grouppay_weixi_chooseimg);
        unionPayCheck = (ImageView) findViewById(R.id.grouppay_uppay_chooseimg);
    }

    public void bindViews() {
        priceView.setText("￥" + allPriceText);
        nameView.setText(productTitle);
        timeView.setText(orderDate);
        backLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionPayLayout.setOnClickListener(this);
        // Both are built after the views are bound; the payment flow later reaches them through
        // this activity's fields.
        orderService = new OrderService(this);
        payResultHandler = new PayResultHandler(this);

        payButton.setOnClickListener(new PayButtonListener(this));
    }

//    支付宝支付
    public void payWithAlipay() {
        Log.i("fpp123","alipay调用了");
        // Closes the dialog that PayButtonListener has just opened, before the request is sent.
        progressDialog.dismiss();
        int priceFen = Math.round(totalPriceFen);
        Map<String, String> optional = new HashMap<String, String>();
        optional.put("paymentid", "");
        optional.put("consumptioncode", "consumptionCode");
        optional.put("money", ""+priceFen);
        // Each request gets a fresh 32-character bill number: a random UUID with its four hyphens
        // removed.
        BCPay.getInstance(this).reqAliPaymentAsync(productTitle, priceFen, UUID.randomUUID().toString().replace("-", ""),
                optional, payCallback);
    }

//    银联支付
    public void payWithUnionPay() {
        BCPay.getInstance(this).reqUnionPaymentAsync(
                productTitle, //订单标题
                Math.round(totalPriceFen),
                UUID.randomUUID().toString().replace("-", ""), //订单流水号
                null, //扩展参数(可以null)
                payCallback);
    }

    public void payWithWechat() {
        Map<String, String> optional = new HashMap<String, String>();
        optional.put("testkey1", "测试value值1");
        // Nothing is requested unless the WeChat app is installed and supports payment.
        if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
            //构造支付请求
            BCPay.getInstance(this).reqWXPaymentAsync(productTitle, //订单标题
                    Math.round(totalPriceFen),
                    UUID.randomUUID().toString().replace("-", ""), //订单流水号
                    optional, //扩展参数(可以null)
                    payCallback);//支付完成后回调入口
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that NetworkUtil treats as fast repeats are dropped.
        if (!NetworkUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back:
                    this.finish();
                    break;
                // Each option sets payType to the string that PayButtonListener switches on and
                // marks only its own check image as selected.
                case R.id.third:
                    payType = "alipay";
                    alipayCheck.setBackgroundResource(R.drawable.product_group_pay_check_on);
                    wechatCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
                    unionPayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
                    break;
                case R.id.four:
                    payType = "wechat";
                    alipayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
                    wechatCheck.setBackgroundResource(R.drawable.product_group_pay_check_on);
                    unionPayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
                    break;
                case R.id.five:
                    payType = "unpay";
                    alipayCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
                    wechatCheck.setBackgroundResource(R.drawable.product_group_pay_check_off);
                    unionPayCheck.setBackgroundResource(R.drawable.product_group_pay_check_on);
                    break;
            }
        }
    }
}
