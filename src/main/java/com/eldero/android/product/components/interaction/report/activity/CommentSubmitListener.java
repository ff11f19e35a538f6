/*
 * Validates the comment typed into the dialog's EditText and hands it to the activity's
 * commentLoader. Taps that NetworkUtil.isFastDoubleClick flags are ignored. Input that is empty or
 * only whitespace gets a toast instead of a submit.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.ToastManager;

/**
 * 用以监听评论提交的点击事件
 */
class CommentSubmitListener implements View.OnClickListener {

    final ReportDetailActivity activity;
    final EditText input;

    CommentSubmitListener(ReportDetailActivity reportdetailactivity, EditText editText)
    {
        activity = reportdetailactivity;
        input = editText;
    }

    public void onClick(View v) {
        if (!NetworkUtil.isFastDoubleClick()) {
            String simpleContent = input.getText().toString();
            if (!"".equals(simpleContent)) {
                // Only the trimmed text is checked and sent, so "  hi  " is submitted as "hi"; the
                // raw check above catches a completely empty field before any trimming.
                simpleContent = simpleContent.trim();
                if (!"".equals(simpleContent)) {// 用以判断输入是否都是空格
                    activity.commentLoader.submitComment(activity.reportId, activity.reportName,
                    		simpleContent, "", activity.userId,"2");
                } else {
                    //提示用户输入不能全为空格
                    ToastManager.getInstance().show(activity.getString(R.string.comment_toast_two), activity);
                }
            } else {
                // 提示用户输入内容不能为空
                ToastManager.getInstance().show(activity.getString(R.string.comment_toast_one), activity);
            }
        }

    }
}
