/*
 * Accepts a Status in onStatus and does nothing with it; it holds no ResultHolder, so it reports
 * nothing back to any waiting result.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;

class DiscardStatusResultCallback extends ResultCallback {
    final WearableAdapter adapter;

    DiscardStatusResultCallback(WearableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStatus(Status status) throws RemoteException {
    }
}
