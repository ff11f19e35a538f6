/*
 * Shows one online survey as HTML in a WebView. initData reads the "surveyid" extra and asks
 * OnlineSurveyModel for the questions. The model reports back through SurveyDetailHandler, which
 * stores the HTML in surveyHtml and calls loadSurveyHtml. The top-right button runs the page's
 * getinputvalues() script. The package-private fields are shared with SurveyDetailHandler, which
 * reads surveyModel and surveyId after a submit.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类描述：在线调查
 */
@ContentView(R.layout.online_survey_detail)
@SuppressLint("HandlerLeak")
public class OnlineSurveyDetail extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_title_txt)
    private TextView topTitleText;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topBtnLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topBackArrow;
    @ViewInject(R.id.top_submit_btn)
    private ImageView topSubmitButton;
    @ViewInject(R.id.online_detail_webview)
    private WebView webView;
    private Handler handler;
    OnlineSurveyModel surveyModel;
    String surveyId;
    String surveyHtml;
    private JsBridge jsBridge = new JsBridge();  // js bridge

    @Override
    public void initView() {
        super.initView();
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);  // 适应屏幕
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        settings.setLoadsImagesAutomatically(true);//设置是否加载图片
        // JavaScript must be enabled for the getinputvalues() call in onClick to run, and for the
        // page to reach the bridge object registered below under the name "method".
        settings.setJavaScriptEnabled(true);  // 是否支持javascript
        settings.setBlockNetworkImage(false); //  图片不是从网络阻塞加载
        webView.addJavascriptInterface(jsBridge,"method"); //添加js接口
        webView.setBackgroundColor(0);
        webView.setLongClickable(true);
        webView.setWebChromeClient(new SurveyWebChromeClient(this));
        topTitleText.setText("网上调查");
        topBackArrow.setVisibility(View.VISIBLE);
        topBtnLayout.setVisibility(View.VISIBLE);
        topSubmitButton.setVisibility(View.VISIBLE);

        topBackLayout.setOnClickListener(this);
        topBtnLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        surveyId = getIntent().getStringExtra("surveyid");
        handler= new SurveyDetailHandler(this);
        surveyModel = new OnlineSurveyModel(this,handler);
        surveyModel.requestQuestions(surveyId);

    }

    /**
     * The base and history URLs are empty, so the page comes only from surveyHtml, which must be
     * set before this runs. clearView drops the previous page first.
     */
    final void loadSurveyHtml(){
        webView.clearView();
        webView.loadDataWithBaseURL("",surveyHtml, "text/html", "utf-8","");
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.top_back_rl){
            finish();
        }else if(view.getId()==R.id.top_btn_rl){
            // Runs a function that the loaded survey HTML must define; no request is sent from
            // this method itself.
            webView.loadUrl("javascript:getinputvalues()");
        }
    }

    class JsBridge{
        public JsBridge() {
        }
    }
}
