package com.torsazo.logging;

import android.util.Log;

/**
 * Writes the wearable library's messages to the Android log.
 */
public class Logger {
    /**
     * Always logs at debug level under the caller's tag.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
