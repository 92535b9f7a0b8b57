/*
 * View callbacks for receiving fetched calendar events and for starting a permission screen.
 */
package com.lanlevel.common.pview;

import com.lanlevel.common.bean.CalendarEvent;

import java.util.ArrayList;

public interface CalView {
    void onFetchCalEventsResult(ArrayList<CalendarEvent> actions);
    void startPermissionActivity();
}
