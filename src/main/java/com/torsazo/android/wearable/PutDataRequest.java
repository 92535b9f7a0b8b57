/*
 * Collects a data item to be put (its wear URI, optional bytes and named assets) and flattens it
 * into a Parcel. The setters return this so calls chain. createFromParcel rebuilds a request
 * through those same setters, reading fields in the order writeToParcel wrote them.
 */
package com.torsazo.android.wearable;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A data item to be put: its URI, its bytes and its assets by key.
 */
public class PutDataRequest implements Parcelable {
    private final Uri uri;
    private byte[] data;
    /**
     * LinkedHashMap keeps insertion order, so assets are parcelled in the order they were put;
     * reusing a key replaces its asset but keeps its first position.
     */
    private final Map<String, Asset> assets = new LinkedHashMap<>();

    private PutDataRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataRequest create(String path) {
        // Builds a URI with scheme wear, no authority and the given path, so create("/counter")
        // gets path /counter.
        return new PutDataRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public PutDataRequest putAsset(String key, Asset asset) {
        assets.put(key, asset);
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, Asset> getAssets() {
        return assets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeByteArray(data);
        dest.writeInt(assets.size());
        for (Map.Entry<String, Asset> entry : assets.entrySet()) {
            dest.writeString(entry.getKey());
            // Each asset is written inline with no null marker, so Asset.CREATOR must read it
            // directly after its key.
            entry.getValue().writeToParcel(dest, flags);
        }
    }

    public static final Creator<PutDataRequest> CREATOR = new Creator<PutDataRequest>() {
        @Override
        public PutDataRequest createFromParcel(Parcel in) {
            PutDataRequest request = new PutDataRequest((Uri) in.readParcelable(Uri.class.getClassLoader()));
            request.setData(in.createByteArray());
            // Counts down from the written size; a count of zero or below adds no assets.
            for (int i = in.readInt(); i > 0; i--) {
                request.putAsset(in.readString(), Asset.CREATOR.createFromParcel(in));
            }
            return request;
        }

        @Override
        public PutDataRequest[] newArray(int size) {
            return new PutDataRequest[size];
        }
    };
}
