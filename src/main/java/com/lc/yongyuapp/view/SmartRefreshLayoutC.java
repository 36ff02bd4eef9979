/*
 * Installs a classic header and footer once inflation has finished, so every layout that uses this
 * class shows the same pull-to-refresh and load-more indicators.
 */
package com.lc.yongyuapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh / load-more layout: SmartRefreshLayout with the classic header and footer.
 */
public class SmartRefreshLayoutC extends SmartRefreshLayout {

    public SmartRefreshLayoutC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both are built from the view's own context and replace any header or footer set before
        // this point.
        setRefreshHeader(new ClassicsHeader(getContext()));
        setRefreshFooter(new ClassicsFooter(getContext()));
    }
}
