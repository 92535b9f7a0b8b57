/*
 * Immutable status of a wearable call that can cross processes as a Parcelable. writeToParcel
 * writes the code, message and resolution in that order. CREATOR reads them back in the same order
 * through the three-argument constructor.
 */
package com.torsazo.android.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status of a wearable call: a code, 0 for success, an optional message and resolution.
 */
public class Status implements Parcelable {
    private final int statusCode;
    private final String statusMessage;
    private final PendingIntent resolution;

    public Status(int statusCode) {
        // Message and resolution stay null.
        this(statusCode, null, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    @Override
    public String toString() {
        // A missing message or resolution prints as null.
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage
                + ", resolution=" + resolution + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
        // writeParcelable also accepts null, and readParcelable then gives null back, so a status
        // without a resolution survives the round trip.
        dest.writeParcelable(resolution, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly. PendingIntent's class loader lets
            // readParcelable find the class to rebuild.
            return new Status(in.readInt(), in.readString(),
                    (PendingIntent) in.readParcelable(PendingIntent.class.getClassLoader()));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
