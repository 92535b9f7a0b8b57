package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.logging.Logger;

class SetStatusCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    SetStatusCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    /**
     * Logs the received status, then passes the same Status object through unchanged as the
     * pending result.
     */
    @Override
    public void onStatus(Status status) throws RemoteException {
        Logger.log("WearableAdapter", "set status rsp, status = " + status);
        this.resultHolder.setResult(status);
    }
}
