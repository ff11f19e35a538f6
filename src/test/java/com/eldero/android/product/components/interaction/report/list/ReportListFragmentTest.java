/*
 * Checks the report list screen and supplies the helpers the other report tests use to open it.
 * HOME gives two categories, reports() builds report JSON, and open() launches the list and
 * returns once its first page and categories are in. The list pages ten reports at a time, newest
 * first under a header row, and loads more until the server runs out. A refresh starts again from
 * the first page, and a load with no server behind it shows the no-data view.
 */
package com.eldero.android.product.components.interaction.report.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportListFragmentTest {

    /**
     * Two categories with classid 1 and 2, which is why callers pass open(2).
     */
    public static final String HOME = "[{\"classid\":\"1\",\"classname\":\"城市建设\"},{\"classid\":\"2\",\"classname\":\"交通出行\"}]";

    private StubServer server;

    /** n reports of loginId in class 1, ids and sort keys 1..n; report 1 has a video and an official reply. */
    public static String reports(int n, String loginId) {
        // Every report is in class 1 with the same category name. posttime and sortkey grow with
        // i, so report n is the newest; for example, report 2 of reports(2, "u1") is posted at
        // 1700000000002.
        StringBuilder sb = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            sb.append(i > 1 ? "," : "").append("{\"reportid\":\"").append(i).append("\",\"id\":\"").append(i)
                    .append("\",\"sortkey\":\"").append(i).append("\",\"classid\":\"1\",\"reportname\":\"城市建设\",\"loginid\":\"")
                    .append(loginId).append("\",\"nickname\":\"网友").append(i).append("\",\"posttime\":\"").append(1700000000000L + i)
                    .append("\",\"content\":\"<p>报料").append(i).append("</p>");
            // Only report 1 gets a video tag, a videourl and reply fields, which the detail and
            // own-list tests look for.
            if (i == 1) {
                sb.append("<video src='http://api.portal.example/images/v1.mp4'></video>\",\"videourl\":\"http://api.portal.example/images/v1.mp4")
                        .append("\",\"replytime\":\"1700090000000\",\"replycontent\":\"已转交有关部门");
            }
            // Closes the last string field, content for most reports and replycontent for report
            // 1, and then the object.
            sb.append("\"}");
        }
        return sb.append("]").toString();
    }

    /** Opens the list as the menu does: WrapFragmentActivity type 12 with the column's title. */
    static ActivityController<WrapFragmentActivity> launch() {
        // a phone is in touch mode, where the list's hidden header stays its first visible row
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Bundle bundle = new Bundle();
        bundle.putString("title", "我要爆料");
        // The type and bundle choose what the activity shows, and the bundle's title becomes the
        // list's top title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class).putExtra("type", 12)
                .putExtra("bundle", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup();
    }

    /** Opens the list and waits for its first page and the given number of categories. */
    public static ActivityController<WrapFragmentActivity> open(final int classes) throws Exception {
        ActivityController<WrapFragmentActivity> controller = launch();
        final ReportListFragment fragment = fragment(controller);
        // Waiting on both conditions means the first page and the categories are in before callers
        // count rows or tap them.
        Harness.waitFor(() -> !fragment.refreshing && fragment.classes.size() == classes);
        Harness.settle();
        return controller;
    }

    static ReportListFragment fragment(ActivityController<WrapFragmentActivity> controller) {
        // The list is the first fragment in the activity's manager.
        return (ReportListFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void browsesCategoriesAndPages() throws Exception {
        server = Harness.server("home", HOME, "report", reports(12, "u1"));
        final ReportListFragment fragment = fragment(open(2));
        assertEquals("我要爆料", ((TextView) fragment.getView().findViewById(R.id.top_title_txt)).getText().toString());
        // 12 reports exist, but one page holds 10.
        assertEquals(10, fragment.items.size());
        assertEquals("交通出行", fragment.classes.get(1).getClassName());
        // Position 1 is the first report below the header, report 12, the newest.
        View row = fragment.reportListView.getAdapter().getView(1, null, fragment.reportListView);
        assertEquals("网友12", ((TextView) row.findViewById(R.id.report_item_name)).getText().toString());
        assertEquals("报料12", ((TextView) row.findViewById(R.id.report_item_content)).getText().toString());
        assertEquals("城市建设", ((TextView) row.findViewById(R.id.report_item_class)).getText().toString());

        // Loading more appends the last two, ending with report 1, the oldest.
        new LoadMoreListener(fragment).onLoadMore();
        Harness.waitFor(() -> fragment.items.size() == 12);
        assertEquals("1", fragment.items.get(11).getReportId());
        // The next page is empty, so a toast says there are no more and loadingMore clears.
        new LoadMoreListener(fragment).onLoadMore();
        Harness.waitFor(() -> !fragment.loadingMore);
        assertEquals("没有更多项了", ShadowToast.getTextOfLatestToast());

        // Refresh drops the extra rows and returns to a single page of ten.
        new RefreshListener(fragment).onRefresh();
        Harness.waitFor(() -> fragment.items.size() == 10);
    }

    @Test
    public void failedLoadShowsNoData() throws Exception {
        // The server is stopped before the list opens and is never stored, so every request fails
        // and tearDown has nothing to stop.
        Harness.server("home", HOME).stop();// nothing answers
        final ReportListFragment fragment = fragment(launch());
        // A failed load shows the no-data view and hides the progress bar.
        Harness.waitFor(() -> fragment.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }
}
