/*
 * Wraps one binary payload so it can cross a Parcel to the service. Each factory fills exactly one
 * of the four fields and leaves the other three null, and the getters return them as given.
 * writeToParcel and CREATOR keep the same field order: bytes, digest, descriptor, URI.
 */
package com.torsazo.android.wearable;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * A binary payload of a data item: inline bytes, a file descriptor, a URI or a digest that refers
 * to an asset already known to the service.
 */
public class Asset implements Parcelable {
    private final byte[] data;
    private final String digest;
    private final ParcelFileDescriptor fd;
    private final Uri uri;

    /**
     * Private, so assets are built only through the factories, each of which sets one source.
     * Nothing is checked here, so passing null to a factory yields an asset with all four fields
     * null.
     */
    private Asset(byte[] data, String digest, ParcelFileDescriptor fd, Uri uri) {
        this.data = data;
        this.digest = digest;
        this.fd = fd;
        this.uri = uri;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data, null, null, null);
    }

    public static Asset createFromFd(ParcelFileDescriptor fd) {
        return new Asset(null, null, fd, null);
    }

    public static Asset createFromUri(Uri uri) {
        return new Asset(null, null, null, uri);
    }

    public static Asset createFromRef(String digest) {
        return new Asset(null, digest, null, null);
    }

    public byte[] getData() {
        return data;
    }

    public String getDigest() {
        return digest;
    }

    public ParcelFileDescriptor getFd() {
        return fd;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        // Flags the parcel as carrying a file descriptor only when fd is set, as the Parcelable
        // contract asks when a descriptor is written.
        return fd != null ? CONTENTS_FILE_DESCRIPTOR : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
        dest.writeString(digest);
        dest.writeParcelable(fd, flags);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads run in the order
            // writeToParcel wrote them; reordering either side shifts every later field.
            return new Asset(in.createByteArray(), in.readString(),
                    (ParcelFileDescriptor) in.readParcelable(ParcelFileDescriptor.class.getClassLoader()),
                    (Uri) in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
}
