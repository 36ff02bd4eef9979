package com.lc.yongyuapp.view;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Makes every bottom tab keep its label and its place (no shifting).
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        // Stops items from moving sideways when one is selected.
        view.setItemHorizontalTranslationEnabled(false);
    }
}
