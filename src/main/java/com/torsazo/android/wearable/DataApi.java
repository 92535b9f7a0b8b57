/*
 * Declares the result types the data layer hands back, each pairing a Status with its payload: one
 * data item, a count of deleted items, or an asset's file descriptor with a stream over it and a
 * release step.
 */
package com.torsazo.android.wearable;

import android.os.ParcelFileDescriptor;

import com.torsazo.android.common.api.Status;

import java.io.InputStream;

/**
 * The results of the data layer's calls.
 */
public interface DataApi {
    interface DataItemResult {
        Status getStatus();

        DataItem getDataItem();
    }

    interface DeleteDataItemsResult {
        Status getStatus();

        int getNumDeleted();
    }

    interface GetFdForAssetResult {
        Status getStatus();

        ParcelFileDescriptor getFd();

        InputStream getInputStream();

        void release();
    }
}
