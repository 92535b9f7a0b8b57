/*
 * Uses native graphics to draw each clock face at 400 x 400 and requires more than two distinct
 * colours from each. It then checks how DailyCenter maps a touch to a minute, shows its timer
 * toast, and keeps an update message queued only while it is attached to a window.
 */
package com.zentanix.timagine.app.lockscreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.lanlevel.common.bean.FEvent;
import com.lanlevel.common.bean.FTimer;
import com.lanlevel.common.func.MyTime;
import com.lanlevel.common.superclass.InfoActivityTest;

import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.assist.TimerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockFacesTest {
    @Test
    public void everyFaceDrawsAtItsSize() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // TimerView colours only timers in a later minute of this hour, so the next minute must
        // not be in the next hour.
        while (Calendar.getInstance().get(Calendar.MINUTE) == 59) Thread.sleep(1000);
        // 1,800,000 ms puts the event half an hour ahead for ActivityDetail.
        Date soon = new Date(System.currentTimeMillis() + 1800000);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 1);
        // The timer is set for the next minute, which the minute-59 wait above keeps within this
        // hour.
        TimerUtils.setTimer(new FTimer("com.t", R.drawable.sound, "u",
                new MyTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE))), app);
        View[] faces = {new ClassicClock(app), new NewClassicClock(app), DefultClock.getInstance(app),
                DailyCenter.getInstance(app), TimerView.getInstance(app),
                ActivityDetail.getInstance(app, new FEvent("review", soon, soon))};
        for (View face : faces) {
            // Laying out at 400 x 400 gives each face a size without measuring it.
            face.layout(0, 0, 400, 400);
            // More than two colours rules out a blank or single-ink face. The message names the
            // face that fails.
            assertTrue(face.getClass().getSimpleName(), InfoActivityTest.colours(face) > 2);
        }
    }

    @Test
    public void dailyCenterTimerTakesTheTouchedMinuteAndTicksOnlyOnAWindow() {
        Application app = RuntimeEnvironment.getApplication();
        DefultClock.getInstance(app).layout(0, 0, 400, 400);
        DailyCenter dc = DailyCenter.getInstance(app);
        Point centre = new Point(200, 200);
        // With the centre at 200, 200 and radius 200, point 199, 0 is just left of the top and
        // gives minute 59. Point 0, 200, straight left, gives minute 45.
        assertEquals(59, dc.getTouchTime(new Point(199, 0), centre, 200, app).getMin());
        assertEquals(45, dc.getTouchTime(new Point(0, 200), centre, 200, app).getMin());
        // A no-op listener is enough for setTimer() to run.
        dc.setTimerPView(timer -> { });
        dc.setTimer();
        // A touch at 300, 200, right of the centre, after setTimer() shows the "Shake" toast.
        dc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        assertEquals("Shake", ShadowToast.getTextOfLatestToast());

        dc.cancelTimer();
        Activity a = Robolectric.setupActivity(Activity.class);
        a.setContentView(dc);
        // Attaching the view to an activity window queues MSG_UPDATE_TIME.
        assertTrue(dc.mUpdateTimeHandler.hasMessages(DailyCenter.MSG_UPDATE_TIME));
        a.setContentView(new View(a));
        // Replacing the content view detaches DailyCenter, and no update message is left queued.
        assertFalse(dc.mUpdateTimeHandler.hasMessages(DailyCenter.MSG_UPDATE_TIME));
    }
}
