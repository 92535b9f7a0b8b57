package com.zentanix.timagine.app.lockscreen.assist;

import com.lanlevel.common.protocol.Security;
import com.zentanix.timagine.app.lockscreen.activity.PatternSetActivity;
import com.zentanix.timagine.app.lockscreen.activity.PinSetActivity;
import com.zentanix.timagine.app.lockscreen.activity.SendEmailActivity;

public class LockerSecurity extends Security {

    /**
     * Maps an auth type code to the activity that handles it. Codes 1 and 4 both go to PIN, 2 and
     * 5 to pattern.
     */
    public static Class<?> getAuthActivity(int type) {
        Class<?> activity = null;
        switch (type) {
            case 1:
                activity = PinSetActivity.class;
                break;
            case 2:
                activity = PatternSetActivity.class;
                break;
            case 4:
                activity = PinSetActivity.class;
                break;
            case 5:
                activity = PatternSetActivity.class;
                break;
            case 6:
                activity = SendEmailActivity.class;
                break;
        }
        // Null for any other code, so callers must check before starting it.
        return activity;
    }
}
