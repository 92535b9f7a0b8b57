/*
 * Reads the device clock, formats times and dates as text, and models a time of day as an hour and
 * a minute. Each static helper takes its own clock reading from Calendar or Date, formats it with
 * SimpleDateFormat or Android's DateFormat, and parses the digits back to ints where a number is
 * returned. Instances hold an hour and minute that round-trip through toString and toClass, turn
 * into epoch milliseconds for today, and compare with bigger. Only getHour(Context) reads stored
 * state, a 12/24-hour preference kept in TinyDB.
 */
package com.zentanix.timagine.lib.time;

import android.content.Context;
import android.text.format.DateFormat;

import com.lanlevel.common.func.TinyDB;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyTime {


    private static final String TAG = MyTime.class.getSimpleName();
    /**
     * Neither the constructors nor the setters check ranges, so any int is stored as given.
     */
    private int hour;
    private int min;

    public MyTime(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }

    public MyTime() {
        // The hour and minute are read from one clock reading.
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        min = now.get(Calendar.MINUTE);
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }


    /**
     * With "use24" unset or false the "hh" pattern gives 1 to 12, so 15:00 returns 3 and 00:30
     * returns 12; with it true "HH" gives 0 to 23.
     */
    public static int getHour(Context context) {

        TinyDB tinyDB = new TinyDB(context);
        boolean is24 = tinyDB.getBoolean("use24", false);
        String hStr = "";
        if (!is24) {
            SimpleDateFormat df = new SimpleDateFormat("hh");
            hStr = df.format(Calendar.getInstance().getTime());
        } else {
            SimpleDateFormat df = new SimpleDateFormat("HH");
            hStr = df.format(Calendar.getInstance().getTime());
        }
        return Integer.parseInt(hStr);
    }

    public static int getHour24() {
        SimpleDateFormat df = new SimpleDateFormat("HH");
        String hStr = df.format(Calendar.getInstance().getTime());
        return Integer.parseInt(hStr);
    }

    /**
     * Formatting and parsing back yields the same hour (0 to 23) and minute that the Calendar
     * fields would give.
     */
    public static MyTime getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH");
        // Hour and minute come from one clock reading.
        Date now = Calendar.getInstance().getTime();
        int hour = Integer.parseInt(df.format(now));
        df = new SimpleDateFormat("mm");
        String mStr = df.format(now);
        int min = Integer.parseInt(mStr);
        return new MyTime(hour, min);
    }


    public static String getHTimeNowStr() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(Calendar.getInstance().getTime());
    }

    public static String getHTimeNowStr(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(date.getTime());
    }

    /**
     * The hour and minute strings come from one Date, so a minute rollover between the two formats
     * cannot mix readings.
     */
    public static String gethTimeNowStr() {
        SimpleDateFormat df = new SimpleDateFormat("HH");
        Date now = Calendar.getInstance().getTime();
        String hStr = df.format(now);

        df = new SimpleDateFormat("mm");
        String mStr = df.format(now);
        String htStr = "";
        int h = Integer.parseInt(hStr);
        // Hours 1 to 11 keep their 24-hour digits and get " AM", and hour 0 gives "12". Hour 12
        // gives "12:mm PM", and hours 13 to 21 become "0" plus (h - 12), so 15 gives "03:mm PM".
        // Hours 22 and 23 give "10" and "11" with " PM".
        if (h >= 0 && h < 12) {
            htStr = (h == 0 ? "12" : hStr) + ":" + mStr + " AM";
        } else if (h > 11 && h < 22) {
            htStr = (h == 12 ? "12" : "0" + (h - 12)) + ":" + mStr + " PM";
        } else {
            htStr = (h - 12) + ":" + mStr + " PM";
        }

        return htStr;
    }


    public static int getMinute() {
        SimpleDateFormat df = new SimpleDateFormat("mm");
        String mStr = df.format(Calendar.getInstance().getTime());
        return Integer.parseInt(mStr);
    }

    public static int getSecond() {
        SimpleDateFormat df = new SimpleDateFormat("ss");
        String sStr = df.format(Calendar.getInstance().getTime());
        return Integer.parseInt(sStr);
    }


    /**
     * Six degrees per minute on a 360-degree dial, so 15 minutes gives 90.
     */
    public static int getMinAngle(int min) {
        return min * 6;
    }

    /**
     * Returns 0 on even minutes and 1 on odd ones, so the result flips each minute of wall-clock
     * time.
     */
    public static int getWidgetInAppType() {
        if (getMinute() % 2 == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Same alternation as getWidgetInAppType but driven by the current second.
     */
    public static int getCalInAppType() {
        if (getSecond() % 2 == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Whole seconds are split into minutes and remainder with no zero padding, so 125000 ms gives
     * 125 s and "2:5", and any leftover milliseconds are dropped.
     */
    public static String sTom(long millseconds) {

        long seconds = millseconds / 1000;

        String m = seconds / 60 + "";
        String s = seconds % 60 + "";

        return m + ":" + s;
    }


    public static String formatTime(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date resultdate = new Date(timeMillis);
        return sdf.format(resultdate);
    }

    /**
     * Hour and minute are taken in the default time zone, as HH (0 to 23) and mm.
     */
    public static MyTime formatDate(Date date) {
        String hStr = new SimpleDateFormat("HH").format(date.getTime());
        int hour = Integer.parseInt(hStr);

        String minStr = new SimpleDateFormat("mm").format(date.getTime());
        int min = Integer.parseInt(minStr);
        return new MyTime(hour, min);
    }

    /**
     * Integer division truncates toward zero, so a date 90 seconds ahead gives 1, 59 seconds ahead
     * gives 0, and past dates give zero or negative counts.
     */
    public static int getLeftMin(Date date) {
        long timeMills = date.getTime();
        long nowMills = System.currentTimeMillis();
        return (int) ((timeMills - nowMills) / 1000 / 60);
    }


    public static String getStandTime()  {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = new Date();
        return f.format(d);
    }

    public static String getUSMon()  {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM",
                Locale.US);
        Date d = new Date();
        return dateFormat.format(d);
    }


    public static int getDayNumber()  {
        SimpleDateFormat dd = new SimpleDateFormat("dd");
        Date d = new Date();
        return Integer.parseInt(dd.format(d));
    }


    /**
     * An offset of 0 always returns "Today"; other offsets, negative included, give the
     * abbreviated weekday name of the shifted date in the default locale.
     */
    public static String getWatchEnWeek(int nextDay)  {
        String str;
        if (nextDay == 0) {
            str = "Today";
        } else {
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar.add carries across month and year ends, so January 31 plus one day lands on
            // February 1.
            c.add(Calendar.DAY_OF_MONTH, nextDay);
            date = c.getTime();
            CharSequence time = DateFormat.format("EE", date);
            str = time.toString();
        }
        return str;
    }

    public static String getEnWeek(int nextDay)  {


        Date date = new Date();

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, nextDay);
        date = c.getTime();
        CharSequence time = DateFormat.format("EEE", date);
        return time.toString();
    }

    public static String getWeek(int nextDay)  {

        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, nextDay);
        date = c.getTime();
        // Gives month/day of the shifted date, for example "02/01" for the case above.
        CharSequence time = DateFormat.format("MM/dd", date);
        return time.toString();
    }


    @Override
    public String toString() {
        // No zero padding, so 9:05 prints as "9:5", which toClass still parses back to hour 9,
        // minute 5.
        return hour + ":" + min;
    }

    public static MyTime toClass(String str) {
        // The string must hold a colon with integers on both sides; without a colon arr has one
        // element and reading arr[1] throws.
        String[] arr = str.split(":");
        return new MyTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
    }


    /**
     * Only hour and minute are set on today's calendar, so the seconds and milliseconds of the
     * moment of the call stay in the result.
     */
    public Long toLongTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        return calendar.getTimeInMillis();
    }


    /**
     * True only when this time is strictly later within the day; equal times return false, and
     * 23:59 compared with 0:00 is true.
     */
    public boolean bigger(MyTime myTime) {
        if (getHour() > myTime.getHour()) {
            return true;
        } else if (getHour() == myTime.getHour()) {
            return getMin() > myTime.getMin();
        } else {
            return false;
        }
    }
}
