package com.torsazo.android.wearable;

/**
 * An asset as a data item refers to it: its id and its key in the item.
 */
public class DataItemAsset {
    /**
     * Both values are kept as given and are never checked for null.
     */
    private final String id;
    private final String dataItemKey;

    public DataItemAsset(String id, String dataItemKey) {
        this.id = id;
        this.dataItemKey = dataItemKey;
    }

    public String getId() {
        return id;
    }

    public String getDataItemKey() {
        return dataItemKey;
    }
}
