/*
 * Handles onGetFdForAsset by building a Status from the response's statusCode and wrapping it,
 * together with the response's fileDescriptor, in a DataApiImpl.GetFdForAssetResultImpl that
 * becomes the ResultHolder's result.
 */
package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.api.data.DataApiImpl;

class GetFdForAssetCallback extends ResultCallback {
    final WearableAdapter adapter;
    final ResultHolder resultHolder;

    GetFdForAssetCallback(WearableAdapter adapter, ResultHolder resultHolder) {
        this.adapter = adapter;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onGetFdForAsset(GetFdForAssetResponse resp) throws RemoteException {
        this.resultHolder.setResult(new DataApiImpl.GetFdForAssetResultImpl(new Status(resp.statusCode), resp.fileDescriptor));
    }
}
