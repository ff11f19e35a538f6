/*
 * Robolectric tests of the column screens, which are opened through WrapFragmentActivity while a
 * stub server answers "channel" and "category" requests with canned JSON. open starts that server
 * and launches the activity with a screen type and an id, and tearDown stops the server. The tests
 * cover the tab screen for type 1, the grid for type 3 and the drill-down list for type 2, each
 * checking names against the canned data. The last test drives the response parser directly with
 * two replies that use flag "2".
 */
package com.eldero.android.product.components.base.column.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.column.model.ColumnResponseParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentsTest {

    /**
     * Builds one column object. Its orderid is the id's length, so "101" gets 3 and "3111" gets 4,
     * and commontype is always "6".
     */
    private static String column(String id, String name, String parid, String channel, String type) {
        return "{\"resourceid\":\"" + id + "\",\"resourcename\":\"" + name + "\",\"parid\":\"" + parid
                + "\",\"channelid\":\"" + channel + "\",\"resourcetype\":\"" + type + "\",\"commontype\":\"6\",\"orderid\":" + id.length() + "}";
    }

    /**
     * Holds five top-level columns: channel 10 has two of them (101 and 102) and channel 20 has
     * three (201, 202 and 203).
     */
    private static final String CHANNELS = "{\"flag\":\"1\",\"resource\":[" + column("101", "国内", "0", "10", "2") + ","
            + column("102", "国际", "0", "10", "2") + "," + column("201", "办事指南", "0", "20", "2") + ","
            + column("202", "便民电话", "0", "20", "2") + "," + column("203", "公交查询", "0", "20", "2") + "]}";
    /**
     * Forms a tree under parent 30: 31 has type "1" and 32 has type "2"; 311 sits under 31; 3111
     * and 3112 sit under 311.
     */
    private static final String CATEGORIES = "{\"flag\":\"1\",\"resource\":[" + column("31", "机构设置", "30", "", "1") + ","
            + column("32", "政策文件", "30", "", "2") + "," + column("311", "市政府办公室", "31", "", "1") + ","
            + column("3111", "领导信息", "311", "", "2") + "," + column("3112", "机构职能", "311", "", "2") + "]}";

    private StubServer server;

    @After
    public void tearDown() {
        // The server stays null in the parser test, which never calls open.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * key names which id is being passed, "channelId" or "cateId", and the type extra selects
     * which fragment the activity shows. setup drives the activity through its lifecycle before it
     * is returned.
     */
    private WrapFragmentActivity open(int type, String key, String id) throws Exception {
        server = Harness.server("channel", CHANNELS, "category", CATEGORIES);
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        bundle.putString("title", "栏目");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", type).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    private static Fragment shown(WrapFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    @Test
    public void tabsShowTheChannelsColumns() throws Exception {
        final ColumnScrollFragment fragment = (ColumnScrollFragment) shown(open(1, "channelId", "10"));
        // Polls until the stub reply has loaded the two columns of channel 10.
        Harness.waitFor(() -> fragment.entities.size() == 2);
        Harness.settle();

        // The indicator's first child holds one view per tab, so index 1 is the second column,
        // 102.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("国际", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void gridShowsTheChannelsColumnsAndATapOpensOne() throws Exception {
        WrapFragmentActivity activity = open(3, "channelId", "20");
        final ColumnLevelFragment fragment = (ColumnLevelFragment) shown(activity);
        // Channel 20 has three columns.
        Harness.waitFor(() -> fragment.entities.size() == 3);
        android.widget.GridView grid = (android.widget.GridView) fragment.getView().findViewById(R.id.classify_level_grid);

        // Position 1 in channel 20 is column 202, "便民电话".
        grid.performItemClick(null, 1, 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("classify", next.getStringExtra("from"));
        assertEquals("便民电话", ((ColumnEntity) next.getSerializableExtra("classifyEntity")).getResourceName());
    }

    @Test
    public void drillDownGoesDownThreeLevelsAndBackUp() throws Exception {
        WrapFragmentActivity activity = open(2, "cateId", "30");
        final ColumnMultiFragment fragment = (ColumnMultiFragment) shown(activity);
        // The root of category 30 has two children, 31 and 32.
        Harness.waitFor(() -> fragment.listView.getAdapter().getCount() == 2);

        // Tapping 31 shows its only child, 311; tapping 311 then shows 3111 and 3112.
        tap(fragment, 0);
        assertEquals("市政府办公室", name(fragment, 0));
        tap(fragment, 0);
        assertEquals(2, fragment.listView.getAdapter().getCount());
        assertEquals("机构职能", name(fragment, 1));

        // Each back click goes up one level: first to the 311 level, then to the root, where 32 is
        // at position 1.
        fragment.getView().findViewById(R.id.top_back_rl).performClick();
        assertEquals("市政府办公室", name(fragment, 0));
        fragment.getView().findViewById(R.id.top_back_rl).performClick();
        assertEquals("政策文件", name(fragment, 1));

        // 32 has type "2" and no children, so tapping it starts a new activity for it instead of
        // drilling down.
        tap(fragment, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("政策文件", ((ColumnEntity) next.getSerializableExtra("classifyEntity")).getResourceName());
    }

    @Test
    public void aNewFlagWithoutColumnsLeavesTheNextReplyToFillTheChannel() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "jmportal.db", 4, null);
        ColumnResponseParser parser = new ColumnResponseParser(RuntimeEnvironment.getApplication(), db);
        Handler handler = new Handler(Looper.getMainLooper());
        // The first reply has flag "2" and no columns. The second reply has flag "2" and all five
        // columns, and the assertion expects all five to be stored under channelid 10, the channel
        // passed in here.
        parser.parseResponse("{\"flag\":\"2\"}", handler, "10", "2");
        parser.parseResponse(CHANNELS.replace("\"flag\":\"1\"", "\"flag\":\"2\""), handler, "10", "2");
        assertEquals(5, db.findAll(Selector.from(ColumnEntity.class).where("channelid", "=", "10")).size());
    }

    /** Taps a row; the list ignores taps that come within half a second of the one before. */
    private static void tap(ColumnMultiFragment fragment, int position) throws InterruptedException {
        // 550 ms is enough to clear the half-second window, with 50 ms to spare.
        Thread.sleep(550);
        fragment.listView.performItemClick(null, position, position);
    }

    private static String name(ColumnMultiFragment fragment, int position) {
        return ((ColumnEntity) fragment.listView.getAdapter().getItem(position)).getResourceName();
    }
}
