/*
 * Carries one message event through a Parcel and exposes it as a MessageEvent: a request id, a
 * path, a payload and the sending node's id. The Parcel constructor reads the four fields in
 * exactly the order writeToParcel writes them, so both must change together.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.torsazo.android.wearable.MessageEvent;

/**
 * A message event as the service sends it.
 */
public class MessageEventHolder implements MessageEvent, Parcelable {
    private final int requestId;
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    public MessageEventHolder(int requestId, String path, byte[] data, String sourceNodeId) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    MessageEventHolder(Parcel in) {
        requestId = in.readInt();
        path = in.readString();
        // createByteArray reads the length that writeByteArray wrote before the bytes, and gives
        // null when the payload was written as null.
        data = in.createByteArray();
        sourceNodeId = in.readString();
    }

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public String getSourceNodeId() {
        return sourceNodeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestId);
        dest.writeString(path);
        dest.writeByteArray(data);
        dest.writeString(sourceNodeId);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MessageEventHolder> CREATOR = new MessageEventHolderCreator();
}
