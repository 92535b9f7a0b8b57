/*
 * Wraps each GetLocalNodeResponse passed to onGetLocalNode in a GetLocalNodeResultImpl, together
 * with this callback, and sets it on the ResultHolder; the status is derived later by that
 * wrapper.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

class GetLocalNodeCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    GetLocalNodeCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onGetLocalNode(GetLocalNodeResponse resp) throws RemoteException {
        this.resultHolder.setResult(new GetLocalNodeResultImpl(this, resp));
    }
}
