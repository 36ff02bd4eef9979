package com.lc.yongyuapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear list spacing along the list's direction: space between items, plus margins before the first and after the last.
 */
public class HomeSortItemDecoration extends RecyclerView.ItemDecoration {
    private final int space, start, end;

    public HomeSortItemDecoration(int space, int start, int end) {
        this.space = space;
        this.start = start;
        this.end = end;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With three items, space 10, start 16 and end 20: item 0 gets 16 before and 0 after, item
        // 1 gets 10 before, item 2 gets 10 before and 20 after.
        int before = position == 0 ? start : space;
        // Compared with the item count from state, so only the true last item gets end.
        int after = position == state.getItemCount() - 1 ? end : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager, GridLayoutManager included, puts the offsets on
        // left and right; any other manager puts them on top and bottom.
        if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
