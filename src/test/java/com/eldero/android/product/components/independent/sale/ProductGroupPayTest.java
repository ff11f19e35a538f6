/*
 * Tests the group-purchase payment screen. It opens with order 5 seeded on the stub server, picks
 * a channel, taps pay and reads the toast. BCPay records the amount and title it was asked to
 * charge and returns a result the test may preset. The order must stay unpaid unless that result
 * is SUCCESS; on success the order is marked paid and the screen closes.
 */
package com.eldero.android.product.components.independent.sale;

import android.content.Intent;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderContentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductGroupPayTest {

    private StubServer server;

    private ProductGroupPay open() throws Exception {
        // ShopOrderContentTest.order builds order 5. The allprice extra of 1280.0 is the total the
        // screen charges.
        server = Harness.server("payList", "{\"infolist\":[" + ShopOrderContentTest.order("5", "640.00", "2", "1280.0", "0") + "]}");
        Intent intent = new Intent().putExtra("allprice", "1280.0").putExtra("title", "健身年卡").putExtra("date", "2023-11-15")
                .putExtra("userid", "u1").putExtra("orderid", "5");
        return Robolectric.buildActivity(ProductGroupPay.class, intent).setup().get();
    }

    private String pay(ProductGroupPay pay, int channel) throws Exception {
        Thread.sleep(600); // the click guard drops taps that come too quickly
        // Reset so the wait below sees this tap's toast, not one from an earlier pass.
        ShadowToast.reset();
        pay.findViewById(channel).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyChannelStaysUnpaidOrIsCancelled() throws Exception {
        ProductGroupPay pay = open();
        for (int channel : new int[]{R.id.third, R.id.four, R.id.five}) {
            // With no preset result, each of the three channels reports a failure.
            assertTrue(pay(pay, channel).startsWith("支付失败"));
            // The amount goes in hundredths: 1280.0 × 100 = 128000.
            assertEquals(128000, BCPay.lastAmount);
            assertEquals("健身年卡", BCPay.lastTitle);
        }
        BCPay.setNextResultForTest("CANCEL");
        assertEquals("用户取消支付", pay(pay, R.id.four));
        Harness.settle();
        // A cancelled payment leaves ispay at 0 on the stored order and keeps the screen open.
        assertEquals("0", server.stored("order").get(0).get("ispay"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void onlyWhenTheTestSetsPaidIsTheOrderConfirmed() throws Exception {
        final ProductGroupPay pay = open();
        BCPay.setNextResultForTest("SUCCESS");
        assertEquals("用户支付成功", pay(pay, R.id.third));
        // The success toast comes first. The screen then confirms the order with the server and
        // finishes, leaving a second toast.
        Harness.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.stored("order").get(0).get("ispay"));
        assertEquals("1280.0", server.stored("order").get(0).get("paidprice"));
    }
}
