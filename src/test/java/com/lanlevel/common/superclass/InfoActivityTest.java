/*
 * Checks that a vertical swipe on InfoActivity's face container swaps the weather face, InfoClock,
 * for the forecast face, TrendClock, and back again. The weather and forecast values are seeded in
 * TinyDB first. It also checks that InfoFragment's rebuilt view starts on the weather face.
 * colours renders a view into a bitmap and counts sampled colours, and DetailActivityTest uses it
 * too. fling sends a three-event gesture and then runs pending main-looper work.
 */
package com.lanlevel.common.superclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.common.R;
import com.lanlevel.common.func.TinyDB;
import com.lanlevel.common.generalview.InfoClock;
import com.lanlevel.common.impl.InfoUtilsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoActivityTest {

    /**
     * Draws the view at its size and gives the number of distinct colours it drew.
     */
    public static int colours(View v) {
        // Math.max(1, ...) keeps the bitmap at least 1 by 1, since a view not yet laid out reports
        // a width or height of 0 and Bitmap.createBitmap rejects zero sizes.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Only every fourth pixel in each direction is sampled, so a 400 by 400 view gives 100 by
        // 100 samples; thin details of one colour can be missed.
        for (int x = 0; x < b.getWidth(); x += 4) for (int y = 0; y < b.getHeight(); y += 4) seen.add(b.getPixel(x, y));
        return seen.size();
    }

    private static void fling(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and an x of 100; only y moves, through the
        // midpoint, so an upward swipe goes 400, 250, 100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idling the main looper runs any work the gesture posted, such as the view swap, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeSwapsTheWeatherFaceWithTheForecast() {
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        // With this TempType the stored 20 degrees reads back as 68.0, since 20 × 9 / 5 + 32 = 68.
        db.putInt("TempType", 1);
        db.putString("WeatherInfo", "801_Clouds_20_60_3.0_0.0");
        // Each forecast entry holds three underscore-separated numbers; the first entry's middle
        // value, 20, is read back below as a maximum of 68.0.
        db.putListString("featureWeathers", new ArrayList<>(Arrays.asList(
                "800_20_10", "801_22_11", "500_18_9", "600_5_-2", "701_15_8")));
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // InfoClock's temperature, in Fahrenheit like the forecast.
        assertEquals("68.0", new InfoUtilsImpl().getWeatherInfo(a).getTemp());
        ViewGroup face = a.findViewById(R.id.draw_rl);
        assertTrue(face.getChildAt(0) instanceof InfoClock);
        assertTrue(colours(face.getChildAt(0)) > 2);
        // Swiping up from y 400 to 100 replaces the weather face, leaving the TrendClock as the
        // container's only child.
        fling(face, 400, 100);
        assertEquals(1, face.getChildCount());
        assertTrue(face.getChildAt(0) instanceof TrendClock);
        assertTrue(colours(face.getChildAt(0)) > 2);
        colours(face.getChildAt(0));
        // TrendClock keeps the parsed forecast in a static list; its first entry's 20 is converted
        // to 68.0 like the current temperature.
        assertEquals("68.0", TrendClock.featureWeathers.get(0).getMaxTemp());
        // Swiping down from 100 to 400 brings InfoClock back.
        fling(face, 100, 400);
        assertTrue(face.getChildAt(0) instanceof InfoClock);

        // The fragment form: a view made again after the forecast was shown starts on the
        // weather face, and the first swipe shows the forecast.
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        InfoFragment fragment = new InfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The forecast is shown before the fragment is detached, so the check after re-attaching
        // proves the new view does not keep that choice.
        fling(fragment.getView().findViewById(R.id.draw_rl), 400, 100);
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Detach and attach give the fragment a new view, so the container has to be looked up
        // again.
        face = fragment.getView().findViewById(R.id.draw_rl);
        assertTrue(face.getChildAt(0) instanceof InfoClock);
        fling(face, 400, 100);
        assertTrue(face.getChildAt(0) instanceof TrendClock);
    }
}
