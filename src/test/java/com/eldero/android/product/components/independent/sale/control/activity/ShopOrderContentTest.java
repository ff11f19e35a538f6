/*
 * Exercises the order detail and order list screens against a server that replays payList data
 * built with order(). open starts a detail screen for one order id and waits for its background
 * load. The first two tests then check the pay-now and pay-later buttons against each order's
 * stored total and paid flag. openList serves thirteen orders so the last test can check paging,
 * opening a row, and deleting a row after a confirmation.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.ProductGroupPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderContentTest {

    /**
     * Builds one order record as JSON text with the values spliced in unescaped, so no value may
     * contain a quote. allprice is stored as given and need not equal unitprice times number, so a
     * test can model a changed price.
     */
    public static String order(String id, String unit, String number, String all, String isPay) {
        return "{\"orderid\":\"" + id + "\",\"loginid\":\"u1\",\"ordertime\":\"1700000000000\",\"title\":\"健身年卡\","
                + "\"unitprice\":\"" + unit + "\",\"number\":\"" + number + "\",\"allprice\":\"" + all + "\","
                + "\"express\":\"1\",\"ispay\":\"" + isPay + "\"}";
    }

    /**
     * Order 5 totals 1280.0, which is 640.00 × 2. Order 6 stores 100.0 although 60.00 × 2 is
     * 120.0. Order 7 is already paid. ShopMyShopTest also serves this list.
     */
    static final String ORDERS = "{\"infolist\":[" + order("5", "640.00", "2", "1280.0", "0") + ","
            + order("6", "60.00", "2", "100.0", "0") + "," + order("7", "25.00", "1", "25.0", "1") + "]}";

    private StubServer server;

    private ShopOrderContent open(String orderId, String from) throws Exception {
        // The server and login are set up only on the first call, so one test can open a second
        // order from the same data.
        if (server == null) {
            server = Harness.server("payList", ORDERS);
            ShopContentTest.logIn("u1");
        }
        final ShopOrderContent content = Robolectric.buildActivity(ShopOrderContent.class,
                new Intent().putExtra("orderid", orderId).putExtra("from", from)).setup().get();
        // The order is fetched in the background, and the screen is ready once shopOrder is set.
        Harness.waitFor(() -> content.shopOrder != null);
        return content;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payNowForTotalsOfAThousandAndMoreOrPayLater() throws Exception {
        ShopOrderContent content = open("5", "ShopSubmit");
        assertEquals("快递收货地址信息:", ((TextView) content.findViewById(R.id.t6)).getText().toString());
        // Order 5's stored total matches its unit price times its quantity, so the changed-price
        // notice stays hidden.
        assertEquals(View.GONE, content.findViewById(R.id.new_price_notice).getVisibility());
        // Waits past the tap guard so the pay-now click is not dropped as too quick.
        Thread.sleep(600);
        content.findViewById(R.id.pay_now).performClick();
        Intent pay = shadowOf(content).getNextStartedActivity();
        assertEquals(ProductGroupPay.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the stored 1280.0 directly, with no confirmation step first.
        assertEquals("1280.0", pay.getStringExtra("allprice"));

        content.findViewById(R.id.pay_latter).performClick();
        // Pay later asks for confirmation. Confirming opens the unpaid list (ordertype 0) for the
        // same user and finishes the detail screen.
        content.dialog.getWindow().findViewById(R.id.dialog_sure).performClick();
        Intent list = shadowOf(content).getNextStartedActivity();
        assertEquals(ShopOrderList.class.getName(), list.getComponent().getClassName());
        assertEquals("0", list.getStringExtra("ordertype"));
        assertEquals("u1", list.getStringExtra("username"));
        assertTrue(content.isFinishing());
    }

    @Test
    public void aChangedPriceAsksFirstAndPaidOrdersShowPaid() throws Exception {
        ShopOrderContent content = open("6", "ShopOrderList");
        // Order 6 stores 100.0, but 60.00 × 2 is 120.0, so the notice shows and pay now asks
        // before going on.
        assertEquals(View.VISIBLE, content.findViewById(R.id.new_price_notice).getVisibility());
        Thread.sleep(600);
        content.findViewById(R.id.pay_now).performClick();
        assertTrue(((TextView) content.dialog.getWindow().findViewById(R.id.dialog_context)).getText().toString()
                .startsWith("商品价格已改变"));
        content.dialog.getWindow().findViewById(R.id.dialog_sure).performClick();
        // After confirmation, the payment receives the recomputed 120.0, not the stored 100.0.
        assertEquals("120.0", shadowOf(content).getNextStartedActivity().getStringExtra("allprice"));

        // This second open reuses the running server. Order 7 has ispay 1, so the paid mark is
        // visible.
        content = open("7", "ShopOrderList");
        assertEquals(View.VISIBLE, content.findViewById(R.id.paied).getVisibility());
    }

    private ShopOrderList openList() throws Exception {
        // Serves thirteen orders: paid order 100 first, then unpaid orders 1 to 12, all priced
        // 25.00.
        StringBuilder orders = new StringBuilder("{\"infolist\":[" + order("100", "25.00", "1", "25.0", "1"));
        for (int i = 1; i <= 12; i++) {
            orders.append(',').append(order(String.valueOf(i), "25.00", "1", "25.0", "0"));
        }
        server = Harness.server("payList", orders.append("]}").toString());
        final ShopOrderList list = Robolectric.buildActivity(ShopOrderList.class,
                new Intent().putExtra("ordertype", "0").putExtra("username", "u1")).setup().get();
        Harness.waitFor(() -> list.adapter != null);
        return list;
    }

    @Test
    public void unpaidOrdersArePagedATapOpensOneAndALongPressDeletesAfterAConfirm() throws Exception {
        final ShopOrderList list = openList();
        // The first page holds ten rows, so only ten of the twelve unpaid orders are loaded so
        // far.
        assertEquals(10, list.orderList.size());
        // Calls the load-more listener directly instead of scrolling. The list then grows to
        // twelve, all the unpaid orders, which shows the paid order is left out.
        new ShopOrderListLoadMoreListener(list).onLoadMore();
        Harness.waitFor(() -> list.orderList.size() == 12);

        // The first order row holds order 12, so the list runs from the highest id down.
        list.listView.performItemClick(null, 1, 1); // row 0 is the refresh header
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopOrderContent.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("orderid"));

        // A long press on row 2, which is order 11, opens a delete confirmation. Confirming
        // deletes the order and reloads the list.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 2, 2);
        list.dialog.getWindow().findViewById(R.id.dialog_sure).performClick();
        // After the reload the list is back to one page of ten rows, and order 10 sits second
        // where order 11 was.
        Harness.waitFor(() -> list.orderList.size() == 10 && "10".equals(list.orderList.get(1).getOrderId()));
        assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
        // Thirteen orders were stored, so twelve remain after the delete.
        assertEquals(12, server.stored("order").size()); // order 11 is gone
    }
}
