package com.lc.yongyuapp.utils.widget;

import android.content.Context;

/**
 * Unit conversion for sizes set from code.
 */
public class DesignUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 15 dp at density 1.5 is 22.5, giving 23 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
