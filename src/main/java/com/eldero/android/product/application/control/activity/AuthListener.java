/*
 * Reports a finished platform authorization to SocialAccountBindActivity by posting a message with
 * what 0 to its messageHandler, so the follow-up work runs on that handler; the error and cancel
 * callbacks post nothing.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class AuthListener implements PlatformActionListener {
    final SocialAccountBindActivity activity;

    AuthListener(SocialAccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Platform plat, int action,
                        Throwable t) {
    }

    @Override
    public void onComplete(Platform plat,
                           int action, HashMap<String, Object> res) {
        // 操作成功的处理代码
        Message msg = new Message();
        // What 0 marks a completed authorization; UnbindDialogCallback posts 1 after an unbind, so
        // the same handler can tell the two apart.
        msg.what = 0;
        activity.messageHandler.sendMessage(msg);
    }


    @Override
    public void onCancel(Platform plat,
                         int action) {
    }
}
