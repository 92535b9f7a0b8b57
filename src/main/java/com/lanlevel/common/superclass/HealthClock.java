/*
 * Singleton clock view that, instead of hands or bricks, fills the face with three stacked health
 * panels: heart rate, steps and calories. drawAllSector decodes each icon, reads the current
 * values through InfoUtilsImpl and wraps each set in a ConfigItem with a color and two heights
 * scaled from h. It paints the three background bands first, then each panel's icon, title, value
 * and unit. The hour, minute and had-sector hooks of OriginalClock are left empty, so only these
 * panels appear.
 */
package com.lanlevel.common.superclass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanlevel.common.R;
import com.lanlevel.common.bean.ConfigItem;
import com.lanlevel.common.impl.InfoUtilsImpl;
import com.lanlevel.common.utils.InfoUtils;

public class HealthClock extends OriginalClock {
    /**
     * Loaded once per instance; it reads the inherited context, which Java sets in super(con)
     * before field initializers run.
     */
    private final Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/info.ttf");
    @Override
    protected void drawAllSector(Canvas canvas) {

        // The icons are decoded again on every draw call.
        Bitmap heartBp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pro_i_heart);
        Bitmap stepBp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pro_i_step);
        Bitmap fireBp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pro_i_fire);

        InfoUtils utils = new InfoUtilsImpl();

        // The values are read fresh on each draw and turned into text by concatenation. The
        // fractions tile the height: 0.363 + 0.224 = 0.587 and 0.587 + 0.413 = 1.0, so with h =
        // 1000 the panels can cover 0–363, 363–587 and 587–1000.
        ConfigItem item1 = new ConfigItem(0xFF212121, "" + utils.fetchHeartRate(context), "bmp", heartBp, (int) (h * 0.363), (int) (h * 0.138), "Heart Rate");
        ConfigItem item2 = new ConfigItem(0xFF1A1A1A, "" + utils.fetchSteps(context), "", stepBp, (int) (h * 0.224), (int) (h * 0.363), "Steps");
        ConfigItem item3 = new ConfigItem(0xFF000000, "" + utils.fetchCalories(context), "cal", fireBp, (int) (h * 0.413), (int) (h * 0.587), "Calories");


        // All bands are painted before any text, so no later band covers an earlier panel's text.
        // The first band starts at 0 rather than at item1.getStartY().
        drawBg(0, item1.getItemWidth(), item1.getBgColor(), canvas);
        drawBg(item2.getStartY(), item2.getItemWidth(), item2.getBgColor(), canvas);
        drawBg(item3.getStartY(), item3.getItemWidth(), item3.getBgColor(), canvas);
        drawInfoItem(item1, canvas);
        drawInfoItem(item2, canvas);
        drawInfoItem(item3, canvas);
    }


    /**
     * Left empty so that no hour bricks are drawn.
     */
    @Override
    protected void drawHourBrick(Canvas canvas) {

    }

    @Override
    protected void drawHadSector(Canvas canvas) {

    }

    @Override
    protected void drawMinBrick(Canvas canvas) {

    }

    private HealthClock(Context con) {
        super(con);
    }

    private static HealthClock instance = null;

    /**
     * Single shared view: the Context given on the first call is kept for its lifetime, and later
     * contexts are ignored.
     */
    public static synchronized HealthClock getInstance(Context context) {
        if (instance == null) {
            instance = new HealthClock(context);
        }
        return instance;
    }

    public void drawInfoItem(ConfigItem item, Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setTypeface(font);
        // The icon centre sits at 0.278w and 0.074h below the panel start; for example, w = h =
        // 400 and a start of 55 give (111, 84).
        Point hBitmapPoint = new Point((int) (w * 0.278), (int) (item.getStartY() + h * 0.074));
        // Half the icon side, so the bitmap is scaled into a 0.0876h square around the centre (35
        // px at h = 400).
        float h_r = (float) (0.0438 * h);
        RectF iconRectF = new RectF(hBitmapPoint.x - h_r, hBitmapPoint.y - h_r, hBitmapPoint.x + h_r, hBitmapPoint.y + h_r);
        canvas.drawBitmap(item.getIcon(), null, iconRectF, p);

        p.setColor(Color.WHITE);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize((float) (h * 0.048));
        canvas.drawText(item.getTitle(), (int) (w * 0.278), (int) (item.getStartY() + h * 0.168), p);
        String desc1 = item.getDesc1();
        p.setTextSize((float) (h * 0.125));
        p.setTextAlign(Paint.Align.LEFT);
        // The value is drawn left-aligned from 0.460w at the large size, and it is measured below
        // at that same size, before the unit size is set.
        canvas.drawText(desc1, (int) (w * 0.460), (int) (item.getStartY() + h * 0.159), p);
        Rect textBounds = new Rect();
        int textWidth;
        String desc2 = item.getDesc2();
        p.getTextBounds(desc1, 0, desc1.length(), textBounds);
        textWidth = textBounds.right - textBounds.left;
        p.setTextSize((float) (h * 0.062));
        // The unit starts 0.024w past the value's right edge; with w = 400 and a value 60 px wide,
        // it begins at 193 + 60 = 253.
        canvas.drawText(desc2, (int) (w * 0.484) + textWidth, (int) (item.getStartY() + h * 0.159), p);
    }

    public void drawBg(float startY, float width, int color, Canvas canvas) {
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setFilterBitmap(true);
        // Full-width band running down from startY; the width argument is the band's vertical
        // extent.
        RectF rf = new RectF(0, startY, w, startY + width);
        bgPaint.setColor(color);
        canvas.drawRect(rf, bgPaint);
    }
}
