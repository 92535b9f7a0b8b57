/*
 * Carries the service's list of connected nodes through a Parcel as a typed list of NodeHolder
 * entries, each rebuilt by NodeHolder.CREATOR.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.torsazo.android.wearable.Node;
import java.util.ArrayList;
import java.util.List;

/**
 * The service's answer to getConnectedNodes.
 */
public class GetConnectedNodesResponse implements Parcelable {
    private final List<NodeHolder> nodes;

    public GetConnectedNodesResponse(List<NodeHolder> nodes) {
        this.nodes = nodes;
    }

    GetConnectedNodesResponse(Parcel in) {
        nodes = in.createTypedArrayList(NodeHolder.CREATOR);
    }

    public List<Node> getNodes() {
        // Copies into a new ArrayList so the NodeHolder list can be returned as List<Node>, which
        // a plain cast does not allow under Java generics; a null list stays null.
        return nodes == null ? null : new ArrayList<Node>(nodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(nodes);
    }

    public static final Parcelable.Creator<GetConnectedNodesResponse> CREATOR = new Parcelable.Creator<GetConnectedNodesResponse>() {
        @Override
        public GetConnectedNodesResponse createFromParcel(Parcel in) {
            return new GetConnectedNodesResponse(in);
        }

        @Override
        public GetConnectedNodesResponse[] newArray(int size) {
            return new GetConnectedNodesResponse[size];
        }
    };
}
