/*
 * Groups the integer aim codes 4 to 8 with auth contracts: a serializable after-auth callback, a
 * source-only annotation and a confirm hook for auth activities.
 */
package com.lanlevel.common.protocol;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Security {
    public static final int AIM_PIN = 4;
    public static final int AIM_PATTERN = 5;
    public static final int AIM_MAIL_ADDRESS = 6;
    public static final int AIM_CLOSE_LOCKER = 7;
    public static final int AIM_CLOSE_PW = 8;


    /**
     * Because it extends Serializable, any fields an implementation captures must be serializable
     * too.
     */
    public interface AfterAuth extends Serializable {
        void doAfterAuth();
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTIVITY_TYPE{
    }
    public interface AuthActivity {
        void confirm();
    }
}
