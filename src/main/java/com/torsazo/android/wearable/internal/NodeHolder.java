/*
 * Carries one node (its id, display name and nearby flag) through a Parcel and exposes it as a
 * Node, reading the fields in the order writeToParcel writes them.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.torsazo.android.wearable.Node;

/**
 * A node as the service sends it.
 */
public class NodeHolder implements Node, Parcelable {
    private final String id;
    private final String displayName;
    private final boolean nearby;

    public NodeHolder(String id, String displayName, boolean nearby) {
        this.id = id;
        this.displayName = displayName;
        this.nearby = nearby;
    }

    NodeHolder(Parcel in) {
        id = in.readString();
        displayName = in.readString();
        // The nearby flag travels as an int: writeToParcel writes 1 or 0, and any nonzero value
        // reads back as true.
        nearby = in.readInt() != 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isNearby() {
        return nearby;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeInt(nearby ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<NodeHolder> CREATOR = new NodeHolderCreator();
}
