package com.zentanix.timagine.app.lockscreen.newlocker;

import android.content.Context;
import android.content.Intent;

import com.zentanix.timagine.app.lockscreen.newlocker.service.LockscreenService;
import com.zentanix.timagine.app.lockscreen.newlocker.service.NewLockscreenViewService;

/**
 * Starts and stops the service that watches the screen and brings up the lock window.
 */
public class Lockscreen {
    private static Lockscreen instance;
    private Context context;

    /**
     * One shared instance. The application context is stored on every call, so no Activity is kept
     * alive by it.
     */
    public static synchronized Lockscreen getInstance(Context context) {
        if (instance == null) {
            instance = new Lockscreen();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * The user has turned locking on.
     */
    public void startLockscreenService() {
        startOnlyLockscreenService();
    }

    /**
     * Locking was already on: the service is only (re)started.
     */
    public void startOnlyLockscreenService() {
        // Calling this while the service already runs only delivers another start command.
        context.startService(new Intent(context, LockscreenService.class));
    }

    /**
     * Locking is turned off: the watching service and the lock window's service stop.
     */
    public void stopLockscreenService() {
        // Both services are stopped, so a lock window that is already up goes away as well.
        context.stopService(new Intent(context, LockscreenService.class));
        context.stopService(new Intent(context, NewLockscreenViewService.class));
    }
}
