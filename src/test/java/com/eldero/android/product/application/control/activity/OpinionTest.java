/*
 * Tests the opinion screen: its remaining-character counter, sending to the stub server, and
 * refusing blank text or emoji. Each test first calls start(), which serves one earlier note,
 * waits until the activity lists it, and then pauses 600 ms. tearDown stops the server that
 * start() created.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OpinionTest {

    private StubServer server;
    private Opinion opinion;

    private void start() throws Exception {
        // The served infolist holds one older note, so a list size of 1 marks the first load done,
        // and a size of 2 after sending marks the new note as added.
        server = Harness.server("sendTimeLogin", "{\"infolist\":[{\"iid\":\"s1\",\"content\":\"Older note\",\"createtime\":\"1700000000000\",\"loginname\":\"\"}]}");
        opinion = Robolectric.buildActivity(Opinion.class).setup().get();
        Harness.waitFor(() -> opinion.opinionList.size() == 1);
        Thread.sleep(600);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSubmittedOpinionShowsInTheList() throws Exception {
        start();
        opinion.opinionEdit.setText("Bus times please");
        // Worked count: "Bus times please" has 16 characters and the counter shows 124, so the
        // counter works from a limit of 140.
        assertEquals("还可以输入124字", opinion.sizeText.getText().toString());
        opinion.contactEdit.setText("amy@example.com");
        opinion.findViewById(com.eldero.android.R.id.top_btn_rl).performClick();
        Harness.waitFor(() -> opinion.opinionList.size() == 2);

        // The new note is at index 0, ahead of the older served one, so the list is expected to
        // put the latest submission first.
        assertEquals("Bus times please", opinion.opinionList.get(0).getContent());
        assertEquals("amy@example.com", server.stored("opinion").get(0).get("contact"));
        // A successful send also empties the input box.
        assertEquals("", opinion.opinionEdit.getText().toString());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        start();
        // Text of only spaces counts as empty: a toast appears and the server stores no opinion.
        opinion.opinionEdit.setText("   ");
        opinion.findViewById(com.eldero.android.R.id.top_btn_rl).performClick();
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
        Harness.settle();
        assertEquals(0, server.stored("opinion").size());
    }

    @Test
    public void emojiIsRefused() throws Exception {
        start();
        opinion.opinionEdit.setText("ok");
        // The surrogate pair is a single emoji; the field is expected to reject the appended
        // character, keeping "ok", and to show a toast.
        opinion.opinionEdit.append("\uD83D\uDE00");
        assertEquals("ok", opinion.opinionEdit.getText().toString());
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
    }
}
