package com.lc.yongyuapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Home grid spacing: space below each item, left and right margins, and a top margin on the first item.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    private final int space, left, right, top;

    public HomeItemDecoration(int space, int left, int right, int top) {
        this.space = space;
        this.left = left;
        this.right = right;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets top, so in a grid the rest of the first row does not; every
        // item, the last one included, gets space below.
        outRect.set(left, parent.getChildAdapterPosition(view) == 0 ? top : 0, right, space);
    }
}
