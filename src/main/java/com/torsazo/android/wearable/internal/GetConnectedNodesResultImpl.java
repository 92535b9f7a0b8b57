/*
 * Presents a GetConnectedNodesResponse as a NodeApi.GetConnectedNodesResult: getNodes forwards to
 * the response on every call, while getStatus always reports status code 0 whatever the response
 * contains.
 */
package com.torsazo.android.wearable.internal;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.Node;
import com.torsazo.android.wearable.NodeApi;

import java.util.List;

class GetConnectedNodesResultImpl implements NodeApi.GetConnectedNodesResult {
    final GetConnectedNodesCallback callback;
    final GetConnectedNodesResponse response;

    GetConnectedNodesResultImpl(GetConnectedNodesCallback callback, GetConnectedNodesResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public List<Node> getNodes() {
        return this.response.getNodes();
    }

    @Override
    public Status getStatus() {
        return new Status(0);
    }
}
