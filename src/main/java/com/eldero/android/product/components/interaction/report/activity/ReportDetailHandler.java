/*
 * Applies results posted to the report detail activity's Handler, writing them into the activity's
 * fields and re-rendering through loadDetailHtml. Message 456 carries the ReportEntity, from which
 * the post time, reply time and reply text are derived, and message 111 carries the comment list.
 * CommentCallback.SUBMIT_CODE closes the comment dialog and requests the comments again. Any other
 * code shows the bad-network toast.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.product.components.interaction.comment.model.CommentCallback;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;

import java.util.ArrayList;

class ReportDetailHandler extends Handler {
    final ReportDetailActivity activity;

    ReportDetailHandler(ReportDetailActivity reportdetailactivity) {
        super();
        activity = reportdetailactivity;
    }

    public void handleMessage(Message message)
    {
        if (message.what == 456) {
            activity.replyTarget = new ReportEntity();
            activity.replyTarget = (ReportEntity)message.obj;
            // A non-empty time must parse as a long, or Long.valueOf throws NumberFormatException;
            // an empty string leaves postTime at its previous value, while null sets it to "". The
            // same rule applies to replyTime below.
            if (!"".equals(activity.replyTarget.getPostTime()) && activity.replyTarget.getPostTime() != null)
                activity.postTime = DateUtils.formatDate(Long.valueOf(activity.replyTarget.getPostTime()).longValue());
            else
            if (activity.replyTarget.getPostTime() == null)
                activity.postTime = "";
            if (!"".equals(activity.replyTarget.getReplyTime()) && activity.replyTarget.getReplyTime() != null)
                activity.replyTime = DateUtils.formatDate(Long.valueOf(activity.replyTarget.getReplyTime()).longValue());
            else
            if (activity.replyTarget.getReplyTime() == null)
                activity.replyTime = "";
            if (activity.replyTarget.getReplyContent() == null)
                activity.replyContent = "\u6682\u65E0\u56DE\u590D";
            else
                activity.replyContent = activity.replyTarget.getReplyContent();
            activity.loadDetailHtml();
        } else if (message.what == 111) {
            activity.commentList = new ArrayList<>();
            activity.commentList = (ArrayList) message.obj;
            // The page is rendered only once replyTarget is set, so a comment list that arrives
            // before the entity stays in commentList and nothing is rendered until 456 arrives.
            if (activity.replyTarget != null) activity.loadDetailHtml();
        }
        // 上传评论，评论回复
        else if (message.what == CommentCallback.SUBMIT_CODE)
        {
            if (activity.commentDialog != null)
            {
                activity.commentDialog.dismiss();
                activity.commentLoader.requestComments(activity.reportId, activity.reportName, "0", "2", 0);
            }
        }
        else
        {
            Toast.makeText(activity, activity.getString(R.string.bad_net), 0).show();
        }
    }
}
