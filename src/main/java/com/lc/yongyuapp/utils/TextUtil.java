/*
 * Treats null, empty and the literal text "null" as missing: getEmptyValue shows them as "-", and
 * isNull returns true.
 */
package com.lc.yongyuapp.utils;

import android.text.TextUtils;

public class TextUtil {

    public static String getEmptyValue(String dataSource) {
        if (TextUtils.isEmpty(dataSource) || dataSource.equals("null")) {
            dataSource = "-";
        }
        return dataSource;
    }

    public static boolean isNull(String value) {
        return value == null || value.length() == 0 || value.equals("null");
    }
}
