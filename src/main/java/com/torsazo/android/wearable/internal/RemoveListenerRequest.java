/*
 * Carries the binder of a listener that should no longer be called, in a Parcel that holds only
 * that binder.
 */
package com.torsazo.android.wearable.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks the service to stop calling a listener.
 */
public class RemoveListenerRequest implements Parcelable {
    private final IBinder listener;

    public RemoveListenerRequest(IBinder listener) {
        this.listener = listener;
    }

    RemoveListenerRequest(Parcel in) {
        // Reads the binder as a strong reference, matching writeStrongBinder in writeToParcel.
        listener = in.readStrongBinder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(listener);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<RemoveListenerRequest> CREATOR = new RemoveListenerRequestCreator();
}
