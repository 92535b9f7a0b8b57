/*
 * Draws a weather face as a process-wide singleton built on OriginalClock. drawAllSector fills the
 * background with TrendClock.bgColor2 and reads the current weather through InfoUtilsImpl. It then
 * draws the icon, the temperature and the description, each centred on centerPoint.x at a fixed
 * fraction of the height h. The hour, minute and sector hooks are empty, so only that full-face
 * drawing appears.
 */
package com.lanlevel.common.generalview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanlevel.common.adapter.WeatherAdapter;
import com.lanlevel.common.bean.WeatherInfo;
import com.lanlevel.common.impl.InfoUtilsImpl;
import com.lanlevel.common.superclass.OriginalClock;
import com.lanlevel.common.superclass.TrendClock;

/**
 * Weather face: the stored current weather's icon, temperature and description, in TrendClock's
 * font and colours. A swipe swaps it with TrendClock.
 */
public class InfoClock extends OriginalClock {
    private static InfoClock instance = null;
    private final Typeface font;

    private InfoClock(Context context) {
        super(context);
        // The font is read from the assets once per instance, and the singleton keeps that
        // instance for the life of the process.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/info.ttf");
    }

    public static synchronized InfoClock getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the long-lived singleton from holding an
            // activity.
            instance = new InfoClock(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected void drawAllSector(Canvas canvas) {
        canvas.drawColor(TrendClock.bgColor2);
        // The weather is read on every draw, so a new reading shows on the next redraw.
        WeatherInfo info = new InfoUtilsImpl().getWeatherInfo(context);
        WeatherAdapter adapter = new WeatherAdapter(info, context);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setTypeface(font);
        p.setTextAlign(Paint.Align.CENTER);
        // r is half the icon's side. With h = 400, r = 48, so the icon is a 96-pixel square from y
        // = 72 to y = 168.
        float r = (float) (0.12 * h);
        // A null source rectangle scales the whole icon into the destination, and setFilterBitmap
        // smooths the scaling.
        canvas.drawBitmap(adapter.getWeatherIcon(), null,
                new RectF(centerPoint.x - r, (float) (0.18 * h), centerPoint.x + r, (float) (0.18 * h) + 2 * r), p);
        p.setColor(TrendClock.textColor);
        p.setTextSize((float) (0.2 * h));
        // With h = 400 the temperature is 80-pixel text on a baseline at y = 272. The description
        // below it is 28-pixel text at y = 320.
        canvas.drawText(info.getTemp() + "°", centerPoint.x, (float) (0.68 * h), p);
        p.setColor(adapter.getWeatherColor());
        p.setTextSize((float) (0.07 * h));
        canvas.drawText(adapter.getDesc(), centerPoint.x, (float) (0.8 * h), p);
    }

    @Override
    protected void drawHadSector(Canvas canvas) {
    }

    @Override
    protected void drawHourBrick(Canvas canvas) {
    }

    @Override
    protected void drawMinBrick(Canvas canvas) {
    }
}
