/*
 * Drives CardInfoListFragment against a StubServer whose single "articles" response holds two tags
 * and five cards for resource 104. The first test checks the flattened list that groups cards
 * under their tags. It also checks that tapping a row opens type 13 with the card's ids and
 * comment flag, and that load more past the last tag adds nothing. The second test reopens against
 * an empty server and expects the cached cards plus an error toast. Each test binds the network
 * service before starting the server, and tearDown stops whichever server is current.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.content.Intent;

import com.eldero.android.Harness;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment2Test;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardInfoListFragmentTest {

    /**
     * Tag t1 holds cards c1 to c3 and tag t2 holds c4 and c5, ordered by orderid within each tag.
     * Only c2 carries iscomment, set to 0, so the test can follow that flag into the detail
     * intent.
     */
    private static final String CARDS = "{\"tags\":["
            + "{\"tagid\":\"t1\",\"tagname\":\"冬日影像\",\"resourceid\":\"104\",\"orderid\":1},"
            + "{\"tagid\":\"t2\",\"tagname\":\"城市记忆\",\"resourceid\":\"104\",\"orderid\":2}],\"articles\":["
            + "{\"titleid\":\"c1\",\"resourceid\":\"104\",\"tagid\":\"t1\",\"titletext\":\"雪景\",\"orderid\":1,\"infotype\":\"2\"},"
            + "{\"titleid\":\"c2\",\"resourceid\":\"104\",\"tagid\":\"t1\",\"titletext\":\"灯会\",\"orderid\":2,\"iscomment\":0,\"infotype\":\"2\"},"
            + "{\"titleid\":\"c3\",\"resourceid\":\"104\",\"tagid\":\"t1\",\"titletext\":\"晨曦\",\"orderid\":3,\"infotype\":\"2\"},"
            + "{\"titleid\":\"c4\",\"resourceid\":\"104\",\"tagid\":\"t2\",\"titletext\":\"夜色\",\"orderid\":1,\"infotype\":\"2\"},"
            + "{\"titleid\":\"c5\",\"resourceid\":\"104\",\"tagid\":\"t2\",\"titletext\":\"老街\",\"orderid\":2,\"infotype\":\"2\"}]}";

    private StubServer server;

    /**
     * Hosts the fragment with issearch 0 and resourceid 104. It stores the controller in the field
     * so that tests can read started activities or destroy the host.
     */
    private CardInfoListFragment open() {
        CardInfoListFragment fragment = new CardInfoListFragment();
        controller = InfoListFragment2Test.host(fragment, 0, "resourceid", "104", "title", "图片");
        return fragment;
    }

    private ActivityController<WrapFragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        Harness.bindNetworkService();
        server = Harness.server("articles", CARDS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardsAreGroupedByTagAndOpen() throws Exception {
        final CardInfoListFragment fragment = open();
        // t1: a header with one item, then two rows; t2: a header with one item, then one row
        Harness.waitFor(() -> fragment.items.size() == 5);
        // Item type 1 is t1's header, which carries its tag entity. Item type 4 at index 2 is a
        // plain row after it.
        assertEquals(1, fragment.items.get(0).getItemType());
        assertEquals("冬日影像", fragment.items.get(0).getTagEntity().getTagname());
        assertEquals(4, fragment.items.get(2).getItemType());

        // List position 2 must lead to card c2, so this checks how the click listener maps list
        // positions onto cards.
        fragment.listView.performItemClick(null, 2, 0);
        // The detail is started for a result, so it is read with getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        Intent detail = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(13, detail.getIntExtra("type", 0));
        assertEquals("c2", detail.getBundleExtra("bundle").getString("titleid"));
        // The iscomment value from the JSON must survive into the serialized InfoListEntity passed
        // as listEntity.
        assertEquals(0, ((InfoListEntity) detail.getBundleExtra("bundle").getSerializable("listEntity")).getIscomment());

        // after the last tag a load more adds nothing
        new LoadMoreListener(fragment).onLoadMore();
        // Nothing observable changes on this path, so the test settles pending work instead of
        // waiting for a condition.
        Harness.settle();
        assertEquals(5, fragment.items.size());
    }

    @Test
    public void failedRefreshKeepsTheCachedCards() throws Exception {
        final CardInfoListFragment first = open();
        Harness.waitFor(() -> first.items.size() == 5);
        // Destroying the first host and stopping its server leaves only what the first load
        // cached.
        controller.destroy();
        server.stop();

        // A server with no data makes every request fail.
        server = Harness.server();
        final CardInfoListFragment fragment = open();
        // The test waits for both the cached cards and the toast, since either may arrive first.
        Harness.waitFor(() -> fragment.items.size() == 5 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Index 3 is t2's header, after t1's header and its two rows.
        assertEquals("城市记忆", fragment.items.get(3).getTagEntity().getTagname());
    }
}
