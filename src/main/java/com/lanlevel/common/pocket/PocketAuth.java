package com.lanlevel.common.pocket;

import com.google.gson.Gson;

/**
 * The result of Pocket's OAuth; toString() is its JSON, which UserPreference stores and reads back.
 */
public class PocketAuth {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    @Override
    public String toString() {
        // Gson uses the field name as the JSON key, so renaming access_token breaks reading JSON
        // stored earlier.
        return new Gson().toJson(this);
    }
}
