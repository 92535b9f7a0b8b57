/*
 * Turns each client call into an asynchronous call on WearableService. Each method makes a new
 * ResultHolder, wraps it with this adapter in a call-specific callback, and passes that callback
 * and any arguments to the service. The holder is returned at once, so the result has to be
 * checked on it later rather than expected on return.
 */
package com.torsazo.android.wearable.internal;

import android.net.Uri;
import android.os.RemoteException;

import com.torsazo.android.wearable.Asset;
import com.torsazo.android.wearable.PutDataRequest;

/**
 * Client side of the wearable service: each request goes to the service with a callback bound to
 * a fresh ResultHolder, which the service's answer completes.
 */
public class WearableAdapter {
    private final WearableService service;

    public WearableAdapter(WearableService service) {
        this.service = service;
    }

    /**
     * A RemoteException from the service call propagates before the holder is returned, so a
     * caller never gets a holder for a call that failed to go out.
     */
    public ResultHolder getLocalNode() throws RemoteException {
        ResultHolder holder = new ResultHolder();
        service.getLocalNode(new GetLocalNodeCallback(this, holder));
        return holder;
    }

    public ResultHolder getConnectedNodes() throws RemoteException {
        ResultHolder holder = new ResultHolder();
        service.getConnectedNodes(new GetConnectedNodesCallback(this, holder));
        return holder;
    }

    public ResultHolder getDataItem(Uri uri) throws RemoteException {
        ResultHolder holder = new ResultHolder();
        service.getDataItem(new GetDataItemCallback(this, holder), uri);
        return holder;
    }

    public ResultHolder getDataItems(Uri uri) throws RemoteException {
        ResultHolder holder = new ResultHolder();
        service.getDataItems(new DataItemsCallback(this, holder), uri);
        return holder;
    }

    public ResultHolder getFdForAsset(Asset asset) throws RemoteException {
        ResultHolder holder = new ResultHolder();
        service.getFdForAsset(new GetFdForAssetCallback(this, holder), asset);
        return holder;
    }

    public ResultHolder putData(PutDataRequest request) throws RemoteException {
        ResultHolder holder = new ResultHolder();
        service.putData(new SetStatusCallback(this, holder), request);
        return holder;
    }
}
