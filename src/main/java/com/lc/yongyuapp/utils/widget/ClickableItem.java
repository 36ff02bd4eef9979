/*
 * Builds a horizontal row in code with three children in order: the label from the layout's
 * android:text, a grey value text and a "›" arrow, vertically centred with 16dp padding on both
 * sides.
 */
package com.lc.yongyuapp.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: the label (android:text), a value text on the right (setFunc) and an arrow.
 */
public class ClickableItem extends LinearLayout {
    private final TextView tv_func;

    public ClickableItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DesignUtils.dp2px(context, 16);
        setPadding(pad, 0, pad, 0);
        // A background set in the layout is kept; white is only the default.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        // Only android:text is requested, so it sits at index 0; the array is recycled as soon as
        // it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView tv_label = text(a.getText(0), 15, 0xFF333333);
        a.recycle();
        // Width 0 with weight 1 lets the label take all the space left over, which pushes the
        // value and the arrow to the right edge.
        addView(tv_label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_func = text(null, 13, 0xFF999999);
        addView(tv_func);
        addView(text("›", 20, 0xFFBBBBBB));
    }

    /**
     * Every text gets 6dp of right padding, which spaces the label, the value and the arrow apart.
     */
    private TextView text(CharSequence s, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setPadding(0, 0, DesignUtils.dp2px(getContext(), 6), 0);
        return tv;
    }

    public void setFunc(String func) {
        tv_func.setText(func);
    }

    public void setFunc(String func, int color) {
        tv_func.setText(func);
        tv_func.setTextColor(color);
    }
}
