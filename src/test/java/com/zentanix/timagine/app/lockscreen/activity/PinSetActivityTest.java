/*
 * Robolectric tests for the PIN screen, driven by clicking its digit keys and its bottom key.
 * Setting a PIN takes two screens. The first collects four digits and starts a second
 * PinSetActivity marked SET_PW_AGAIN, with the digits in an int-array extra. The second stores the
 * digits under "pins" and sets "Password" to 1 once both entries match. Other tests check a stored
 * PIN via aimType 4 and cover deleting, cancelling and the static instance being cleared on
 * destroy.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PinSetActivityTest {
    /**
     * Indexed by digit, so KEYS[d] is the button for d.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(Activity a, int... digits) {
        for (int d : digits) a.findViewById(KEYS[d]).performClick();
    }

    private PinSetActivity open(Intent intent) {
        return Robolectric.buildActivity(PinSetActivity.class, intent).setup().get();
    }

    @Test
    public void setsAPinTypedTwiceAndOpensTheAddressScreen() {
        PinSetActivity first = open(new Intent(app, PinSetActivity.class));
        // Types 1 and 2, deletes the 2 with the bottom key, then types 3, 4 and 5. The entry
        // completes at the fourth digit with 1, 3, 4, 5.
        type(first, 1, 2);
        first.findViewById(R.id.bottom_btn).performClick();
        type(first, 3, 4, 5);
        assertTrue(first.isFinishing());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(PinSetActivity.SET_PW_AGAIN, again.getIntExtra("setPwType", -1));
        assertArrayEquals(new int[]{1, 3, 4, 5}, again.getIntArrayExtra("fuckpws"));

        PinSetActivity second = open(again);
        // The same digits in another order fail: the toast reports the mismatch and the screen
        // stays open for another try.
        type(second, 1, 3, 5, 4);
        assertEquals(app.getString(R.string.pw_not_same), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
        type(second, 1, 3, 4, 5);
        // A match stores the list and sets "Password" to 1, the PIN kind, then moves on to the
        // address screen.
        assertEquals(Arrays.asList(1, 3, 4, 5), new TinyDB(app).getListInt("pins"));
        assertEquals(1, new TinyDB(app).getInt("Password", 0));
        assertEquals(SendEmailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void bottomKeyClosesAnEmptyEntry() {
        org.robolectric.android.controller.ActivityController<PinSetActivity> c =
                Robolectric.buildActivity(PinSetActivity.class, new Intent(app, PinSetActivity.class)).setup();
        PinSetActivity a = c.get();
        type(a, 7);
        // With a digit entered, the bottom key reads delete; with no digits it reads cancel, so
        // the key's action depends on whether the entry is empty.
        assertEquals(app.getString(R.string.delete), ((TextView) a.findViewById(R.id.bottom_btn)).getText().toString());
        // Leaving the screen drops the digit, and the key says so.
        c.pause().resume();
        assertEquals(app.getString(R.string.cancel), ((TextView) a.findViewById(R.id.bottom_btn)).getText().toString());
        type(a, 7);
        // The first press deletes the single digit and leaves the screen open. The second press,
        // on an empty entry, closes the screen.
        a.findViewById(R.id.bottom_btn).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.bottom_btn).performClick();
        assertTrue(a.isFinishing());
        // Destroying the controller is the step that clears the static instance checked below.
        c.destroy();
        assertNull(PinSetActivity.getInstance());
    }

    @Test
    public void checksThePinInOrder() {
        new TinyDB(app).putListInt("pins", new java.util.ArrayList<>(Arrays.asList(1, 2, 3, 4)));
        PinSetActivity a = open(new Intent(app, PinSetActivity.class).putExtra("aimType", 4));
        // Order matters: the stored 1, 2, 3, 4 typed backwards gives result 3 and the auth_wrong
        // toast, and the screen stays open for a retry.
        type(a, 4, 3, 2, 1);
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals(app.getString(R.string.auth_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, 1, 2, 3, 4);
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
