package com.torsazo.android.wearable;

import android.os.Bundle;

/**
 * A map of typed values, kept in a Bundle.
 */
public class DataMap {
    private final Bundle bundle = new Bundle();

    /**
     * fromBundle and toBundle copy the entries, so later changes to either Bundle stay apart.
     * Nested values are still shared.
     */
    public static DataMap fromBundle(Bundle bundle) {
        DataMap map = new DataMap();
        map.bundle.putAll(bundle);
        return map;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public void putAll(DataMap map) {
        bundle.putAll(map.bundle);
    }
}
