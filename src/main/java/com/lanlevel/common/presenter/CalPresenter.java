/*
 * Contract for a calendar presenter: ask for permission, return calendar events, and react to the
 * watch face being shown or hidden.
 */
package com.lanlevel.common.presenter;

import com.lanlevel.common.bean.CalendarEvent;

import java.util.ArrayList;

public interface CalPresenter {
    void askPermission();
    ArrayList<CalendarEvent> getEvents();
    void onWatchFaceVisibile();
    void onWatchFaceinVisibile();
}
