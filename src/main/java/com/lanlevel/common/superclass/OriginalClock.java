/*
 * Abstract custom View that draws a clock dial in layers and gives subclasses shared geometry and
 * bitmap helpers. Each draw pass first fills xhour and xmin from FTimeUtils.getNowHour and
 * MyTime.getMinute, unless a timer time was set. It then calls four abstract painting steps: outer
 * sector, elapsed sector, hour hand and minute hand, followed by the optional drawMore hook.
 * onSizeChanged records the size and the centre point that the helpers need, so no helper may run
 * before the first layout or before setCenterPoint. startAnimation forces repeated redraws over a
 * 2500 ms accelerate-decelerate run.
 */
package com.lanlevel.common.superclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lanlevel.common.func.MyTime;
import com.zentanix.timagine.lib.time.FTimeUtils;

public abstract class OriginalClock extends View {
	private final static String TAG = OriginalClock.class.getSimpleName() ;
	
	/** 当前设定的时间是几时 */
	protected int xhour;
	/** 当前设定的时间是几分 */
	protected int xmin;
	
	/** 控件的宽度 */
	protected int w;
	/** 控件的高度 */
	protected int h;
	/**
	 * Kept for drawInit, which passes it to FTimeUtils.getNowHour on every draw.
	 */
	protected Context context ;
	/** 判断是否能设定定时器*/
	protected boolean setTimerable = false;
	
	/** 控件的中心点 */
	protected Point centerPoint;
	
	/**
	 * Progress from 0.0 to 1.0, written by MoveAnimation on each frame and reset to 0.0 when
	 * startAnimation begins.
	 */
	private float mInterpolatedTime;
	/**
	 * Milliseconds, passed to Animation.setDuration in startAnimation.
	 */
	private long duration = 2500;

	/** 是否在摩托模式 */
	protected boolean isMoto = true;
	
	/** 圆弧 左边是否高亮 0 为暗 1为亮*/
	protected int leftArcType = 0;
	/** 圆弧 右边是否高亮 0 为暗 1为亮*/
	protected int rightArcType = 1;
	/** 上方图片种类 0为未点亮 1为点亮*/
	protected int topType = 0;
    /**
     * Only getMinPoint sets this, and only for minutes 0 to 15. It spans from 5 px left of the
     * dial point to the centre, and minutes in other quadrants leave the previous value in place.
     */
    protected Rect shadowRect;
    /**
     * 是否是定时器
     */
    boolean isTimer=false;


    public OriginalClock(Context context) {
        super(context);
        this.context = context;
    }

    public OriginalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
	 * 判断是普通还是定时器的
	 */
	protected void drawInit() {
		// In timer mode the values from setMyTime or the setters are kept. Otherwise both are
		// refreshed on every draw, so setXhour or setXmin without isTimer is overwritten by the
		// next frame.
		if (!isTimer) {
			xhour = FTimeUtils.getNowHour(context , 0);
			xmin = MyTime.getMinute();
		}
	}

    @Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.w = w;
		this.h = h;
		// Integer division rounds down, so a width of 101 gives a centre x of 50.
		centerPoint = new Point(w / 2, h / 2);//设置圆心
	}

	/**
	 * 求在此圆上刻度上的点（供绘制刻度）
	 *
	 * @param r 半径
	 * @param num 分钟刻度
	 */
	protected Point getMinPoint(int r, int num) {
		// Each minute is 6 degrees clockwise from 12 o'clock, so num 20 gives 120. A num below 0
		// or above 60 matches no branch and returns (0, 0). The math uses w / 2 and h / 2
		// directly, not centerPoint.
		double angle = num * 6;
		int x = 0, y = 0;
		// Top-right quadrant. For num 10, angle is 60 and diff is 30, so x = w/2 + 0.866r and y =
		// h/2 - 0.5r, which is above the centre because screen y grows downward.
		if (angle >= 0 && angle <= 90) {
			int diff = 90 - (int) angle;
			x = (int) Math.rint(w / 2 + r * Math.cos(Math.toRadians(diff)));//弧度=角度*（pi/180）；
			y = (int) Math.rint(h / 2 - r * Math.sin(Math.toRadians(diff)));
			//计算阴影区域

            shadowRect = new Rect(x-5,y,centerPoint.x, centerPoint.y);
		} else if (angle > 90 && angle <= 180) {
			// Bottom-right quadrant. For num 20, diff is 60, so x = w/2 + r·sin60 = w/2 + 0.866r
			// and y = h/2 + r·cos60 = h/2 + 0.5r.
			int diff = 180 - (int) angle;
			x = (int) Math.rint(w / 2 + r * Math.sin(Math.toRadians(diff)));
			y = (int) Math.rint(h / 2 + r * Math.cos(Math.toRadians(diff)));
		} else if (angle > 180 && angle <= 270) {
			// Bottom-left quadrant. For num 40, diff is 30, so x = w/2 - 0.866r and y = h/2 +
			// 0.5r.
			int diff = 270 - (int) angle;
			x = (int) Math.rint(w / 2 - r * Math.cos(Math.toRadians(diff)));
			y = (int) Math.rint(h / 2 + r * Math.sin(Math.toRadians(diff)));
		} else if (angle > 270 && angle <= 360) {
			// Top-left quadrant. For num 50, diff is 60, so x = w/2 - 0.866r and y = h/2 - 0.5r.
			// num 60 gives diff 0 and the same point as num 0.
			int diff = 360 - (int) angle;
			x = (int) Math.rint(w / 2 - r * Math.sin(Math.toRadians(diff)));
			y = (int) Math.rint(h / 2 - r * Math.cos(Math.toRadians(diff)));
		}
		return new Point(x, y);
	}




	@SuppressLint("MissingSuperCall")
	@Override
	public void draw(Canvas canvas) {
		/* 在此初始化xhour，xmin */
		drawInit();

        // The order matters because each later layer paints over the earlier ones, with the hands
        // drawn above both sectors and drawMore on top.
        drawAllSector(canvas);

        drawHadSector(canvas);

        drawHourBrick(canvas);
		drawMinBrick(canvas);
		drawMore(canvas);

	}

	/**
	 * 画更多的东西
	 */
	protected void drawMore(Canvas canvas) {
	}

	/**
	 * 画表盘最外面的扇形
	 */
    protected abstract void drawAllSector(Canvas canvas);
	/**
	 * 画已走过的扇形
	 */
	protected abstract void drawHadSector(Canvas canvas);

	/**
	 * 画时针
	 */
	protected abstract void drawHourBrick(Canvas canvas);

	/**
	 * 画分针
	 */
	protected abstract void drawMinBrick(Canvas canvas);

	@Override
	protected void onDraw(Canvas canvas) {
		// Forwards to draw, so a call to onDraw paints the same layers.
		draw(canvas);
	}

    /**
     * Returns a same-size copy of the bitmap that keeps only the pie wedge from 12 o'clock through
     * the current minute's sweep. The rest is transparent. A new bitmap is allocated on each call.
     */
    protected Bitmap cutOutBitmap(Bitmap bitmapimg){
        Bitmap output = Bitmap.createBitmap(bitmapimg.getWidth(),bitmapimg.getHeight(), Bitmap.Config.ARGB_8888);//创建一个和原始图片一样大小的图片
        Canvas canvas = new Canvas(output);//创建画布
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0,bitmapimg.getWidth(),bitmapimg.getHeight());
        paint.setAntiAlias(true);
        // Alpha 0 clears the new bitmap to fully transparent, so everything outside the wedge
        // stays empty after the SRC_IN pass.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this mask paint matters: SRC_IN keeps the source where the mask is
        // opaque, so the red never appears.
        paint.setColor(Color.RED);
        RectF rectF = new RectF(0,0 ,bitmapimg.getWidth(), bitmapimg.getHeight());
        // The sweep starts at -90 degrees, which is 12 o'clock, and is drawn with useCenter true
        // so it forms a filled wedge. xmin is read at call time, after drawInit has run for this
        // frame.
        canvas.drawArc(rectF, -90, MyTime.getMinAngle(xmin) , true, paint);
        // With SRC_IN, the bitmap drawn next keeps its pixels only where the red wedge was painted
        // and its alpha is taken from the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapimg, rect, rect, paint);
        return output;
    }


    /**
     * Scales the whole bitmap, since the source rect is null, into a 2r by 2r square centred on
     * centerPoint. Bitmap filtering smooths that scaling.
     */
    protected void drawBgBitmap(Bitmap bgBitmap,int r, Canvas canvas){
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        RectF rectf = new RectF(centerPoint.x - r, centerPoint.y - r, centerPoint.x + r, centerPoint.y + r);
        canvas.drawBitmap(bgBitmap, null, rectf, p);
    }

	/**
	 * Draws the elapsed-wedge cut of the bitmap into the same square that drawBgBitmap uses, so
	 * both images line up when given the same r.
	 */
	protected void drawHadBitmap(Bitmap hadBitmap,int lineColor,int line_w,int r, Canvas canvas){
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        //画弧形内图片
        RectF rectf = new RectF(centerPoint.x - r, centerPoint.y - r, centerPoint.x + r, centerPoint.y + r);
        canvas.drawBitmap(cutOutBitmap(hadBitmap), null, rectf, p);
        // At minute zero the wedge is empty, so a line from the centre straight up marks the start
        // position instead. This reads xmin, the minute that the wedge shows.
        if(xmin == 0){//分针为0
            // The same Paint is switched to stroke only after the bitmap has been drawn, so the
            // bitmap itself is painted with the default style.
            p.setStyle(Paint.Style.STROKE);
            p.setColor(lineColor);
            p.setStrokeWidth(line_w);
      	    canvas.drawLine(centerPoint.x, centerPoint.y, centerPoint.x, centerPoint.y - r, p);
        }
    }

    /**
     * The parameter w shadows the field w. The stroke is centred on radius r, so half its width
     * lies outside the filled circle.
     */
    protected void drawEdgeCircle(Canvas canvas, Point point, float r,int circleColor,float w,int edgeColor){
        Paint p = new Paint();
        //画内圆
        p.setAntiAlias(true);
        p.setColor(circleColor);
        canvas.drawCircle(point.x, point.y, r, p);
        //画内圆描边
        p.setColor(edgeColor);
        // Only the style and colour change between the two drawCircle calls, so the outline sits
        // exactly on the filled circle's edge.
        p.setStyle(Paint.Style.STROKE); //描边效果
        p.setStrokeWidth(w); //描边宽度
        canvas.drawCircle(point.x, point.y, r, p);
    }

	/**
	 * 开始动画
	 */
	public void startAnimation() {
		// Resets progress before the new animation starts, so a restart does not briefly carry the
		// last frame's value.
		mInterpolatedTime = 0.0f;
		MoveAnimation move = new MoveAnimation();
		move.setDuration(duration);
		move.setInterpolator(new AccelerateDecelerateInterpolator());
		// Calls the View.startAnimation(Animation) overload, not this no-argument method.
		startAnimation(move);
	}
	
	/**
	 * Moves no transformation. Each frame it only stores the interpolated time and calls
	 * invalidate, which makes the View redraw for the length of the run.
	 */
	private class MoveAnimation extends Animation {
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			mInterpolatedTime = interpolatedTime;
            invalidate();
		}
	}

	/**
	 * 是否是摩托/钻石
	 */
	public boolean isMoto() {
		return isMoto;
	}

	/**
	 * 设置是摩托还是钻石
	 */
	public void setIsMoto(boolean isMoto) {
		this.isMoto = isMoto;
	}

	/**
	 * 设置左号圆弧是否高亮
	 */
	public void setLeftArcType(int leftArc) {
		leftArcType = leftArc;
	}

	/**
	 * 设置右号圆弧是否高亮
	 */
	public void setRightArcType(int rightArc) {
		rightArcType = rightArc;
	}

	/**
	 * 获取左号圆弧是否高亮
	 */
	public int getLeftArcType() {
		return leftArcType;
	}

	/**
	 * 获取右号圆弧是否高亮
	 */
	public int getRightArcType() {
		return rightArcType;
	}

	/**
	 * 获取上方图片种类
	 */
	public int getTopType() {
		return topType;
	}

	/**
	 * 设置上方图片种类
	 */
	public void setTopType(int topType) {
		this.topType = topType;
	}

	/**
	 * 设置定时器控件的时间
	 */
	public void setMyTime(MyTime mTime) {
		// Setting isTimer stops drawInit from replacing these values with the live time.
		xhour = mTime.getHour();
		xmin = mTime.getMin();
		isTimer = true;
	}

	/**
	 * 获得分钟
	 */
	public int getXmin() {
		return xmin;
	}

	/**
	 * 设置分钟
	 */
	public void setXmin(int xmin) {
		this.xmin = xmin;
	}

	/**
	 * 获得小时
	 */
	public int getXhour() {
		return xhour;
	}

	/**
	 * 设置小时
	 */
	public void setXhour(int xhour) {
		this.xhour = xhour;
	}


	/**
	 * 是否为计时器
	 */
	public boolean isTimer() {
		return isTimer;
	}

	/**
	 * 设置是否为计时器
	 */
	public void setIsTimer(boolean isTimer) {
		// Setting false brings back live time on the next draw, and any hour and minute set
		// earlier are replaced.
		this.isTimer = isTimer;
	}


	/**
	 * 获得中心点的坐标
	 */
	public Point getCenterPoint() {
		return centerPoint;
	}

	/**
	 * 设置中心点
	 */
	public void setCenterPoint(Point centerPoint) {
		// onSizeChanged replaces this point on the next size change. getMinPoint does not read it.
		this.centerPoint = centerPoint;
	}	
}
