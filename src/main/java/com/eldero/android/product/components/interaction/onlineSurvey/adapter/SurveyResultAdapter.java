/*
 * Lists survey questions, each as a title over one bar row per answer, where each bar shows that
 * answer's share of the question total. The constructor stores the caller's list itself. getView
 * inflates a row or reuses one, sets the title and calls addResultBars, which rebuilds the bar
 * rows every time.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ViewFinder;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyAnswer;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyQuestion;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 类描述：查看调查额结果适配
 */
public class SurveyResultAdapter extends BaseAdapter {
    private ArrayList<SurveyQuestion> items = new ArrayList<SurveyQuestion>();
    private int viewTypeFirst = 0;
    private int viewTypeSecond = 1;
    private Activity activity;

    public SurveyResultAdapter(Activity activity,ArrayList<SurveyQuestion> items){
        this.activity=activity;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position 1 is the only row of type 1; position 0 and every row from 2 on are type 0. With
     * getViewTypeCount returning 2, the list keeps separate recycled views for row 1.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return viewTypeFirst;
        }else if(position == 1){
            return viewTypeSecond;
        }else{
            return viewTypeFirst;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        // Both type branches inflate the same layout and fill it the same way. A recycled
        // convertView is reused as is and fully refilled.
        final SurveyQuestion bean = items.get(pos);
        int type = getItemViewType(pos);
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.online_survey_result_item, null);
                }
                LinearLayout resultLl = (LinearLayout) ViewFinder.find(convertView,R.id.result_linear);
                TextView titleTxt = (TextView) ViewFinder.find(convertView,R.id.title_txt);
                titleTxt.setText(bean.getTitle());
                addResultBars(resultLl,bean.getAnswers(),bean.getTotal());
                break;
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.online_survey_result_item, null);
                }
                LinearLayout resultLl1 = (LinearLayout) ViewFinder.find(convertView,R.id.result_linear);
                TextView titleTxt1 = (TextView) ViewFinder.find(convertView,R.id.title_txt);
                titleTxt1.setText(bean.getTitle());
                addResultBars(resultLl1,bean.getAnswers(),bean.getTotal());
                break;
        }
        return convertView;
    }

    /**
     * count is the question total used as the divisor. When count is 0, every bar gets 0 instead
     * of a division by zero.
     */
    private void addResultBars(LinearLayout resultLl,ArrayList<SurveyAnswer> answers,double count){
        DecimalFormat df = new DecimalFormat("##.0");
        // Clears bars left in a recycled row first; otherwise a reused view would keep the
        // previous question's answers.
        resultLl.removeAllViews();
        for (int i = 0; i < answers.size(); i++) {
            SurveyAnswer answer = answers.get(i);
            View progressItemView = LayoutInflater.from(activity).inflate(R.layout.online_survey_result_progressbar,null);
            TextView resultTitle = (TextView) progressItemView.findViewById(R.id.result_title);
            // Numbers answers from 1; for example, the third answer shows as "3、" followed by its
            // title.
            resultTitle.setText((i+1)+"、"+answer.getTitle());
            // Percentage with one decimal: 3 votes out of 8 gives 37.5 and the string "37.5". The
            // "##.0" pattern prints a zero whole part as nothing, so 0 becomes ".0", which still
            // parses as 0.
            String del = df.format(count == 0 ? 0 : (answer.getNum()/count)*100);

            ProgressBar progress = (ProgressBar) progressItemView.findViewById(R.id.online_result_pb);
            // Answers one to five each get their own bar style, and the sixth and later answers
            // share style6. The new drawable takes the old one's bounds so it draws in the same
            // area before the next layout.
            if(i==0){
                Drawable progressDr = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style1);
                progressDr.setBounds(progress.getProgressDrawable().getBounds());
                progress.setProgressDrawable(progressDr);
            }else if(i==1){
                Drawable progressDr = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style2);
                progressDr.setBounds(progress.getProgressDrawable().getBounds());
                progress.setProgressDrawable(progressDr);
            }else if(i==2){
                Drawable progressDr = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style3);
                progressDr.setBounds(progress.getProgressDrawable().getBounds());
                progress.setProgressDrawable(progressDr);
            }else if(i==3){
                Drawable progressDr = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style4);
                progressDr.setBounds(progress.getProgressDrawable().getBounds());
                progress.setProgressDrawable(progressDr);
            }else if(i==4){
                Drawable progressDr = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style5);
                progressDr.setBounds(progress.getProgressDrawable().getBounds());
                progress.setProgressDrawable(progressDr);
            }else {
                Drawable progressDr = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style6);
                progressDr.setBounds(progress.getProgressDrawable().getBounds());
                progress.setProgressDrawable(progressDr);
            }
            // Progress is the percentage times ten, so 37.5 sets 375 and 100 percent sets 1000.
            progress.setProgress((int)(Double.parseDouble(del)*10));
            resultLl.addView(progressItemView);
        }

    }
}
