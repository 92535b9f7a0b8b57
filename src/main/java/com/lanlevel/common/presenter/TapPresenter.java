/*
 * Contract for turning a tap at x, y into a result, given the top-left corner of the drawn area. A
 * second overload also takes weather info and a list of events, and setIsMoto sets a flag for the
 * presenter.
 */
package com.lanlevel.common.presenter;

import android.content.Context;

import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.bean.WeatherInfo;

import java.util.ArrayList;

public interface TapPresenter {
    float CLICK_RADIUS = 50F;
    void doTap(Context context, int x, int y, int leftTopX, int leftTopY);
    void doTap(Context context, int x, int y, int leftTopX, int leftTopY, WeatherInfo weatherInfo, ArrayList<FEvent> events );
    void setIsMoto(boolean isMoto);
}
