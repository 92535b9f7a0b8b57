/*
 * Robolectric tests for the settings screen. It shows switches backed by TinyDB and default
 * preferences, labels for notification-listener access, overlay permission and password kind, and
 * rows that open other screens. The tests prepare stored values and secure settings, open the
 * screen and read switch states and visibilities. They then click controls and drain the queues of
 * started activities and stopped services. With a password stored, guarded actions start
 * PinSetActivity or PatternSetActivity with an aimType code. The result code sent back (2 or 3)
 * decides whether the action goes ahead.
 */
package com.zentanix.timagine.app.lockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.newlocker.service.LockscreenService;
import com.zentanix.timagine.app.lockscreen.service.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;
    private TinyDB db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new TinyDB(app);
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private boolean checked(SettingActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /**
     * Pops every stopped-service intent recorded so far, so each call sees only the services
     * stopped since the previous call.
     */
    private java.util.List<String> stopped() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    /**
     * Pops the oldest started activity intent. Each call consumes one, so clicks and checks must
     * stay paired and in order.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensWithStoredStateStoresSwitchesAndOpensRows() {
        // Lists this app's NotificationService as an enabled listener, which is why the turn-on
        // prompt is GONE below.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        db.putBoolean("isPrivacy", true);
        db.putBoolean("xlandable", false);
        db.putBoolean("shouldnotify", true);
        // 2 is the pattern kind, so the pattern label shows while the PIN label is INVISIBLE
        // rather than GONE.
        db.putInt("Password", 2);
        org.robolectric.android.controller.ActivityController<SettingActivity> c =
                Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        assertTrue(checked(a, R.id.privacy_switch));
        assertFalse(checked(a, R.id.xlandswitch));
        assertTrue(checked(a, R.id.notice_switch));
        assertFalse(checked(a, R.id.locker_switch));
        assertEquals(View.GONE, a.findViewById(R.id.turnon_notifi).getVisibility());
        // Overlay permission is not granted in this test, so its prompt stays visible and the lock
        // switch reads off.
        assertEquals(View.VISIBLE, a.findViewById(R.id.turnon_overlay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pattern_on_tv).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pin_on_tv).getVisibility());

        // Each click flips a switch and writes its flag at once, with no separate save step.
        a.findViewById(R.id.privacy_switch).performClick();
        a.findViewById(R.id.xlandswitch).performClick();
        a.findViewById(R.id.notice_switch).performClick();
        assertFalse(db.getBoolean("isPrivacy", true));
        assertTrue(db.getBoolean("xlandable", false));
        assertFalse(db.getBoolean("shouldnotify", true));

        int[] rows = {R.id.filter_rl, R.id.color_rl, R.id.setwallpaper_rl};
        Class<?>[] screens = {NotifiFilterActivity.class, SetColorActivity.class, WallpaperActivity.class};
        // rows and screens are parallel arrays: the i-th row must open the i-th screen.
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        // With a pattern set, the password rows ask for it first, each with its own request code.
        int[] guarded = {R.id.pin_rl, R.id.pattern_rl, R.id.address_rl};
        // aimType runs 4, 5, 6 for the pin, pattern and address rows. The auth screen is
        // PatternSetActivity because "Password" is 2.
        for (int i = 0; i < guarded.length; i++) {
            a.findViewById(guarded[i]).performClick();
            Intent auth = next();
            assertEquals(PatternSetActivity.class.getName(), auth.getComponent().getClassName());
            assertEquals(4 + i, auth.getIntExtra("aimType", 0));
        }
        a.findViewById(R.id.bad_review_ll).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        a.findViewById(R.id.good_review_ll).performClick();
        // The good-review row opens the store page for this app's own package id.
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());

        // Access taken away while the screen is behind: the switch shows off, the flag stays.
        a.findViewById(R.id.notice_switch).performClick();
        // The click above turned the flag back on. Emptying the listener setting then shows that
        // resume checks access again instead of trusting the flag.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        c.pause().resume();
        // After resume the switch follows actual access, while the stored flag keeps the user's
        // choice.
        assertFalse(checked(a, R.id.notice_switch));
        assertTrue(db.getBoolean("shouldnotify", false));
    }

    @Test
    public void rowsOpenTheirScreensAtOnceWithoutPassword() {
        SettingActivity a = open();
        // No listener is enabled in this test, so the prompt shows. With no "Password" stored, the
        // result label stays INVISIBLE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.turnon_notifi).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.safe_tv_result).getVisibility());
        // With no password, no auth screen comes first: the rows open PinSetActivity and
        // SendEmailActivity directly.
        a.findViewById(R.id.pin_rl).performClick();
        assertEquals(PinSetActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.address_rl).performClick();
        assertEquals(SendEmailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void lockSwitchNeedsOverlayPermissionAndPasswordToTurnOff() {
        SettingActivity a = open();
        // Without overlay permission the click is refused: the switch stays off and no service
        // starts.
        a.findViewById(R.id.locker_switch).performClick();
        assertFalse(checked(a, R.id.locker_switch));
        assertNull(shadowOf(app).getNextStartedService());

        // With overlay drawing allowed, the same click stores ISLOCK true in default preferences
        // and starts LockscreenService.
        ShadowSettings.setCanDrawOverlays(true);
        a.findViewById(R.id.locker_switch).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ISLOCK", false));
        assertEquals(LockscreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // No password: off at once, and the service stops.
        a.findViewById(R.id.locker_switch).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ISLOCK", true));
        assertTrue(stopped().contains(LockscreenService.class.getName()));

        // With a PIN, turning off waits for the PIN check (request code 7).
        db.putInt("Password", 1);
        // The first click turns the lock back on. With "Password" set to 1, the second click
        // starts PinSetActivity for a result instead of turning the lock off.
        a.findViewById(R.id.locker_switch).performClick();
        a.findViewById(R.id.locker_switch).performClick();
        Intent auth = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PinSetActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(7, auth.getIntExtra("aimType", 0));
        // Until a result arrives, the lock stays on.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ISLOCK", false));
        // 2 is the passing result: only then is ISLOCK cleared, the switch unchecked and the
        // service stopped.
        shadowOf(a).receiveResult(auth, 2, null);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ISLOCK", true));
        assertFalse(checked(a, R.id.locker_switch));
        assertTrue(stopped().contains(LockscreenService.class.getName()));
    }

    @Test
    public void clearingThePasswordAfterACheckHidesTheLabels() {
        db.putInt("Password", 1);
        SettingActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pin_on_tv).getVisibility());
        // With a password set, clicking the result label opens the PIN check with aimType 8.
        a.findViewById(R.id.safe_tv_result).performClick();
        Intent auth = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(8, auth.getIntExtra("aimType", 0));
        // A failing result (3) leaves the password in place. A passing result (2) then resets
        // "Password" to 0 and hides both labels.
        shadowOf(a).receiveResult(auth, 3, null);
        assertEquals(1, db.getInt("Password", -1));
        shadowOf(a).receiveResult(auth, 2, null);
        assertEquals(0, db.getInt("Password", -1));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.safe_tv_result).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pin_on_tv).getVisibility());
    }
}
