/*
 * Runs the lock screen end to end under Robolectric. Each test stores its preferences, starts
 * LockscreenService, broadcasts screen-off, then builds and starts the NewLockscreenViewService
 * that the broadcast asked for. Results are read from the views held by the shadow window manager:
 * one view means the lock is up, none means it was unlocked. The helpers are static so
 * NotificationServiceTest can reuse them. Every action is followed by idle() so that work queued
 * on the shared main looper runs before the assertions.
 */
package com.zentanix.timagine.app.lockscreen.newlocker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.activity.NotifiFilterActivityTest;
import com.zentanix.timagine.app.lockscreen.service.NotificationService;
import com.zentanix.timagine.app.lockscreen.service.NotificationServiceTest;
import com.zentanix.timagine.app.lockscreen.view.ClassicClock;
import com.zentanix.timagine.app.lockscreen.view.CustomViewPager;
import com.zentanix.timagine.app.lockscreen.view.LockView;
import com.zentanix.timagine.app.lockscreen.view.PatternLockView;
import com.zentanix.timagine.app.lockscreen.view.PinView;
import com.zentanix.timagine.app.lockscreen.view.TransparentView;
import com.zentanix.timagine.app.lockscreen.view.XPageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LockscreenServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The flag is committed before any service starts, so every test begins with locking on.
        // The last test turns it off to show that a finished call then brings no window back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISLOCK", true).commit();
        // The phone-state permission is granted up front for the call-state behaviour the last
        // test drives through the shadow TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    public static void idle() {
        // Runs every main-looper task due within two seconds of simulated time, including delayed
        // ones. Anything scheduled further out stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Turns the screen off with the lock service running and starts the service it asks for.
     */
    public static NewLockscreenViewService screenOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The lock service must already be running when the screen-off broadcast arrives.
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(LockscreenService.class).create().startCommand(0, 1);
        // Drops earlier recorded starts, so the next call returns the start this broadcast caused
        // and not one left over from a previous screenOff().
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        // If nothing was started, started is null and this line throws instead of failing the
        // assertion.
        assertEquals(NewLockscreenViewService.class.getName(), started.getComponent().getClassName());
        // Robolectric records service starts but does not run them, so the test builds the service
        // itself from the recorded intent, which keeps its extras.
        NewLockscreenViewService service = Robolectric.buildService(NewLockscreenViewService.class, started)
                .create().startCommand(0, 1).get();
        idle();
        return service;
    }

    public static List<View> window() {
        // Lists every view added through the window manager in this process. The lock window is at
        // index 0.
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    public static CustomViewPager pager() {
        // Throws IndexOutOfBoundsException when the window is down, so call this only while
        // locked.
        return window().get(0).findViewById(R.id.lock_viewpager);
    }

    /**
     * The pager's page of the given type.
     */
    public static <T extends View> T page(Class<T> type) {
        CustomViewPager pager = pager();
        // Checks the pager's current children in order and returns the first one of the requested
        // type.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) return type.cast(pager.getChildAt(i));
        }
        // The AssertionError names the missing page type, so a wrong pager layout fails with a
        // readable message.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void pressKeys(View page, int... keys) {
        // Clicks every key before idling once, so the verdict is checked only after the whole
        // sequence has been entered.
        for (int key : keys) page.findViewById(key).performClick();
        idle();
    }

    private void battery(int level) {
        // A sticky broadcast is also delivered to receivers registered later. With scale 100, a
        // level of 57 shows as "57%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void screenOffBringsUpTheLockWindowWithItsPages() {
        // Stored before screenOff() so the lock page reads the colour when it is built, as the
        // ClassicClock assertion below checks.
        new TinyDB(app).putInt("styleColor", 0xff7ed321);
        battery(57);
        screenOff();
        assertEquals(1, window().size());
        // With no password stored there are three pages, and the lock page starts as the current
        // item, index 1.
        assertEquals(3, pager().getAdapter().getCount());
        page(TransparentView.class);
        page(XPageView.class);
        LockView lock = page(LockView.class);
        assertEquals(1, pager().getCurrentItem());
        assertEquals(0xff7ed321, ((ClassicClock) lock.findViewById(R.id.main_clock)).styleColor);
        assertEquals("57%", ((TextView) lock.findViewById(R.id.flash_tv)).getText().toString());
        assertEquals(com.lanlevel.common.func.MyTime.getEnWeek(0),
                ((TextView) lock.findViewById(R.id.week_tv)).getText().toString());
        assertEquals(com.lanlevel.common.func.MyTime.getWeek(0),
                ((TextView) lock.findViewById(R.id.date_tv)).getText().toString());

        // With no password, a page swipe that starts over the empty notification list turns to
        // the unlock page, which unlocks.
        View list = lock.findViewById(R.id.notify_listview);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float y = at[1] + list.getHeight() / 2f;
        View root = window().get(0);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at x 50, makes ten moves 25 px and 10 ms apart up to x 300, and
        // lifts at t + 110. That is a 250 px swipe to the right in 110 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50 + i * 25, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 300, y, 0));
        idle();
        assertEquals(0, window().size());
    }

    @Test
    public void aPinOnTheLockScreenUnlocksAndAWrongOneSaysSo() {
        TinyDB db = new TinyDB(app);
        // Password type 1 together with a pins list selects the PIN page. Setting xlandable to
        // false leaves two pages instead of the three in the first test.
        db.putInt("Password", 1);
        db.putBoolean("xlandable", false);
        db.putListInt("pins", new ArrayList<>(Arrays.asList(2, 5, 8, 0)));
        screenOff();
        assertEquals(2, pager().getAdapter().getCount());
        View pin = page(PinView.class);
        // These are the right digits in the wrong order, and they are rejected, so the comparison
        // depends on order.
        pressKeys(pin, R.id.two, R.id.five, R.id.zero, R.id.eight);
        assertEquals(app.getString(R.string.pw_wrong), ((TextView) pin.findViewById(R.id.pwdesc_tv)).getText().toString());
        assertEquals(1, window().size());
        // The stored order, 2 5 8 0, removes the window.
        pressKeys(pin, R.id.two, R.id.five, R.id.eight, R.id.zero);
        assertEquals(0, window().size());
    }

    @Test
    public void aPatternOnTheLockScreenUnlocks() {
        // Password type 2 selects the pattern page. The stored confirm entry is what a drawn
        // pattern must match.
        new TinyDB(app).putInt("Password", 2);
        app.getSharedPreferences("timagine_pattern_confirm", Context.MODE_PRIVATE).edit()
                .putString("timagine_key_pattern_confirm", "[00, 10, 20, 21]").commit();
        screenOff();
        View page = page(PatternLockView.class);
        View pattern = page.findViewById(R.id.pl_pattern);
        // Cells 0, 3, 6, 8 differ from the accepted 0, 3, 6, 7 only in the last cell, and are
        // still rejected.
        com.zentanix.timagine.app.lockscreen.activity.PatternSetActivityTest.draw(pattern, 0, 3, 6, 8);
        assertEquals(app.getString(R.string.pl_lock_wrong),
                ((TextView) page.findViewById(R.id.tv_pattern_title)).getText().toString());
        assertEquals(1, window().size());
        com.zentanix.timagine.app.lockscreen.activity.PatternSetActivityTest.draw(pattern, 0, 3, 6, 7);
        assertEquals(0, window().size());
    }

    private static void swipe(ListView list, int row) {
        View v = list.getChildAt(row);
        // Starts at a quarter of the row's width on its vertical centre. For a row 400 px wide
        // that is x 100, then 140, then 300, all with one event time.
        float y = v.getTop() + v.getHeight() / 2f, x = v.getWidth() / 4f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x * 3, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x * 3, y, 0));
        idle();
    }

    @Test
    public void notificationsOpenTheirAppSwipeAwayAndClear() {
        // Turns on notification display on the lock page. The chat and camera packages are
        // installed; the news package is not.
        new TinyDB(app).putBoolean("shouldnotify", true);
        NotifiFilterActivityTest.install("com.example.chat", "Chat");
        NotifiFilterActivityTest.install("com.example.camera", "Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers the camera package as a handler for image capture, so the camera button on the
        // lock page resolves to it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.example.camera", "com.example.camera.Main"), capture);
        // The listener is created but not bound, and the test feeds it notifications by calling
        // onNotificationPosted directly.
        NotificationService notifications = Robolectric.buildService(NotificationService.class).create().get();
        screenOff();
        LockView lock = page(LockView.class);
        ListView list = lock.findViewById(R.id.notify_listview);
        // Clearing first empties the list, so the counts below start from zero.
        lock.findViewById(R.id.clean_notification_iv).performClick();
        String[][] posted = {{"com.example.chat", "hi"}, {"com.example.news", "x"}, {"com.example.chat", "yo"}};
        for (String[] p : posted) {
            notifications.onNotificationPosted(NotificationServiceTest.sbn(p[0], "T", p[1]));
            idle();
        }
        // All three rows are kept, including the one from the uninstalled news package.
        assertEquals(3, list.getAdapter().getCount());
        // A finger held on a row pauses the page's refresh; lifting it refreshes again.
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A finger held down on the first row. The 44% battery broadcast that follows leaves the
        // label at "0%", the value it showed before this test sent any battery level.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, row.getTop() + 5, 0));
        idle();
        battery(44);
        idle();
        TextView level = lock.findViewById(R.id.flash_tv);
        assertEquals("0%", level.getText().toString());
        // A cancel counts as lifting. The label updates with no idle in between, so the refresh
        // runs on the spot.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 5, row.getTop() + 5, 0));
        assertEquals("44%", level.getText().toString());
        // Rows are newest first: yo, x, hi. Swiping row 1 removes the news row "x" and leaves yo
        // then hi.
        swipe(list, 1);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("yo", ((NotifyItem) list.getAdapter().getItem(0)).getContent());
        assertEquals("hi", ((NotifyItem) list.getAdapter().getItem(1)).getContent());

        // Tapping one row empties the whole list, unlocks, and launches that row's package.
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, window().size());
        assertEquals("com.example.chat", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // A second lock session. The clear button becomes visible once a row exists and invisible
        // after it is clicked.
        screenOff();
        lock = page(LockView.class);
        notifications.onNotificationPosted(NotificationServiceTest.sbn("com.example.news", "T", "z"));
        idle();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.clean_notification_iv).getVisibility());
        lock.findViewById(R.id.clean_notification_iv).performClick();
        assertEquals(0, ((ListView) lock.findViewById(R.id.notify_listview)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.clean_notification_iv).getVisibility());
        // The camera button unlocks and starts the activity registered for image capture.
        lock.findViewById(R.id.camera_rl).performClick();
        idle();
        assertEquals(0, window().size());
        assertEquals("com.example.camera", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aRingingCallTakesTheLockDownAndIdleBringsItBack() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A service destroyed right after showing its window leaves no window up.
        screenOff().onDestroy();
        // A destroyed service takes its window down, and stops listening: the end of a call
        // that rang before brings no window back.
        assertEquals(0, window().size());
        NewLockscreenViewService service = screenOff();
        // The call starts ringing, the service is destroyed, and then the line goes idle. No
        // window returns.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        service.onDestroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(0, window().size());
        screenOff();
        // Ringing takes the live lock window down, and going idle puts it back.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals(0, window().size());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(1, window().size());
        // The returned lock page is full screen and refreshes again.
        assertEquals(4871, pager().getSystemUiVisibility());
        battery(33);
        idle();
        assertEquals("33%", ((TextView) page(LockView.class).findViewById(R.id.flash_tv)).getText().toString());
        // With locking turned off, a full ring-then-idle cycle leaves the window down.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISLOCK", false).commit();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(0, window().size());
        // A later call while unlocked, rung or made, leaves the window down.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISLOCK", true).commit();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // Ringing, then off-hook, then idle, with locking back on, still leaves the window down.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550100");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(0, window().size());
    }
}
