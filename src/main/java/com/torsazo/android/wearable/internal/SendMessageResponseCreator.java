/*
 * Creates SendMessageResponse instances from a Parcel via its Parcel constructor, with the
 * interface's untyped methods delegating to typed create and createArray helpers.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class SendMessageResponseCreator implements Parcelable.Creator {
    SendMessageResponseCreator() {
    }

    public SendMessageResponse create(Parcel in) {
        return new SendMessageResponse(in);
    }

    public SendMessageResponse[] createArray(int size) {
        return new SendMessageResponse[size];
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
