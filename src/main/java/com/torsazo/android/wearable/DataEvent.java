package com.torsazo.android.wearable;

/**
 * A change of a data item: its type and the item.
 */
public interface DataEvent {
    /**
     * An int code passed through as the service sent it.
     */
    int getType();

    DataItem getDataItem();

    boolean isDataValid();
}
