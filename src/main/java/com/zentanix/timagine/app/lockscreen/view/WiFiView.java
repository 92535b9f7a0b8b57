/*
 * Clock view whose drawing hooks draw nothing, so it paints only what OriginalClock draws.
 * getInstance hands out one shared instance created with the first caller's context. The public
 * constructors can still create separate instances, for example from a layout.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lanlevel.common.superclass.OriginalClock;

public class WiFiView extends OriginalClock {
    private static WiFiView instance;
    public static String TAG = "WiFiView";

    public WiFiView(Context context) {
        super(context);
    }

    public WiFiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawHourBrick(Canvas canvas) {

    }

    @Override
    protected void drawMinBrick(Canvas canvas) {

    }

    @Override
    protected void drawAllSector(Canvas canvas) {
        // The paint gets anti-aliasing and bitmap filtering but is not used to draw anything.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

    }

    public static synchronized WiFiView getInstance(Context context) {
        if (instance == null) {
            instance = new WiFiView(context);
        }
        return instance;
    }

    @Override
    protected void drawHadSector(Canvas canvas) {

    }
}
