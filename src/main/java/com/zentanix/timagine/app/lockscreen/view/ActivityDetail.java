/*
 * Draws one calendar event's details on a clock face. It paints a filled circle, the event title,
 * its start-to-end time, its location and its partner as centred text, a large meeting icon above,
 * and small time, location and person icons beside the three lower lines. Every coordinate and
 * size is a fraction of h, so the layout scales with the view. One shared instance exists, and
 * each getInstance call replaces the event it draws.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanlevel.common.adapter.CalAdapter;
import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.superclass.OriginalClock;
import com.zentanix.timagine.app.lockscreen.R;

/**
 * 在界面上展示某个日程的详细信息。
 */
public class ActivityDetail extends OriginalClock {
    private static ActivityDetail instance;
    private final Typeface font = Typeface.createFromAsset(this.context.getAssets(), "fonts/dailyCenter.otf");

    float radius = 0f;
    /**
     * The event is static and replaced on each getInstance call, so drawing always uses the event
     * most recently passed in.
     */
    static FEvent eventDis;
    public static String TAG = "DefultClock";

    private ActivityDetail(Context context) {
        super(context);
    }

    @Override
    protected void drawAllSector(Canvas canvas) {
        Paint p = new Paint();
        //抗锯齿
        p.setAntiAlias(true);
        //对位图进行滤波处理
        p.setFilterBitmap(true);
        // With h = 1000, the circle radius is 352, the text size is 48, and the title is centred
        // at (500, 383).
        radius = (float) (h * 0.352);
        p.setColor(DailyCenter.CIRCLE_BG_COLOR);
        canvas.drawCircle(centerPoint.x, centerPoint.y, radius, p);

        float textSize = (float) (h * 0.048) ;
        // Centre alignment makes each text x value the midpoint of its line, not its left edge.
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(textSize);
        p.setColor(DailyCenter.ACTIVITY_LINE_COLOR);
        canvas.drawText(eventDis.getTitle(), (float) (h * 0.5), (float) (h * 0.383),  p);
        String timeStr=(MyTime.getHTimeNowStr(eventDis.getStartTime())+" - "+
                MyTime.getHTimeNowStr(eventDis.getEndTime()));
        canvas.drawText(timeStr, (float) (h * 0.528), (float) (h * 0.507), p);
        canvas.drawText(eventDis.getLocation(), (float) (h * 0.54), (float) (h * 0.629), p);
        canvas.drawText(eventDis.getPartner(), (float) (h * 0.54), (float) (h * 0.754), p);
        RectF rectf = new RectF((float) (h * 0.443), (float) (h * 0.204), (float) (h * 0.551), (float) (h * 0.312));
        CalAdapter calAdapter = new CalAdapter(context,eventDis);
        canvas.drawBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.meeting_big)
                , null, rectf, p);
        // The icon centres sit left of the time, location and partner lines. With h = 1000 the
        // first centre is (319, 491), and a p_r of 27 gives a 54-pixel square from 292 to 346 on
        // x.
        Point point1 = new Point((int) (h * 0.319), (int) (h * 0.491));
        Point point2 = new Point((int) (h * 0.303), (int) (h * 0.615));
        Point point3 = new Point((int) (h * 0.438), (int) (h * 0.738));
        float p_r=(float) (h * 0.027);
        RectF rectf_point1 = new RectF(point1.x - p_r, point1.y - p_r, point1.x + p_r, point1.y + p_r);
        RectF rectf_point2 = new RectF(point2.x - p_r, point2.y - p_r, point2.x + p_r, point2.y + p_r);
        RectF rectf_point3 = new RectF(point3.x - p_r, point3.y - p_r, point3.x + p_r, point3.y + p_r);
        canvas.drawBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.time), null, rectf_point1, p);
        canvas.drawBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.location),null,rectf_point2,p);
        canvas.drawBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.person), null, rectf_point3, p);


    }

    /**
     * This hook and the two after it are left empty, so they draw nothing in this view.
     */
    @Override
    protected void drawHourBrick(Canvas canvas) {

    }

    @Override
    protected void drawMinBrick(Canvas canvas) {

    }

    @Override
    protected void drawHadSector(Canvas canvas) {

    }
    /**
     * The context is used only on first creation; later calls keep the first instance and only
     * swap the event.
     */
    public synchronized static ActivityDetail getInstance(Context context, FEvent fEvent) {
        if (instance == null)
            instance = new ActivityDetail(context);
        eventDis = fEvent;
        return instance;
    }

}
