package com.torsazo.android.wearable.internal;

import android.os.RemoteException;

import com.torsazo.android.common.api.Status;

/**
 * Base of the callbacks that WearableAdapter passes with each call: every answer is ignored
 * until a subclass overrides the one it expects.
 */
class ResultCallback extends WearableCallbacks.WearableCallbacksStub {
    /**
     * Each empty body drops an answer the call did not ask for. A subclass that leaves its own
     * answer unoverridden never sets its ResultHolder.
     */
    @Override
    public void onGetLocalNode(GetLocalNodeResponse response) throws RemoteException {
    }

    @Override
    public void onGetConnectedNodes(GetConnectedNodesResponse response) throws RemoteException {
    }

    @Override
    public void onGetDataItem(GetDataItemResponse response) throws RemoteException {
    }

    @Override
    public void onDataHolder(DataHolder dataHolder) throws RemoteException {
    }

    @Override
    public void onGetFdForAsset(GetFdForAssetResponse response) throws RemoteException {
    }

    @Override
    public void onStatus(Status status) throws RemoteException {
    }
}
