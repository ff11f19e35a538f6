/*
 * Checks the own-reports list reached through the report list's old-ask row. In one test a visitor
 * sends a report, finds it first among their own, pages through the rest and opens one in the
 * detail screen. In the other, a signed-in user's reports load, and refreshing neither adds rows
 * nor leaves the list loading once the server is gone. Each screen is built from the intent the
 * previous one started.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.interaction.report.list.ReportListFragmentTest;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportMyListActivityTest {

    private StubServer server;
    private ReportMyListActivity mine;

    /** Opens the list and taps its "old ask" row. */
    private void openMine(String reports) throws Exception {
        // The server is assigned here so tearDown can stop it.
        server = Harness.server("home", ReportListFragmentTest.HOME, "report", reports);
        ActivityController<WrapFragmentActivity> list = ReportListFragmentTest.open(2);
        list.get().findViewById(R.id.oldask).performClick();
        mine = Robolectric.buildActivity(ReportMyListActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aVisitorsSentReportIsAmongTheirOwnAndOpens() throws Exception {
        // Ten reports under the default user id, so the new post sent without signing in joins
        // them.
        server = Harness.server("home", ReportListFragmentTest.HOME, "report", ReportListFragmentTest.reports(10, AppConfig.DEFAULT_USER_ID));
        ActivityController<WrapFragmentActivity> list = ReportListFragmentTest.open(2);
        list.get().findViewById(R.id.wantask).performClick();
        final ReportSendActivity form = Robolectric.buildActivity(ReportSendActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((RadioGroup) form.findViewById(R.id.rg_tab)).getChildAt(1).performClick();
        // Radio child 1 picks a category. The sleep before the tap keeps it past the form's
        // half-second guard.
        form.contentEdit.setText("路灯坏了");
        Thread.sleep(600);
        form.topBtnLayout.performClick();
        Harness.waitFor(() -> form.isFinishing());

        list.get().findViewById(R.id.oldask).performClick();
        mine = Robolectric.buildActivity(ReportMyListActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // The first page holds ten rows even though eleven reports now exist, and the new one
        // comes first.
        Harness.waitFor(() -> mine.reportList.size() == 10);
        assertEquals("<p>路灯坏了</p>", mine.reportList.get(0).getContent());
        assertEquals(View.GONE, mine.findViewById(R.id.bottom_rl).getVisibility());
        // Loading more brings in the eleventh row, the oldest report.
        new ReportMyListLoadMoreListener(mine).onLoadMore();
        Harness.waitFor(() -> mine.reportList.size() == 11);

        mine.reportListView.performItemClick(null, 0, 0); // the header row opens nothing
        assertNull(shadowOf(mine).getNextStartedActivity());
        // Position 11 is the last row under the header, which is report 1.
        mine.reportListView.performItemClick(null, 11, 0);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals("1", ((ReportEntity) intent.getSerializableExtra("listEntity")).getReportId());
        // Opening a report copies its video URL into the shared AppConfig.videoUrl.
        assertEquals("http://api.portal.example/images/v1.mp4", AppConfig.videoUrl);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        assertEquals("1", detail.reportId);
    }

    @Test
    public void aSignedInUserSeesOnlyTheirOwn() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId("u1");
        // The saved user id u1 matches the loginid of all three seeded reports.
        new UserAccountModel(RuntimeEnvironment.getApplication(), null).saveUser(user);
        openMine(ReportListFragmentTest.reports(3, "u1"));
        Harness.waitFor(() -> mine.reportList.size() == 3);
        new ReportMyListRefreshListener(mine).onRefresh();
        Harness.waitFor(() -> !mine.isLoading);
        // A refresh replaces the rows, so the count stays at 3 instead of growing to 6.
        assertEquals(3, mine.reportList.size());

        server.stop(); // a failed refresh is over too, so a later load more is not taken for one
        // With server null, tearDown does not try to stop the server a second time.
        server = null;
        new ReportMyListRefreshListener(mine).onRefresh();
        // The test passes only if a failed refresh also clears isLoading.
        Harness.waitFor(() -> !mine.isLoading);
    }
}
