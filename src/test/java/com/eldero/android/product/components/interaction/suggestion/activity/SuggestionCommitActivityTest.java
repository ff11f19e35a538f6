/*
 * Drives the opinion submission form through Robolectric against a stub server. Each test builds
 * the activity with a solicitation id in its intent, fills in the four text fields and clicks
 * submit. It then checks the latest toast and what the server stored under solicitationOpinion.
 * The first test also opens the opinion list to see the new entry as a row. Each test creates its
 * own server, and tearDown stops it, so every test must assign server.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.content.Intent;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuggestionCommitActivityTest {

    /**
     * Assigned inside each test because each test needs different served files; tearDown stops it.
     */
    private StubServer server;

    /** Opens the form as the detail's commit button does and fills it in. */
    private SuggestionCommitActivity open(String solicitationId, String title, String name, String content) {
        Intent intent = new Intent().putExtra("solicitationId", solicitationId);
        // setup() carries the activity through create, start and resume, so the edit fields exist
        // before they are filled in.
        SuggestionCommitActivity activity = Robolectric.buildActivity(SuggestionCommitActivity.class, intent).setup().get();
        activity.titleEdit.setText(title);
        activity.nameEdit.setText(name);
        // A fixed address, since no test here varies or checks the email field.
        activity.emailEdit.setText("a@b.example");
        activity.contentEdit.setText(content);
        return activity;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSubmittedOpinionIsListed() throws Exception {
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3), "OpinionList", SuggestionListActivityTest.OPINIONS);
        // Solicitation 1 has state 1 in the topics data, so the server accepts the opinion.
        open("1", "延长运营时间", "王先生", "末班车延后到 23 点").findViewById(R.id.commit_submit_btn).performClick();
        // Submission finishes in the background, so the test waits for any toast before reading
        // it.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("末班车延后到 23 点", server.stored("solicitationOpinion").get(0).get("content"));

        final SuggestionListActivity list = SuggestionListActivityTest.open("1");
        // OPINIONS holds one opinion for solicitation 1 and one for 3, so two rows means the
        // submitted opinion joined the served one, at index 1.
        Harness.waitFor(() -> SuggestionListActivityTest.rows(list).getCount() == 2);
        assertEquals("延长运营时间", SuggestionListActivityTest.text(list, 1, R.id.opinion_item_title));
        assertEquals("王先生", SuggestionListActivityTest.text(list, 1, R.id.opinion_item_name));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // No OpinionList is served, and each submit below must be stopped before any request is
        // made.
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3));
        // A title of a single space is refused like an empty one, so blank text counts as missing.
        open("1", " ", "王先生", "内容").findViewById(R.id.commit_submit_btn).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        open("1", "标题", "", "内容").findViewById(R.id.commit_submit_btn).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        open("1", "标题", "王先生", "").findViewById(R.id.commit_submit_btn).performClick();
        assertEquals("请填写意见内容", ShadowToast.getTextOfLatestToast());
        // Lets pending background work finish, so the zero count below is not read too early.
        Harness.settle();
        assertEquals(0, server.stored("solicitationOpinion").size());
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3));
        // Solicitation 2 is the one topics() gives state 2, and the toast carries the server's
        // refusal text.
        open("2", "标题", "王先生", "内容").findViewById(R.id.commit_submit_btn).performClick();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该征集已结束", ShadowToast.getTextOfLatestToast());
    }
}
