/*
 * When onGetConnectedNodes fires, wraps the response and this callback in a
 * GetConnectedNodesResultImpl and sets it as the ResultHolder's result; the node list is read from
 * the response only when getNodes is called.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

class GetConnectedNodesCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    GetConnectedNodesCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onGetConnectedNodes(GetConnectedNodesResponse resp) throws RemoteException {
        this.resultHolder.setResult(new GetConnectedNodesResultImpl(this, resp));
    }
}
