/*
 * Works out which target on a circular clock face a tap hit and reports it to the TapView. The
 * weather marker sits on an orbit at the angle of the current time, and each event marker sits on
 * the same orbit at the angle of its start time. A tap inside a marker's hit radius reports
 * WEATHER or that event; otherwise a tap inside the face radius reports DEFULT_CLOCK. The
 * overloads without weather and events, and setIsMoto, do nothing.
 */
package com.zentanix.timagine.app.lockscreen.impl;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.bean.WeatherInfo;
import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.presenter.TapPresenter;
import com.lanlevel.common.pview.TapView;
import com.zentanix.timagine.app.lockscreen.view.DailyCenter;

import java.util.ArrayList;
import java.util.Iterator;

public class TapPresenterDcCompl implements TapPresenter{

    /**
     * Result codes passed to onTapResult; of these, this class only sends DEFULT_CLOCK and
     * WEATHER.
     */
    public static final int DEFULT_CLOCK = 0;
    public static final int WEATHER = 1;
    public static final int ACTIVITY = 2;
    public static final int TIMER = 3;
    public static String TAG = "TapPresenterDcCompl";
    TapView tapView;
    public TapPresenterDcCompl(TapView tapView) {
        this.tapView = tapView;
    }
    @Override
    public void doTap(Context context, int screen_height, int screen_width, int x, int y) {
    }
    @Override
    public void setIsMoto(boolean isMoto) {
    }

    @Override
    public void doTap(Context context, int screen_height, int screen_width, int x, int y, WeatherInfo weatherInfo, ArrayList<FEvent> scheduleEvents) {
        // Every radius scales with screen height: for a height of 1000 the orbit is 435, the
        // marker hit radius 50 and the face radius 500.
        float orbit_radius = (float) (0.435*screen_height);
        float weather_r = (float) (0.05*screen_height);
        float defultBack_r = (float) (0.5*screen_height);
        Point center_point = new Point(screen_width/2,screen_height/2);
        Point tap_point = new Point(x,y);
        float now_time_angle = DailyCenter.getAngleFromMyTime(MyTime.getNowTime());
        Point weather_center = GeometryUtils.getMinPoint(orbit_radius, (int)now_time_angle, center_point);
        // Weather is tested before events, so a tap where the weather marker and an event marker
        // overlap reports weather.
        if(GeometryUtils.getDistanceFromTwo(tap_point , weather_center) <= weather_r){
            Log.d(TAG,"WEATHER here");
            tapView.onTapResult(WEATHER);
            return;
        }
        // A null event list skips this step; otherwise the first event in list order whose marker
        // contains the tap wins.
        if(scheduleEvents!=null) {
            for (FEvent event : scheduleEvents) {
                float start_time_angle = DailyCenter.getAngleFromMyTime(MyTime.formatDate(event.getStartTime()));
                Point activity_center = GeometryUtils.getMinPoint(orbit_radius, (int) start_time_angle, center_point);
                if (GeometryUtils.getDistanceFromTwo(tap_point, activity_center) <= weather_r) {
                    tapView.onTapActivityResult(event);
                    return;
                }
            }
        }
        // A tap outside the face radius reports nothing at all.
        if(GeometryUtils.getDistanceFromTwo(tap_point,center_point)<=defultBack_r){
            tapView.onTapResult(DEFULT_CLOCK);
        }
    }
}
