/*
 * Listens for posted and removed system notifications and keeps the most recent qualifying one for
 * the lock screen. onCreate must run before the callbacks, since it sets the context, preferences
 * and both filters they use. Each post that passes the notify setting and the priority check
 * replaces the stored item. getLastNotification later passes that item through the base filter and
 * then the app filter, and hands the result to a callback. Every post also starts the lockscreen
 * service if it is not running, and the static instance lets other code reach the live listener.
 */
package com.zentanix.timagine.app.lockscreen.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.impl.MonitorImpl;
import com.lanlevel.common.notification.DoBaseFilterImpl;
import com.lanlevel.common.notification.INotification;
import com.lanlevel.common.notification.NotificationAction;
import com.lanlevel.common.utils.MonitorUtils;
import com.zentanix.timagine.app.lockscreen.assist.NotifyUtils;
import com.zentanix.timagine.app.lockscreen.newlocker.Lockscreen;
import com.zentanix.timagine.app.lockscreen.newlocker.service.LockscreenService;
import com.zentanix.timagine.app.lockscreen.notification.LockerFilterImpl;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

/**
 * 监听系统的Notification，并且过滤特定内容和应用，供锁屏使用
 */
@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {

    public static final String TAG = "NotificationService";
    private static NotificationService instance;
    Context context;
    String pack = "";
    private NotificationAction.Filter filter;
    private NotificationAction.Filter appfilter;
    private NotifyItem item = null;
    private UserPreference userPreference;

    public NotificationService() {
        // The instance is set at construction, so getInstace returns the listener the system
        // created; it stays null until then.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        userPreference = new UserPreference(context);
        filter = new DoBaseFilterImpl();
        appfilter = new LockerFilterImpl(context);
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d(TAG, "onNotificationPosted");
        if (NotifyUtils.isNotifiy(context)) {
            // Only default priority or higher is kept, so low and minimum priority notifications
            // (negative values) leave the stored item unchanged.
            if (sbn.getNotification().priority >= 0) {
                Log.d(TAG, "sbn.getPackageName() is " + sbn.getPackageName());
                pack = sbn.getPackageName();
                Log.d(TAG, pack + " time is " + sbn.getPostTime());
                String tickerText = "";
                if (sbn.getNotification().tickerText != null) {
                    tickerText = sbn.getNotification().tickerText.toString();
                }
                Bundle extras = sbn.getNotification().extras;
                // A styled title is not a String, so it is read as a CharSequence.
                CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
                String title = titleText == null ? null : titleText.toString();
                String content = "";
                // Text is optional, so a missing value leaves content empty rather than null,
                // while a missing title stays null.
                if (extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    content = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                }
                item = new NotifyItem(title, content, pack, sbn.getPostTime());
            }
        }
        // This check runs on every post, even when the item was skipped above.
        MonitorUtils monitor = new MonitorImpl();
        if (!monitor.isServiceRunning(LockscreenService.class, context)) {
            Log.d(TAG, "start service in notification");
            Lockscreen.getInstance(context).startOnlyLockscreenService();
        } else {
            Log.d(TAG, "lock service is running");
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        String pack = sbn.getPackageName();
        Log.d(TAG, "Notification Removed and pkg is " + pack);
        // Only the package name is passed on, so removal is keyed to the app rather than to the
        // single notification.
        NotifyUtils.remove(pack, context);
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        return super.getActiveNotifications();
    }

    /**
     * get latest notification via call back
     *
     * @param callback call back
     */
    public void getLastNotification(INotification callback) {
        // The filtered result overwrites the stored item, so once a filter returns null, later
        // calls see null until the next qualifying post.
        item = filter.doFilter(item);
        item = appfilter.doFilter(item);
        callback.onGetNotificationCallback(item);
    }

    /**
     * get instance of this class
     *
     * @return this class
     */
    public static NotificationService getInstace() {
        return instance;
    }
}
