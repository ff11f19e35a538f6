/*
 * Binds and then unbinds the first account row of the bind-account list, checking the toast and
 * the row's action label after each step. Unbinding asks for confirmation in a dialog, which is
 * answered with UserMenuFragmentTest.clickText.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.application.control.home.UserMenuFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SocialAccountBindActivityTest {

    @Test
    public void bindsAndUnbindsSinaWeibo() throws Exception {
        SocialAccountBindActivity activity = Robolectric.buildActivity(SocialAccountBindActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.bindaccount_list);
        // Measuring and laying out the list at 480 by 800 creates its row views; without this,
        // getChildAt(0) has no row to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Harness.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list is laid out again so the row reflects the new bound state before its label is
        // read.
        list.layout(0, 0, 480, 800);
        assertEquals("取消绑定", ((TextView) list.getChildAt(0).findViewById(R.id.bindaccount_listitem_t2)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The confirm button is found by its label under the dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        UserMenuFragmentTest.clickText(dialog.getWindow().getDecorView(), "确定");
        Harness.waitFor(() -> "已取消绑定".equals(ShadowToast.getTextOfLatestToast()));
        list.layout(0, 0, 480, 800);
        assertEquals("绑定", ((TextView) list.getChildAt(0).findViewById(R.id.bindaccount_listitem_t2)).getText().toString());
    }
}
