/*
 * Robolectric tests for the pattern screen in set mode and check mode. The pattern is stored under
 * "timagine_key_pattern_confirm" in the "timagine_pattern_confirm" preferences. draw() turns dot
 * indices into touch events on the pattern view. The tests then read the tip text, the stored
 * string, the "Password" value in TinyDB, the result code and the next started activity. The
 * stored string lists each dot as row then column, so dots 0, 1, 2, 5 become "[00, 01, 02, 12]".
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PatternSetActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Draws through the given dots (0..8, row by row) with one finger and lets the clear run.
     */
    public static void draw(View pattern, int... dots) {
        // Every event shares one timestamp. The view receives a single ACTION_DOWN, then a MOVE
        // per further dot, then ACTION_UP at the last dot.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Each coordinate is the centre of the dot's third of the view. Dot 5 is column 2 and
            // row 1, so x = width * 5 / 6 and y = height * 3 / 6.
            float x = pattern.getWidth() * (dots[i] % 3 * 2 + 1) / 6f;
            float y = pattern.getHeight() * (dots[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == dots.length - 1) {
                pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // idleFor advances the main looper's clock by one second and runs whatever falls due in
        // that time, which dispatching touches alone does not do.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private PatternSetActivity open(Intent intent) {
        return Robolectric.buildActivity(PatternSetActivity.class, intent).setup().get();
    }

    private SharedPreferences patterns() {
        return app.getSharedPreferences("timagine_pattern_confirm", Context.MODE_PRIVATE);
    }

    @Test
    public void setsAPatternDrawnTwiceAndRedrawForgetsOnlyTheFirst() {
        // A pattern is stored beforehand, so the test can show that set mode leaves it alone until
        // a new pattern is completed.
        patterns().edit().putString("timagine_key_pattern_confirm", "[00, 01, 02, 12]").commit();
        PatternSetActivity a = open(new Intent(app, PatternSetActivity.class));
        View pattern = a.findViewById(R.id.pl_pattern);
        TextView tips = a.findViewById(R.id.tv_tips);
        // Three dots are too few. Four dots are accepted as the first drawing, and the tip then
        // asks for the pattern again.
        draw(pattern, 0, 1, 2);
        assertEquals(app.getString(R.string.pl_tips_shorter_pattern), tips.getText().toString());
        draw(pattern, 0, 4, 8, 7);
        assertEquals(app.getString(R.string.pl_tips_patter_try_ensure), tips.getText().toString());
        // The operation button discards the first drawing, and both the stored pattern and the
        // open screen are left untouched.
        a.findViewById(R.id.btn_operation).performClick();
        assertEquals("[00, 01, 02, 12]", patterns().getString("timagine_key_pattern_confirm", null));
        assertFalse(a.isFinishing());

        draw(pattern, 2, 4, 6, 3);
        // A mismatching second drawing keeps the first one: nothing is stored and the screen stays
        // open, so the next drawing of 2, 4, 6, 3 completes the set.
        draw(pattern, 2, 4, 6, 7);
        assertFalse(a.isFinishing());
        assertEquals(0, new TinyDB(app).getInt("Password", 0));
        draw(pattern, 2, 4, 6, 3);
        // Dots 2, 4, 6, 3 sit at (0,2), (1,1), (2,0) and (1,0). "Password" becomes 2, the pattern
        // kind, and exactly one SendEmailActivity starts before the screen finishes.
        assertEquals("[02, 11, 20, 10]", patterns().getString("timagine_key_pattern_confirm", null));
        assertEquals(2, new TinyDB(app).getInt("Password", 0));
        assertEquals(SendEmailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksTheStoredPattern() {
        patterns().edit().putString("timagine_key_pattern_confirm", "[00, 01, 02, 12]").commit();
        // aimType 5 opens check mode against the stored pattern. Result code 3 marks a wrong
        // drawing and 2 a right one, and only the right one finishes the screen, without starting
        // anything.
        PatternSetActivity a = open(new Intent(app, PatternSetActivity.class).putExtra("aimType", 5));
        View pattern = a.findViewById(R.id.pl_pattern);
        draw(pattern, 0, 1, 2, 4);
        assertEquals(3, shadowOf(a).getResultCode());
        assertFalse(a.isFinishing());
        draw(pattern, 0, 1, 2, 5);
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
