/*
 * Contract for saving string values by key and reading them back with a default.
 */
package com.lanlevel.common.utils;

import android.content.Context;

public interface CacheUtils {
    void setCache(Context context, String key, String obj);
    String getCache(Context context, String key, String defaultVal);
}
