/*
 * Tests InfoListFragment2 opened through WrapFragmentActivity with intent type 4. It also holds
 * two static helpers other tests reuse: articles builds stub-server JSON, and host attaches any
 * fragment with given arguments. The tests cover paging 20 at a time, the count prompt after
 * refresh, read marks that come back from the detail and persist, cached rows kept when a request
 * fails, and an offline prompt driven by connectivity broadcasts. tearDown always stops server, so
 * every test assigns it first.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoListFragment2Test {

    private StubServer server;
    private ActivityController<WrapFragmentActivity> controller;

    /** Columns of articles, given as resourceid, count pairs; orderid and title number run 1..count. */
    public static String articles(Object... resourceIdAndCount) {
        // The prefix "{\"articles\":[" is 13 characters long. So json.length() > 13 holds only
        // after the first object is appended, which puts commas between objects and none before
        // the first.
        StringBuilder json = new StringBuilder("{\"articles\":[");
        // Arguments come in pairs. An odd count throws on r + 1, and a count that is not an
        // Integer throws ClassCastException.
        for (int r = 0; r < resourceIdAndCount.length; r += 2) {
            for (int i = 1; i <= (Integer) resourceIdAndCount[r + 1]; i++) {
                // For example, articles("101", 2) yields titleids 101-1 and 101-2, titles 标题1 and
                // 标题2, orderids 1 and 2, each with listtype "4" and an image URL numbered by i.
                // sendtime uses hour i % 24 and day part 10 + i / 24, so within a column sendtime
                // rises with i.
                json.append(json.length() > 13 ? "," : "").append("{\"titleid\":\"").append(resourceIdAndCount[r]).append('-').append(i)
                        .append("\",\"resourceid\":\"").append(resourceIdAndCount[r]).append("\",\"titletext\":\"标题").append(i)
                        .append("\",\"orderid\":").append(i).append(",\"time\":\"2024-01-").append(10 + i % 20)
                        .append(" 08:00\",\"sendtime\":\"").append(String.format("2024-02-%02d %02d:00", 10 + i / 24, i % 24))
                        .append("\",\"listtype\":\"4\"")
                        .append(",\"imageurl\":\"http://api.portal.example/images/p").append(i).append("_source.png\"}");
            }
        }
        return json.append("]}").toString();
    }

    /** Shows a fragment that FragmentFactory built with these arguments, as WrapFragmentActivity does. */
    public static ActivityController<WrapFragmentActivity> host(Fragment fragment, int issearch, String... keysAndValues) {
        // issearch is always stored as an int, and every other argument is stored as a String.
        Bundle args = new Bundle();
        args.putInt("issearch", issearch);
        // Keys and values alternate, so an odd number of strings throws on i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        fragment.setArguments(args);
        // setup() takes the activity to resumed before the fragment is added. commitNow then
        // attaches it synchronously, so its view exists when host returns.
        ActivityController<WrapFragmentActivity> controller = Robolectric.buildActivity(WrapFragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        return controller;
    }

    @Before
    public void bindService() {
        Harness.bindNetworkService();
    }

    /**
     * Type 4 makes WrapFragmentActivity show InfoListFragment2. getFragments().get(0) relies on it
     * being the only fragment, and the controller is kept so tests can read results or destroy it.
     */
    private InfoListFragment2 open(String resourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", resourceId);
        bundle.putString("title", "通知公告");
        intent.putExtra("type", 4);
        intent.putExtra("bundle", bundle);
        controller = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup();
        return (InfoListFragment2) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsThePageAndMoreWithTheLastCursor() throws Exception {
        server = Harness.server("articles", articles("101", 23));
        final InfoListFragment2 fragment = open("101");
        // The first page stops at 20 of the 23 served items.
        Harness.waitFor(() -> fragment.dataList.size() == 20);
        assertEquals("通知公告", fragment.titleText.getText().toString());
        assertEquals("标题1", fragment.dataList.get(0).getInfotitle());

        // A new listener wraps the same fragment, so the second page continues from the fragment's
        // own state and brings the remaining three items, starting at 标题21.
        new FragmentLoadMoreListener(fragment).onLoadMore();
        Harness.waitFor(() -> fragment.dataList.size() == 23);
        assertEquals("标题21", fragment.dataList.get(20).getInfotitle());

        // at the end a load more adds nothing
        new FragmentLoadMoreListener(fragment).onLoadMore();
        // Nothing changes on this path, so the test settles pending work instead of waiting for a
        // condition.
        Harness.settle();
        assertEquals(23, fragment.dataList.size());
    }

    @Test
    public void refreshShowsHowManyItemsAreNew() throws Exception {
        server = Harness.server("articles", articles("101", 3));
        final InfoListFragment2 fragment = open("101");
        Harness.waitFor(() -> fragment.dataList.size() == 3);
        assertEquals(View.GONE, fragment.topPromptMessage.getVisibility());

        // Harness.write replaces the served data in the running server's directory, so the refresh
        // returns five items without a new server.
        Harness.write(server.dataDir, "articles", articles("101", 5));
        new FragmentRefreshListener(fragment).onRefresh();
        Harness.waitFor(() -> fragment.dataList.size() == 5);
        assertEquals(View.VISIBLE, fragment.topPromptMessage.getVisibility());
        // Five items now against three before gives 2 new, and that count is shown in the prompt's
        // second child.
        assertEquals("有2条数据更新", ((TextView) fragment.topPromptMessage.getChildAt(1)).getText().toString());
    }

    @Test
    public void openedItemShowsAsReadOnReturn() throws Exception {
        server = Harness.server("articles", articles("101", 3));
        final InfoListFragment2 fragment = open("101");
        Harness.waitFor(() -> fragment.dataList.size() == 3);

        // With only the refresh header before the rows, position 2 is the second row, 101-2.
        fragment.listView.performItemClick(null, 2, 0);
        Intent detail = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(5, detail.getIntExtra("type", 0));
        InfoListEntity entity = (InfoListEntity) detail.getBundleExtra("bundle").getSerializable("listEntity");
        assertEquals("101-2", entity.getInfoId());

        entity.setRead(true);
        Intent result = new Intent().putExtra("result", "readok").putExtra("listEntity", entity);
        // Feeding result code 33 with "readok" and the updated entity makes the fragment copy the
        // read flag onto its matching row at index 1.
        shadowOf(controller.get()).receiveResult(detail, 33, result);
        assertTrue(fragment.dataList.get(1).isRead());

        // the read mark is stored: the next load shows the row as read
        final InfoListFragment2 again = open("101");
        Harness.waitFor(() -> again.dataList.size() == 3);
        assertTrue(again.dataList.get(1).isRead());
    }

    @Test
    public void failedRequestKeepsTheCachedRowsAndSaysSo() throws Exception {
        server = Harness.server("articles", articles("101", 3));
        final InfoListFragment2 first = open("101");
        Harness.waitFor(() -> first.dataList.size() == 3);
        // The first host is destroyed and its server stopped, so the second open can draw only on
        // what the first load stored.
        controller.destroy();
        server.stop();

        server = Harness.server();// no data: every list request fails
        final InfoListFragment2 fragment = open("101");
        // Once the toast appears, settling lets any remaining work finish before the list is
        // checked.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Harness.settle();
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(3, fragment.dataList.size());
        // The no-data layout stays hidden because the cached rows are shown.
        assertEquals(View.GONE, fragment.nodataLayout.getVisibility());
    }

    @Test
    public void offlinePromptFollowsTheNetworkState() throws Exception {
        server = Harness.server("articles", articles("101", 3));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is set to disconnected before the page opens, so the fragment sees no
        // connection from the start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        InfoListFragment2 fragment = open("101");
        Harness.settle();
        assertEquals(View.VISIBLE, fragment.topPromptMessage.getVisibility());
        assertEquals("当前无网络连接，请检查网络设置", ((TextView) fragment.topPromptMessage.getChildAt(1)).getText().toString());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast is what announces the new state to listeners, and the prompt must hide
        // after it is delivered.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Harness.settle();
        assertEquals(View.GONE, fragment.topPromptMessage.getVisibility());
    }
}
