/*
 * Carries the service's answer for one data item through a Parcel: an integer status code and an
 * optional item. A presence flag before the item lets a missing item read back as null.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's answer to getDataItem.
 */
public class GetDataItemResponse implements Parcelable {
    public final int statusCode;
    public final DataItemParcelable dataItem;

    public GetDataItemResponse(int statusCode, DataItemParcelable dataItem) {
        this.statusCode = statusCode;
        this.dataItem = dataItem;
    }

    GetDataItemResponse(Parcel in) {
        statusCode = in.readInt();
        dataItem = in.readInt() != 0 ? DataItemParcelable.CREATOR.createFromParcel(in) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        // Writes 0 alone for a missing item, or 1 followed by the item's fields, matching the flag
        // the Parcel constructor reads first.
        dest.writeInt(dataItem != null ? 1 : 0); if (dataItem != null) dataItem.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GetDataItemResponse> CREATOR = new Parcelable.Creator<GetDataItemResponse>() {
        @Override
        public GetDataItemResponse createFromParcel(Parcel in) {
            return new GetDataItemResponse(in);
        }

        @Override
        public GetDataItemResponse[] newArray(int size) {
            return new GetDataItemResponse[size];
        }
    };
}
