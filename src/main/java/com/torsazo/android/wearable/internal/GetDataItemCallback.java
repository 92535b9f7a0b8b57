/*
 * Converts a GetDataItemResponse into a DataApiImpl.DataItemResultImpl by building a Status from
 * the response's statusCode and pairing it with the response's dataItem, then sets that object as
 * the ResultHolder's result.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.api.data.DataApiImpl;

class GetDataItemCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    GetDataItemCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onGetDataItem(GetDataItemResponse resp) throws RemoteException {
        this.resultHolder.setResult(new DataApiImpl.DataItemResultImpl(new Status(resp.statusCode), resp.dataItem));
    }
}
