/*
 * Carries a listener binder to the service in a Parcel that holds only that binder.
 */
package com.torsazo.android.wearable.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Asks the service to call a listener with data and message events.
 */
public class AddListenerRequest implements Parcelable {
    private final IBinder listener;

    public AddListenerRequest(IBinder listener) {
        this.listener = listener;
    }

    AddListenerRequest(Parcel in) {
        // A strong binder travels as a live object reference, so the receiving process gets a
        // handle it can call back through rather than a copy of data.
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

    public static final Parcelable.Creator<AddListenerRequest> CREATOR = new Parcelable.Creator<AddListenerRequest>() {
        @Override
        public AddListenerRequest createFromParcel(Parcel in) {
            return new AddListenerRequest(in);
        }

        @Override
        public AddListenerRequest[] newArray(int size) {
            return new AddListenerRequest[size];
        }
    };
}
