/*
 * Implements Parcelable.Creator for StorageInfoResponse, with the framework-facing
 * createFromParcel and newArray delegating to the typed create and createArray methods.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class StorageInfoResponseCreator implements Parcelable.Creator {
    StorageInfoResponseCreator() {
    }

    public StorageInfoResponse create(Parcel in) {
        return null;
    }

    public StorageInfoResponse[] createArray(int size) {
        return null;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return create(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
