package com.eldero.android.product.components.base.infoList.fragment;

import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The plain list (commontype 6) and the waterfall list (commontype 5). */
@RunWith(RobolectricTestRunner.class)
public class InfoListFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Harness.bindNetworkService();
        server = Harness.server("articles", InfoListFragment2Test.articles("102", 3));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void plainListShowsTheColumn() throws Exception {
        final InfoListFragment fragment = new InfoListFragment();
        InfoListFragment2Test.host(fragment, 0, "resourceid", "102", "title", "国内");
        Harness.waitFor(() -> fragment.dataList.size() == 3);
        fragment.listView.measure(0, 0);
        fragment.listView.layout(0, 0, 480, 800);
        TextView title = (TextView) fragment.listView.getChildAt(1).findViewById(R.id.infolist_item_title);
        assertEquals("标题1", title.getText().toString());
    }

    @Test
    public void waterfallListShowsTheColumn() throws Exception {
        final InfoListSimpleFragment fragment = new InfoListSimpleFragment();
        InfoListFragment2Test.host(fragment, 0, "resourceid", "102", "title", "国际");
        Harness.waitFor(() -> fragment.items.size() == 3);
        assertEquals("国际", fragment.titleText.getText().toString());
        assertEquals("标题3", fragment.items.get(2).getInfotitle());
    }
}
