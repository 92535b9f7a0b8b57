/*
 * Runs the weather fetches against a local OpenWeatherMapServer. Both request URLs point at it,
 * coarse location is granted, and fixes are injected through the shadow LocationManager. The first
 * test checks when a watch message to SuperPhoneService leads to requests, using the stored
 * "dbWeatherTime" and a comma-decimal locale. The second places two cities where it is now midday
 * and midnight and checks the sent text and the forecast list.
 */
package com.lanlevel.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.superclass.SuperPhoneService;
import com.lanlevel.common.superclass.SuperWearSyncServiceTest;
import com.lanlevel.common.utils.WeatherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.OpenWeatherMapServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private OpenWeatherMapServer server;

    @Before
    public void setUp() throws Exception {
        server = new OpenWeatherMapServer();
        // The static URL fields are replaced before any request, so both presenters query the
        // local server.
        WeatherImpl.WEATHER_URL = server.url() + "/data/2.5/weather?mode=json&";
        WeatherPresenterCompl.WEATHER_URL = server.url() + "/data/2.5/forecast/daily?mode=json&units=metric&";
        // Grants coarse location so the code under test may ask for network fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A network location fix, two seconds after the last, as the phone's location provider
     * delivers it.
     */
    private void fix(double lat, double lon) {
        // idleFor runs tasks due in those two seconds and moves the clock on, so each fix is
        // stamped later than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // The elapsed-realtime stamp comes from Robolectric's clock, which the idleFor above
        // advanced.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs what the fix posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWatchRequestFetchesTheWeatherWhenItIsDue() throws Exception {
        server.addPlace("Paris", 48.9, 2.4, 500, "Rain", 12.5, 80, 4);
        SuperPhoneService phone = Robolectric.buildService(SuperPhoneService.class).create().get();
        // A fetch stamped just now means the watch request is not due, so the test expects nothing
        // to reach the server within 500 ms.
        new TinyDB(app).putLong("dbWeatherTime", System.currentTimeMillis());
        phone.onMessageReceived(SuperWearSyncServiceTest.message("/wear/watchface", "1"));
        fix(48.85, 2.35);
        assertNull(server.asked.poll(500, TimeUnit.MILLISECONDS));

        // On a phone whose decimal separator is a comma, a fix sends each request once.
        Locale.setDefault(Locale.GERMANY);
        // A stamp of 0 makes the next watch request due.
        new TinyDB(app).putLong("dbWeatherTime", 0);
        phone.onMessageReceived(SuperWearSyncServiceTest.message("/wear/watchface", "2"));
        fix(48.85, 2.35);
        // Each endpoint is expected once, in either order, so two polls are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("/data/2.5/weather", "/data/2.5/forecast/daily")),
                new HashSet<>(Arrays.asList(server.asked.poll(5, TimeUnit.SECONDS), server.asked.poll(5, TimeUnit.SECONDS))));
        // A second fix right after must send no further request.
        fix(48.86, 2.36);
        assertNull(server.asked.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void theNearestPlaceGivesTheWeatherAndFiveDaysOfForecast() throws Exception {
        // Longitudes where local solar time is now between 12 and 13, and between 0 and 1.
        long hour = System.currentTimeMillis() / 3600000 % 24;
        // hour is the current UTC hour, and each hour is 15° of longitude. At 09 UTC, noon =
        // ((12−9)·15+540)%360−180 = 45, where local solar time is 12:xx, and midnight = 45−180 =
        // −135. The +540 keeps the modulo operand positive and the result within [−180, 180).
        double noon = ((12 - hour) * 15 + 540) % 360 - 180, midnight = noon > 0 ? noon - 180 : noon + 180;
        server.addPlace("Day", 10, noon, 800, "Clear", 21.5, 40, 3)
                .addDay(14, 24, 800).addDay(15, 25, 801).addDay(13, 20, 500).addDay(9, 17, 501)
                .addDay(10, 19, 800).addDay(11, 21, 800).addDay(12, 22, 802);
        server.addPlace("Night", -30, midnight, 800, "Clear", 8.5, 70, 1.5);
        final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        // sendMsg is overridden to capture the message text instead of sending it.
        SuperPhoneService phone = new SuperPhoneService() {
            @Override
            public void sendMsg(WeatherUtils weatherInfo, String msg) {
                sent.add(msg);
            }
        };
        BlockingQueue<List<FeatureWeather>> forecasts = new LinkedBlockingQueue<>();
        // Both fetches start before any fix is injected.
        new WeatherImpl(phone).getWeather(app);
        new WeatherPresenterCompl(forecasts::add).fetchFetureWeathers(app);
        // The fix is a few hundredths of a degree from Day, which is the nearest place.
        fix(10.04, noon + 0.02);
        // The text holds the id, the condition and three numbers given to addPlace, the 3 printed
        // as 3.0, plus a trailing 0.0.
        assertEquals("800_Clear_21.5_40_3.0_0.0", sent.poll(5, TimeUnit.SECONDS));
        // addDay(14, 24, 800) appears as 800_24_14, and only the first five of the seven days come
        // back.
        assertEquals("[800_24_14, 801_25_15, 500_20_13, 501_17_9, 800_19_10]",
                forecasts.poll(5, TimeUnit.SECONDS).toString());

        // A clear night shows the moon. No forecast days there: the view is told none came.
        BlockingQueue<String> none = new LinkedBlockingQueue<>();
        new WeatherImpl(phone).getWeather(app);
        new WeatherPresenterCompl(details -> none.add(String.valueOf(details))).fetchFetureWeathers(app);
        fix(-29.96, midnight);
        // The same id 800 given at local midnight comes back as 1000.
        assertEquals("1000_Clear_8.5_70_1.5_0.0", sent.poll(5, TimeUnit.SECONDS));
        // String.valueOf(null) is "null", so this checks that the view received a null list.
        assertEquals("null", none.poll(5, TimeUnit.SECONDS));
    }
}
