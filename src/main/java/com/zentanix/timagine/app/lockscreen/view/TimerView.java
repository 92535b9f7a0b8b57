/*
 * Draws this hour's timers as coloured dots with icons on the clock's minute ring, as one shared
 * instance. Each getInstance call reloads the timers from TimerUtils.getTimerThisHour, and
 * drawMinBrick draws whatever list was loaded last. The hour, sector and had-sector hooks draw
 * nothing.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import com.lanlevel.common.bean.FTimer;
import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.superclass.OriginalClock;
import com.zentanix.timagine.app.lockscreen.assist.TimerUtils;

import java.util.ArrayList;

public class TimerView extends OriginalClock {

    private static TimerView instance;
    public static String TAG = "DefultClock";
    /**
     * Static and replaced on each getInstance call, so every caller shares the most recently
     * loaded list.
     */
    private static ArrayList<FTimer> timers;

    private TimerView(Context context) {
        super(context);
    }

    @Override
    protected void drawHourBrick(Canvas canvas) {

    }

    @Override
    protected void drawMinBrick(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        for (FTimer timer : timers) {
            Log.d(TAG, "timer is " + timer.getUrl());
            // Six degrees per minute maps 60 minutes onto a full turn, so minute 15 lands at 90
            // degrees on the DefultClock radius.
            Point timerPoint = GeometryUtils.getMinPoint(DefultClock.getInstance(context).getR(), timer.getDisplayTime().getMin() * 6, centerPoint);
            Point timerdcPoint = GeometryUtils.getMinPoint(DailyCenter.getInstance(context).getLineR(), (int) DailyCenter.getAngleFromMyTime(timer.getDisplayTime()), centerPoint);

            // Sizes scale with the view height h, so a 1000-pixel-high clock gives a dot radius of
            // about 41 pixels.
            float minR = 0.041f * h;
            float dcR = 0.032f * h;
            RectF rectf = new RectF(timerPoint.x - minR, timerPoint.y - minR, timerPoint.x + minR, timerPoint.y + minR);
            RectF rectf2 = new RectF(timerdcPoint.x - dcR, timerdcPoint.y - dcR, timerdcPoint.x + dcR, timerdcPoint.y + dcR);

            Bitmap timerIcon = BitmapFactory.decodeResource(context.getResources(), timer.getIconId());
            // A timer whose icon cannot be decoded is skipped entirely, with neither dot nor icon
            // drawn.
            if (timerIcon != null) {
                // Uses the highlight colour only when the display time is later than now and its
                // minute is past the current minute; all other timers get the background colour.
                if (timer.getDisplayTime().bigger(MyTime.getNowTime())) {
                    if (timer.getDisplayTime().getMin() > MyTime.getNowTime().getMinute())
                        p.setColor(DefultClock.SYSTEM_COLOR);
                    else p.setColor(DailyCenter.CIRCLE_BG_COLOR);
                } else
                    p.setColor(DailyCenter.CIRCLE_BG_COLOR);

                canvas.drawCircle(timerPoint.x, timerPoint.y, minR, p);
                canvas.drawBitmap(timerIcon, null, rectf, p);
            }
        }
    }

    /**
     * The first caller's context is kept for the instance's whole life, but the timer list is
     * refreshed on every call, not only the first.
     */
    public static synchronized TimerView getInstance(Context context) {
        if (instance == null) {
            instance = new TimerView(context);
        }
        timers = TimerUtils.getTimerThisHour(context);
        return instance;
    }

    @Override
    protected void drawAllSector(Canvas canvas) {

    }

    @Override
    protected void drawHadSector(Canvas canvas) {

    }
}
