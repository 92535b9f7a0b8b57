/*
 * Holds the data layer's result objects as immutable pairs of a Status and a payload: one for a
 * single data item and one for an asset's file descriptor. The descriptor result owns its
 * descriptor, and both getInputStream (once the stream is closed) and release end by closing it.
 */
package com.torsazo.android.wearable.api.data;

import android.os.ParcelFileDescriptor;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.DataApi;
import com.torsazo.android.wearable.DataItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * The data layer's result objects.
 */
public class DataApiImpl {
    public static class DataItemResultImpl implements DataApi.DataItemResult {
        private final Status status;
        private final DataItem dataItem;

        public DataItemResultImpl(Status status, DataItem dataItem) {
            this.status = status;
            this.dataItem = dataItem;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DataItem getDataItem() {
            return dataItem;
        }
    }

    public static class GetFdForAssetResultImpl implements DataApi.GetFdForAssetResult {
        private final Status status;
        private final ParcelFileDescriptor fd;

        public GetFdForAssetResultImpl(Status status, ParcelFileDescriptor fd) {
            this.status = status;
            this.fd = fd;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public ParcelFileDescriptor getFd() {
            return fd;
        }

        @Override
        public InputStream getInputStream() {
            // AutoCloseInputStream closes the descriptor when the stream is closed, so a caller
            // that reads and closes the stream has closed the descriptor too; a null descriptor
            // gives a null stream.
            return fd == null ? null : new ParcelFileDescriptor.AutoCloseInputStream(fd);
        }

        @Override
        public void release() {
            // Closes the descriptor if there is one; an IOException from close is ignored, so
            // release never throws.
            try {
                if (fd != null) fd.close();
            } catch (IOException ignored) {
            }
        }
    }
}
