/*
 * Carries the local node from the service through a Parcel as an optional NodeHolder, preceded by
 * a presence flag.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.torsazo.android.wearable.Node;

/**
 * The service's answer to getLocalNode.
 */
public class GetLocalNodeResponse implements Parcelable {
    private final NodeHolder node;

    public GetLocalNodeResponse(NodeHolder node) {
        this.node = node;
    }

    GetLocalNodeResponse(Parcel in) {
        // A flag of 0 means no node was written and leaves node null; otherwise the NodeHolder
        // fields follow and NodeHolder.CREATOR reads them.
        node = in.readInt() != 0 ? NodeHolder.CREATOR.createFromParcel(in) : null;
    }

    public Node getNode() {
        // Returns the holder itself typed as Node, since NodeHolder implements Node.
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(node != null ? 1 : 0); if (node != null) node.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GetLocalNodeResponse> CREATOR = new Parcelable.Creator<GetLocalNodeResponse>() {
        @Override
        public GetLocalNodeResponse createFromParcel(Parcel in) {
            return new GetLocalNodeResponse(in);
        }

        @Override
        public GetLocalNodeResponse[] newArray(int size) {
            return new GetLocalNodeResponse[size];
        }
    };
}
