/*
 * Carries the list of data items from one answer through a Parcel; getItems hands back that same
 * list without copying it.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The data items that the service sends in one answer.
 */
public class DataHolder implements Parcelable {
    private final List<DataItemParcelable> items;

    public DataHolder(List<DataItemParcelable> items) {
        this.items = items;
    }

    DataHolder(Parcel in) {
        // createTypedArrayList reads the count and entries written by writeTypedList and rebuilds
        // each item through DataItemParcelable.CREATOR. A list written as null reads back as null.
        items = in.createTypedArrayList(DataItemParcelable.CREATOR);
    }

    public List<DataItemParcelable> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel in) {
            return new DataHolder(in);
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };
}
