/*
 * Receives a Status in onStatus, writes it to the log under the WearableAdapter tag and then hands
 * the same object, unchanged, to the ResultHolder supplied at construction as its result.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.logging.Logger;

class SetStatusResultCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    SetStatusResultCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onStatus(Status status) throws RemoteException {
        Logger.log("WearableAdapter", "set status rsp, status = " + status);
        this.resultHolder.setResult(status);
    }
}
