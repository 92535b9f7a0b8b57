/*
 * Represents one captured notification: app name, content text, package name and the time it
 * happened. It serializes to and from JSON with Gson, and two items count as equal when their
 * package names match, so hash-based collections keep one item per package name.
 */
package com.lanlevel.common.bean;

import android.util.Log;

import com.google.gson.Gson;

public class NotifyItem {
    public final static String SPLIT = "";
    public static final String TAG = "NotifyItem";
    private String appname;
    private String content;
    private long happenedTime;
    private String pkgname;
    /**
     * This constructor leaves happenedTime at 0.
     */
    public NotifyItem(String appname, String content, String pkgname){
        this.appname = appname;
        this.content = content;
        this.pkgname = pkgname;
    }

    public NotifyItem(String appname, String content, String pkgname, long happenedTime){
        this.appname = appname;
        this.content = content;
        this.pkgname = pkgname;
        this.happenedTime = happenedTime;
    }

    public NotifyItem(){}

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getHappenedTime() {
        return happenedTime;
    }

    public void setHappenedTime(long happenedTime) {
        this.happenedTime = happenedTime;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    @Override
    public String toString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static NotifyItem Str2Class(String gsonStr){
        Gson gson = new Gson();
        return gson.fromJson(gsonStr, NotifyItem.class);
    }

    @Override
    public boolean equals(Object o) {
        try {
            NotifyItem oo = (NotifyItem)o;
            if (oo.getPkgname().equals(getPkgname())){
                return true;
            }
        }catch (Exception e){
            Log.e(TAG,"NotifyItem equals err is " + e);
        }
        return false;
    }

    /**
     * By package name, as equals is.
     */
    @Override
    public int hashCode() {
        return getPkgname() == null ? 0 : getPkgname().hashCode();
    }
}
