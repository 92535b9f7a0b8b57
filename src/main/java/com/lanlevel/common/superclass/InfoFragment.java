/*
 * Fragment form of the info screen: it places the shared InfoClock in draw_rl of a freshly
 * inflated layout and swaps it with the shared TrendClock on vertical swipes. Other screens also
 * add both clocks, since each is a single instance, so every add is preceded by removing that
 * clock from its current parent. nowType tracks which clock is in draw_rl. It must match what was
 * last added, because swipeWeather picks the next clock from nowType alone.
 */
package com.lanlevel.common.superclass;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanlevel.common.R;
import com.lanlevel.common.func.OnSwipeTouchListener;
import com.lanlevel.common.generalview.InfoClock;

public class InfoFragment extends Fragment {
    public static String TAG = "InfoFragment";

    private Context context;

    public static int WEATHER_INFO = 0;
    public static int TREND = 1;
    public static int FIT = 2;

    private int nowType = WEATHER_INFO;

    private RelativeLayout draw_rl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared clocks keep the application context, so they never hold this fragment's.
        context = getContext();
        View infoView = inflater.inflate(R.layout.activity_info, container, false);

        draw_rl = (RelativeLayout)infoView.findViewById(R.id.draw_rl);
        if (InfoClock.getInstance(context).getParent() != null) {
            ((ViewGroup) InfoClock.getInstance(context).getParent()).removeView(InfoClock.getInstance(context));
        }
        draw_rl.addView(InfoClock.getInstance(context));
        // Reset on each view creation: the new view shows InfoClock first, while the field, which
        // outlives the old view, may still say TREND.
        nowType = WEATHER_INFO;
        // Up and down swipes both call swipeWeather, so either direction toggles between the two
        // clocks.
        draw_rl.setOnTouchListener(new OnSwipeTouchListener(context) {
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

        return infoView;
    }

    private void swipeWeather() {
        // Clears draw_rl so that exactly one clock is attached after the swap.
        draw_rl.removeAllViews();
        // Any value other than WEATHER_INFO switches back to InfoClock.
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
