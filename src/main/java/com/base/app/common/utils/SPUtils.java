/*
 * Reads and writes SharedPreferences files, opened by name in private mode. put stores a value by
 * its type and get returns whatever was stored. putObject and getObject keep an object as Gson
 * JSON, and clear empties the file. Every write uses apply, so it takes effect in memory at once
 * and reaches disk later.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * SharedPreferences storage by file name: plain values by their type, other objects as JSON.
 */
public class SPUtils {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 comes back from get
            // as the String "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value as it was put, or defaultValue when the key is absent.
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        // getAll returns the stored type, so an Integer that was put comes back as an Integer and
        // is not converted to defaultValue's type.
        Object value = sp(context, fileName).getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void putObject(Context context, String fileName, String key, Object object) {
        // Passing null to putString removes the key, so getObject then returns null.
        sp(context, fileName).edit().putString(key, object == null ? null : GSON.toJson(object)).apply();
    }

    public static <T> T getObject(Context context, String fileName, String key, Class<T> clazz) {
        // The key must hold a string; a value put as another type makes getString throw
        // ClassCastException.
        String json = sp(context, fileName).getString(key, null);
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public static void clear(Context context, String fileName) {
        sp(context, fileName).edit().clear().apply();
    }
}
