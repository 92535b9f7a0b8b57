/*
 * Adapts a GetLocalNodeResponse to NodeApi.GetLocalNodeResult, reading the node from the response
 * on every call rather than caching it.
 */
package com.torsazo.android.wearable.internal;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.Node;
import com.torsazo.android.wearable.NodeApi;

class GetLocalNodeResultImpl implements NodeApi.GetLocalNodeResult {
    final GetLocalNodeCallback callback;
    final GetLocalNodeResponse response;

    GetLocalNodeResultImpl(GetLocalNodeCallback callback, GetLocalNodeResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public Node getNode() {
        return this.response.getNode();
    }

    @Override
    public Status getStatus() {
        // A node without an id yields status code 8
        if (this.response.getNode() == null || this.response.getNode().getId() != null) {
            // A null node short-circuits the test, so it reports 0 rather than 8, and getId() is
            // never called on null.
            return new Status(0);
        }
        return new Status(8);
    }
}
