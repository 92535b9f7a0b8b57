/*
 * A singleton lock-screen clock view picks its content by clockType: the plain DefultClock, the
 * timer, a weather image or one calendar event. It draws that view straight into its own canvas,
 * then overlays a 24-hour ring with a night arc, a midnight marker and a sun or moon icon at the
 * current time. A Handler redraws once a second; setTimer stops that loop, and confirmTimer or
 * cancelTimer restart it. Outside timer mode, short taps go to a TapPresenterDcCompl, and
 * onTapResult and onTapActivityResult change clockType for the next draw. In timer mode,
 * getTouchTime turns each touch into a minute, keeping the hour in the myTime field across calls,
 * and the pick is reported to the TimerPView given by setTimerPView.
 */
package com.zentanix.timagine.app.lockscreen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lanlevel.common.adapter.CalAdapter;
import com.lanlevel.common.adapter.WeatherAdapter;
import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.bean.FTimer;
import com.lanlevel.common.bean.WeatherInfo;
import com.lanlevel.common.func.GeometryUtils;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.impl.WeatherImpl;
import com.lanlevel.common.presenter.TapPresenter;
import com.lanlevel.common.presenter.TimerPresenter;
import com.lanlevel.common.pview.TapView;
import com.lanlevel.common.pview.TimerPView;
import com.lanlevel.common.superclass.OriginalClock;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.assist.TimerUtils;
import com.zentanix.timagine.app.lockscreen.impl.TapPresenterDcCompl;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyCenter extends OriginalClock implements TapView, TimerPresenter {

	public static String TAG = "DailyCenter";
	public static int CIRCLE_BG_COLOR = 0xffffffff;
	public static int CIRCLE_NIGHT_COLOR = Color.parseColor("#2D406D");
	public static int ACTIVITY_LINE_COLOR = Color.parseColor("#49c21f");
	public static int REAL_BG_COLOR = Color.parseColor("#C5D1E9");
	/**
	 * Ring radius as a fraction of the view width: at w = 1000 the ring drawn in drawAllSector has
	 * a radius of 435 px.
	 */
	public static final double lineRRatio = 0.435;

	/**
	 * Recomputed from lineRRatio on every drawAllSector, so getLineR and drawActivities see 0
	 * until the first draw.
	 */
	float lineR = 0;
	/**
	 * Selects what drawAllSector draws; written by the tap callbacks, setTimer, confirmTimer and
	 * cancelTimer.
	 */
	int clockType = TapPresenterDcCompl.DEFULT_CLOCK;
	/**
	 * Reset to 1 by each DOWN or MOVE in timer mode and raised on every pass through the UP case;
	 * its value after that increase picks the toast.
	 */
	int clickCount = 0;
	/**
	 * Hour and minute kept between getTouchTime calls so a drag across the top of the dial can
	 * move the hour; confirmTimer and cancelTimer reset it to the current time.
	 */
	MyTime myTime;
	/**
	 * Time picked in timer mode; null until setTimer or a timer-mode touch sets it, and written
	 * into the FTimer by confirmTimer.
	 */
	MyTime settingTimerMyTime = null;
	private static DailyCenter instance;
	boolean isClicked = false;

	/**
	 * Event shown in ACTIVITY mode, stored by onTapActivityResult.
	 */
	FEvent eventDis;
	TapPresenter tapPresenter;
	TimerPView timerPView;
	public static final int MSG_UPDATE_TIME = 0;
	public static final int MSG_SET_TIMER = 1;
	public static final int MUTE = R.drawable.mute, SHAKE = R.drawable.shake,
			SOUND = R.drawable.sound;

	ArrayList<FEvent> events;

	@Override
	protected void drawHadSector(Canvas canvas) {
	}

	/**
	 * handle msg
	 */
	final Handler mUpdateTimeHandler = new Handler() {
		public String getMessageName(Message message) {
			return super.getMessageName(message);
		}

		// MSG_UPDATE_TIME redraws and reposts itself after 1000 ms, a once-a-second loop that runs
		// until a removeMessages call drops the pending post; MSG_SET_TIMER drops that post, which
		// halts the loop.
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME: {
				invalidate();
				final long intervalMillis = 1 * 1000;
				mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME,
						intervalMillis);
				break;
			}
			case MSG_SET_TIMER:
				Log.d(TAG, "MSG_SET_TIMER");
				mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
				break;
			}
		}

	};

	@Override
	protected void drawHourBrick(Canvas canvas) {
	}

	@Override
	protected void drawMinBrick(Canvas canvas) {
	}

	@Override
	protected void drawAllSector(final Canvas canvas) {
		OriginalClock clock = null;
		switch (clockType) {
		// Plain clock mode draws the shared DefultClock with its timer flag cleared and the ring
		// unhighlighted.
		case TapPresenterDcCompl.DEFULT_CLOCK:
			clock = DefultClock.getInstance(context);
			clock.setIsTimer(false);
			setIsClicked(false);
			break;
		case TapPresenterDcCompl.TIMER:
			Log.d(TAG, "draw is TIMER");
			clock = DefultClock.getInstance(context);
			// The pick is passed to DefultClock only when MyTime.bigger says it lies after the
			// current time; an earlier pick is not passed on.
			if (settingTimerMyTime != null) {
				Log.d(TAG, "settingTimerMyTime is " + settingTimerMyTime);
				if (settingTimerMyTime.bigger(MyTime.getNowTime())) {
					clock.setMyTime(settingTimerMyTime);
				}
			}
			setIsClicked(false);
			break;
		case TapPresenterDcCompl.WEATHER:
			Log.d(TAG, "WEATHER");
			clock = DemoWeatherView.getInstance(context);
			setIsClicked(false);
			break;
		case TapPresenterDcCompl.ACTIVITY:
			if (eventDis != null) {
				clock = ActivityDetail.getInstance(context, eventDis);
			}
			// ACTIVITY is the only mode that sets isClicked to true, which switches drawActivities
			// to its highlighted colours.
			setIsClicked(true);
			break;
		default:
			clock = DefultClock.getInstance(context);
			clock.setIsTimer(false);
			setIsClicked(false);
			break;
		}
		// The chosen view is measured and laid out at this view's w by h and drawn directly into
		// this canvas rather than as a child view.
		clock.measure(w, h);
		clock.layout(0, 0, w, h);
		clock.onSizeChanged(w, h, w, h);
		clock.draw(canvas);

		lineR = (float) (lineRRatio * w);
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);

		p.setColor(CIRCLE_BG_COLOR);
		p.setStrokeWidth((float) (0.01 * h));

		p.setStyle(Paint.Style.STROKE);

		canvas.drawCircle(centerPoint.x, centerPoint.y, lineR, p);

		final RectF rectf = new RectF(centerPoint.x - lineR, centerPoint.y
				- lineR, centerPoint.x + lineR, centerPoint.y + lineR);

		// Night arc from sunset to sunrise, with noon at the top after the -90 shift. Sunset 18:53
		// maps to 103.25 and sunrise 5:37 to 264.25, so the arc starts at 13.25 degrees and sweeps
		// 161, the 10 h 44 min of night at 15 degrees an hour.
		p.setColor(CIRCLE_NIGHT_COLOR);
		canvas.drawArc(rectf, getAngleFromMyTime(getSunset()) - 90,
				getAngleFromMyTime(getSunrise()) - getAngleFromMyTime(getSunset()),
				false, p);
		p.setColor(REAL_BG_COLOR);
		p.setStrokeWidth((float) (0.02 * h));
		// A thicker REAL_BG_COLOR stroke from 84 to 96 degrees, centred on the bottom of the ring
		// where midnight falls.
		canvas.drawArc(rectf, 84, 12, false, p);
		WeatherInfo weatherInfo = new WeatherImpl(null)
				.getWeatherInfo(context);
		drawDailyWeather(weatherInfo, canvas);
		// TimerView is layered on top only in clock and timer modes, leaving the weather and
		// activity views uncovered.
		if (clockType != TapPresenterDcCompl.WEATHER
				&& clockType != TapPresenterDcCompl.ACTIVITY) {
			final TimerView timerView = TimerView.getInstance(context);
			timerView.measure(w, h);
			timerView.layout(0, 0, w, h);
			timerView.onSizeChanged(w, h, w, h);
			timerView.draw(canvas);
		}
	}

	/**
	 * Creates one shared instance on the first call and ignores the context on later calls;
	 * synchronized so two threads cannot each create one.
	 */
	public synchronized static DailyCenter getInstance(Context context) {
		if (instance == null) {
			instance = new DailyCenter(context);
		}

		return instance;

	}

	private DailyCenter(Context context) {
		super(context);
		init();
	}

	/**
	 * This constructor builds an independent view that is not the shared instance.
	 */
	public DailyCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Fixed sunrise and sunset times feed both the night arc and isNight.
	 */
	MyTime getSunrise() {
		return new MyTime(5, 37);
	}

	MyTime getSunset() {
		return new MyTime(18, 53);
	}

	/**
	 * Maps a time onto a 24-hour ring at 15 degrees an hour: 0 to 12 h give 180 to 360, and later
	 * hours give 0 to 180. For example, 6:30 gives 277.5 and 18:30 gives 97.5; drawArc callers
	 * subtract 90 so noon sits at the top.
	 */
	public static float getAngleFromMyTime(MyTime myTime) {
		float timeTen = myTime.getHour() + myTime.getMin() / 60.0f;
		return timeTen <= 12.0f ? 180 + timeTen * 15f : timeTen * 15f - 180;
	}

	/**
	 * Draws each event as a thick arc from its start to its end time, with filled circles as round
	 * ends, a thin trim stroke, an icon at the start and a dot at the end. Colours follow
	 * isClicked(): a white arc with green trim when false, a green arc with white trim when true.
	 */
	void drawActivities(ArrayList<FEvent> events, Canvas canvas, boolean isClicked) {
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		for (FEvent e : events) {
			final float lineWidth = (float) (0.064 * h);
			final RectF rectf = new RectF(centerPoint.x - lineR, centerPoint.y
					- lineR, centerPoint.x + lineR, centerPoint.y + lineR);
			final MyTime beginMyTime = MyTime.formatDate(e.getStartTime());
			final MyTime endMyTime = MyTime.formatDate(e.getEndTime());

			if (!isClicked()) {
				p.setColor(CIRCLE_BG_COLOR);
			} else {
				p.setColor(ACTIVITY_LINE_COLOR);
			}
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(lineWidth);
			canvas.drawArc(rectf,
					getAngleFromMyTime(beginMyTime) - 90,
					getAngleFromMyTime(endMyTime)
							- getAngleFromMyTime(beginMyTime), false, p);
			// End caps and the start icon use half the stroke width as radius, so they match the
			// arc's thickness.
			final float iconR = lineWidth / 2;
			final Point c1Point = GeometryUtils.getMinPoint(lineR,
					(int) getAngleFromMyTime(beginMyTime), this.centerPoint);
			final Point c2Point = GeometryUtils.getMinPoint(lineR,
					(int) getAngleFromMyTime(endMyTime), this.centerPoint);
			p.setStyle(Paint.Style.FILL);
			p.setStrokeWidth(0);
			canvas.drawCircle(c1Point.x, c1Point.y, iconR, p);
			canvas.drawCircle(c2Point.x, c2Point.y, iconR, p);

			Bitmap activityIcon;
			if (!isClicked()) {
				p.setColor(ACTIVITY_LINE_COLOR);
				activityIcon = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.meeting);
			} else {
				p.setColor(CIRCLE_BG_COLOR);
				activityIcon = BitmapFactory.decodeResource(
						context.getResources(), R.mipmap.meeting_white);
			}
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth((float) (0.005 * h));
			// The trim starts 4 degrees after the event start and ends 3 degrees before its end,
			// staying clear of the start icon and end dot.
			canvas.drawArc(rectf, 4 + (getAngleFromMyTime(beginMyTime) - 90),
					getAngleFromMyTime(endMyTime)
							- getAngleFromMyTime(beginMyTime) - 7, false, p);

			new CalAdapter(context, e);
			final RectF calIconRectf = new RectF(c1Point.x - iconR, c1Point.y
					- iconR, c1Point.x + iconR, c1Point.y + iconR);
			canvas.drawBitmap(activityIcon, null, calIconRectf, p);
			p.setStyle(Paint.Style.FILL);
			p.setStrokeWidth(0);
			canvas.drawCircle(c2Point.x, c2Point.y, (float) (0.01 * h), p);
		}
	}

	/**
	 * Draws a sun or moon, chosen by isNight, on a white disk at the current time's ring angle;
	 * the angle is truncated to int and not shifted by -90 before GeometryUtils.getMinPoint.
	 */
	void drawDailyWeather(WeatherInfo weatherInfo, Canvas canvas) {
		Bitmap icon;
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		new WeatherAdapter(weatherInfo, context);
		if (isNight()) {
			icon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.moon);
		} else {
			icon = BitmapFactory.decodeResource(context.getResources(),
					R.mipmap.sun);
		}
		float iconR = (float) (h * 0.032);
		float iconBgR = (float) (h * 0.032);
		Point weatherIconPoint = GeometryUtils.getMinPoint(lineR,
				(int) getAngleFromMyTime(MyTime.getNowTime()), centerPoint);
		final RectF rectf = new RectF(weatherIconPoint.x - iconR,
				weatherIconPoint.y - iconR, weatherIconPoint.x + iconR,
				weatherIconPoint.y + iconR);
		p.setColor(CIRCLE_BG_COLOR);
		canvas.drawCircle(weatherIconPoint.x, weatherIconPoint.y, iconBgR, p);
		canvas.drawBitmap(icon, null, rectf, p);

	}

	/**
	 * Adopts the mode the presenter reports and redraws, so the next drawAllSector picks the
	 * matching view.
	 */
	@Override
	public void onTapResult(int clickType) {
		Log.d(TAG, "onTapResult clickType is " + clickType);
		clockType = clickType;
		invalidate();
	}

	/**
	 * Stores the tapped event for the ACTIVITY branch of drawAllSector.
	 */
	@Override
	public void onTapActivityResult(final FEvent event) {
		Log.d(TAG, "onTapActivityResult");
		clockType = TapPresenterDcCompl.ACTIVITY;
		eventDis = event;
		invalidate();
	}

	@Override
	public void onTapTimerResult(Point wheelPoint, int type) {

	}

	/**
	 * Enters timer mode and stops the redraw loop twice: removeMessages drops the pending update
	 * now, and the queued MSG_SET_TIMER drops any that follows. The first pick is the point on
	 * DefultClock's circle at xmin * 6 degrees, run back through getTouchTime; getR is 0 until
	 * DefultClock has drawn once.
	 */
	@Override
	public void setTimer() {
		Log.d(TAG, "onTapTimerResult timer");
		clockType = TapPresenterDcCompl.TIMER;
		Log.d(TAG, "setTimer clockType is " + clockType);
		mUpdateTimeHandler.sendEmptyMessage(MSG_SET_TIMER);
		mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
		Point myCenterPoint = DefultClock.getInstance(context).getCenterPoint();
		Point wheelPoint = GeometryUtils.getMinPoint(
				DefultClock.getInstance(context).getR(), xmin * 6,
				myCenterPoint);
		settingTimerMyTime = getTouchTime(wheelPoint, myCenterPoint,
				(int) DefultClock.getInstance(context).getR(), context);
	}

	/**
	 * Removing a still-queued MSG_SET_TIMER before restarting keeps it from stopping the loop just
	 * restarted. Resetting myTime makes the next timer session track hours from the current time.
	 */
	public void confirmTimer(FTimer fTimer) {
		fTimer.setDisplayTime(settingTimerMyTime);
		TimerUtils.setTimer(fTimer, context);
		clockType = TapPresenterDcCompl.DEFULT_CLOCK;
		mUpdateTimeHandler.removeMessages(MSG_SET_TIMER);
		mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
		myTime = new MyTime(MyTime.getHour24(), MyTime.getMinute());
	}

	/**
	 * Same exit as confirmTimer, but without handing anything to TimerUtils.
	 */
	public void cancelTimer() {
		clockType = TapPresenterDcCompl.DEFULT_CLOCK;
		mUpdateTimeHandler.removeMessages(MSG_SET_TIMER);
		mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
		myTime = new MyTime(MyTime.getHour24(), MyTime.getMinute());
	}

	public float getLineR() {
		return lineR;
	}

	/**
	 * Uses the law of cosines on the triangle of centre, dial top and touch: l0 is top to touch,
	 * l1 is centre to touch, and the angle at the centre divided by 6 is the minute. With watch_r
	 * 100 and a touch 100 px right of centre, l1 = 100 and l0 = 141.4, so the cosine is 0, the
	 * angle is 90 degrees and the minute is 15.
	 */
	public MyTime getTouchTime(Point wheelPoint, Point centerPoint,
			int watch_r, Context context) {
		MyTime myTime;
		if (wheelPoint != null) {
			Point sPoint = new Point(centerPoint.x, centerPoint.y - watch_r);
			Point centerP = new Point(centerPoint.x, centerPoint.y);
			double l0 = (float) Math.sqrt(Math.pow(sPoint.x - wheelPoint.x, 2)
					+ Math.pow(sPoint.y - wheelPoint.y, 2));
			double l1 = (float) Math.sqrt(Math.pow(centerP.x - wheelPoint.x, 2)
					+ Math.pow(centerP.y - wheelPoint.y, 2));
			double minutes = Math.acos((watch_r * watch_r + l1 * l1 - l0 * l0)
					/ (watch_r * 2 * l1)) * (180.0 / Math.PI) / 6;
			int min = (int) minutes;
			// acos only returns 0 to 180 degrees, so touches on the left half are mirrored to
			// minutes 30 to 59, rounded down as on the right half. A touch at the top gives 0.
			if (wheelPoint.x <= centerPoint.x) {
				min = (int) (60 - minutes) % 60;
			}

			if (this.myTime == null) {
				this.myTime = new MyTime(MyTime.getHour24(),
						MyTime.getMinute());
			}
			// Crossing the top of the dial moves the hour: minute 58 to 1 adds an hour (12:58
			// becomes 13:01), and 2 to 59 removes one. Other jumps keep the hour, so the result
			// depends on the previous call.
			if (this.myTime.getMin() >= 57 && min <= 3) {
				this.myTime.setHour(this.myTime.getHour() + 1);
			} else if (this.myTime.getMin() <= 3 && min >= 57) {
				this.myTime.setHour(this.myTime.getHour() - 1);
			}
			this.myTime.setMin(min);
			myTime = this.myTime;

		} else {
			// Without a touch point, the current time is returned and the stored myTime is left
			// unchanged.
			myTime = new MyTime(MyTime.getHour(context), MyTime.getMinute());
		}
		return myTime;
	}

	public void setTimerPView(TimerPView timerPView) {
		this.timerPView = timerPView;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setIsClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	/**
	 * Night is any time after sunset or before sunrise: 20:00 and 04:00 count, 12:00 does not.
	 */
	public boolean isNight() {
		MyTime nowTime = new MyTime();
		if ((nowTime.bigger(getSunset()) && nowTime.getHour() <= 24)
				|| getSunrise().bigger(nowTime)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs from both constructors: it gives the presenter this view, installs the touch handling
	 * and starts the redraw loop.
	 */
	public void init() {
		tapPresenter = new TapPresenterDcCompl(this);
		this.setOnTouchListener(new OnTouchListener() {
			private long startClickTime;
			private static final int MAX_CLICK_DURATION = 500;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// In timer mode every touch event picks a time; otherwise only short taps reach
				// the presenter.
				if (clockType == TapPresenterDcCompl.TIMER) {
					Log.d(TAG, "timer onTouch");
					// DOWN falls through to MOVE, and MOVE falls through to UP
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startClickTime = Calendar.getInstance()
								.getTimeInMillis();
					case MotionEvent.ACTION_MOVE: {
						// A DOWN or MOVE sets the count to 1, then runs the UP case, which raises
						// it to 2 and shows Shake. An UP alone then raises it to 3 and shows
						// Sound, and further UPs show Mute.
						clickCount = 1;
						Point wheelPoint = new Point((int) event.getX(),
								(int) event.getY());
						settingTimerMyTime = getTouchTime(wheelPoint,
								centerPoint, (int) DefultClock.getInstance(
								context).getR(), context);
						FTimer eTimer = new FTimer("pkg", R.drawable.mute, "zz",
								settingTimerMyTime);
						// timerPView must be set with setTimerPView before timer mode receives a
						// touch.
						timerPView.onSetTimerResult(eTimer);
					}
					case MotionEvent.ACTION_UP: {
						Log.d(TAG, "ACTION_UP");
						clickCount++;
						if (clickCount == 2) {
							Toast.makeText(context, "Shake",
									Toast.LENGTH_LONG).show();
						} else if (clickCount == 3) {
							Toast.makeText(context, "Sound",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, "Mute", Toast.LENGTH_LONG).show();
						}
						break;
					}
					}
					invalidate();
				} else {
					Log.d(TAG, "else");
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startClickTime = Calendar.getInstance()
								.getTimeInMillis();
						break;
					case MotionEvent.ACTION_UP:
						long clickDuration = Calendar.getInstance()
								.getTimeInMillis() - startClickTime;
						// A DOWN-to-UP gap under 500 ms counts as a tap; longer presses are
						// ignored.
						if (clickDuration < MAX_CLICK_DURATION) {
							Log.d(TAG, "click event has occurred");
							tapPresenter.doTap(context, h, w, (int) event.getX(),
									(int) event.getY(), null, events);
						}
					}
				}
				// Returning true consumes every event, so the rest of each gesture keeps arriving
				// here.
				return true;
			}
		});
		mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
	}

	/**
	 * The redraw loop stops while the view is off the window and starts again when it comes back,
	 * unless a timer is being set.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing first keeps a reattach from starting a second chain of posts beside one already
		// queued.
		mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
		if (clockType != TapPresenterDcCompl.TIMER) {
			mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
		super.onDetachedFromWindow();
	}
}
