/*
 * Carries one data item (its URI, raw bytes and assets by key) through a Parcel and exposes it as
 * a DataItem. The assets travel as a count followed by three strings per entry: the map key, the
 * asset id and the key inside the item. The Parcel constructor and writeToParcel must keep this
 * layout in step.
 */
package com.torsazo.android.wearable.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsazo.android.wearable.DataItem;
import com.torsazo.android.wearable.DataItemAsset;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A data item as the service sends it: its URI, its bytes and its assets by key.
 */
public class DataItemParcelable implements DataItem, Parcelable {
    private final Uri uri;
    private final byte[] data;
    private final Map<String, DataItemAsset> assets;

    public DataItemParcelable(Uri uri, byte[] data, Map<String, DataItemAsset> assets) {
        this.uri = uri;
        this.data = data;
        this.assets = assets;
    }

    DataItemParcelable(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        data = in.createByteArray();
        // Always builds a LinkedHashMap, so the entries keep the order they were written in.
        assets = new LinkedHashMap<>();
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates these arguments left to right, so the three reads take key, id and
            // item key in the order writeToParcel wrote them; a count of zero or below adds
            // nothing.
            assets.put(in.readString(), new DataItemAsset(in.readString(), in.readString()));
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public Map<String, DataItemAsset> getAssets() {
        return assets;
    }

    @Override
    public boolean isDataValid() {
        return true;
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
        for (Map.Entry<String, DataItemAsset> entry : assets.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue().getId());
            dest.writeString(entry.getValue().getDataItemKey());
        }
    }

    public static final Parcelable.Creator<DataItemParcelable> CREATOR = new Parcelable.Creator<DataItemParcelable>() {
        @Override
        public DataItemParcelable createFromParcel(Parcel in) {
            return new DataItemParcelable(in);
        }

        @Override
        public DataItemParcelable[] newArray(int size) {
            return new DataItemParcelable[size];
        }
    };
}
