/*
 * Carries one data event, an integer type and an optional data item, through a Parcel and exposes
 * it as a DataEvent. A presence flag precedes the item so that a null item survives the round
 * trip.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.torsazo.android.wearable.DataEvent;
import com.torsazo.android.wearable.DataItem;

/**
 * A data event as the service sends it.
 */
public class DataEventParcelable implements DataEvent, Parcelable {
    private final int type;
    private final DataItemParcelable dataItem;

    public DataEventParcelable(int type, DataItemParcelable dataItem) {
        this.type = type;
        this.dataItem = dataItem;
    }

    DataEventParcelable(Parcel in) {
        type = in.readInt();
        // A flag of 0 means writeToParcel had no item and nothing more follows; any other value
        // means the item's own fields come next.
        dataItem = in.readInt() != 0 ? DataItemParcelable.CREATOR.createFromParcel(in) : null;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public DataItem getDataItem() {
        return dataItem;
    }

    @Override
    public boolean isDataValid() {
        // Reports the data as valid for every event, whatever the item holds.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(dataItem != null ? 1 : 0); if (dataItem != null) dataItem.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<DataEventParcelable> CREATOR = new Parcelable.Creator<DataEventParcelable>() {
        @Override
        public DataEventParcelable createFromParcel(Parcel in) {
            return new DataEventParcelable(in);
        }

        @Override
        public DataEventParcelable[] newArray(int size) {
            return new DataEventParcelable[size];
        }
    };
}
