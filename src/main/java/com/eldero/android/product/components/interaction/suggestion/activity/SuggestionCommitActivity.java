/*
 * Screen for sending an opinion on one suggestion. xUtils injects the layout and views. initData
 * reads the solicitation id from the intent and builds the presenter with a
 * SuggestionCommitHandler, and initView wires the back area and the submit button to this
 * activity. On submit, the title, name and content must each be non-blank after trimming; they are
 * checked in that order. The email is optional and sent trimmed.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SuggestionPresenter;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 对一条意见征集发表意见：标题、署名、邮箱、内容，提交结果由 SuggestionCommitHandler 提示
 */
@ContentView(R.layout.suggestion_commit)
public class SuggestionCommitActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backImage;
    @ViewInject(R.id.top_title_txt)
    private TextView titleView;
    @ViewInject(R.id.commit_title_edit)
    EditText titleEdit;
    @ViewInject(R.id.commit_name_edit)
    EditText nameEdit;
    @ViewInject(R.id.commit_email_edit)
    EditText emailEdit;
    @ViewInject(R.id.commit_content_edit)
    EditText contentEdit;
    @ViewInject(R.id.commit_submit_btn)
    Button submitButton;

    private SuggestionPresenter service;
    private String solicitationId;

    @Override
    public void initData() {
        super.initData();
        // This is null when the intent has no such extra; it is passed unchanged to
        // submitFeedback.
        solicitationId = getIntent().getStringExtra("solicitationId");
        service = new SuggestionPresenter(this, new SuggestionCommitHandler(this));
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the arrow in the shared title bar. Clicks are taken by the surrounding layout, not
        // by the image itself.
        backImage.setVisibility(View.VISIBLE);
        titleView.setText(R.string.suggestion_commit_title);
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            finish();
            // Called right after finish so the exit animation replaces the default one; 0 means
            // the screen underneath gets no enter animation.
            overridePendingTransition(0, R.anim.activity_out);
        } else if (v.getId() == R.id.commit_submit_btn) {
            // One tap shows at most one toast, for the first empty field in title, name, content
            // order. For example, a title of "  " with an empty name reports only the missing
            // title.
            String title = titleEdit.getText().toString().trim();
            String name = nameEdit.getText().toString().trim();
            String content = contentEdit.getText().toString().trim();
            if (title.length() == 0) {
                Toast.makeText(this, R.string.suggestion_commit_no_title, Toast.LENGTH_SHORT).show();
            } else if (name.length() == 0) {
                Toast.makeText(this, R.string.suggestion_commit_no_name, Toast.LENGTH_SHORT).show();
            } else if (content.length() == 0) {
                Toast.makeText(this, R.string.suggestion_commit_no_content, Toast.LENGTH_SHORT).show();
            } else {
                // The email is not checked for format, and an empty email is sent as "". Each tap
                // with valid fields calls submitFeedback again.
                service.submitFeedback(solicitationId, title, name, emailEdit.getText().toString().trim(), content);
            }
        }
    }
}
