/*
 * Robolectric test for the clock colour screen. Tapping a colour oval previews it on the
 * ClassicClock at once, and only the confirm button writes it to TinyDB under "styleColor". The
 * cancel button finishes the screen without writing anything.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.view.ClassicClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetColorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void confirmStoresTheChosenColourAndCancelDoesNot() {
        SetColorActivity a = Robolectric.buildActivity(SetColorActivity.class).setup().get();
        ClassicClock clock = a.findViewById(R.id.main_clock);
        // The preview is read from the clock's public styleColor field before anything is saved.
        a.findViewById(R.id.path_green_oval).performClick();
        assertEquals(app.getColor(R.color.clock_green), clock.styleColor);
        a.findViewById(R.id.path_indigo_oval).performClick();
        a.findViewById(R.id.cancel_btn).performClick();
        assertTrue(a.isFinishing());
        // Reading with "#d0021b" as the fallback and getting that value back shows cancel stored
        // no other colour.
        assertEquals(Color.parseColor("#d0021b"), new TinyDB(app).getInt("styleColor", Color.parseColor("#d0021b")));

        a = Robolectric.buildActivity(SetColorActivity.class).setup().get();
        a.findViewById(R.id.path_indigo_oval).performClick();
        a.findViewById(R.id.confirm_btn).performClick();
        // Confirm saves the picked colour as its resolved int value.
        assertEquals(app.getColor(R.color.clock_indigo), new TinyDB(app).getInt("styleColor", 0));

        // Confirming without a pick keeps the stored colour.
        a = Robolectric.buildActivity(SetColorActivity.class).setup().get();
        a.findViewById(R.id.confirm_btn).performClick();
        assertEquals(app.getColor(R.color.clock_indigo), new TinyDB(app).getInt("styleColor", 0));
    }
}
