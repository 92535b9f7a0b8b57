/*
 * A shared plain clock face. drawAllSector fills a disk of radius 0.352 h, drawHadSector fills a
 * wedge from the top for the elapsed minutes, and the hour and minute badges show the numbers in a
 * bundled font. The radius r is set only in drawAllSector, and DailyCenter and DemoWeatherView
 * read it through getR to size their own content.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.superclass.OriginalClock;

public class DefultClock extends OriginalClock {
	public static String TAG = "DefultClock";
	public static final int BG_COLOR = Color.parseColor("#eff5ff");
	public static final int SYSTEM_COLOR = Color.parseColor("#4d86d9");
	float r = 0;
	/**
	 * Field initialisers run after super(context), so the inherited context is already set when
	 * the font asset loads.
	 */
	private final Typeface font = Typeface
			.createFromAsset(context.getAssets(), "fonts/dailyCenter.otf");
	private static DefultClock instance;

	public synchronized static DefultClock getInstance(Context context) {
		if (instance == null) {
			instance = new DefultClock(context);
		}

		return instance;

	}

	private DefultClock(Context context) {
		super(context);
	}

	/**
	 * Returns 0 until drawAllSector has run once.
	 */
	public float getR() {
		return this.r;
	}

	@Override
	protected void drawAllSector(Canvas canvas) {
		final Paint p = new Paint();
		p.setAntiAlias(true);
		r = (float) (0.352 * h);
		p.setColor(BG_COLOR);
		canvas.drawCircle(centerPoint.x, centerPoint.y, r, p);
	}

	@Override
	protected void drawHadSector(Canvas canvas) {
		final Paint p = new Paint();
		p.setAntiAlias(true);

		final RectF rectf = new RectF(centerPoint.x - r, centerPoint.y - r,
				centerPoint.x + r, centerPoint.y + r);
		p.setColor(SYSTEM_COLOR);
		// The wedge runs clockwise from 12 o'clock at 6 degrees per minute, so 15 minutes sweeps
		// 90 degrees.
		canvas.drawArc(rectf, -90, xmin * 6, true, p);


		// At minute 0 the wedge has no sweep, so a line from the centre to the top marks the start
		// instead.
		if (xmin == 0) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth((float) (0.01 * h));
			canvas.drawLine(centerPoint.x, centerPoint.y, centerPoint.x,
					centerPoint.y - r, p);
		}
	}

	@Override
	protected void drawHourBrick(Canvas canvas) {
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(BG_COLOR);
		final float hourR = (float) 0.13 * h;
		canvas.drawCircle(centerPoint.x, centerPoint.y, hourR, p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth((float) (0.01 * h));
		p.setColor(SYSTEM_COLOR);
		canvas.drawCircle(centerPoint.x, centerPoint.y, hourR, p);
		// Turns hours 13 to 23 into 1 to 11 by changing the inherited xhour itself.
		if (xhour > 12) {
			xhour -= 12;
		}
		// One-digit numbers get text 1.6 times the badge radius and two-digit ones 1.23 times, so
		// both fit inside the circle.
		final int digits = (int) Math.log10(xhour) + 1;
		float textSize;
		if (digits == 1) {
			textSize = (float) (1.6 * hourR);
			p.setTextSize(textSize);
		} else {
			textSize = (float) (1.23 * hourR);
			p.setTextSize(textSize);
		}
		p.setTextAlign(Paint.Align.CENTER);
		final String number = String.valueOf(xhour);
		Rect bounds = new Rect();
		p.getTextBounds(number, 0, number.length(), bounds);
		final int height = bounds.bottom - bounds.top;
		p.setTypeface(font);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		// drawText takes a baseline, so adding half the measured text height to the centre's y
		// centres the digits vertically.
		canvas.drawText(number, centerPoint.x, centerPoint.y + height / 2, p);

	}

	@Override
	protected void drawMinBrick(Canvas canvas) {
		Point minPoint = null;
		minPoint = GeometryUtils.getMinPoint(r, MyTime.getMinAngle(xmin),
				this.centerPoint);
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(BG_COLOR);
		final float minR = (float) 0.041 * h;
		canvas.drawCircle(minPoint.x, minPoint.y, minR, p);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth((float) (0.01 * h));
		p.setColor(SYSTEM_COLOR);
		canvas.drawCircle(minPoint.x, minPoint.y, minR, p);
		float textSize;
		// For minute 0, Math.log10 gives negative infinity and the int cast gives
		// Integer.MIN_VALUE, so 0 is drawn at the smaller two-digit size.
		int digits = (int) Math.log10(xmin) + 1;
		if (digits == 1) {
			textSize = (float) (1.6 * minR);
			p.setTextSize(textSize);
		} else {
			textSize = (float) (1.23 * minR);
			p.setTextSize(textSize);
		}
		p.setTextAlign(Paint.Align.CENTER);
		String number = String.valueOf(xmin);
		Rect bounds = new Rect();
		p.getTextBounds(number, 0, number.length(), bounds);
		int height = bounds.bottom - bounds.top;

		p.setTypeface(font);
		p.setColor(SYSTEM_COLOR);
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		canvas.drawText(number, minPoint.x, minPoint.y + height / 2, p);
	}
}
