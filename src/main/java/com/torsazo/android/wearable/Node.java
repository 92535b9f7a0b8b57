package com.torsazo.android.wearable;

/**
 * A device of the wearable network.
 */
public interface Node {
    String getId();

    String getDisplayName();

    /**
     * getId is the value that MessageEvent.getSourceNodeId refers to.
     */
    boolean isNearby();
}
