/*
 * Tests the address form's chained province, city and district spinners and the request it sends
 * on save, for both a new and an edited address. REGIONS gives two provinces, each with one city
 * and one district, linked by parent codes, so picking a province fixes the rest of the chain. The
 * local waitFor also idles the main looper between checks, since spinner selections are reported
 * through it.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.content.Intent;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.model.entity.ShopPlaceEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopAddPlaceTest {

    /**
     * Going by the chain the tests check, type 1, 2 and 3 are the province, city and district
     * levels, and parent holds the code of the level above.
     */
    private static final String REGIONS = "{\"infolist\":["
            + "{\"type\":\"1\",\"parent\":\"\",\"name\":\"江东省\",\"code\":\"310000\"},{\"type\":\"1\",\"parent\":\"\",\"name\":\"河西省\",\"code\":\"320000\"},"
            + "{\"type\":\"2\",\"parent\":\"310000\",\"name\":\"临江市\",\"code\":\"310100\"},{\"type\":\"2\",\"parent\":\"320000\",\"name\":\"河口市\",\"code\":\"320100\"},"
            + "{\"type\":\"3\",\"parent\":\"310100\",\"name\":\"东城区\",\"code\":\"310101\"},{\"type\":\"3\",\"parent\":\"320100\",\"name\":\"新港区\",\"code\":\"320101\"}]}";

    private StubServer server;

    /**
     * Wraps Harness.waitFor so that each poll first advances the main looper by 50 ms.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Harness.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // lets the spinners lay out and report
            return condition.call();
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRegionsChainAndTheAddressIsSaved() throws Exception {
        server = Harness.server("areaType", REGIONS);
        // A logged-in user is needed, and its id is what the save request sends as loginid.
        ShopContentTest.logIn("u1");
        final ShopAddPlace add = Robolectric.buildActivity(ShopAddPlace.class, new Intent().putExtra("from", "top_addplace"))
                .setup().get();
        // Province index 0 is selected first, and its chain ends at 东城区.
        waitFor(() -> "东城区".equals(add.districtName));
        Harness.settle(); // each level answers twice here; the first chain's late replies land before the pick
        // Index 1 picks the second province, and its city and district follow from the parent
        // codes.
        add.provinceSpinner.setSelection(1);
        waitFor(() -> "新港区".equals(add.districtName));
        assertEquals("河口市", add.cityName);

        add.nameEdit.setText("赵六");
        add.phoneEdit.setText("15000000000");
        add.postcodeEdit.setText("320101");
        add.placeEdit.setText("二路2号");
        add.findViewById(R.id.addplace).performClick();
        waitFor(add::isFinishing);
        assertEquals("收货地址添加成功", ShadowToast.getTextOfLatestToast());
        // The stored request carries the chosen regions' names and codes along with the form
        // fields.
        Map<String, String> saved = server.stored("address").get(0);
        assertEquals("u1", saved.get("loginid"));
        assertEquals("河西省", saved.get("provinces"));
        assertEquals("320000", saved.get("provincescode"));
        assertEquals("320100", saved.get("citycode"));
        assertEquals("320101", saved.get("districtcode"));
        assertEquals("15000000000", saved.get("phone"));
    }

    @Test
    public void anEditedAddressOpensOnItsRegionsAndKeepsThem() throws Exception {
        // Besides the regions, the server answers loginIdOnly with address 2 belonging to u1.
        server = Harness.server("areaType", REGIONS, "loginIdOnly", "{\"infolist\":[{\"addressid\":\"2\",\"loginid\":\"u1\"}]}");
        ShopContentTest.logIn("u1");
        ShopPlaceEntity place = new ShopPlaceEntity();
        place.setId("2");
        place.setName("赵六");
        place.setPhone("15000000000");
        place.setProvinceCode("320000");
        place.setCityCode("320100");
        place.setDistrictCode("320101");
        place.setDetailAddress("二路2号");
        place.setPostCode("320101");
        place.setIsDefault("1");
        // from=longupdateplace together with saentity opens the form in edit mode, with the
        // spinners preselected from the stored codes.
        final ShopAddPlace edit = Robolectric.buildActivity(ShopAddPlace.class,
                new Intent().putExtra("from", "longupdateplace").putExtra("saentity", place)).setup().get();
        waitFor(() -> "新港区".equals(edit.districtName));
        // Code 320000 is the second province in REGIONS, so its index is 1.
        assertEquals(1, edit.provinceSpinner.getSelectedItemPosition());
        edit.nameEdit.setText("赵七");
        edit.phoneEdit.setText("17000000000");
        edit.findViewById(R.id.addplace).performClick();
        waitFor(edit::isFinishing);
        assertEquals("收货地址修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赵七", server.stored("address").get(0).get("name"));
        assertEquals("17000000000", server.stored("address").get(0).get("phone"));
        // Regions the user did not touch are sent back unchanged.
        assertEquals("320101", server.stored("address").get(0).get("districtcode"));
    }
}
