/*
 * Keeps timers as strings under "timerArr" in TinyDB. Before storing, distinction may swap a
 * timer's icon, and getTimerThisHour returns the timers due within the next hour.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import android.content.Context;
import android.util.Log;

import com.lanlevel.common.bean.FTimer;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import java.util.ArrayList;

public class TimerUtils {
    public static final String TAG="TimerUtils";
    public static void setTimer(FTimer timer, Context context) {
        ArrayList<String> store = new TinyDB(context).getListString("timerArr");
        if (store==null){
            store=new ArrayList<>();
        }
        Log.d(TAG, "store is " + timer.toString());
        // distinction changes the timer passed in, so the caller's object carries the swapped icon
        // afterwards too.
        store.add(distinction(timer).toString());
        new TinyDB(context).putListString("timerArr", store);
    }


    public static ArrayList<FTimer> getTimerThisHour(Context context) {
        ArrayList<String> store = new TinyDB(context).getListString("timerArr");
        long now = System.currentTimeMillis();
        ArrayList<FTimer> aimArr = new ArrayList<>();
        for (String tmp : store) {
            FTimer tmpTimer = FTimer.toClass(tmp);
            // The window is (now, now + 3,600,000 ms]. A timer 30 minutes ahead is included; one
            // already due, or 61 minutes ahead, is not.
            if ((tmpTimer.getTimerLong() - now) <= 3600 * 1000 && tmpTimer.getTimerLong() - now > 0) {
                // Parses the string a second time, so the added object is separate from tmpTimer.
                aimArr.add(FTimer.toClass(tmp));
            }
        }
        return aimArr;
    }


    /**
     * Swaps the three sound icons for their _w variants only when the display time is later than
     * now and getMin() exceeds MyTime.getMinute(). Example: getMin() 20 against a current minute
     * of 15 swaps the icon, while 5 against 15 does not, even if the time is later. Any other icon
     * id is left unchanged.
     */
    public static FTimer distinction(FTimer timer) {
        if (timer.getDisplayTime().bigger(MyTime.getNowTime())) {
            int min = timer.getDisplayTime().getMin();
            if (min > MyTime.getMinute()) {
                switch (timer.getIconId()) {
                    case R.drawable.nosound:
                        timer.setIconId(R.drawable.nosound_w);
                        break;
                    case R.drawable.shake:
                        timer.setIconId(R.drawable.shake_w);
                        break;
                    case R.drawable.sound:
                        timer.setIconId(R.drawable.sound_w);
                        break;
                }
            }
        }
        return timer;
    }

}
