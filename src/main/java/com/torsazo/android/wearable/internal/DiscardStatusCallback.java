/*
 * Overrides onStatus with an empty body, so a status delivered to this callback is accepted and no
 * result is set anywhere.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;

class DiscardStatusCallback extends ResultCallback {
    final WearableAdapter adapter;

    DiscardStatusCallback(WearableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStatus(Status status) throws RemoteException {
    }
}
