/*
 * Tests the directory detail page for entry 1101: showing the fetched fields, calling, texting and
 * starring, and falling back to a starred copy kept in the local xUtils database when the request
 * fails. start seeds the server and opens the detail screen for id 1101; passing null leaves the
 * server empty, so the request fails. starred reads the same database row that the star button
 * writes and deletes, and returns null when no such row exists.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.contacts;
import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.entry;
import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsDetailActivityTest {

    private StubServer server;

    private ContactsDetailActivity start(String json) throws Exception {
        server = json == null ? Harness.server() : Harness.server("contacts", json);
        // The id is passed in the cateid extra, the same way the list screen opens a detail page.
        return Robolectric.buildActivity(ContactsDetailActivity.class, open(ContactsDetailActivity.class, "1101", "市政府办公室")).setup().get();
    }

    private static String text(ContactsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ContactsSingleEntity starred() throws Exception {
        return DbUtils.create(RuntimeEnvironment.getApplication())
                .findFirst(Selector.from(ContactsSingleEntity.class).where("id", "=", "1101"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheNumberCallsTextsAndStars() throws Exception {
        // The data has no groups and one entry, whose email and url the entry helper derives from
        // the id; the assertions below match them.
        final ContactsDetailActivity activity = start(contacts(new String[0],
                entry("1101", "11", "市政府办公室", "025-80000001", "13800000001", "32.06,118.79")));
        // collectedEntity becomes non-null once the fetched entry is in place, so the fields are
        // read only after that.
        Harness.waitFor(() -> activity.collectedEntity != null);
        assertEquals("市政府办公室", text(activity, R.id.tv_name));
        assertEquals("025-80000001", text(activity, R.id.tv_fixedphone));
        assertEquals("1101@city.example", text(activity, R.id.tv_email));
        assertEquals("http://www.city.example/1101", text(activity, R.id.tv_url));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_detail).getVisibility());

        // The fixed line is dialled straight away with ACTION_CALL and a tel: URI.
        activity.findViewById(R.id.rl_fixedphone).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:025-80000001", call.getDataString());

        // The mobile row opens a choice dialog instead; its option rl_selection1 sends a text with
        // an smsto: URI.
        activity.findViewById(R.id.rl_mobilephone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("打电话", ((TextView) dialog.findViewById(R.id.tv2)).getText().toString());
        dialog.findViewById(R.id.rl_selection1).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());

        // The star button toggles. The first click saves the entry to the database and the second
        // removes it, each with its own toast.
        activity.findViewById(R.id.top_collect_rl).performClick();
        assertEquals("添加星标成功", ShadowToast.getTextOfLatestToast());
        assertEquals("市政府办公室", starred().getClassname());
        activity.findViewById(R.id.top_collect_rl).performClick();
        assertEquals("已取消星标", ShadowToast.getTextOfLatestToast());
        assertNull(starred());
    }

    @Test
    public void failedRequestShowsTheStarredCopy() throws Exception {
        // The starred copy has a name that no server data has, so seeing it on screen proves the
        // page fell back to the database.
        ContactsSingleEntity copy = new ContactsSingleEntity();
        copy.setId("1101");
        copy.setClassname("市政府办公室(星标)");
        copy.setFixedphone("025-80000001");
        DbUtils.create(RuntimeEnvironment.getApplication()).saveOrUpdate(copy);
        final ContactsDetailActivity activity = start(null);// no data: the request fails
        Harness.waitFor(() -> activity.storedEntity != null && "市政府办公室(星标)".equals(text(activity, R.id.tv_name)));
        assertEquals("025-80000001", text(activity, R.id.tv_fixedphone));
        // The copy has no mobile number, so that row is hidden, while the star button stays
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_mobilephone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_collect_rl).getVisibility());
    }

    @Test
    public void failedRequestWithoutCopySaysSo() throws Exception {
        // With neither data nor a stored copy, the page shows the fetch-failed toast.
        start(null);
        Harness.waitFor(() -> "数据获取失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
