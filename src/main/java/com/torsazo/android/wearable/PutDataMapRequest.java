package com.torsazo.android.wearable;

import android.net.Uri;

/**
 * A data item to be put whose content is a DataMap.
 */
public class PutDataMapRequest {
    private final PutDataRequest request;
    /**
     * Starts empty and stays in this object. getUri comes from the wrapped request built from the
     * path.
     */
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(PutDataRequest request) {
        this.request = request;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(PutDataRequest.create(path));
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public Uri getUri() {
        return request.getUri();
    }
}
