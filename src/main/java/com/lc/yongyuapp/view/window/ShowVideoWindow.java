/*
 * Full-screen, focusable popup that inflates window_show_video against the given parent and opens
 * with the anim_window_top animation.
 */
package com.lc.yongyuapp.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.amap.api.services.core.PoiItem;
import com.lc.yongyuapp.R;

public class ShowVideoWindow extends PopupWindow {

    private final Context mContext;
    private final ViewGroup parent;
    private ListItemClickListener listItemClickListener;

    public ShowVideoWindow(Context context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        this.parent = parent;
        initView();
    }

    private void initView() {
        // Inflating with the parent but attachToRoot false resolves the layout's root parameters
        // without adding the view to that parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_show_video, parent, false);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background, together with the focusable and outside-touchable flags below, lets
        // outside taps and the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.anim_window_top);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    public interface ListItemClickListener {
        void onClick(PoiItem poiItem);
    }
}
