/*
 * A shared placeholder weather view that draws one fixed weather image scaled into the square
 * around DefultClock's circle, so it lines up with the clock that DailyCenter shows in other
 * modes.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanlevel.common.superclass.OriginalClock;
import com.zentanix.timagine.app.lockscreen.R;

public class DemoWeatherView extends OriginalClock {
	public static String TAG = "DemoWeatherView";

	@Override
	protected void drawHadSector(Canvas canvas) {
	}

	@Override
	protected void drawHourBrick(Canvas canvas) {
	}

	@Override
	protected void drawMinBrick(Canvas canvas) {
	}

	@Override
	protected void drawAllSector(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		Bitmap weatherDemo = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.weather);
		// Read from the DefultClock singleton, which reports 0 until that clock has drawn once,
		// giving an empty target rectangle.
		float r = DefultClock.getInstance(context).getR();
		RectF rectf = new RectF(centerPoint.x - r, centerPoint.y - r,
				centerPoint.x + r, centerPoint.y + r);
		canvas.drawBitmap(weatherDemo, null, rectf, p);
	}

	private static DemoWeatherView instance;

	public synchronized static DemoWeatherView getInstance(Context context) {
		if (instance == null) {
			instance = new DemoWeatherView(context);
		}

		return instance;

	}

	private DemoWeatherView(Context context) {
		super(context);
	}

}
