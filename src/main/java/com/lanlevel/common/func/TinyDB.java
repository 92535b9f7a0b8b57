/*
 * Wraps the app's default SharedPreferences with typed getters and setters. String and integer
 * lists are turned into JSON with Gson and stored as ordinary strings, so a list key can also be
 * read back with getString. Every write goes through apply(): the in-memory value changes at once
 * and the disk write happens in the background.
 */
package com.lanlevel.common.func;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Key-value store over the app's default SharedPreferences. Lists are kept as JSON arrays, so
 * they come back in the same order with every character of every item.
 */
public class TinyDB {
    /**
     * Every TinyDB built from any context of the app opens the same default preferences, so a new
     * instance per call sees all earlier writes.
     */
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A missing key reads as "".
     */
    public String getString(String key) {
        // A missing key and a stored "" both read as "", so callers cannot tell them apart.
        return preferences.getString(key, "");
    }

    /**
     * A missing key reads as an empty list.
     */
    public ArrayList<String> getListString(String key) {
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds an
        // ArrayList<String>.
        return getList(key, new TypeToken<ArrayList<String>>() {
        });
    }

    /**
     * Without the TypeToken, Gson would read JSON numbers as Double. With it, the elements come
     * back as Integer.
     */
    public ArrayList<Integer> getListInt(String key) {
        return getList(key, new TypeToken<ArrayList<Integer>>() {
        });
    }

    private <T> ArrayList<T> getList(String key, TypeToken<ArrayList<T>> type) {
        String json = preferences.getString(key, null);
        // A missing key skips parsing. Gson returns null for the literal "null", which
        // putListString writes for a null list, and the next line turns both cases into a fresh
        // empty list. Malformed JSON makes Gson throw.
        ArrayList<T> list = json == null ? null : gson.<ArrayList<T>>fromJson(json, type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public void putBoolean(String key, boolean value) {
        // apply() rather than commit(), so callers on the main thread do not wait for disk.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putListString(String key, ArrayList<String> list) {
        // Stored under the same keys as plain strings, so a later putString on this key replaces
        // the list.
        putString(key, gson.toJson(list));
    }

    public void putListInt(String key, ArrayList<Integer> list) {
        putString(key, gson.toJson(list));
    }
}
