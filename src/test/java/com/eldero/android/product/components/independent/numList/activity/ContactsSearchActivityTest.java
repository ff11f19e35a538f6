/*
 * Tests directory search. An empty keyword is refused, and typing a keyword searches at once and
 * pages the matching entries ten at a time. In each result name the keyword is marked with a
 * ForegroundColorSpan. The search data is twelve entries whose names contain the keyword, plus one
 * service line that only its number matches.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.contacts;
import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.entry;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactsSearchActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keywordPagesTheMatchesInRedAndEmptyIsRefused() throws Exception {
        String[] entries = new String[13];
        for (int i = 0; i < 12; i++) {
            // The names run from 第10市场所 to 第21市场所 and all contain the keyword; their phones,
            // 025-50010 to 025-50021, do not contain 95598.
            entries[i] = entry("5" + (10 + i), "5", "第" + (10 + i) + "市场所", "025-500" + (10 + i), "", "");
        }
        entries[12] = entry("95598", "2", "供电服务热线", "95598", "", "");
        server = Harness.server("contacts", contacts(new String[0], entries));
        final ContactsSearchActivity activity = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();

        activity.findViewById(R.id.img_search).performClick();
        // Pressing search with nothing typed gives the enter-a-keyword toast and runs no search.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        activity.searchInput.setText("市场");// searches as it is typed
        Harness.waitFor(() -> activity.entities.size() == 10);
        TextView name = (TextView) activity.adapter.getView(0, null, null).findViewById(R.id.tv_name);
        Spanned text = (Spanned) name.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("第10市场所", text.toString());
        // In 第10市场所 the keyword starts at index 3, after 第, 1 and 0, and ends before index 5.
        assertEquals(3, text.getSpanStart(red));
        assertEquals(5, text.getSpanEnd(red));

        // The second page adds the remaining two matches.
        new SearchLoadMoreListener(activity).onLoadMore();
        Harness.waitFor(() -> activity.entities.size() == 12);

        // a number matches too; its name has no keyword to colour
        activity.searchInput.setText("95598");
        // The new keyword replaces the earlier results with the one entry whose number is 95598.
        Harness.waitFor(() -> activity.entities.size() == 1);
        name = (TextView) activity.adapter.getView(0, null, null).findViewById(R.id.tv_name);
        assertEquals("供电服务热线", name.getText().toString());
        assertEquals(0, ((Spanned) name.getText()).getSpans(0, name.length(), ForegroundColorSpan.class).length);
    }
}
