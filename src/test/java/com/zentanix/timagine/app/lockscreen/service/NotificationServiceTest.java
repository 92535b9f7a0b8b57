/*
 * Checks that NotificationService passes posted notifications to the lock page's list only after
 * its filters, and that onNotificationRemoved deletes the matching stored item. sbn() builds the
 * notifications. The lock window comes from LockscreenServiceTest's static helpers, so its setUp
 * steps are repeated here by hand because that class's @Before does not run.
 */
package com.zentanix.timagine.app.lockscreen.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.func.TinyDB;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.assist.NotifyUtils;
import com.zentanix.timagine.app.lockscreen.newlocker.service.LockscreenServiceTest;
import com.zentanix.timagine.app.lockscreen.view.LockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static StatusBarNotification sbn(String pkg, CharSequence title, String text) {
        // Built on the "chat" channel with only a title and text, which is what the rows are
        // compared against.
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setContentText(text).build();
        // Every notification gets id 1, no tag and the current time, so two posts from the same
        // package differ only in their content.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    private static NotifyItem row(ListView list, int i) {
        return (NotifyItem) list.getAdapter().getItem(i);
    }

    @Test
    public void postedNotificationsPassTheFiltersToTheLockPage() {
        TinyDB db = new TinyDB(app);
        db.putBoolean("shouldnotify", true);
        // The spam package is on the filter list, so its notification should never reach the page.
        db.putListString("filter_app_pkgs", new ArrayList<>(Arrays.asList("com.example.spam")));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ISLOCK", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        LockscreenServiceTest.screenOff();
        ListView list = LockscreenServiceTest.page(LockView.class).findViewById(R.id.notify_listview);
        // Clearing first empties the list, so the count below counts only this test's posts.
        LockscreenServiceTest.page(LockView.class).findViewById(R.id.clean_notification_iv).performClick();

        service.onNotificationPosted(sbn("com.example.chat", "Chat", "hello"));
        LockscreenServiceTest.idle();
        // Five posts leave two rows: the repeated chat "hello", the system UI post and the
        // filtered spam add nothing.
        service.onNotificationPosted(sbn("com.example.chat", "Chat", "hello"));
        LockscreenServiceTest.idle();
        service.onNotificationPosted(sbn("com.android.systemui", "System", "charging"));
        LockscreenServiceTest.idle();
        service.onNotificationPosted(sbn("com.example.spam", "Spam", "buy"));
        LockscreenServiceTest.idle();
        // Privacy is switched on only before the mail post, so its text becomes received_msg while
        // the earlier chat row keeps "hello".
        db.putBoolean("isPrivacy", true);
        // The title is a SpannableString rather than a String, and row 0's app name still reads
        // "Mail".
        service.onNotificationPosted(sbn("com.example.mail", new android.text.SpannableString("Mail"), "secret"));
        LockscreenServiceTest.idle();
        // Newest first: mail at 0, chat at 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mail", row(list, 0).getAppname());
        assertEquals(app.getString(R.string.received_msg), row(list, 0).getContent());
        assertEquals("hello", row(list, 1).getContent());

        // Unlock, leaving the window down for the next test.
        LockscreenServiceTest.pager().setCurrentItem(0);
        // Moving the pager to page 0 unlocks, so the window is down when the next test starts.
        LockscreenServiceTest.idle();

        NotifyUtils.addNotifyItem2DB(app, new NotifyItem("Chat", "hi", "com.example.chat"));
        NotifyUtils.addNotifyItem2DB(app, new NotifyItem("Mail", "new", "com.example.mail"));
        // Removing the chat notification deletes only the chat item from the stored list, leaving
        // the mail item.
        service.onNotificationRemoved(sbn("com.example.chat", "Chat", "hi"));
        ArrayList<String> stored = db.getListString("notifications");
        assertEquals(1, stored.size());
        assertEquals("com.example.mail", NotifyItem.Str2Class(stored.get(0)).getPkgname());
    }
}
