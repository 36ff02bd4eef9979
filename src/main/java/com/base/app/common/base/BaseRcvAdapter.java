/*
 * Base adapter for single-layout lists. onCreateViewHolder inflates mLayoutId and wires one click
 * listener per row, and onBindViewHolder hands each row's item to the subclass's convert. setData
 * or addData change mList and redraw every row. The list reference is shared with the caller, so
 * changes the caller makes show after the next notify.
 */
package com.base.app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Single-layout RecyclerView adapter: each row is inflated from layoutId and filled by convert.
 */
public abstract class BaseRcvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    private final int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public BaseRcvAdapter(Context context, int layoutId, List<T> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
    }

    public abstract void convert(BaseViewHolder holder, int position, T data);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        // The listener is set once per holder and reads mOnItemClickListener at click time, so a
        // listener set after rows exist still fires. The position is also read at click time, and
        // is RecyclerView.NO_POSITION when the row is no longer bound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public List<T> getData() {
        return mList;
    }

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, View itemView, int position);
    }
}
