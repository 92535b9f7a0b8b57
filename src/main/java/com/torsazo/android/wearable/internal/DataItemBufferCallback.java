/*
 * Receives a DataHolder through the ResultCallback hook and delivers it, wrapped in a new
 * DataItemBuffer, to the ResultHolder passed at construction, which is the callback's only output.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.wearable.DataItemBuffer;

class DataItemBufferCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    DataItemBufferCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onDataHolder(DataHolder dataHolder) throws RemoteException {
        this.resultHolder.setResult(new DataItemBuffer(dataHolder));
    }
}
