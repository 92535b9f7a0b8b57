package com.torsazo.android.wearable;

import com.torsazo.android.wearable.internal.DataHolder;

/**
 * The data items that the service sent in a DataHolder, handed on as a result.
 */
public class DataItemBuffer {
    private final DataHolder dataHolder;

    public DataItemBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public int getCount() {
        return dataHolder.getItems().size();
    }

    /**
     * List.get throws IndexOutOfBoundsException unless 0 <= position < getCount().
     */
    public DataItem get(int position) {
        return dataHolder.getItems().get(position);
    }
}
