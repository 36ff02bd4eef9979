/*
 * Adds a shortcut that creates a tab, sets its title text and appends it after the existing tabs.
 */
package com.lc.yongyuapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout that takes tabs as plain titles.
 */
public class EnhanceTabLayout extends TabLayout {

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(String title) {
        addTab(newTab().setText(title));
    }
}
