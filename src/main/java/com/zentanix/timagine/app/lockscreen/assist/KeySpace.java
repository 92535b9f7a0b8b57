/*
 * String constants grouped under Key, used as storage key names for pattern confirmation, user
 * credentials, email and filtered app packages.
 */
package com.zentanix.timagine.app.lockscreen.assist;

public class KeySpace {

    public static class Key {
        public static final String KEY_PATTERN_CONFIRM = "timagine_key_pattern_confirm";
        public static final String PATTERN_CONFTRM = "timagine_pattern_confirm";

        public static final String USER_PATTERN_LOCK = "user_pattern";
        public static final String USER_EMAIL = "user_email";
        public static final String USER_PIN_LOCK = "user_pin";
        public static final String FILTER_APP_PKGS = "filter_app_pkgs";
    }

}
