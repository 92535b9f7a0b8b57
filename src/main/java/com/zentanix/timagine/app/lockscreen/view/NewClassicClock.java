/*
 * Draws a ring-style clock by overriding the drawing hooks of ClassicClock, taking the width w,
 * height h, centre point and the xhour and xmin values from that superclass. Sizes are fractions
 * of w, so the face scales with the view. drawInit reads the stored "isDark" flag, which picks
 * translucent white or black for the face disc and sets HAD_COLOR. The hour sits in a filled
 * circle at the centre and the minute in a small circle on the outer ring. A stroked path traces
 * an arc along the ring whose length grows with the minute.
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

import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.func.TinyDB;

public class NewClassicClock extends ClassicClock {
	
	public static   String TAG = "NewClassicClock";
	public static final int BG_COLOR = Color.TRANSPARENT;
	public static final int DARK_BG_CLOCK_HAD_COLOR = Color.parseColor("#A6FFFFFF");
	public static final int BRIGHT_BG_CLOCK_HAD_COLOR = Color.parseColor("#A6000000");
	/**
	 * Starts as the dark-background value; drawInit replaces it from the stored flag.
	 */
	public int HAD_COLOR = DARK_BG_CLOCK_HAD_COLOR;
	/**
	 * Fill colour of the hour and minute circles; it can be replaced through setStyleColor.
	 */
	public int styleColor = Color.parseColor("#d0021b");
	
	/**
	 * Field initialisers run after the superclass constructor returns, so context must already be
	 * set by then; the font asset is loaded once per clock instance.
	 */
	private final Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/classicclock.ttf");
	
	/** 参数设置,注意此为相对于屏幕中心各个面板置哪里开始	 */
	private double HAD_CORNER_R = 0.022;
	/**
	 * These are ratios of w: for w = 1000, the outer ring, hour and corner values give 350, 126
	 * and 22 pixels.
	 */
	private double HAD_FULL_R = 0.35;
	private double HAD_HOUR_R = 0.126;
	private double HAD_MIN_R = 0.05;
	float cornerR;
	/**
	 * Read from stored preferences in drawInit; it defaults to true.
	 */
	private boolean isDark;
	
	public NewClassicClock(Context context) {
		super(context);
	}

	public NewClassicClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void drawInit() {
		super.drawInit();
		isDark = new TinyDB(context).getBoolean("isDark",true);
		if(isDark){
			HAD_COLOR = DARK_BG_CLOCK_HAD_COLOR;
		}else{
			HAD_COLOR = BRIGHT_BG_CLOCK_HAD_COLOR;
		}
	}
	
	@Override
	protected void drawAllSector(Canvas canvas) {
		canvas.drawColor(BG_COLOR);
		//画钟盘大圆
		Paint p = new Paint();
		p.setAntiAlias(true);
		// The face disc radius is 0.35 w, the same as the outer ring.
		float r = (float)(w*0.35);//设置面板半径
		if(isDark){
			p.setColor(Color.parseColor("#26FFFFFF"));
		}else{
			p.setColor(Color.parseColor("#26000000"));
		}
		canvas.drawCircle(centerPoint.x, centerPoint.y, r, p);
		
		cornerR = (float)(w * HAD_CORNER_R);//设置拐角半径
	}
	
	@Override
	protected void drawHadSector(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth((float)(0.005 * w));
		//绘制弧形
		Path path = new Path();
		// For w = 1000: horizontalDis is 22, hourR 126 and fullR 350, so the first value passed to
		// getMinPoint for the end point is 350 - 126 - 22 = 202.
		int horizontalDis = (int)(HAD_CORNER_R * w);
		int hourR = (int)( HAD_HOUR_R * w);
		int fullR = (int)( HAD_FULL_R * w);
		// xmin*6 turns minutes into degrees, 6 per minute, so 15 minutes gives 90.
		Point minStartPoint = GeometryUtils.getMinPoint((float)(w * HAD_FULL_R), xmin*6, centerPoint);//分针起点
		
		//左上圆角
		RectF hourArcRect = new RectF(centerPoint.x - horizontalDis*2, centerPoint.y - hourR - horizontalDis*2, 
				centerPoint.x, centerPoint.y - hourR);
		//右侧半圆
		RectF fullArcTopRect = new RectF(centerPoint.x, centerPoint.y - fullR, centerPoint.x + horizontalDis*2, centerPoint.y - fullR + horizontalDis*2);
		//右侧大圆弧
		RectF fullArcRect = new RectF(centerPoint.x - fullR, centerPoint.y - fullR, centerPoint.x + fullR, centerPoint.y + fullR);
		Point hourTopArcEndPoint = new Point(centerPoint.x - horizontalDis , centerPoint.y - hourR);//左上圆角弧形最右点
		Point hourStartPoint = new Point(centerPoint.x, centerPoint.y - hourR - horizontalDis);//左上圆角弧形起点
		Point fullStartPoint = new Point(centerPoint.x, centerPoint.y - fullR + horizontalDis);//右侧大圆弧起点
		Point fullTopArcStartPoint = new Point(centerPoint.x + horizontalDis, centerPoint.y - fullR);//右侧半圆弧形起点
		Point minEndPoint = GeometryUtils.getMinPoint(fullR - hourR - horizontalDis, xmin*6, centerPoint);//分针终点
		
		//分针半圆(中心外移)
		RectF minArcRect = new RectF(minStartPoint.x - horizontalDis, minStartPoint.y, minStartPoint.x + horizontalDis,
				minStartPoint.y + horizontalDis * 2);
		
		path.moveTo(hourStartPoint.x, hourStartPoint.y);
		// This oval has radius d = horizontalDis and centre (cx - d, cy - hourR - d). With
		// forceMoveTo it starts a new contour at 0 degrees, which is hourStartPoint, and sweeps 90
		// degrees clockwise to hourTopArcEndPoint.
		path.arcTo(hourArcRect, 0, 90, true);
		
		// The pen returns to hourStartPoint so that the vertical line runs from the same corner up
		// to fullStartPoint.
		path.moveTo(hourStartPoint.x, hourStartPoint.y);
		path.lineTo(fullStartPoint.x, fullStartPoint.y);
		
		// This oval is centred at (cx + d, cy - fullR + d). Its 180-degree point is
		// fullStartPoint, and the 90-degree sweep ends at fullTopArcStartPoint, turning the line
		// onto the ring.
		path.arcTo(fullArcTopRect, 180, 90, true);
		// Canvas angles start at 3 o'clock and run clockwise, so -87 starts 3 degrees past 12
		// o'clock. The sweep is 6 degrees per minute, 180 at 30 minutes and zero at minute 0.
		path.arcTo(fullArcRect, -87, 6 * xmin, true);
		
		// Continues from the end of the ring arc to the inner end point, which is then drawn as a
		// white dot.
		path.lineTo(minEndPoint.x, minEndPoint.y);
		
		canvas.drawPath(path, p);
		p.setColor(Color.WHITE);
		canvas.drawPoint(minEndPoint.x, minEndPoint.y, p);
	}
	
	@Override
	protected void drawHourBrick(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		float r = (float)(0.126 * w);
		float line_r = (float)(0.11 * w);
		p.setColor(styleColor);
		p.setAlpha(255);
		canvas.drawCircle(centerPoint.x, centerPoint.y, line_r, p);
		p.setShader(null);
		
		// Picks the larger font for one digit: 9 gives log10 of 0.95 plus 1, truncated to 1; 12
		// gives 2.08, truncated to 2.
		int digits = (int)(Math.log10(xhour) + 1);
		if (digits == 1) {
			float textSize = (float)(1.5 * r);
			p.setTextSize(textSize);
		}else {
			float textSize = (float)(1.1 * r);
			p.setTextSize(textSize);
		}	
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(0);
		p.setTextAlign(Paint.Align.CENTER);
		p.setTypeface(font);
		//计算时刻字高度，使得文本居于色块正中
		Rect textBounds = new Rect();
		String numberStr = String.valueOf(xhour);
		p.getTextBounds(numberStr, 0, numberStr.length(), textBounds);
		int textHeight = textBounds.bottom - textBounds.top;
		
		//设置字体颜色
		p.setColor(Color.WHITE);
		// Adding half the text height to the baseline centres the digits vertically on the circle.
		canvas.drawText(numberStr, centerPoint.x, centerPoint.y + textHeight / 2, p);
	}
	
	@Override
	protected void drawMinBrick(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		float r = (float)(0.35 * w);
		Point minPoint = GeometryUtils.getMinPoint(r, MyTime.getMinute()*6, centerPoint);//分针终点
		
		// The minute circle radius follows h, while the text size follows w.
		float min_r = (float)(0.038 * h);
		p.setColor(styleColor);
		p.setAlpha(255);
		canvas.drawCircle(minPoint.x, minPoint.y, min_r, p);

		float s_r = (float)(0.044 * w);
		//绘制分
		Paint p1 = new Paint();
        p1.setAntiAlias(true);
  		// Same digit test as the hour. For 0, log10 gives negative infinity, so the two-digit size
  		// is used.
  		int digits1 = (int)(Math.log10(xmin)+1);
  		if (digits1 == 1) {
			float textSize = (float)(1.7 * s_r);
			p1.setTextSize(textSize);
  		}else {
			float textSize = (int)(1.3 * s_r);
			p1.setTextSize(textSize);
  		}
  		p1.setColor(Color.WHITE);		
  		p1.setTypeface(Typeface.DEFAULT_BOLD);
  		p1.setTextAlign(Paint.Align.CENTER);
  		String numberStr = String.valueOf(xmin);
  		Rect textBounds = new Rect();
  		p1.getTextBounds(numberStr, 0, numberStr.length(), textBounds);
  		int textHeight = textBounds.bottom - textBounds.top;
  		p1.setTypeface(font);
        canvas.drawText(numberStr, minPoint.x, minPoint.y + textHeight / 2, p1);
	}
	
	@Override
	protected void drawMore(Canvas canvas) {
		super.drawMore(canvas);
	}


	@Override
	public int getStyleColor() {
		return styleColor;
	}

	@Override
	public void setStyleColor(int styleColor) {
		// Takes effect at the next draw; this setter does not invalidate the view.
		this.styleColor = styleColor;
	}

	@Override
	public int getHAD_COLOR() {
		return HAD_COLOR;
	}

	@Override
	public void setHAD_COLOR(int HAD_COLOR) {
		this.HAD_COLOR = HAD_COLOR;
	}
}
