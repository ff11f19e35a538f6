/*
 * Opens the message centre list as intent type 7 against 22 articles for column 101. The test
 * checks that items come newest sendtime first, that they page 20 and then 2, and that loading
 * stops after the short page. It also checks that a row tap opens the detail as type 5.
 */
package com.eldero.android.product.components.base.infolist;

import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.Harness;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment2Test;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManuscriptListFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messagesPageBySendTimeAndOpen() throws Exception {
        // In articles(), sendtime rises with the item number, so newest first means 101-22 leads
        // and 101-1 comes last.
        server = Harness.server("articles", InfoListFragment2Test.articles("101", 22));
        // the message centre row of the user menu opens type 7
        Bundle bundle = new Bundle();
        bundle.putInt("backType", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 7).putExtra("bundle", bundle);
        ActivityController<WrapFragmentActivity> controller = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup();
        // Type 7 makes WrapFragmentActivity show ManuscriptListFragment as its only fragment.
        final ManuscriptListFragment fragment = (ManuscriptListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Harness.waitFor(() -> fragment.infoList.size() == 20);
        assertEquals("消息中心", fragment.titleText.getText().toString());
        assertEquals("101-22", fragment.infoList.get(0).getInfoId());

        // The second page brings the two oldest items, 101-2 and 101-1.
        new LoadMoreListener(fragment).onLoadMore();
        Harness.waitFor(() -> fragment.infoList.size() == 22);
        assertEquals("101-1", fragment.infoList.get(21).getInfoId());

        // the last page was short: a further load more adds nothing
        new LoadMoreListener(fragment).onLoadMore();
        Harness.settle();
        assertEquals(22, fragment.infoList.size());

        // Position 2 maps to infoList index 1, 101-21, because one header comes before the rows.
        fragment.listView.performItemClick(null, 2, 0);
        // The detail is started for a result, as on the other list pages.
        Intent detail = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(5, detail.getIntExtra("type", 0));
        assertEquals("101-21", ((InfoListEntity) detail.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());
    }
}
