/*
 * Submit listener for the opinion screen. It ignores rapid repeat clicks and rejects blank content
 * with a toast; otherwise it hides the keyboard, shows the wait dialog and sends the opinion.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;
import android.widget.Toast;

import com.eldero.android.platform.util.NetworkUtil;

class SubmitClickListener implements View.OnClickListener {

    final Opinion opinion;
    SubmitClickListener(Opinion opinion) {
        this.opinion = opinion;
    }

    @Override
    public void onClick(View view) {
        // Only the content is trimmed; the contact is sent exactly as typed.
        String content = opinion.opinionEdit.getText().toString().trim();
        String contact = opinion.contactEdit.getText().toString();
        if (NetworkUtil.isFastDoubleClick()) {
            return;
        }
        if ("".equals(content))
            Toast.makeText(opinion, "您还没有输入内容", Toast.LENGTH_SHORT).show();
        else {
            new NetworkUtil().hideSoftInput(opinion);
            // OpinionHandler dismisses this dialog when the presenter replies.
            opinion.waitDialog.show();
            opinion.opinionService.submitOpinion(content, contact,opinion.userName);
        }
    }
}
