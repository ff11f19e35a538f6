/*
 * Tests the weather screen that WrapFragmentActivity shows for type 6. A WeatherFragment pages
 * through the chosen cities, each in a WeatherContentFragment. Its list rows 0 to 4 hold today's
 * weather, a detail row with refresh, share and add-city buttons, the forecast, air quality and
 * the life indexes. The list's background follows the weather icon. city() and weather() build the
 * cityResource JSON the stub serves, and Harness.write swaps it between requests.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    private StubServer server;
    private WrapFragmentActivity activity;

    /** One city of cityResource.json: its current weather, air quality, six life indexes and four forecast days. */
    public static String city(String code, String name, String temp, String text, String icon, String aqi) {
        // Current weather goes under sk and air data under airindex, followed by the index and
        // future arrays; daypicurl is the icon name that picks the page background.
        StringBuilder json = new StringBuilder("{\"citycode\":\"" + code + "\",\"sk\":{\"city\":\"" + name + "\",\"date\":\"2024-05-20\",\"temp\":\"" + temp
                + "\",\"weather\":\"" + text + "\",\"wind\":\"北风3级\",\"humidity\":\"40%\",\"time\":\"08:00\",\"pm25\":\"35\",\"daypicurl\":\"" + icon
                + "\"},\"airindex\":{\"publishtime\":\"08:00\",\"index\":\"" + aqi + "\",\"advice\":\"良\",\"datafrom\":\"监测站\",\"PM2.5\":\"35\",\"PM10\":\"60\"},\"index\":[");
        // Six index entries; the sixth, at index 5, is the one row 4 shows in violet_temp and
        // keeps hidden in violet until more_zs is clicked.
        String[] titles = {"穿衣指数", "洗车指数", "晾晒指数", "雨伞指数", "运动指数", "紫外线指数"};
        for (int i = 0; i < titles.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"title\":\"").append(titles[i]).append("\",\"zs\":\"值").append(i).append("\",\"des\":\"说明").append(i).append("\"}");
        }
        json.append("],\"future\":[");
        // Four forecast days with temperatures 10 to 13 and texts 天0 to 天3; day 3 gives 10 + 3 =
        // 13℃, which the forecast row shows in future_temp3.
        for (int i = 0; i < 4; i++) {
            json.append(i > 0 ? "," : "").append("{\"temperature\":\"").append(10 + i).append("℃\",\"weather\":\"天").append(i)
                    .append("\",\"daypicurl\":\"yin.png\",\"date\":\"05月2").append(i).append("日\"}");
        }
        return json.append("]}").toString();
    }

    public static String weather(String... cities) {
        // With no arguments it gives an empty weather array, which the failure test uses.
        return "{\"weather\":[" + String.join(",", cities) + "]}";
    }

    /** Opens the weather screen as the menu does: WrapFragmentActivity type 6 with the column's resourceid. */
    public static WrapFragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class);
        Bundle bundle = new Bundle();
        // The resourceid the menu passes for the weather column.
        bundle.putString("resourceid", "W1");
        intent.putExtra("type", 6);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
    }

    private WeatherFragment weatherFragment() {
        // The weather fragment is taken as the first fragment of the activity.
        return (WeatherFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The page of one city, once its weather has arrived. */
    private WeatherContentFragment page(final String cityName) throws Exception {
        // A one-element array lets the lambda pass the page it found back out.
        final WeatherContentFragment[] page = new WeatherContentFragment[1];
        Harness.waitFor(() -> {
            for (Fragment f : weatherFragment().getChildFragmentManager().getFragments()) {
                WeatherCityChooseEntity city = (WeatherCityChooseEntity) f.getArguments().getSerializable("cityInfo");
                // A page counts only once its adapter is set, after its weather has arrived, so
                // pages still loading are skipped and polled again.
                if (cityName.equals(city.getCityName()) && ((WeatherContentFragment) f).adapter != null) {
                    page[0] = (WeatherContentFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    private static View row(WeatherContentFragment page, int position) {
        // Builds the row with no convertView, showing what the adapter binds now.
        return page.adapter.getView(position, null, page.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheDefaultCityWithTodayForecastAirAndIndexes() throws Exception {
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25℃", "晴", "qing.png", "120")));
        activity = open();
        WeatherContentFragment page = page("北京");
        // One chosen city by default, so the pager has one page.
        assertEquals(1, weatherFragment().pager.getAdapter().getCount());
        assertEquals("北京天气", weatherFragment().titleView.getText().toString());

        View today = row(page, 0);
        // The served 25℃ shows as 25, so the today row drops the unit.
        assertEquals("25", text(today, R.id.temp));
        assertEquals("北京", text(today, R.id.icon_name));
        assertEquals("晴", text(today, R.id.icon_advice));
        // The sk date and time are joined with a space, followed by a fixed suffix.
        assertEquals("2024-05-20 08:00 发布", text(today, R.id.temp_time));
        View detail = row(page, 1);
        assertEquals("北风3级", text(detail, R.id.xiangxi_wind));
        assertEquals("40%", text(detail, R.id.xiangxi_shidu));
        View future = row(page, 2);
        assertEquals("天1", text(future, R.id.future_weather1));
        // Forecast slot n shows future day n: slot 1 has 天1 and slot 3 has 13℃.
        assertEquals("13℃", text(future, R.id.future_temp3));
        View air = row(page, 3);
        assertEquals("120", text(air, R.id.air_index));
        assertEquals("35", text(air, R.id.pm_min_index));
        // An index of 120 puts the bar at 140.
        assertEquals(140, ((SeekBar) air.findViewById(R.id.progress_bar1)).getProgress());
        View indexes = row(page, 4);
        assertEquals("值5", text(indexes, R.id.violet_temp));
        // The violet view starts hidden, and the more button reveals it.
        assertEquals(View.GONE, indexes.findViewById(R.id.violet).getVisibility());
        indexes.findViewById(R.id.more_zs).performClick();
        assertEquals(View.VISIBLE, indexes.findViewById(R.id.violet).getVisibility());

        // qing.png gives R.drawable.qing, as duoyun.png and xiaoyu.png give their drawables below,
        // so the icon name without its extension picks the background.
        assertEquals(R.drawable.qing, shadowOf(page.listView.getBackground()).getCreatedFromResId());
        // the chosen city keeps the icon of its weather, for the city grid
        assertEquals("qing.png", new WeatherModel(activity, null).getChosenCities().get(0).getPicurl());
    }

    @Test
    public void pagesThroughTheChosenCities() throws Exception {
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25", "晴", "qing.png", "52"),
                city("101190101", "南京", "22", "多云", "duoyun.png", "")));
        // A second city is saved before the screen opens, so the pager builds two pages.
        WeatherCityChooseEntity second = new WeatherCityChooseEntity();
        second.setCityid("101190101");
        second.setCityName("南京");
        WeatherModel model = new WeatherModel(RuntimeEnvironment.getApplication(), null);
        // The chosen list is read before the save; afterwards the pager holds the default city and
        // the added one.
        model.getChosenCities();
        model.saveChosenCity(second);
        activity = open();
        assertEquals(2, weatherFragment().pager.getAdapter().getCount());
        WeatherContentFragment page = page("南京");
        // A temperature served without a unit shows unchanged.
        assertEquals("22", text(row(page, 0), R.id.temp));
        // an empty AQI leaves the bar at 0
        assertEquals(0, ((SeekBar) row(page, 3).findViewById(R.id.progress_bar1)).getProgress());
        assertEquals(R.drawable.duoyun, shadowOf(page.listView.getBackground()).getCreatedFromResId());
    }

    @Test
    public void refreshesWithTheButtonAndByPullingDown() throws Exception {
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25", "晴", "qing.png", "52")));
        activity = open();
        final WeatherContentFragment page = page("北京");
        // Rewrites the stub's data file, so the next request sees new weather without restarting
        // the server.
        Harness.write(server.dataDir, "cityResource", weather(city("101010100", "北京", "30", "小雨", "xiaoyu.png", "52")));
        // The refresh button sits in row 1, the detail row.
        row(page, 1).findViewById(R.id.refresh_btn).performClick();
        Harness.waitFor(() -> "30".equals(text(row(page, 0), R.id.temp)));
        // The background follows the new icon as well.
        assertEquals(R.drawable.xiaoyu, shadowOf(page.listView.getBackground()).getCreatedFromResId());

        Harness.write(server.dataDir, "cityResource", weather(city("101010100", "北京", "18", "阴", "yin.png", "52")));
        // onRefresh is the pull-down callback, called directly here.
        page.onRefresh();
        Harness.waitFor(() -> "18".equals(text(row(page, 0), R.id.temp)));
    }

    @Test
    public void sharesTodaysWeather() throws Exception {
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25", "晴", "qing.png", "52")));
        activity = open();
        WeatherContentFragment page = page("北京");
        // OnekeyShare.shown collects every share shown, so counting from before isolates this
        // click from earlier tests.
        int before = OnekeyShare.shown.size();
        row(page, 1).findViewById(R.id.share_btn).performClick();
        assertEquals(before + 1, OnekeyShare.shown.size());
        // The text joins the city, weather, temperature, wind, a PM2.5 value of 35 and the air
        // advice.
        assertEquals("北京今天晴，当前温度25℃，北风3级，PM2.5值35，空气质量良。",
                OnekeyShare.shown.get(before).params.get("text"));
    }

    @Test
    public void opensCityManagement() throws Exception {
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25", "晴", "qing.png", "52")));
        activity = open();
        row(page("北京"), 1).findViewById(R.id.addcity_btn).performClick();
        // The add-city button starts WeatherAddCity.
        assertEquals(WeatherAddCity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedRequestShowsItsErrorAndKeepsThePage() throws Exception {
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25", "晴", "qing.png", "52")));
        activity = open();
        WeatherContentFragment page = page("北京");
        // An empty weather array leaves the city without data, so the refresh ends in a toast
        // naming the city.
        Harness.write(server.dataDir, "cityResource", weather());
        row(page, 1).findViewById(R.id.refresh_btn).performClick();
        Harness.waitFor(() -> "暂无北京的天气".equals(ShadowToast.getTextOfLatestToast()));
        // Lets remaining work finish, so the checks below see the final state.
        Harness.settle();
        // The earlier temperature and background stay after the failed refresh.
        assertEquals("25", text(row(page, 0), R.id.temp));
        assertEquals(R.drawable.qing, shadowOf(page.listView.getBackground()).getCreatedFromResId());
    }
}
