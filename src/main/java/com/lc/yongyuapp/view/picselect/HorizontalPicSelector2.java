package com.lc.yongyuapp.view.picselect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture strip of the payment voucher upload screen.
 */
public class HorizontalPicSelector2 extends HorizontalPicSelector {

    /**
     * Adds nothing to HorizontalPicSelector: same limit, same cells.
     */
    public HorizontalPicSelector2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
