/*
 * Extends Security so the AIM_* codes it inherits can be used unqualified. It also maps an auth
 * type code to the activity class that should be started for it.
 */
package com.zentanix.timagine.app.lockscreen.assist;

import com.lanlevel.common.protocol.Security;
import com.zentanix.timagine.app.lockscreen.activity.PatternSetActivity;
import com.zentanix.timagine.app.lockscreen.activity.PinSetActivity;
import com.zentanix.timagine.app.lockscreen.activity.SendEmailActivity;
import com.zentanix.timagine.app.lockscreen.user.UserPreference;

public class LockerSecurity extends Security {

    /**
     * Maps an auth type code to the activity that handles it. PIN_PW and AIM_PIN both go to PIN,
     * PATTERN_PW and AIM_PATTERN to pattern.
     */
    public static Class<?> getAuthActivity(int type) {
        // Stays null for any code without a case, so callers must check before starting the
        // activity.
        Class<?> activity = null;
        switch (type) {
            case UserPreference.PIN_PW:
                activity = PinSetActivity.class;
                break;
            case UserPreference.PATTERN_PW:
                activity = PatternSetActivity.class;
                break;
            // Java requires switch case labels to be distinct constants, so these inherited codes
            // cannot equal the UserPreference codes above.
            case AIM_PIN:
                activity = PinSetActivity.class;
                break;
            case AIM_PATTERN:
                activity = PatternSetActivity.class;
                break;
            case AIM_MAIL_ADDRESS:
                activity = SendEmailActivity.class;
                break;
        }
        return activity;
    }
}
