/*
 * Tests the order form opened from a product page, with a goods entity whose delivery type each
 * test chooses. open seeds a default receiver in the sale preferences and keeps the controller so
 * a test can pause and resume the screen. click waits past the tap guard before each tap. Orders
 * the form submits land in the server's order store, and lastOrder reads the newest one to check
 * what was sent.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.model.entity.GoodsEntity;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopSubmitTest {

    private StubServer server;
    /**
     * Kept so a test can drive lifecycle steps after setup.
     */
    private ActivityController<ShopSubmit> controller;

    private ShopSubmit open(String deliveryType) throws Exception {
        server = Harness.server("productList", ShopContentTest.GOODS);
        // For express delivery, the form shows the receiver from these keys. commit writes them
        // before the screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("sale", Context.MODE_PRIVATE).edit()
                .putString("defaultname", "王五").putString("defaultphones", "13900000000")
                .putString("defaultplace", "江东省临江市东城区一路1号").putString("defaultpostcode", "310001").commit();
        GoodsEntity goods = new GoodsEntity();
        goods.setTitle("有机大米");
        goods.setPrice("68.00");
        goods.setSalePrice("49.90");
        // Stock 3 caps the quantity, and the sale price 49.90 is what the total is computed from.
        goods.setStock("3");
        goods.setDeliveryType(deliveryType);
        goods.setPickupPlace("服务中心");
        Intent intent = new Intent().putExtra("from", "shopcontent").putExtra("entity", goods)
                .putExtra("gid", "101").putExtra("userid", "u1");
        controller = Robolectric.buildActivity(ShopSubmit.class, intent).setup();
        return controller.get();
    }

    private static void click(ShopSubmit submit, int id) throws Exception {
        Thread.sleep(600); // the click guard drops taps that come too quickly
        submit.findViewById(id).performClick();
    }

    private Map<String, String> lastOrder() {
        // The newest stored order is the last in the list. This throws if no order was stored.
        return server.stored("order").get(server.stored("order").size() - 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExpressOrderToThePickedAddressOpensTheOrder() throws Exception {
        final ShopSubmit submit = open("0");
        assertEquals("王五", submit.receiverName.getText().toString()); // the stored default
        // The last of three taps on add is refused with a toast, leaving the quantity at the stock
        // of 3.
        for (int i = 0; i < 3; i++) {
            submit.findViewById(R.id.add).performClick();
        }
        assertEquals("库存已空,无法增加！", ShadowToast.getTextOfLatestToast());
        assertEquals("3", submit.quantityEdit.getText().toString());
        // The total is 3 × 49.90 = 149.70, from the sale price, not the list price of 68.00.
        assertEquals("149.70元", submit.totalPriceText.getText().toString());
        submit.quantityEdit.setText("99999999999"); // too large for an int
        click(submit, R.id.next);
        // A quantity that does not fit in an int is reported as short stock.
        assertEquals("库存不足，请重新选择商品数量！", ShadowToast.getTextOfLatestToast());
        submit.quantityEdit.setText("3");

        // Changing the place starts the address list for a result. Feeding back RESULT_OK with a
        // place entity mimics a pick on that list.
        submit.findViewById(R.id.txt_changeplace).performClick();
        Intent pick = shadowOf(submit).getNextStartedActivityForResult().intent;
        ShopPlaceEntity place = new ShopPlaceEntity();
        place.setName("赵六");
        place.setPhone("15000000000");
        place.setFullAddress("二路2号");
        place.setPostCode("320101");
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("shopplaceentity", place));
        // Pops a queued started intent so the wait below sees only the one that next starts.
        shadowOf(submit).getNextStartedActivity();
        controller.pause().resume().pause().resume(); // back from the list, then a later pause: the pick stays

        click(submit, R.id.next);
        // Submission goes to the server in the background, so the test waits until the detail
        // screen is started.
        Harness.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent next = shadowOf(submit).getNextStartedActivity();
        assertEquals(ShopOrderContent.class.getName(), next.getComponent().getClassName());
        assertEquals(lastOrder().get("orderid"), next.getStringExtra("orderid"));
        // Delivery type 0 is stored as express 1, and the receiver and place come from the pick,
        // not from the defaults.
        assertEquals("1", lastOrder().get("express"));
        assertEquals("赵六", lastOrder().get("name"));
        assertEquals("二路2号", lastOrder().get("place"));
    }

    @Test
    public void aPickupNeedsAnElevenDigitMobileNumber() throws Exception {
        // Delivery type 2 means a pickup: the receiver is typed in, and the order stores express 2
        // with the pickup place.
        final ShopSubmit submit = open("2");
        submit.personEdit.setText("李四");
        submit.phoneEdit.setText("1380000");
        click(submit, R.id.next);
        // Seven digits are refused on length, before any format check.
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        submit.phoneEdit.setText("12345678901");
        click(submit, R.id.next);
        // Eleven digits that start with 12 pass the length check but fail the format check.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Lets any background work finish, so the empty store proves neither refused tap submitted
        // an order.
        Harness.settle();
        assertTrue(server.stored("order").isEmpty());

        submit.phoneEdit.setText("17612345678");
        click(submit, R.id.next);
        Harness.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        // The accepted number submits the order, and the place sent is the goods' pickup place.
        assertEquals("2", lastOrder().get("express"));
        assertEquals("服务中心", lastOrder().get("place"));
    }
}
