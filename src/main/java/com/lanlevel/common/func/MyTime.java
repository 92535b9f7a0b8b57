/*
 * Holds an hour-and-minute pair and offers static helpers that read the clock by formatting the
 * current time with SimpleDateFormat and parsing the digits back to ints. Two helpers read TinyDB
 * preferences: "use24" picks a 12- or 24-hour value and "weekStart" shifts the weekday number.
 * Instances convert to and from "h:m" strings, compare by hour then minute, and map onto today's
 * date as epoch milliseconds.
 */
package com.lanlevel.common.func;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.lanlevel.common.adapter.WeekAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyTime {
    private static final String TAG = MyTime.class.getSimpleName();
    /**
     * Neither field is range-checked by the constructors or setters.
     */
    private int hour, min;

    public MyTime(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }

    public MyTime() {
        Calendar now = Calendar.getInstance();
        this.hour = now.get(Calendar.HOUR_OF_DAY);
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
     * 获取当前小时
     */
    public static int getHour(Context context) {
        // With "use24" unset or false, the "hh" pattern yields 1–12, so 15:00 gives 3 and midnight
        // gives 12; otherwise "HH" yields 0–23.
        boolean is24 = new TinyDB(context).getBoolean("use24", false);
        String hStr;
        if (!is24) {
            hStr = new SimpleDateFormat("hh").format(Calendar.getInstance().getTime());

        } else {
            hStr = new SimpleDateFormat("HH").format(Calendar.getInstance().getTime());

        }
        int h = Integer.parseInt(hStr);

        return h;
    }

    public static int getHour24() {
        String hStr = new SimpleDateFormat("HH").format(Calendar.getInstance().getTime());
        int h = Integer.parseInt(hStr);

        return h;
    }

    public static MyTime getNowTime() {
        // The clock is read once, so hour and minute come from the same instant.
        Date now = Calendar.getInstance().getTime();
        String hStr = new SimpleDateFormat("HH").format(now);
        int h = Integer.parseInt(hStr);
        String mStr = new SimpleDateFormat("mm").format(now);
        int m = Integer.parseInt(mStr);
        return new MyTime(h, m);
    }

    public static String getHTimeNowStr() {
        return new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
    }

    public static String getHTimeNowStr(Date time) {
        return new SimpleDateFormat("HH:mm").format(time.getTime());
    }

    public static String gethTimeNowStr() {
        Date now = Calendar.getInstance().getTime();
        String hStr = new SimpleDateFormat("HH").format(now);
        String mStr = new SimpleDateFormat("mm").format(now);
        String str;
        int k = Integer.parseInt(hStr);
        // Hour 0 is shown as 12 AM and hour 12 as 12 PM. Hours 13–21 are padded with "0"; for
        // example, 15 gives "03:mm PM".
        if (k >= 0 && k < 12) {
            // For hours 0–11, hStr is already two digits from "HH", for example "09".
            str = (k == 0 ? "12" : hStr) + ":" + mStr + " AM";
        } else if (k > 11 && k < 22) {
            str = (k == 12 ? "12" : "0" + (k - 12)) + ":" + mStr + " PM";
        } else {
            // Only hours 22 and 23 reach here, and k − 12 is already two digits: "10:mm PM" and
            // "11:mm PM".
            str = (k - 12) + ":" + mStr + " PM";
        }

        return str;
    }

    /**
     * 获取当前分钟
     */
    public static int getMinute() {
        String mStr = new SimpleDateFormat("mm").format(Calendar.getInstance().getTime());
        return Integer.parseInt(mStr);
    }

    public static int getSecond() {
        String sStr = new SimpleDateFormat("ss").format(Calendar.getInstance().getTime());
        return Integer.parseInt(sStr);
    }

    /**
     * Six degrees per minute; for example, 15 minutes gives 90, which getMinPoint places at the
     * right of the center.
     */
    public static int getMinAngle(int min) {
        return min * 6;
    }

    public static int getWidgetInAppType() {
        // Alternates between 0 and 1 each minute by the parity of the current minute.
        return getMinute() % 2 == 0 ? 0 : 1;
    }

    public static int getCalInAppType() {
        // Same alternation driven by the parity of the current second.
        return getSecond() % 2 == 0 ? 0 : 1;
    }

    /**
     * Neither part is zero-padded; for example, 65000 ms gives 65 s, which gives "1:5". Minutes
     * are not capped at 59.
     */
    public static String sTom(long millseconds) {
        long totalSeconds = millseconds / 1000;
        String min = (totalSeconds / 60) + "";
        String sec = (totalSeconds % 60) + "";
        return min + ":" + sec;

    }

    public static String formatTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date resultdate = new Date(time);
        return sdf.format(resultdate);
    }

    public static MyTime formatDate(Date date) {
        String hStr = new SimpleDateFormat("HH").format(date.getTime());
        int h = Integer.parseInt(hStr);
        String mStr = new SimpleDateFormat("mm").format(date.getTime());
        int m = Integer.parseInt(mStr);

        return new MyTime(h, m);
    }

    /**
     * The difference is truncated toward zero by integer division: 90 s ahead gives 1, and a past
     * date gives a negative count. The result is narrowed to int.
     */
    public static int getLeftMin(Date mDate) {
        long mTarget = mDate.getTime();
        long mNow = System.currentTimeMillis();
        long count = mTarget - mNow;
        return (int) (count / (1000 * 60));
    }

    public static String getStandTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7. The shift makes the preferred first day
     * number 1. With SAT, Saturday wraps from 8 to 1 and Sunday becomes 2. With MON, Monday
     * becomes 1 and Sunday wraps from 0 to 7. An unset preference counts as SUN, and any other
     * value returns the raw Calendar number.
     */
    public static int getWeekNumber(Context context) {
        Calendar cal1 = Calendar.getInstance();
        int day_week = cal1.get(Calendar.DAY_OF_WEEK);
        TinyDB tinyDB = new TinyDB(context);
        int weekStart = tinyDB.getInt("weekStart", WeekAdapter.SUN);
        Log.d(TAG, "weekStart is " + weekStart);
        if (weekStart == WeekAdapter.SAT) {
            ++day_week;
            if (day_week >= 8) return 1;
        } else if (weekStart == WeekAdapter.SUN) {
            return day_week;
        } else if (weekStart == WeekAdapter.MON) {
            --day_week;
            if (day_week <= 0) return 7;
        }

        return day_week;
    }

    //英文月份
    public static String getUSMon() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.US);
        return sdf.format(new Date());
    }

    public static int getDayNumber() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(new Date()));
    }

    /**
     * Offset 0 returns the literal "Today". Any other offset gives the weekday name, in the
     * default locale, of the date that many days from now.
     */
    public static String getWatchEnWeek(int i) {
        String week = "";
        if (i == 0) week = "Today";
        else {
            Date date = new Date();//取时间
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, i);
            date = c.getTime();
            CharSequence xqi = DateFormat.format("EE", date);
            week = xqi.toString();
        }
        return week;
    }

    public static String getEnWeek(int i) {
        String week = "";
        Date date = new Date();//取时间
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, i);//把日期往后增加i天.正数往后推,负数往前移动
        date = c.getTime(); //这个时间就是日期往后推i天的结果
        CharSequence xqi = DateFormat.format("EEE", date);
        week = xqi.toString();
        return week;
    }

    /**
     * Returns month/day, not a weekday; Calendar.add rolls over months and years, so i=1 on 31
     * December gives "01/01".
     */
    public static String getWeek(int i) {
        String week = "";
        Date date = new Date();//取时间
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, i);//把日期往后增加i天.正数往后推,负数往前移动
        date = c.getTime(); //这个时间就是日期往后推i天的结果
        CharSequence xqi = DateFormat.format("MM/dd", date);
        week = xqi.toString();
        return week;
    }

    @Override
    public String toString() {
        // No zero-padding, so 9:05 becomes "9:5"; toClass parses this form back.
        return hour + ":" + min;
    }

    /**
     * Expects at least two colon-separated integer parts; otherwise split or parseInt throws.
     */
    public static MyTime toClass(String str) {
        String[] arr = str.split(":");
        return new MyTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
    }

    /**
     * Keeps today's date and the current seconds and milliseconds, replacing only the hour and
     * minute.
     */
    public Long toLongTime() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, this.hour);
        now.set(Calendar.MINUTE, this.min);
        return now.getTimeInMillis();
    }

    public boolean bigger(MyTime other) {
        // Strictly later: equal times return false.
        return getHour() > other.getHour() || (
                getHour() == other.getHour() && getMin() > other.getMin());
    }
}
