package com.zentanix.timagine.app.lockscreen.newlocker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the lock flags, such as "ISLOCK" (whether locking is on), in the default preferences.
 */
public class SharedPreferencesUtil {
    /**
     * init must run before get or setBoolean. Until then this is null and both calls throw.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * An absent key reads as false.
     */
    public static boolean get(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        // apply writes to disk in the background. A later get in this process already sees the
        // value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
