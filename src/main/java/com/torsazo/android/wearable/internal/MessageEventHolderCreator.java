/*
 * Parcelable.Creator for MessageEventHolder: the untyped createFromParcel and newArray required by
 * the interface delegate to typed create and createArray, which call the Parcel constructor or
 * allocate an array of null slots.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageEventHolderCreator implements Parcelable.Creator {
    MessageEventHolderCreator() {
    }

    public MessageEventHolder create(Parcel in) {
        return new MessageEventHolder(in);
    }

    public MessageEventHolder[] createArray(int size) {
        return new MessageEventHolder[size];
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
