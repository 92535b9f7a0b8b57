/*
 * Declares the two node results, each pairing a Status with either the list of connected nodes or
 * the local node.
 */
package com.torsazo.android.wearable;

import com.torsazo.android.common.api.Status;

import java.util.List;

/**
 * The results of the node calls.
 */
public interface NodeApi {
    interface GetConnectedNodesResult {
        List<Node> getNodes();

        Status getStatus();
    }

    interface GetLocalNodeResult {
        Node getNode();

        Status getStatus();
    }
}
