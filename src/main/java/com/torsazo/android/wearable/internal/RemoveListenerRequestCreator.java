/*
 * Parcelable.Creator for RemoveListenerRequest; createFromParcel reads through the class's Parcel
 * constructor, and newArray returns a new array of the requested size with every element null.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class RemoveListenerRequestCreator implements Parcelable.Creator {
    RemoveListenerRequestCreator() {
    }

    public RemoveListenerRequest create(Parcel in) {
        return new RemoveListenerRequest(in);
    }

    public RemoveListenerRequest[] createArray(int size) {
        return new RemoveListenerRequest[size];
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
