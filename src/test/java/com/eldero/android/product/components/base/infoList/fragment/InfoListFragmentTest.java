/*
 * Covers two list fragments over one stub column, 102, with three articles: InfoListFragment
 * reached through Harness.openMenuEntry, and InfoListSimpleFragment attached with host. The plain
 * list test lays out the ListView by hand to read a row's title. It then checks that a tap opens
 * type 5 and that a readok result marks only that row.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plain list (commontype 6) and the waterfall list (commontype 5). */
@RunWith(RobolectricTestRunner.class)
public class InfoListFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Harness.bindNetworkService();
        // Both tests read the same three items, 102-1 to 102-3.
        server = Harness.server("articles", InfoListFragment2Test.articles("102", 3));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plainListOpensTheTappedRowAndMarksItRead() throws Exception {
        WrapFragmentActivity activity = Harness.openMenuEntry("102", "2", "6", "");
        final InfoListFragment fragment = (InfoListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fram);
        Harness.waitFor(() -> fragment.dataList.size() == 3);
        // Robolectric does not lay views out by itself. Measuring and laying out at 480 by 800
        // creates row views, and child 1 then holds the first row, 标题1.
        fragment.listView.measure(0, 0);
        fragment.listView.layout(0, 0, 480, 800);
        TextView title = (TextView) fragment.listView.getChildAt(1).findViewById(R.id.infolist_item_title);
        assertEquals("标题1", title.getText().toString());

        // Position 2 maps to the second row, 102-2, because one header comes before the rows.
        fragment.listView.performItemClick(null, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(5, detail.getIntExtra("type", 0));
        InfoListEntity entity = (InfoListEntity) detail.getBundleExtra("bundle").getSerializable("listEntity");
        assertEquals("102-2", entity.getInfoId());

        entity.setRead(true);
        // This returns the same result the detail screen sends: code 33, "readok" and the updated
        // entity.
        shadowOf(activity).receiveResult(detail, 33, new Intent().putExtra("result", "readok").putExtra("listEntity", entity));
        assertTrue(fragment.dataList.get(1).isRead());
        // Only the returned row changes, and the first row stays unread.
        assertFalse(fragment.dataList.get(0).isRead());
    }

    @Test
    public void waterfallListShowsTheColumn() throws Exception {
        final InfoListSimpleFragment fragment = new InfoListSimpleFragment();
        InfoListFragment2Test.host(fragment, 0, "resourceid", "102", "title", "国际");
        // The waterfall fragment keeps its rows in items, and the title comes from the "title"
        // argument.
        Harness.waitFor(() -> fragment.items.size() == 3);
        assertEquals("国际", fragment.titleText.getText().toString());
        assertEquals("标题3", fragment.items.get(2).getInfotitle());
    }
}
