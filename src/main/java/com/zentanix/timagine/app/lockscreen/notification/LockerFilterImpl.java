/*
 * Filters a notification item for the lock screen. It drops the item when its package is on the
 * user's saved block list. Otherwise, when privacy mode is on, it replaces the item's content with
 * a fixed string.
 */
package com.zentanix.timagine.app.lockscreen.notification;

import android.content.Context;
import android.util.Log;

import com.lanlevel.common.bean.NotifyItem;
import com.lanlevel.common.notification.NotificationAction;
import com.zentanix.timagine.app.lockscreen.R;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * lockscreenApp filter
 */

public class LockerFilterImpl implements NotificationAction.Filter {
    public static final String TAG = "LockerFilterImpl";
    private Context context;
    private UserPreference userPreference;

    public LockerFilterImpl(Context context) {
        this.context = context;
        userPreference = new UserPreference(context);
    }

    @Override
    public NotifyItem doFilter(NotifyItem item) {
        // The list is read from storage on each call, so block-list edits apply to the next item
        // filtered.
        ArrayList<String> blocklists = userPreference.getFilterAppPkgs();
        Log.d(TAG, "blocklists size is " + blocklists.size());
        if (item != null && blocklists != null) {
            for (String pkg : blocklists) {
                if (item.getPkgname().equals(pkg)) {
                    // Returning null marks the item as blocked, and privacy masking is skipped.
                    return null;
                }
            }
        }
        if (item != null & userPreference.isPrivacy()) {
            item.setContent(context.getString(R.string.received_msg));
        }
        return item;
    }
}
