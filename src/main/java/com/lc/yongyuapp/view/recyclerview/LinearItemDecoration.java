package com.lc.yongyuapp.view.recyclerview;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between the rows of a linear list, drawn with the given drawable resource.
 */
public class LinearItemDecoration extends DividerItemDecoration {

    public LinearItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        // Replaces the default divider drawable. setDrawable throws if drawableRes resolves to
        // null.
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
