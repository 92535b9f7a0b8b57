/*
 * Draws a five-day weather trend screen on a canvas: three vertical gradient bars, weekday labels,
 * weather icons, horizontal rules, and two polylines of daily high and low temperatures with value
 * labels. Every call to getInstance reloads the static forecast list shared with the drawing code
 * and clears the conversion flag, then returns one lazily created instance. drawAllSector draws
 * the forecast only when that list holds exactly five entries. When the stored "TempType" setting
 * is 1, it first runs temp2F once on each entry of the loaded list. It then finds the overall
 * extremes, and drawPointsAndLine uses them to scale point heights. The other drawing hooks
 * inherited from the superclass draw nothing.
 */
package com.lanlevel.common.superclass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;

import com.lanlevel.common.adapter.WeatherAdapter;
import com.lanlevel.common.bean.FeatureWeather;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.impl.InfoUtilsImpl;
import com.lanlevel.common.presenter.WeatherPresenter;

import java.util.HashMap;
import java.util.List;

public class TrendClock extends OriginalClock {
    private static TrendClock instance = null;
    public static String TAG = "TrendClock";
    public static int bgColor1 = Color.parseColor("#1a1a1a");
    public static int bgColor2 = Color.BLACK;
    public static int textColor = Color.WHITE;
    public static int mintextColor = Color.parseColor("#8e8e8e");
    public static int horizontalLineColor = Color.parseColor("#343434");
    public static int trendMaxColor  = Color.parseColor("#2091d3");
    public static int trendMinColor = Color.parseColor("#005485");

    WeatherPresenter weatherPresenter;
    private final Typeface font;
    /**
     * Static, so getInstance can replace the list before an instance exists; drawAllSector reads
     * it and may convert its entries in place.
     */
    static List<FeatureWeather> featureWeathers = null;
    /**
     * True once the current list has been converted by temp2F; getInstance resets it with every
     * reload so a new list is converted exactly once.
     */
    static boolean featureWeathersConverted = false;

    private TrendClock(Context context) {
        super(context);
        font =  Typeface.createFromAsset(context.getAssets(), "fonts/info.ttf");
    }


    @Override
    protected void drawAllSector(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        canvas.drawColor(bgColor2);
        // The bars are centred on the screen centre and 0.348w to either side, so with w=1000 they
        // sit at x offsets of -348, 0 and +348 from the centre.
        Point p1 = new Point(centerPoint.x - (int) ( 0.348*w), centerPoint.y);
        Point p2 = centerPoint;
        Point p3 = new Point(centerPoint.x + (int) ( 0.348*w), centerPoint.y);
        drawVerticalBar(canvas,p1);
        drawVerticalBar(canvas,p2);
        drawVerticalBar(canvas,p3);


        p.setColor(textColor);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize((float)(h*0.044));

        // 绘制波形图

        if ( featureWeathers!=null && featureWeathers.size()==5) {

            // 绘制五天的天气摘要信息
            for (int i=0; i< 5; i++){
                
                // 1 绘制星期
                int dis = ((int) (0.172 *w))*i;
                String weekStr = MyTime.getEnWeek(i);
                p.setColor(textColor);
                p.setTypeface(font);
                p.setTextSize((float)( h*0.044));
                canvas.drawText(weekStr,(int) (0.156*w)+dis,  (int)(0.781 *h),p);

                // 2 绘制天气图标
                RectF rectF = new RectF((int) (0.119 *w)+dis, (int) (0.619 *h),(int) ( 0.193 *w)+dis, (int) (0.693 *h));
                // A new adapter is built for every icon on every draw; its bitmap is scaled into
                // the 0.074w by 0.074h box above the weekday label.
                WeatherAdapter weatherAdapter = new WeatherAdapter(featureWeathers.get(i),context);
                canvas.drawBitmap(weatherAdapter.getWeatherIcon(), null, rectF, p);

                // 4 绘制每日水平线
                int hDis = ((int) (0.0628 *w))*i;
                p.setColor(horizontalLineColor);
                canvas.drawLine((int) (0.069 *w), (int) (0.263 *h)+hDis, (int) (0.931*w), (int) (0.263 *h)+hDis, p);

            }

            // 5 温度单位
            TinyDB tinyDB = new TinyDB(context);
            // An unset preference reads as 0, so temperatures are left as stored unless the value
            // is explicitly 1.
            int celOrFar =  tinyDB.getInt("TempType", 0);
            // 如果是显示华氏度，则进行转化。
            if (celOrFar == 1 && !featureWeathersConverted) {
                // The conversion must run before findMaxAndMin so the curve scale and the labels
                // use the same unit; each list is converted once, not on every draw.
                for (FeatureWeather weather : featureWeathers) {
                    weather.temp2F();
                }
                featureWeathersConverted = true;
            }

            // 找出所有元素中的最高温和最低温
            HashMap<String,Double> temp = findMaxAndMin(featureWeathers);


            // 6 绘制温度走势图
            // featureWeathers里的元素绘制成点
            drawPointsAndLine(temp.get("maxTemp"),temp.get("minTemp"),featureWeathers,canvas);
        }

    }

    @Override
    protected void drawHadSector(Canvas canvas) {

    }

    @Override
    protected void drawMinBrick(Canvas canvas) {

    }

    @Override
    protected void drawHourBrick(Canvas canvas) {

    }


    /**
     * Fills a column 0.174w wide in two halves meeting at centerPoint.y, each fading from bgColor1
     * at the middle to bgColor2 at the top or bottom edge.
     */
    private void drawVerticalBar(Canvas canvas,Point theCenterPoint){
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);

        PointF pointLT =  new PointF(theCenterPoint.x-(float)(0.087 *w), 0);
        PointF pointRB =  new PointF(theCenterPoint.x+(float)(0.087 * w), (float)  centerPoint.y);
        RectF rectF1 =new RectF(pointLT.x, pointLT.y,pointRB.x, pointRB.y);

        p.setColor(bgColor1);
        p.setShader(new LinearGradient(0,centerPoint.y,0,0,bgColor1,bgColor2, Shader.TileMode.CLAMP));
        canvas.drawRect(rectF1,p);




        PointF pointLT2 =  new PointF(theCenterPoint.x-(float)(0.087*w), (float)  centerPoint.y);
        PointF pointRB2 =  new PointF(theCenterPoint.x+(float)(0.087*w), (float)  h);
        RectF rectF2 =new RectF(pointLT2.x, pointLT2.y,pointRB2.x, pointRB2.y);

        p.setColor(bgColor1);
        // The shader is replaced rather than reused because the lower gradient runs downward to h
        // while the upper one ran up to 0.
        p.setShader(new LinearGradient(0,centerPoint.y,0,h,bgColor1,bgColor2, Shader.TileMode.CLAMP));
        canvas.drawRect(rectF2,p);

    }


    /**
     * Returns the highest daily maximum and lowest daily minimum under the keys "maxTemp" and
     * "minTemp". Temperatures are parsed from strings, so a non-numeric value throws
     * NumberFormatException, and an empty list fails on the element 0 seed.
     */
    HashMap<String,Double> findMaxAndMin(List<FeatureWeather> featureWeathers){

        Log.d(TAG,"featureWeathers size "+ featureWeathers.size() );

        double tempMax = Double.parseDouble(featureWeathers.get(0).getMaxTemp());
        double tempMin = Double.parseDouble(featureWeathers.get(0).getMinTemp());
        FeatureWeather temp;
        for (int j=0; j< featureWeathers.size(); j++){
            temp = featureWeathers.get(j);
            if (Double.parseDouble(temp.getMaxTemp())>tempMax){
                tempMax = Double.parseDouble(temp.getMaxTemp());
            }
            if (Double.parseDouble(temp.getMinTemp())<tempMin){
                tempMin = Double.parseDouble(temp.getMinTemp());
            }
        }

        HashMap<String,Double> hashMap = new HashMap<>();
        hashMap.put("maxTemp",tempMax);
        hashMap.put("minTemp",tempMin);
        return  hashMap;
    }


    /**
     * Maps each temperature linearly between minTemp at y=0.514h and maxTemp at y=0.263h. For
     * example, with h=1000, min 10 and max 30, a high of 20 gives a fraction of 0.5 and
     * y=(0.514-0.1255)*1000=388. If every temperature is equal, diff is zero, the fraction is NaN
     * and the int cast places the point at y 0.
     */
    void drawPointsAndLine(double maxTemp,double minTemp, List<FeatureWeather> featureWeathers, Canvas canvas){
        float POINT_RADIUS = (float) (0.010*h);
        float LINE_WIDTH = (float) (0.005*h);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeWidth(LINE_WIDTH);

        double maxTempDouble;
        double minTempDouble;
        double diff = maxTemp - minTemp;


        Paint p1 = new Paint();
        p1.setAntiAlias(true);
        p1.setFilterBitmap(true);
        p1.setTypeface(font);
        p1.setTextAlign(Paint.Align.CENTER);
        p1.setTextSize((float)(h*0.056));

        Point beforeMaxPoint=null;
        Point beforeMinPoint=null;


        for (int j=0; j< featureWeathers.size(); j++){
            FeatureWeather temp = featureWeathers.get(j);
            int dis = (int) ((0.172 *w))*j;
            maxTempDouble = Double.parseDouble(temp.getMaxTemp());
            minTempDouble = Double.parseDouble(temp.getMinTemp());

            // 绘制点
            double yForMaxPointPercent = ((maxTempDouble-minTemp)/diff);
            double yForMinPointPercent = ((minTempDouble-minTemp)/diff);

            double yForMaxPoint  = (0.514-0.251*yForMaxPointPercent)*h;
            double yForMinPoint  = (0.514-0.251*yForMinPointPercent)*h;
            Point maxPoint = new Point((int) ((0.156 *w))+dis, (int)yForMaxPoint);
            Point minPoint = new Point((int) ((0.156 *w))+dis,(int) yForMinPoint);
            // 绘制路径
            if (beforeMaxPoint !=null){
                // 最大线
                p.setColor(trendMaxColor);
                canvas.drawLine(beforeMaxPoint.x, beforeMaxPoint.y, maxPoint.x, maxPoint.y, p);
                // 最小线
                p.setColor(trendMinColor);
                canvas.drawLine(beforeMinPoint.x, beforeMinPoint.y, minPoint.x, minPoint.y, p);
            }
            beforeMaxPoint = maxPoint;
            beforeMinPoint = minPoint;

            // 最大点 圆
            p.setColor(trendMaxColor);
            canvas.drawCircle(maxPoint.x, maxPoint.y, POINT_RADIUS, p);
            // 最小点 圆
            p.setColor(trendMinColor);
            canvas.drawCircle(minPoint.x, minPoint.y, POINT_RADIUS, p);


            // The low label uses the larger offset because text is drawn above its baseline, so it
            // needs more room to clear the point below it.
            int textDis = (int) (0.027 *h);
            int bottomTextDis = (int) (0.070 *h);
            // 点的提示文字 最大
            p1.setColor(textColor);
            // The int cast truncates toward zero, so 21.7 shows as 21 and -3.6 as -3.
            canvas.drawText("" + (int) maxTempDouble,  maxPoint.x, maxPoint.y-textDis, p1);
            // 点的提示文字 最小
            p1.setColor(mintextColor);
            canvas.drawText("" + (int) minTempDouble,  minPoint.x, minPoint.y+bottomTextDis, p1);

        }

    }



    /**
     * Synchronized so concurrent callers cannot both see a null instance; the list is reloaded and
     * the flag cleared before that check, so even the call that creates the instance draws fresh
     * data.
     */
    public static synchronized TrendClock getInstance(Context context){
        InfoUtilsImpl infoUtilsImpl = new InfoUtilsImpl();
        featureWeathers = infoUtilsImpl.getFeatureWeathers(context);
        featureWeathersConverted = false;

        if (instance == null) {
            // Only the first caller's application context creates the instance and loads the
            // font; contexts from later calls only refresh the weather list.
            instance = new TrendClock(context.getApplicationContext());

        }

        return instance;
    }

}
