/*
 * Notification helpers. Some look up app icons, and some open the notification-listener settings
 * screen and check whether the given listener service is enabled. pushNotification posts a
 * notification with fixed title and text. The rest keep a string list under "notifications" in
 * TinyDB, plus one last item under "lastNotification". addNotifyItem2DB writes entries with
 * item.toString(), while both remove methods rewrite the whole list as Gson JSON. getNotifyItems
 * parses entries back with NotifyItem.Str2Class.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.func.BitmapUtils;
import com.lanlevel.common.func.TinyDB;
import com.google.gson.Gson;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.activity.SettingActivity;
import com.zentanix.timagine.app.lockscreen.service.NotificationService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NotifyUtils {
    public static final String TAG = "NotifyUtils";

    /**
     * Returns null for a package that is not installed.
     */
    public static Drawable getIconByPkg(String pkg, Context context) {
        Drawable drawable = null;
        try {
            drawable = context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * Returns null for a package that is not installed. Otherwise it converts the icon through
     * BitmapUtils.drawableToBitmap.
     */
    public static Bitmap getIconBitmapByPkg(String pkg, Context context) {
        Bitmap bitmap = null;
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(pkg);
            bitmap = BitmapUtils.drawableToBitmap(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 弹出Notification的系统设置界面
     */
    public static void grant(Context context) {
        Intent intent = new Intent(
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Needed because starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 判断是否已经赋予通知使用权
     */
    public static boolean checkGrant(Context context, Class<NotificationService> mClass) {
        // The secure setting lists the enabled listeners as flattened component names. A substring
        // match on this service's flattened name decides the result, and a null setting, meaning
        // none is enabled, gives false.
        ComponentName cn = new ComponentName(context, mClass);
        String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        return flat != null && flat.contains(cn.flattenToString());
    }


    /**
     * The item argument is not read. The notification always opens SettingActivity, is dismissed
     * on tap, and uses the default sound, vibration and lights.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void pushNotification(NotifyItem item, Context context) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        Intent notificationIntent = new Intent(context, SettingActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.common_google_signin_btn_icon_dark);
        builder.setContentText("干嘛呢？");
        builder.setContentTitle("大象");
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // The id is the current time cut to an int, so calls usually get distinct ids and add new
        // notifications. Two calls in the same millisecond share an id, and the later one replaces
        // the earlier.
        nm.notify((int) System.currentTimeMillis(), notification);
    }


    /**
     * 添加notification到数据库,判断去重
     */
    public static void addNotifyItem2DB(Context context, NotifyItem item) {
        ArrayList<String> cache = new TinyDB(context).getListString("notifications");
        if (cache == null) {
            cache = new ArrayList<>();
        }
        cache.add(item.toString());
        // Removes exact duplicates through a HashSet, which also loses insertion order. Example:
        // [x, y] plus x is saved as x and y in set order.
        Set<String> hs = new HashSet<>();
        hs.addAll(cache);
        cache.clear();
        cache.addAll(hs);
        new TinyDB(context).putListString("notifications", cache);
    }

    /**
     * 获得所有notification
     */
    private static ArrayList<NotifyItem> getNotifyItems(Context context) {
        // Any exception ends parsing and is logged, so the result may hold only the items parsed
        // before the failure, or none.
        ArrayList<NotifyItem> result = new ArrayList<>();
        try {
            ArrayList<String> cache = new TinyDB(context).getListString("notifications");
            for (String tmp : cache) {
                result.add(NotifyItem.Str2Class(tmp));
            }
        } catch (Exception e) {
            Log.d(TAG, "getNotifyItems Exception is " + e);
        }
        return result;
    }

    /**
     * 清空所有的notification
     */
    public static void cleanAllNotifications(Context context) {
        // Stores an empty list under the key rather than deleting it.
        ArrayList<String> cache = new ArrayList<>();
        new TinyDB(context).putListString("notifications", cache);
    }

    /**
     * 删除指定位置的Notification
     */
    public static void remove(int position, Context context) {
        ArrayList<String> wb = new ArrayList<>();
        ArrayList<NotifyItem> old = getNotifyItems(context);
        // The position indexes the list as read back here; a value outside 0..size-1 makes
        // ArrayList.remove throw IndexOutOfBoundsException.
        old.remove(position);
        Gson gson = new Gson();
        for (NotifyItem tmp : old) {
            wb.add(gson.toJson(tmp));
        }
        new TinyDB(context).putListString("notifications", wb);
    }

    /**
     * Keeps every item whose package name differs from pkg, removing all items for that package in
     * one pass.
     */
    public static void remove(String pkg, Context context) {
        ArrayList<NotifyItem> notifyItems = getNotifyItems(context);
        Log.d(TAG, "notification remove get size is " + notifyItems.size());
        ArrayList<String> wb = new ArrayList<>();
        Gson gson = new Gson();
        for (NotifyItem tmp : notifyItems) {
            if (!tmp.getPkgname().equals(pkg)) {
                wb.add(gson.toJson(tmp));
            }
        }
        new TinyDB(context).putListString("notifications", wb);
    }


    /**
     * 判断当前是否需要提示信息
     */
    public static boolean isNotifiy(Context context) {
        // Reads false when the flag has never been written.
        return new TinyDB(context).getBoolean("shouldnotify", false);
    }


    public static void setLast2DB(Context context, NotifyItem notifyItem) {
        new TinyDB(context).putString("lastNotification", notifyItem.toString());
    }

    /**
     * Each stored item is returned once, because it is overwritten with an empty item right after
     * reading. If reading fails, an empty item is returned and the stored value is left as it was.
     */
    public static NotifyItem getLast4DB(Context context) {
        NotifyItem notifyItem;
        try {
            Gson gson = new Gson();
            notifyItem = gson.fromJson(new TinyDB(context).getString("lastNotification"), NotifyItem.class);
            setLast2DB(context, new NotifyItem("", "", ""));
        } catch (Exception e) {
            Log.d(TAG, "e is " + e);
            notifyItem = new NotifyItem("", "", "");
        }
        return notifyItem;
    }
}
