/*
 * Rebuilds NodeHolder objects from a Parcel by way of its Parcel constructor; the raw Creator
 * methods forward to typed create and createArray so callers can get typed results.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class NodeHolderCreator implements Parcelable.Creator {
    NodeHolderCreator() {
    }

    public NodeHolder create(Parcel in) {
        return new NodeHolder(in);
    }

    public NodeHolder[] createArray(int size) {
        return new NodeHolder[size];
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
