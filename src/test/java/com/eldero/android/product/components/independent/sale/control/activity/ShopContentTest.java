/*
 * Tests the goods detail screen and the discount channel list that leads to it. open() seeds one
 * item, starts ShopContent for it and waits for the asynchronous load. logIn() saves a user
 * through UserAccountModel, and ShopAddPlaceTest reuses it. The buy test relies on call order: a
 * tap while logged out starts the login screen, and the next resume after logging in starts the
 * submit screen just once.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.sale.control.fragment.DiscountChannelFragment;
import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopContentTest {

    /**
     * Single item 101. Its subtext is empty, which the screen replaces with a placeholder, and
     * saleprice is the price it displays.
     */
    static final String GOODS = "{\"infolist\":[{\"gid\":\"101\",\"title\":\"有机大米\",\"subtext\":\"\",\"sold\":\"36\","
            + "\"place\":\"服务中心\",\"phone\":\"13800000001\",\"seller\":\"绿田农场\",\"price\":\"68.00\",\"saleprice\":\"49.90\","
            + "\"stock\":\"3\",\"deliverytype\":\"0\",\"tuwenurl\":\"\",\"content\":\"<p>detail</p>\"}]}";

    private StubServer server;
    /**
     * Kept so the buy test can pause and resume the same activity.
     */
    private ActivityController<ShopContent> controller;

    private ShopContent open() throws Exception {
        server = Harness.server("productList", GOODS);
        controller = Robolectric.buildActivity(ShopContent.class, new Intent().putExtra("gid", "101")).setup();
        final ShopContent content = controller.get();
        // goods is set once the reply arrives, and views are read only after that.
        Harness.waitFor(() -> content.goods != null);
        return content;
    }

    static void logIn(String userId) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(userId);
        // Only the user id is set, and that is all the tests use: the buy flow copies it into the
        // userid extra, and the address form sends it as loginid.
        new UserAccountModel(org.robolectric.RuntimeEnvironment.getApplication(), null).saveUser(user);
    }

    private static String text(ShopContent content, int id) {
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGoodsCallsTheSellerAndOpensTheDetail() throws Exception {
        ShopContent content = open();
        assertEquals("有机大米", text(content, R.id.title));
        // The empty subtext shows as the placeholder 暂无.
        assertEquals("暂无", text(content, R.id.subtext));
        assertEquals("\u00a549.90", text(content, R.id.prices));
        assertTrue(content.findViewById(R.id.btn_pay).isEnabled());

        content.findViewById(R.id.btn_phone).performClick();
        Intent dial = shadowOf(content).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        content.findViewById(R.id.tuwen).performClick();
        Intent web = shadowOf(content).getNextStartedActivity();
        assertEquals(ShopWebView.class.getName(), web.getComponent().getClassName());
        assertEquals("<p>detail</p>", web.getStringExtra("content"));
        // Building the web screen from that intent checks that it can start with the content.
        Robolectric.buildActivity(ShopWebView.class, web).setup();
    }

    @Test
    public void buyingAsksForALoginFirstAndGoesOnAfterIt() throws Exception {
        ShopContent content = open();
        // Sleeps past the click guard, so the tap is not dropped as too quick.
        Thread.sleep(600);
        content.findViewById(R.id.btn_pay).performClick();
        assertEquals(UserGroupLogin.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        logIn("u1");
        // Pause then resume makes the screen look for a login again. Now it finds u1 and goes on
        // to the submit screen with the user id and the goods.
        controller.pause().resume();
        Intent submit = shadowOf(content).getNextStartedActivity();
        assertEquals(ShopSubmit.class.getName(), submit.getComponent().getClassName());
        assertEquals("u1", submit.getStringExtra("userid"));
        assertEquals("有机大米", ((GoodsEntity) submit.getSerializableExtra("entity")).getTitle());
        // A second resume starts nothing, so the pending purchase goes through only once.
        controller.pause().resume();
        assertNull(shadowOf(content).getNextStartedActivity());
    }

    @Test
    public void theDiscountChannelListsTheGoodsAndATapOpensOne() throws Exception {
        // Starts its own server because this test does not go through open().
        server = Harness.server("productList", GOODS);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscountFragment discount = new DiscountFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discount).commitNow();
        Harness.settle();
        // the channel is the discount fragment's own child, in its main_dis container
        Fragment channel = discount.getChildFragmentManager().findFragmentById(R.id.main_dis);
        assertTrue(channel instanceof DiscountChannelFragment);
        final ListView list = (ListView) channel.getView().findViewById(R.id.list);
        // Counts only data rows, leaving out the list's headers and footers.
        Harness.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 1, 1); // row 0 is the refresh header
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopContent.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("gid"));
    }
}
