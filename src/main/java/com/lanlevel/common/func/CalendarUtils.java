/*
 * Reads events from the Android calendar content provider whose start time falls in a window and
 * turns each row into an FEvent. The wrapper methods build windows relative to the current time
 * and pass them to readCalendarEvent. getIllustrate also appends three fixed events for today and
 * sorts the list by start time with CalCompare. The static nameOfEvent list is shared across calls
 * and is cleared at the start of each read that gets a cursor.
 */
package com.lanlevel.common.func;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lanlevel.common.bean.FEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class CalendarUtils {
 public final static String TAG = CalendarUtils.class.getSimpleName();
 public static ArrayList<String> nameOfEvent = new ArrayList<String>();



 /**
  * Both window ends are inclusive and compared against dtstart only, so an event that started
  * before startTimes but is still running is not returned. A null cursor makes the result null
  * rather than an empty list; a query with no matching rows gives an empty list.
  */
 public static ArrayList<FEvent> readCalendarEvent(Context context, Calendar startTimes, Calendar endTimes) {
  String a = "( dtstart >= "+startTimes.getTimeInMillis()+" ) AND ( dtstart <= "+endTimes.getTimeInMillis()+" )";
  String selection = ""+"("+a+")"+"";
  // The closing parenthesis of the first clause separates it from AND, so no space is needed
  // before the keyword; rows marked deleted are filtered out.
  selection+="AND (deleted != 1)";
  Cursor cursor = context.getContentResolver().query(
          Uri.parse("content://com.android.calendar/events"),
          new String[]{"calendar_id", "title", "description",
                  "dtstart", "dtend", "eventLocation"}, selection, null, null);
  ArrayList<FEvent> list = null;
  if (null != cursor) {
   // The loop runs exactly getCount times and advances with moveToNext, so the cursor must start
   // on row 0.
   cursor.moveToFirst();
   String[] CNames = new String[cursor.getCount()];
   nameOfEvent.clear();
   list  = new ArrayList<FEvent>();
   for (int i = 0; i < CNames.length; i++) {
    FEvent event = new FEvent();
    // When the title column is null, the FEvent keeps whatever title its no-argument constructor
    // gives it.
    if(cursor.getString(1)!=null) event.setTitle(cursor.getString(1));
    event.setDescriptions(cursor.getString(2));
    // dtstart is read as a string and parsed as epoch milliseconds.
    Date fstartTime = new Date(Long.parseLong(cursor.getString(3)));
    // An event with no dtend keeps the FEvent's default end time instead of failing in
    // Long.parseLong.
    if(cursor.getString(4)!=null) {
     Date fendTime = new Date(Long.parseLong(cursor.getString(4)));
     event.setEndTime(fendTime);
    }
    event.setStartTime(fstartTime);
    event.setLocation(cursor.getString(5));
    list.add(event);
    CNames[i] = cursor.getString(1);
    cursor.moveToNext();
   }
   for (FEvent tmp : list) {
    Log.d(TAG,"etitle is "+tmp.getTitle());
   }
   cursor.close();
  }
  return list;
 }


 /**
  * Window from now to one hour ahead (3,600,000 ms).
  */
 public static ArrayList<FEvent> getEventsNextHour(Context context) {
  Calendar startTime = Calendar.getInstance();
  startTime.setTimeInMillis(System.currentTimeMillis());
  Calendar endTime = Calendar.getInstance();
  endTime.setTimeInMillis(System.currentTimeMillis()+1*60*60*1000);
  return readCalendarEvent(context, startTime,endTime);
 }

 /**
  * Window from one hour to six hours ahead, so it starts where getEventsNextHour's window ends.
  */
 public static ArrayList<FEvent> getEvents360(Context context) {
  Calendar startTime = Calendar.getInstance();
  startTime.setTimeInMillis(System.currentTimeMillis()+1*60*60*1000);
  Calendar endTime = Calendar.getInstance();
  endTime.setTimeInMillis(System.currentTimeMillis()+6*60*60*1000);
  return readCalendarEvent(context, startTime,endTime);
 }

 /**
  * Queries one to twelve hours ahead, then adds three events at fixed hours on today's date
  * whether or not they fall in that window.
  */
 public static ArrayList<FEvent> getIllustrate(Context context) {
  Calendar startTime = Calendar.getInstance();
  startTime.setTimeInMillis(System.currentTimeMillis()+1*60*60*1000);
  Calendar endTime = Calendar.getInstance();
  endTime.setTimeInMillis(System.currentTimeMillis()+12*60*60*1000);
  // With no calendar provider the fixed events below make up the list.
  ArrayList<FEvent> orFEvents = readCalendarEvent(context, startTime,endTime);
  if (orFEvents == null) orFEvents = new ArrayList<FEvent>();
  // Seconds and milliseconds are zeroed so each fixed event starts exactly on the hour; for
  // example, 21:00:00.000 to 23:00:00.000 today.
  Calendar c = Calendar.getInstance();
  c.setTimeInMillis(System.currentTimeMillis());
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.set(Calendar.HOUR_OF_DAY,21);
  c.set(Calendar.MINUTE,0);
  Calendar c1 = Calendar.getInstance();
  c1.setTimeInMillis(System.currentTimeMillis());
  c1.set(Calendar.SECOND,0);
  c1.set(Calendar.MILLISECOND,0);
  c1.set(Calendar.HOUR_OF_DAY,23);
  c1.set(Calendar.MINUTE,0);
  Log.d(TAG,"zg is "+c.getTime());
  orFEvents.add(new FEvent("中国好声音总决赛", c.getTime(), c1.getTime()));
  c = Calendar.getInstance();
  c.setTimeInMillis(System.currentTimeMillis());
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.set(Calendar.HOUR_OF_DAY,8);
  c.set(Calendar.MINUTE,0);
   c1 = Calendar.getInstance();
  c1.setTimeInMillis(System.currentTimeMillis());
  c1.set(Calendar.SECOND,0);
  c1.set(Calendar.MILLISECOND,0);
  c1.set(Calendar.HOUR_OF_DAY,9);
  c1.set(Calendar.MINUTE,0);
  orFEvents.add(new FEvent("春运火车票", c.getTime(), c1.getTime()));
  c = Calendar.getInstance();
  c.setTimeInMillis(System.currentTimeMillis());
  c.set(Calendar.SECOND, 0);
  c.set(Calendar.MILLISECOND, 0);
  c.set(Calendar.HOUR_OF_DAY, 15);
  c.set(Calendar.MINUTE, 0);
  c1 = Calendar.getInstance();
  c1.setTimeInMillis(System.currentTimeMillis());
  c1.set(Calendar.SECOND, 0);
  c1.set(Calendar.MILLISECOND, 0);
  c1.set(Calendar.HOUR_OF_DAY, 16);
  c1.set(Calendar.MINUTE, 0);
  orFEvents.add(new FEvent("Pebble is available to order", c.getTime(),c1.getTime()));
  // Sorting ascending by start time puts the fixed events among the provider events; for example,
  // an 8:00 event comes before a 15:00 one.
  Collections.sort(orFEvents,new CalCompare());
  return orFEvents;
 }

 /**
  * Uses 12-hour "hh" with an AM/PM marker, so 14:05:09 formats as "02:05:09 PM" on its date.
  */
 private static  String getDate(long milliSeconds) {
  // Create a DateFormatter object for displaying date in specified format.
  SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
  // Create a calendar object that will convert the date and time value in milliseconds to date.
  Calendar calendar = Calendar.getInstance();
  calendar.setTimeInMillis(milliSeconds);
  return calendar.getTime()!=null?formatter.format(calendar.getTime()):null;
 }

 /**
  * A raw Comparator that casts both arguments to FEvent, so every element sorted must be an FEvent
  * with a non-null start time.
  */
 public static class CalCompare implements Comparator {
  public int compare(Object i, Object j) {
   FEvent s1 = (FEvent) i;
   FEvent s2 = (FEvent) j;
   long t1 = s1.getStartTime().getTime();
   long t2 = s2.getStartTime().getTime();
   // Long.compareTo is used instead of subtracting the two times, which could overflow an int
   // result.
   return Long.valueOf(t1).compareTo(Long.valueOf(t2));
  }
 }
}
