package com.base.app.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shrinks an activity's content to the area above the soft keyboard while it is shown.
 */
public class SoftHideKeyBoardUtil {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    /**
     * Call this after setContentView, because the first child of android.R.id.content must already
     * exist.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        // The listener holds this instance, so it lives as long as the view tree does.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChildOfContent);
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Global layout fires often. Acting only when the height changes keeps requestLayout from
        // looping.
        if (usableHeightNow != mUsableHeightPrevious) {
            // For example, with full height 2000, visible 1200 loses 800 > 500, so the height
            // becomes 1200. Visible 1900 loses only 100, so it goes back to MATCH_PARENT.
            int fullHeight = mChildOfContent.getRootView().getHeight();
            // A loss of more than a quarter of the screen means the keyboard is up.
            mLayoutParams.height = fullHeight - usableHeightNow > fullHeight / 4
                    ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
