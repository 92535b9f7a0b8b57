/*
 * Drives SuperWearSyncService with messages and data changes shaped like those from a paired
 * phone, then checks what ends up in TinyDB. Message payloads must be stored as strings under
 * "WeatherInfo" and "BatteryLevel". DataMap contents must be stored under the same keys they
 * carry. message and changed build minimal MessageEvent and DataEvent objects by hand, so no
 * Wearable connection is needed.
 */
package com.lanlevel.common.superclass;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.lanlevel.common.func.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SuperWearSyncServiceTest {

    /**
     * The payload is encoded with String.getBytes, which uses the platform default charset; the
     * request id is always 1 and the source node always "phone".
     */
    public static MessageEvent message(final String path, final String data) {
        return new MessageEvent() {
            public int getRequestId() {
                return 1;
            }

            public String getPath() {
                return path;
            }

            public byte[] getData() {
                return data.getBytes();
            }

            public String getSourceNodeId() {
                return "phone";
            }
        };
    }

    private static DataEvent changed(final String path, final DataMap map) {
        final DataItem item = new DataItem() {
            public Uri getUri() {
                return Uri.parse("wear://phone" + path);
            }

            public byte[] getData() {
                return map.toByteArray();
            }

            public Map<String, DataItemAsset> getAssets() {
                return Collections.emptyMap();
            }

            // setData and freeze both return the same object unchanged, since the item is only
            // ever read.
            public DataItem setData(byte[] data) {
                return this;
            }

            public DataItem freeze() {
                return this;
            }

            public boolean isDataValid() {
                return true;
            }
        };
        // The event always reports TYPE_CHANGED and valid data, wrapping the item built above.
        return new DataEvent() {
            public int getType() {
                return DataEvent.TYPE_CHANGED;
            }

            public DataItem getDataItem() {
                return item;
            }

            public DataEvent freeze() {
                return this;
            }

            public boolean isDataValid() {
                return true;
            }
        };
    }

    @Test
    public void storesWeatherBatteryForecastAndConfigFromThePhone() {
        Application app = RuntimeEnvironment.getApplication();
        SuperWearSyncService service = Robolectric.buildService(SuperWearSyncService.class).create().get();
        service.onMessageReceived(message("/phone/weather", "800_Clear_21_40_3.0_0.0"));
        service.onMessageReceived(message("/phone/battery", "0.85"));
        // A message on a path with no stored key is sent last; the weather and battery values
        // asserted next must survive it.
        service.onMessageReceived(message("/phone/other", "x"));
        TinyDB db = new TinyDB(app);
        assertEquals("800_Clear_21_40_3.0_0.0", db.getString("WeatherInfo"));
        assertEquals("0.85", db.getString("BatteryLevel"));

        DataMap forecast = new DataMap();
        forecast.putStringArrayList("featureWeathers", new ArrayList<>(Arrays.asList("800_20_10", "500_18_9")));
        DataMap config = new DataMap();
        config.putInt("StepTotal", 8000);
        config.putInt("TempType", 0);
        final List<DataEvent> events = Arrays.asList(changed("/phone/featureWeather", forecast), changed("/phone/config", config));
        // Only iterator() is overridden to yield the two built events; the DataHolder under the
        // buffer is empty.
        service.onDataChanged(new DataEventBuffer(com.google.android.gms.common.data.DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() {
                return events.iterator();
            }
        });
        // The forecast list comes back in the same order it was put into the DataMap.
        assertEquals(Arrays.asList("800_20_10", "500_18_9"), db.getListString("featureWeathers"));
        assertEquals(8000, db.getInt("StepTotal", 0));
        // A default of -1 tells a stored 0 apart from a missing key, which would read back as -1.
        assertEquals(0, db.getInt("TempType", -1));
    }
}
