/*
 * Turns the DataHolder delivered to onDataHolder into a DataItemBuffer and sets it as the result
 * of the ResultHolder supplied by the constructor; no other callback is overridden.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.wearable.DataItemBuffer;

class DataItemsCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    DataItemsCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onDataHolder(DataHolder dataHolder) throws RemoteException {
        this.resultHolder.setResult(new DataItemBuffer(dataHolder));
    }
}
