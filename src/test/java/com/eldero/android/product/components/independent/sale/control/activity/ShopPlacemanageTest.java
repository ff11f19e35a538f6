/*
 * Drives the address management screen as the order form opens it, with from set to shopsubmit,
 * against a server holding two addresses for the user. open waits for the background load.
 * longPress calls the list's long-click listener directly, which opens a dialog of set-default,
 * delete and edit. dialogView reaches buttons inside a dialog's window. The tests check that a tap
 * returns the chosen address as the screen's result, and that each dialog action shows up on the
 * server, in a toast, in the saved preferences or in the edit form.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopPlacemanageTest {

    /**
     * Address 1 is the default. Address 2 is not the default and has a province and a street,
     * which the full address joins.
     */
    private static final String PLACES = "{\"infolist\":[{\"addressid\":\"1\",\"loginid\":\"u1\",\"name\":\"王五\","
            + "\"isdefaultaddress\":\"1\"},{\"addressid\":\"2\",\"loginid\":\"u1\",\"name\":\"赵六\",\"provinces\":\"河西省\","
            + "\"addressdetail\":\"一路\",\"isdefaultaddress\":\"0\"}]}";

    private StubServer server;

    private ShopPlacemanage open() throws Exception {
        server = Harness.server("loginIdOnly", PLACES);
        ShopContentTest.logIn("u1");
        // With from set to shopsubmit, a tap returns the address as the activity result.
        final ShopPlacemanage manage = Robolectric.buildActivity(ShopPlacemanage.class,
                new Intent().putExtra("from", "shopsubmit")).setup().get();
        Harness.waitFor(() -> manage.placeAdapter != null);
        return manage;
    }

    private static void longPress(ShopPlacemanage manage, int position) {
        manage.listView.getOnItemLongClickListener().onItemLongClick(manage.listView, null, position, position);
    }

    private static View dialogView(android.app.Dialog dialog, int id) {
        return dialog.getWindow().findViewById(id);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTapPicksTheAddress() throws Exception {
        ShopPlacemanage manage = open();
        assertEquals(3, manage.listView.getCount()); // the "new address" header and two addresses
        // Position 2 is the second address, id 2.
        manage.listView.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        ShopPlaceEntity picked = (ShopPlaceEntity) shadowOf(manage).getResultIntent().getSerializableExtra("shopplaceentity");
        assertEquals("赵六", picked.getName());
        // The full address is the province followed directly by the street, with nothing in
        // between.
        assertEquals("河西省一路", picked.getFullAddress());
    }

    @Test
    public void setDefaultKeepsTheAddressDeleteAsksFirstAndEditOpensTheForm() throws Exception {
        final ShopPlacemanage manage = open();
        // Position 2 is address 2, which is not yet the default.
        longPress(manage, 2);
        dialogView(manage.defaultDialog, R.id.dialog_default).performClick();
        // Waits until address 2 is stored as the default, then lets pending work finish before
        // checking that address 1 lost the flag.
        Harness.waitFor(() -> "1".equals(server.stored("address").get(1).get("isdefaultaddress")));
        Harness.settle();
        assertEquals("0", server.stored("address").get(0).get("isdefaultaddress"));
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
        // The new default's name is also written to the sale preferences, under the same keys the
        // order form reads its receiver from.
        assertEquals("赵六", RuntimeEnvironment.getApplication().getSharedPreferences("sale", Context.MODE_PRIVATE)
                .getString("defaultname", ""));

        // Position 1 is address 1. Choosing delete opens a second confirm dialog before anything
        // is removed.
        longPress(manage, 1);
        dialogView(manage.defaultDialog, R.id.dialog_delete).performClick();
        dialogView(manage.definedDialog, R.id.dialog_sure).performClick();
        Harness.waitFor(() -> server.stored("address").size() == 1);
        // Both the server's store and the list must shrink: one address plus the header row gives
        // a count of two.
        Harness.waitFor(() -> manage.listView.getCount() == 2);
        assertEquals("收货地址已删除", ShadowToast.getTextOfLatestToast());

        // Position 1 is now the remaining address, id 2. Edit passes it to the add-place form as
        // saentity.
        longPress(manage, 1);
        dialogView(manage.defaultDialog, R.id.dialog_editor).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(ShopAddPlace.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", ((ShopPlaceEntity) edit.getSerializableExtra("saentity")).getId());
    }
}
