/*
 * Carries the service's answer to a sent message through a Parcel: an integer status code and a
 * request id. Both ints are read back in the order writeToParcel writes them.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's answer to sendMessage.
 */
public class SendMessageResponse implements Parcelable {
    private final int statusCode;
    private final int requestId;

    public SendMessageResponse(int statusCode, int requestId) {
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    SendMessageResponse(Parcel in) {
        // The status code is read first because writeToParcel writes it first; swapping either
        // side would silently exchange the two values.
        statusCode = in.readInt();
        requestId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeInt(requestId);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SendMessageResponse> CREATOR = new SendMessageResponseCreator();
}
