/*
 * Calls two WeChat request callbacks directly on WXEntryActivity. A get-message request is
 * expected to launch SplashActivity, and a show-message request holding an app extend object is
 * expected to toast that object's extInfo.
 */
package com.eldero.android.product.application.control.activity.wxapi;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void getOpensTheAppAndShowShowsExtInfo() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An empty message is enough for the get request, since only the started intent is
        // checked.
        activity.onGetMessageFromWXReq(new WXMediaMessage());
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.eldero.android.product.application.control.activity.SplashActivity",
                launch.getComponent().getClassName());

        WXMediaMessage msg = new WXMediaMessage();
        WXAppExtendObject object = new WXAppExtendObject();
        // extInfo is expected back unchanged as the toast text.
        object.extInfo = "article 77";
        msg.mediaObject = object;
        activity.onShowMessageFromWXReq(msg);
        assertEquals("article 77", ShadowToast.getTextOfLatestToast());
    }
}
