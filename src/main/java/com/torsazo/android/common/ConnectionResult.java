/*
 * Immutable pair of an error code and an optional PendingIntent that can resolve the error, filled
 * from Google's ConnectionResult by ProxyTypeConverter.
 */
package com.torsazo.android.common;

import android.app.PendingIntent;

/**
 * The outcome of connecting to the wearable service.
 */
public class ConnectionResult {
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
