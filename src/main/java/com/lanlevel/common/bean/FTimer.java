/*
 * Describes one timed entry with a package name, icon id, URL and MyTime display time, and
 * converts it to and from an underscore-joined string. getTimerLong turns the display time into
 * epoch milliseconds on today's date.
 */
package com.lanlevel.common.bean;

import com.lanlevel.common.func.MyTime;

import java.util.Calendar;

public class FTimer {
    private String pkg;
    private MyTime displayTime;
    private int iconId;
    private String url;

    public MyTime getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(MyTime displayTime) {
        this.displayTime = displayTime;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString(){
        return pkg + "_" + iconId + "_" + url + "_" + displayTime.toString();
    }

    /**
     * Expects exactly the layout toString writes, split on "_"; fewer than four parts throw
     * ArrayIndexOutOfBoundsException and a non-numeric second part throws NumberFormatException.
     */
    public static FTimer toClass(String str){
        String[] strArr = str.split("_");
        return new FTimer(strArr[0], Integer.parseInt(strArr[1]), strArr[2],MyTime.toClass(strArr[3]));
    }

    public FTimer(String pkg, int iconId, String url, MyTime displayTime){
        this.displayTime = displayTime;
        this.iconId = iconId;
        this.pkg = pkg;
        this.url = url;
    }

    /**
     * Only hour and minute replace the current time, so seconds and milliseconds keep their
     * present values; at 10:15:30 a display time of 07:00 yields 07:00:30 today, already past.
     */
    public long getTimerLong(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,  displayTime.getHour());
        calendar.set(Calendar.MINUTE,displayTime.getMin());
        return calendar.getTimeInMillis();
    }

}
