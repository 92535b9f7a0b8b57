/*
 * Draws a lock-screen clock face as a subclass of OriginalClock by filling in its drawing hooks: a
 * translucent disc, a pie sector that grows clockwise from twelve o'clock with the minutes, a
 * central hour badge, and a minute badge riding the rim. drawInit picks the fill colour HAD_COLOR
 * from the wallpaper brightness stored in UserPreference, and the later hooks paint with it.
 * drawAllSector also sets cornerR, which drawHadSector and drawMinBrick read for their rounded
 * fillets, so it must run before them. Sizes are fractions of the width w (a few of the height h),
 * placed relative to centerPoint.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.superclass.OriginalClock;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

public class ClassicClock extends OriginalClock {

	public static final int BG_COLOR = 0;
	public static final int DARK_BG_CLOCK_HAD_COLOR = Color
			.parseColor("#A6FFFFFF");
	public static final int BRIGHT_BG_CLOCK_HAD_COLOR = Color
			.parseColor("#A6000000");
	public static final int DARK_BG_CLOCK_ALL_COLOR = Color
			.parseColor("#FFFFFF");
	public static final int VERY_WHITE_COLOR = Color
			.parseColor("#FFFFFF");
    public static String TAG = "ClassicClock";
    public int ALL_COLOR = DARK_BG_CLOCK_ALL_COLOR;
    public int HAD_COLOR = DARK_BG_CLOCK_HAD_COLOR;
	/**
	 * Field initializers run after the OriginalClock constructor returns, so this reads whatever
	 * context that constructor left set.
	 */
	private final Typeface font = Typeface.createFromAsset(
			this.context.getAssets(), "fonts/classicclock.ttf");
	/**
	 * Fill of the hour and minute badges, drawn at full alpha.
	 */
	public int styleColor = Color.parseColor("#d0021b");
	public int mainColor1 = Color.parseColor("#f5515f");
	public int mainColor2 = Color.parseColor("#9f041b");
	private int bright;
	UserPreference userPreference;

	private static ClassicClock instance;
	/**
	 * Fillet radius, 0.022 of w, written by drawAllSector on each call and read by drawHadSector
	 * and drawMinBrick; it is 0 before the first drawAllSector.
	 */
	float cornerR;

	public ClassicClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClassicClock(Context context) {
		super(context);
	}

	@Override
	protected void drawInit() {
		super.drawInit();
		userPreference = new UserPreference(context);
		bright = userPreference.getWallpaperBright();
        Log.d(TAG, "bright is " + bright);
        // LOW_BRIGHT and MIDDLE_BRIGHT both count as a dark wallpaper; any other value uses the
        // dark filled colour meant for bright wallpapers.
        if (bright == UserPreference.LOW_BRIGHT) {
        	// A six-digit colour parses as fully opaque, so the darkest wallpapers get solid white
        	// instead of the translucent white.
        	HAD_COLOR = VERY_WHITE_COLOR;
        }
		else if (bright == UserPreference.MIDDLE_BRIGHT){
			HAD_COLOR = DARK_BG_CLOCK_HAD_COLOR;
		}
		else {
			HAD_COLOR = BRIGHT_BG_CLOCK_HAD_COLOR;
		}
	}

	@Override
	protected void drawAllSector(Canvas canvas) {

		canvas.drawColor(BG_COLOR);
		Paint p = new Paint();
		p.setAntiAlias(true);
        // Faint translucent disc behind the sector; only the dark-wallpaper values LOW_BRIGHT and
        // MIDDLE_BRIGHT get the white tint.
        if (bright == UserPreference.LOW_BRIGHT) {
            p.setColor(Color.parseColor("#26FFFFFF"));
        }
		else if (bright == UserPreference.MIDDLE_BRIGHT){
		    p.setColor(Color.parseColor("#26FFFFFF"));
		}
		else {
		    p.setColor(Color.parseColor("#26000000"));
		}


		// Same radius as the minute sector and the minute badge track; for w = 1000 it is 350.
		float r = (float) (0.35 * w);
		canvas.drawCircle(centerPoint.x, centerPoint.y, r, p);
		cornerR = (float) (0.022 * w);
	}

	@Override
	protected void drawHadSector(Canvas canvas) {

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		float r = (float) (0.35 * w);
		RectF rectf = new RectF(centerPoint.x - r, centerPoint.y - r,
				centerPoint.x + r, centerPoint.y + r);

		p.setColor(HAD_COLOR);
		// Android arcs start at three o'clock, so -90 is twelve o'clock; at minute 15 the sweep is
		// 90, filling twelve to three.
		canvas.drawArc(rectf, -90, MyTime.getMinute() * 6, true, p);

		// At minute 0 the sector has zero sweep, so a stroke 0.01 of h wide along the twelve
		// o'clock radius and a small fillet at its outer end mark the start instead.
		if (xmin == 0) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth((float) (0.01 * h));
			canvas.drawLine(centerPoint.x, centerPoint.y, centerPoint.x,
					centerPoint.y - r, p);

			Path path1 = new Path();
			path1.moveTo(centerPoint.x, centerPoint.y - r + cornerR);
			RectF rectf2 = new RectF(centerPoint.x, centerPoint.y - r,
					centerPoint.x + 2 * cornerR, centerPoint.y - r + 2 * cornerR);
			// Quarter circle from 180 to 270 degrees in a box of side 2*cornerR just right of the
			// top, rounding the corner between the line and the rim.
			path1.arcTo(rectf2, 180, 90, false);
			path1.lineTo(centerPoint.x, centerPoint.y - r);
			path1.close();
			p.setColor(HAD_COLOR);
			canvas.drawPath(path1, p);

		}
	}

	@Override
	protected void drawHourBrick(Canvas canvas) {

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		float r = (float) (0.126 * w);

		p.setColor(HAD_COLOR);

		RectF out_rectf = new RectF(centerPoint.x - r, centerPoint.y - r,
				centerPoint.x + r, centerPoint.y + r);

		int nowAngle = MyTime.getMinAngle(xmin);
		// Start nowAngle-90 plus sweep 360-nowAngle ends at 270, i.e. back at twelve o'clock, so
		// this covers from nowAngle clockwise round to the top; at radius 0.126 of w it shows as a
		// rim around the 0.11 of w badge drawn next.
		canvas.drawArc(out_rectf, nowAngle - 90, 360 - nowAngle, true, p);

		Path path = new Path();
		float cornerR = (float) (0.022 * w);
		float r_edge = (float) (0.124 * w);
		// Fillet just left of twelve o'clock at 0.124 of w, rounding the edge where the sector
		// meets the hour ring.
		path.moveTo(centerPoint.x, centerPoint.y - r_edge - cornerR);
		RectF rectf = new RectF(centerPoint.x - 2 * cornerR, centerPoint.y
				- r_edge - 2 * cornerR, centerPoint.x, centerPoint.y - r_edge);
		path.arcTo(rectf, 0, 90, false);
		path.lineTo(centerPoint.x, centerPoint.y - r_edge);
		p.setColor(HAD_COLOR);
		canvas.drawPath(path, p);

		float line_r = (float) (0.11 * w);
		p.setColor(styleColor);
		p.setAlpha(255);
		canvas.drawCircle(centerPoint.x, centerPoint.y, line_r, p);

		p.setShader(null);
		// number of digits in the hour; log10 is undefined for 0
		int len = xhour == 0 ? 1 : (int) (Math.log10(xhour) + 1);
		if (len == 1) {
			p.setTextSize((float) (1.5 * r));
		} else {
			p.setTextSize((float) (1.1 * r));
		}
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		p.setTextAlign(Paint.Align.CENTER);
		Rect bounds = new Rect();
		String s = String.valueOf(xhour);
		p.getTextBounds(s, 0, s.length(), bounds);
		int height = bounds.bottom - bounds.top;

		p.setTypeface(font);
		p.setColor(Color.WHITE);

		// drawText places the baseline at y, so adding half the measured height (integer division)
		// roughly centres the digits on centerPoint.
		canvas.drawText(s, centerPoint.x, centerPoint.y + height / 2, p);

	}

	@Override
	protected void drawMinBrick(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		float r = (float) (0.35 * w);

		// Position on the 0.35 of w track at minute*6 degrees; computed before any rotation, so it
		// is in unrotated canvas coordinates.
		Point minPoint = GeometryUtils.getMinPoint(r, MyTime.getMinute() * 6,
				centerPoint);
		// 绘制小分割线
		if (xmin != 59 & xmin != 0 & xmin != 1) {

			// The two fillets are built upright at twelve o'clock and turned to the minute
			// direction; the matching rotate back below is needed so the badge, drawn at minPoint,
			// is not rotated a second time.
			canvas.rotate(MyTime.getMinute() * 6, centerPoint.x, centerPoint.y);

			Path path1 = new Path();
			// Outer fillet sits 0.284 of w from the centre, inner one at 0.124 of w just outside
			// the hour ring, both on the sector's leading edge.
			float minCornerDis = (float) (0.284 * w);
			path1.moveTo(centerPoint.x, centerPoint.y - minCornerDis);
			RectF minRectf = new RectF(centerPoint.x,
					centerPoint.y - minCornerDis - cornerR, centerPoint.x + 2
							* cornerR, centerPoint.y - minCornerDis + cornerR);
			path1.arcTo(minRectf, 180, 90, false);
			path1.lineTo(centerPoint.x, centerPoint.y - minCornerDis - cornerR);
			path1.lineTo(centerPoint.x, centerPoint.y - minCornerDis);
			p.setColor(HAD_COLOR);
			canvas.drawPath(path1, p);

			Path path2 = new Path();
			float minCornerDis2 = (float) (0.124 * w);
			path2.moveTo(centerPoint.x + cornerR, centerPoint.y - minCornerDis2);
			RectF minRectf2 = new RectF(centerPoint.x, centerPoint.y
					- minCornerDis2 - 2 * cornerR, centerPoint.x + 2 * cornerR,
					centerPoint.y - minCornerDis2);
			path2.arcTo(minRectf2, 90, 90, false);
			path2.lineTo(centerPoint.x, centerPoint.y - minCornerDis2
					- cornerR);
			path2.lineTo(centerPoint.x, centerPoint.y - minCornerDis2);
			p.setColor(HAD_COLOR);
			canvas.drawPath(path2, p);
			
			canvas.rotate(-(MyTime.getMinute() * 6), centerPoint.x, centerPoint.y);
			
			float out_r = (float) (0.05 * w);

			p.setColor(HAD_COLOR);

			RectF out_rectf = new RectF(minPoint.x - out_r, minPoint.y - out_r,
					minPoint.x + out_r, minPoint.y + out_r);

			int nowAngle = MyTime.getMinAngle(xmin);
			// 275-degree wedge around the badge starting at nowAngle+175, leaving an 85-degree
			// gap.
			canvas.drawArc(out_rectf, nowAngle + 175, 275, true, p);

			float min_r = (float) (0.038 * h);
			p.setColor(styleColor);
			p.setAlpha(255);
			canvas.drawCircle(minPoint.x, minPoint.y, min_r, p);

		} else {

			// For minutes 59, 0 and 1 only a plain badge is drawn, larger at 0.05 of w, with no
			// fillets or wedge.
			float min_r = (float) (0.05 * w);
			p.setColor(styleColor);
			p.setAlpha(255);
			canvas.drawCircle(minPoint.x, minPoint.y, min_r, p);
		}

		float s_r = (float) (0.044 * w);
		Paint p1 = new Paint();
		p1.setAntiAlias(true);
		// number of digits in the minute; log10 is undefined for 0
		int lenS = xmin == 0 ? 1 : (int) (Math.log10(xmin) + 1);
		if (lenS == 1) {
			p1.setTextSize((float) (1.7 * s_r));
		} else {
			// The two-digit size is truncated to an int; with w = 1000, s_r is 44, giving 57
			// instead of 57.2.
			p1.setTextSize((int) (1.3 * s_r));
		}
		p1.setColor(Color.WHITE);
		p1.setTypeface(Typeface.DEFAULT_BOLD);
		p1.setTextAlign(Paint.Align.CENTER);

		String s_min = String.valueOf(xmin);
		Rect s_bounds = new Rect();
		p1.getTextBounds(s_min, 0, s_min.length(), s_bounds);
		int s_height = s_bounds.bottom - s_bounds.top;

		p1.setTypeface(font);

		// Centred on the badge the same way as the hour digits.
		canvas.drawText(s_min, minPoint.x, minPoint.y + s_height / 2, p1);
	}

	@Override
	protected void drawMore(Canvas canvas) {
		super.drawMore(canvas);
	}

	public int getStyleColor() {
		return styleColor;
	}

	public void setStyleColor(int styleColor) {
		this.styleColor = styleColor;
	}

	public int getHAD_COLOR() {
		return HAD_COLOR;
	}

	/**
	 * Holds only until the next drawInit, which recomputes HAD_COLOR from the stored brightness.
	 */
	public void setHAD_COLOR(int HAD_COLOR) {
		this.HAD_COLOR = HAD_COLOR;
	}

}
