/*
 * Activity that hosts the shared InfoClock view in draw_rl and lets a vertical swipe swap it with
 * the shared TrendClock. nowType records which of the two is showing. swipeWeather clears the
 * container, detaches the next clock from any parent it still has, adds it and flips nowType.
 * Horizontal swipes fall through to OnSwipeTouchListener's own handling.
 */
package com.lanlevel.common.superclass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanlevel.common.R;
import com.lanlevel.common.func.OnSwipeTouchListener;
import com.lanlevel.common.generalview.InfoClock;

public class InfoActivity extends Activity {
    public static String TAG = "InfoActivity";
    private Context context;

    /**
     * View type codes; swipeWeather only ever sets nowType to WEATHER_INFO or TREND.
     */
    public static int WEATHER_INFO = 0;
    public static int TREND = 1;
    public static int FIT = 2;

    private int nowType = WEATHER_INFO;

    private RelativeLayout draw_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        context = getApplicationContext();
        draw_rl = (RelativeLayout)findViewById(R.id.draw_rl);
        // The singleton may still sit in another screen's layout, and adding a view that has a
        // parent throws, so it is detached first.
        if (InfoClock.getInstance(context).getParent() != null) {
            ((ViewGroup) InfoClock.getInstance(context).getParent()).removeView(InfoClock.getInstance(context));
        }
        draw_rl.addView(InfoClock.getInstance(context));
        // Up and down both toggle, so the direction does not matter: either swipe goes from
        // WEATHER_INFO to TREND and back.
        draw_rl.setOnTouchListener(new OnSwipeTouchListener(InfoActivity.this) {
            @Override
            public void onSwipeTop() {
                Log.d(TAG, "onSwipeTop");
                swipeWeather();
            }

            @Override
            public void onSwipeBottom() {
                Log.d(TAG, "onSwipeBottom");
                swipeWeather();
            }

            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
            }
        });
    }

    private void swipeWeather() {
        // Empties the container so only one clock is attached at a time; the removed clock lives
        // on as a singleton.
        draw_rl.removeAllViews();
        // Any other value of nowType switches back to InfoClock.
        if (nowType == WEATHER_INFO) {
            if (TrendClock.getInstance(context).getParent() != null) {
                ((ViewGroup) TrendClock.getInstance(context).getParent()).removeView(TrendClock.getInstance(context));
            }
            draw_rl.addView(TrendClock.getInstance(context));
            nowType = TREND;
        }else{
            if (InfoClock.getInstance(context).getParent() != null) {
                ((ViewGroup) InfoClock.getInstance(context).getParent()).removeView(InfoClock.getInstance(context));
            }
            draw_rl.addView(InfoClock.getInstance(context));
            nowType = WEATHER_INFO;
        }
    }
}
