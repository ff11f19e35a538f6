/*
 * Checks the two entries of the my-shop page from end to end. The server from Harness.server
 * answers the product, payment and address lists, and a logged-in user opens the sale menu entry.
 * Each tap returns the intent it started, and Robolectric builds the next activity from that
 * intent. The test waits for the next activity's background-loaded adapter before asserting
 * anything.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopMyShopTest {

    private StubServer server;

    @After
    public void tearDown() {
        // The server is created inside the test, so it is stopped after each test.
        server.stop();
    }

    /**
     * Taps the view and pops the intent the tap started, or null if it started none; callers build
     * the next screen from it.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theChannelOpensMyPaidOrdersAndAddressesThatKeepATap() throws Exception {
        server = Harness.server("productList", ShopContentTest.GOODS, "payList", ShopOrderContentTest.ORDERS,
                "loginIdOnly", "{\"infolist\":[{\"addressid\":\"1\",\"loginid\":\"u1\",\"name\":\"王五\",\"isdefaultaddress\":\"1\"}]}");
        ShopContentTest.logIn("u1");
        Activity host = Harness.openMenuEntry("60", "3", "", "9");
        Harness.settle();
        Intent page = click(host, R.id.my_shop);
        ShopMyShop myShop = Robolectric.buildActivity(ShopMyShop.class, page).setup().get();

        final ShopOrderList paid = Robolectric.buildActivity(ShopOrderList.class, click(myShop, R.id.paid_orders)).setup().get();
        // The list fills in the background, so the assertions wait until the adapter exists.
        Harness.waitFor(() -> paid.adapter != null);
        assertEquals("已付款订单", ((TextView) paid.findViewById(R.id.top_text)).getText().toString());
        // Of the three orders in ORDERS, only order 7 has ispay 1, which gives exactly one paid
        // row.
        assertEquals(1, paid.orderList.size());
        assertEquals("7", paid.orderList.get(0).getOrderId());

        final ShopPlacemanage places = Robolectric.buildActivity(ShopPlacemanage.class, click(myShop, R.id.my_places)).setup().get();
        Harness.waitFor(() -> places.placeAdapter != null);
        // Position 1 is the first address because position 0 is not an address. When the page is
        // opened from my shop, a tap records the pick but leaves the page open.
        places.listView.performItemClick(null, 1, 1);
        assertEquals("王五", places.selectedPlace.getName());
        assertFalse(places.isFinishing());
    }
}
