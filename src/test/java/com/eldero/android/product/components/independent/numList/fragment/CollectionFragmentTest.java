/*
 * Checks the starred-numbers tab of the number hub: entries saved straight into the local database
 * are listed in pinyin order, a tap opens their detail screen, and a long press can unstar them.
 * The star helper seeds rows before the hub opens. The hub is built through
 * NumListFragmentTest.open, and that test's activity field is where the started intents are read.
 * The stub server has to be started in the test because tearDown stops it with no null check.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.numList.activity.ContactsDetailActivity;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.eldero.android.product.components.independent.numList.util.PinyinUtils;
import com.lidroid.xutils.DbUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

    private StubServer server;

    /**
     * Saves one starred entry with saveOrUpdate, so reusing an id replaces that row. The pinyin
     * from PinyinUtils is what the list sorts on, and the fixed phone is derived from the id, e.g.
     * id 3 gives 025-3.
     */
    private static void star(String id, String name) throws Exception {
        ContactsSingleEntity entity = new ContactsSingleEntity();
        entity.setId(id);
        entity.setClassname(name);
        entity.setFixedphone("025-" + id);
        entity.setPinyin(PinyinUtils.getPinyin(name));
        DbUtils.create(RuntimeEnvironment.getApplication()).saveOrUpdate(entity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void starredNumbersSortedByPinyinOpenAndUnstar() throws Exception {
        star("1", "市民政局");
        star("2", "东区政府");
        star("3", "安全热线");
        star("4", "市第一医院");
        // Assigned before anything can fail, since tearDown calls server.stop() and would throw on
        // a null server.
        server = Harness.server("contacts", NumListFragmentTest.GROUPS);
        NumListFragmentTest hub = new NumListFragmentTest();
        final CollectionFragment starred = (CollectionFragment) hub.open().starredFragment;
        // The starred list loads asynchronously, so the test polls until all four rows are in.
        Harness.waitFor(() -> starred.contacts.size() == 4);
        // Sorted by pinyin: an comes first, then dong, then the two shi names, where di sorts
        // before min.
        assertEquals("安全热线", starred.contacts.get(0).getClassname());
        assertEquals("东区政府", starred.contacts.get(1).getClassname());
        assertEquals("市第一医院", starred.contacts.get(2).getClassname());
        ListView list = (ListView) starred.getView().findViewById(R.id.listview);
        // Row 2 begins the S group, so it shows its letter. Row 3 has the same initial, so its
        // letter view is gone.
        assertEquals("S", ((TextView) starred.adapter.getView(2, null, list).findViewById(R.id.alpha)).getText().toString());
        assertEquals(View.GONE, starred.adapter.getView(3, null, list).findViewById(R.id.alpha).getVisibility());
        assertEquals(View.VISIBLE, starred.alphabeticBar.getVisibility());

        // Position 1 is 东区政府, saved with id 2, and that id becomes the cateid extra.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(hub.activity).getNextStartedActivity();
        assertEquals(ContactsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("cateid"));

        // A long press on row 0 followed by the first dialog option unstars 安全热线. The row leaves
        // the list and the database, and 东区政府 moves up to index 0.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_selection1).performClick();
        assertEquals("取消星标成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, starred.contacts.size());
        assertEquals("东区政府", starred.contacts.get(0).getClassname());
        assertEquals(3, DbUtils.create(RuntimeEnvironment.getApplication()).findAll(ContactsSingleEntity.class).size());
    }
}
