/*
 * Carries the service's answer to an asset read through a Parcel: an integer status code and a
 * file descriptor that may be null.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * The service's answer to getFdForAsset.
 */
public class GetFdForAssetResponse implements Parcelable {
    public final int statusCode;
    public final ParcelFileDescriptor fileDescriptor;

    public GetFdForAssetResponse(int statusCode, ParcelFileDescriptor fileDescriptor) {
        this.statusCode = statusCode;
        this.fileDescriptor = fileDescriptor;
    }

    GetFdForAssetResponse(Parcel in) {
        statusCode = in.readInt();
        // readParcelable reads the class name that writeParcelable put before the descriptor and
        // rebuilds it with the ParcelFileDescriptor class loader; a descriptor written as null
        // reads back as null.
        fileDescriptor = (ParcelFileDescriptor) in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeParcelable(fileDescriptor, flags);
    }

    public static final Parcelable.Creator<GetFdForAssetResponse> CREATOR = new Parcelable.Creator<GetFdForAssetResponse>() {
        @Override
        public GetFdForAssetResponse createFromParcel(Parcel in) {
            return new GetFdForAssetResponse(in);
        }

        @Override
        public GetFdForAssetResponse[] newArray(int size) {
            return new GetFdForAssetResponse[size];
        }
    };
}
