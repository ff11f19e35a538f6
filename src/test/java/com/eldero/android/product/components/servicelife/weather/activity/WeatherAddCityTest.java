/*
 * Opens the weather screen with two cities on the stub server, starts city management from it and
 * waits for the three-city table. The tests search by spelling, acronym or name, and add and
 * delete a city in the chosen grid while WeatherFragment's static chosenCities follows. They also
 * tap a chosen city to show its weather page, close the search and then the screen, and show an
 * empty result list. One test recovers from a city list that fails to parse.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragmentTest.city;
import static com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragmentTest.open;
import static com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragmentTest.weather;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherAddCityTest {

    /**
     * The flag marks this version of the list; tests change it so the screen fetches a new list.
     */
    private static final String CITIES = "{\"flag\":\"c1\",\"citys\":[{\"cityid\":\"101010100\",\"cityname\":\"北京\",\"firstletter\":\"B\",\"acronym\":\"bj\"},"
            + "{\"cityid\":\"101190101\",\"cityname\":\"南京\",\"firstletter\":\"N\",\"acronym\":\"nj\"},"
            + "{\"cityid\":\"101020100\",\"cityname\":\"上海\",\"firstletter\":\"S\",\"acronym\":\"sh\"}]}";

    private StubServer server;
    private WrapFragmentActivity weatherActivity;
    private WeatherAddCity activity;

    /** The weather screen, then city management as its add-city button starts it, once the city table is loaded. */
    @Before
    public void openCityManagement() throws Exception {
        // The weather of two cities goes under cityResource, and the three-city table under
        // flagResource.
        server = Harness.server("cityResource", weather(city("101010100", "北京", "25", "晴", "qing.png", "52"),
                city("101190101", "南京", "22", "多云", "duoyun.png", "60")), "flagResource", CITIES);
        weatherActivity = open();
        // Started with an intent from the weather activity, as its add-city button would start it.
        activity = Robolectric.buildActivity(WeatherAddCity.class, new Intent(weatherActivity, WeatherAddCity.class)).setup().get();
        // allCities fills off the main thread, so tests begin only after all three cities are
        // loaded.
        Harness.waitFor(() -> activity.allCities.size() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the weather screen's title, which names the city whose page is shown.
     */
    private String title() {
        return ((TextView) weatherActivity.findViewById(R.id.weather_title)).getText().toString();
    }

    private void addCity(String query) throws Exception {
        activity.searchEdit.setText(query);
        // Typing swaps the grid for the result list, and each query used with this helper must
        // match exactly one city.
        assertEquals(View.VISIBLE, activity.cityList.getVisibility());
        assertEquals(1, activity.cityList.getAdapter().getCount());
        activity.cityList.performItemClick(null, 0, 0);
        // settle lets the pending work of adding a city finish before the grid is checked.
        Harness.settle();
    }

    @Test
    public void addsASearchedCityAndRemovesItAgain() throws Exception {
        // Only one city is chosen at the start.
        assertEquals(1, activity.cityGrid.getAdapter().getCount());
        // by spelling, acronym or name
        activity.searchEdit.setText("nanj");
        assertEquals("南京", activity.filteredCities.get(0).getCityName());
        activity.searchEdit.setText("sh");
        assertEquals("上海", activity.filteredCities.get(0).getCityName());
        addCity("南");
        assertEquals(View.GONE, activity.cityList.getVisibility());
        // The grid and WeatherFragment.chosenCities grow together.
        assertEquals(2, activity.cityGrid.getAdapter().getCount());
        assertEquals(2, WeatherFragment.chosenCities.size());

        // Measuring and laying out the grid creates its child views, which getChildAt needs to
        // reach the delete button.
        activity.cityGrid.measure(0, 0);
        activity.cityGrid.layout(0, 0, 480, 800);
        // Child 1 is the city just added.
        activity.cityGrid.getChildAt(1).findViewById(R.id.city_delete_img).performClick();
        Harness.settle();
        assertEquals(1, activity.cityGrid.getAdapter().getCount());
        assertEquals(1, WeatherFragment.chosenCities.size());
    }

    @Test
    public void tappingAChosenCityShowsItsPage() throws Exception {
        addCity("nj");
        // Position 1 is the added city; tapping it shows its page on the weather screen and
        // finishes this activity.
        activity.cityGrid.performItemClick(null, 1, 1);
        Harness.settle();
        assertEquals("南京天气", title());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closing() throws Exception {
        activity.searchEdit.setText("b");
        // The close button beside the search box empties it and brings the grid back.
        activity.findViewById(R.id.close_city).performClick();
        assertEquals("", activity.searchEdit.getText().toString());
        assertEquals(View.VISIBLE, activity.cityGrid.getVisibility());
        // This close button finishes the activity.
        activity.findViewById(R.id.addcity_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewCityListThatFailsToParseIsAskedForAgain() throws Exception {
        // a new flag whose list holds a broken entry: the table is cleared and the request fails
        Harness.write(server.dataDir, "flagResource", CITIES.replace("c1", "c2").replace("]}", ",5]}"));
        // The replace hits only the list's closing brackets, so the number 5 becomes a fourth
        // entry that is not a city object, and this visit loads under the new flag c2.
        final WeatherAddCity broken = Robolectric.buildActivity(WeatherAddCity.class, new Intent(weatherActivity, WeatherAddCity.class)).setup().get();
        Harness.waitFor(() -> broken.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        // the server sends the whole list again under the same flag, and the next visit loads it
        Harness.write(server.dataDir, "flagResource", CITIES.replace("c1", "c2"));
        // A fresh activity requests the same flag c2 again and must end with all three cities.
        final WeatherAddCity again = Robolectric.buildActivity(WeatherAddCity.class, new Intent(weatherActivity, WeatherAddCity.class)).setup().get();
        Harness.waitFor(() -> again.allCities.size() == 3);
    }

    @Test
    public void aNameThatMatchesNothingShowsNoResults() throws Exception {
        // A query that matches no city still shows the result list, just empty.
        activity.searchEdit.setText("xyz");
        assertEquals(View.VISIBLE, activity.cityList.getVisibility());
        assertEquals(0, activity.cityList.getAdapter().getCount());
    }
}
