package com.base.app.common.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Indents a JSON text for logging; text that is not JSON comes back unchanged.
     */
    public static String jsonFormat(String json) {
        try {
            return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            // A null json also throws above and comes back as null.
            return json;
        }
    }
}
