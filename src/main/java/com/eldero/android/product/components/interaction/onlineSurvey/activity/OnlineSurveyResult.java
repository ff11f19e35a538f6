/*
 * Shows vote statistics for one survey in a ListView. initData reads the "surveyid" extra, builds
 * SurveyResultHandler and an OnlineSurveyModel with it, and requests the results. The handler
 * replaces resultItems with the returned list and calls showResultList, which binds a new
 * SurveyResultAdapter.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.interaction.onlineSurvey.adapter.SurveyResultAdapter;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyQuestion;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 类描述：结果统计页面
 */
@ContentView(R.layout.online_survey_result)
@SuppressLint("HandlerLeak")
public class OnlineSurveyResult extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrow;
    @ViewInject(R.id.online_result_listview)
    private ListView resultListView;

    private Handler handler;
    private OnlineSurveyModel surveyModel;
    private SurveyResultAdapter resultAdapter;
    private String surveyId ;

    /**
     * Package-private so SurveyResultHandler can replace it. It starts empty, so showResultList
     * still has a list when the handler gets a message without results.
     */
    ArrayList<SurveyQuestion> resultItems = new ArrayList<SurveyQuestion>();

    @Override
    public void initView() {
        super.initView();
        titleText.setText("网上调查");
        backArrow.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        surveyId = getIntent().getStringExtra("surveyid");
        handler= new SurveyResultHandler(this);
        surveyModel = new OnlineSurveyModel(this,handler);
        surveyModel.requestResults(surveyId);
    }

    /**
     * Builds a fresh adapter on each call instead of updating the old one, so it picks up
     * whichever list resultItems refers to now.
     */
    final void showResultList(){
        resultAdapter = new SurveyResultAdapter(this,resultItems);
        resultListView.setAdapter(resultAdapter);
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.top_back_rl){
            finish();
            // Passes 0 as the enter animation and activity_out as the exit animation for the
            // finish above.
            overridePendingTransition(0, R.anim.activity_out);
        }
    }



}
