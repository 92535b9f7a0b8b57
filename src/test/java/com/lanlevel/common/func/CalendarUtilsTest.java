/*
 * Checks which calendar events the CalendarUtils methods return. An in-memory content provider is
 * registered under the "com.android.calendar" authority and filled with events placed relative to
 * now. One read happens before the provider exists. The next-hour list, the getEvents360 list and
 * the illustrated list are then compared by title, location, count and start order.
 */
package com.lanlevel.common.func;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lanlevel.common.bean.FEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {
    /**
     * The calendar provider: an events table that answers the selection it is given.
     */
    public static class Calendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, so each provider starts
            // with an empty table; the columns are untyped, so values keep the types they were put
            // with.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (calendar_id, title, description, dtstart, dtend, eventLocation, deleted)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, arguments and sort pass straight to SQLite, so the filtering
            // under test is whatever selection CalendarUtils sends.
            return db.query("events", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("events", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void event(Calendar c, String title, long start, int deleted) {
        ContentValues v = new ContentValues();
        v.put("calendar_id", 1);
        v.put("title", title);
        v.put("dtstart", start);
        // Each event lasts half an hour, 1,800,000 ms.
        v.put("dtend", start + 1800000);
        v.put("eventLocation", "Room " + title);
        v.put("deleted", deleted);
        c.insert(null, v);
    }

    private static List<String> titles(List<FEvent> events) {
        List<String> titles = new ArrayList<>();
        for (FEvent e : events) titles.add(e.getTitle());
        return titles;
    }

    @Test
    public void readsTheEventsOfEachWindow() {
        // No calendar provider: only the three fixed events.
        assertEquals(3, CalendarUtils.getIllustrate(RuntimeEnvironment.getApplication()).size());
        // Queries to the calendar authority are answered from here on; the call above ran with no
        // provider registered.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        long now = System.currentTimeMillis(), hour = 3600000;
        // Starts relative to now: standup at +30 min, lunch at +2 h, dropped at +15 min but marked
        // deleted, past at −1 h and late at +7 h.
        event(calendar, "standup", now + hour / 2, 0);
        event(calendar, "lunch", now + 2 * hour, 0);
        event(calendar, "dropped", now + hour / 4, 1);
        event(calendar, "past", now - hour, 0);
        event(calendar, "late", now + 7 * hour, 0);
        List<FEvent> next = CalendarUtils.getEventsNextHour(RuntimeEnvironment.getApplication());
        // Only standup is expected: dropped starts sooner but carries the deleted flag.
        assertEquals(java.util.Arrays.asList("standup"), titles(next));
        assertEquals("Room standup", next.get(0).getLocation());
        // Lunch alone is expected, so both standup at 30 minutes and late at 7 hours fall outside
        // this list.
        assertEquals(java.util.Arrays.asList("lunch"), titles(CalendarUtils.getEvents360(RuntimeEnvironment.getApplication())));
        List<FEvent> illustrated = CalendarUtils.getIllustrate(RuntimeEnvironment.getApplication());
        // Two more than the three seen before the provider existed.
        assertEquals(5, illustrated.size());
        // Each neighbouring pair is compared, so start times must never decrease along the list.
        for (int i = 1; i < illustrated.size(); i++) {
            assertEquals(true, illustrated.get(i - 1).getStartTime().getTime() <= illustrated.get(i).getStartTime().getTime());
        }
    }
}
