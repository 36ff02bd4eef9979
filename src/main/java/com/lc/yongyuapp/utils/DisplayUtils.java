package com.lc.yongyuapp.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen density.
 */
public class DisplayUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds the result: 3 dp at density 1.5 gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
