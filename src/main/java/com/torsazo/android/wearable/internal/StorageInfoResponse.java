/*
 * Carries the service's storage answer through a Parcel: an integer status code and a total size
 * in bytes.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's answer to getStorageInfo.
 */
public class StorageInfoResponse implements Parcelable {
    private final int statusCode;
    private final long totalSizeBytes;

    public StorageInfoResponse(int statusCode, long totalSizeBytes) {
        this.statusCode = statusCode;
        this.totalSizeBytes = totalSizeBytes;
    }

    StorageInfoResponse(Parcel in) {
        statusCode = in.readInt();
        // Read as a long to match writeLong, so the size takes eight bytes in the parcel and can
        // hold values beyond the int range.
        totalSizeBytes = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeLong(totalSizeBytes);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<StorageInfoResponse> CREATOR = new StorageInfoResponseCreator();
}
