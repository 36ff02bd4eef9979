/*
 * Row holder for BaseRcvAdapter. getView looks a child up once by id and caches it per holder. The
 * setters cast the cached view and set its text, color or image, loading URLs with Glide.
 */
package com.base.app.common.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Row holder of BaseRcvAdapter: caches child views by id and sets their text and images.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is looked up again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The view must be a TextView or the cast throws ClassCastException; the image setters
     * likewise need an ImageView.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setImageView(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setImageView(int viewId, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) getView(viewId));
    }

    public void setImageView(int viewId, String url, int placeholderResId) {
        Glide.with(itemView.getContext()).load(url).placeholder(placeholderResId).into((ImageView) getView(viewId));
    }
}
