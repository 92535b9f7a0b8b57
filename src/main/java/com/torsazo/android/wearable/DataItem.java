package com.torsazo.android.wearable;

import android.net.Uri;

import java.util.Map;

/**
 * A data item of the wearable data layer.
 */
public interface DataItem {
    Uri getUri();

    byte[] getData();

    /**
     * Maps each key in the item to the asset stored under it.
     */
    Map<String, DataItemAsset> getAssets();

    boolean isDataValid();
}
