/*
 * Carries one connection setting through a Parcel: a name, an address, two integer codes and an
 * enabled flag. The Parcel constructor reads the five fields in the same order writeToParcel
 * writes them. Adding or moving a field therefore means changing both places together.
 */
package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the service connects to a device.
 */
public class ConnectionConfiguration implements Parcelable {
    private final String name;
    private final String address;
    private final int type;
    private final int role;
    private final boolean enabled;

    public ConnectionConfiguration(String name, String address, int type, int role, boolean enabled) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.role = role;
        this.enabled = enabled;
    }

    ConnectionConfiguration(Parcel in) {
        name = in.readString();
        address = in.readString();
        type = in.readInt();
        role = in.readInt();
        // The flag travels as an int: writeToParcel writes 1 or 0, and any nonzero value reads
        // back as true.
        enabled = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(type);
        dest.writeInt(role);
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Parcelable.Creator<ConnectionConfiguration> CREATOR = new Parcelable.Creator<ConnectionConfiguration>() {
        @Override
        public ConnectionConfiguration createFromParcel(Parcel in) {
            return new ConnectionConfiguration(in);
        }

        @Override
        public ConnectionConfiguration[] newArray(int size) {
            return new ConnectionConfiguration[size];
        }
    };
}
