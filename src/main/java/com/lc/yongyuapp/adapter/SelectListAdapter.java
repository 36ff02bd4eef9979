/*
 * Choice list base. Subclasses supply each item's text through titleOf and its tap action through
 * onClick. Each row is bound through SelectTimeAdapter.ViewHolder's bind, with that text and with
 * whether it equals the title given at construction.
 */
package com.lc.yongyuapp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;

import java.util.List;

/**
 * One-line choice list of the select dialogs; the row titled like the current choice is highlighted.
 */
public abstract class SelectListAdapter<T> extends RecyclerView.Adapter<SelectTimeAdapter.ViewHolder> {
    private List<T> list;
    private final String title;

    SelectListAdapter(List<T> list, String title) {
        this.list = list;
        this.title = title;
    }

    public void setList(List<T> list) {
        // Replaces the whole list and redraws every row; the chosen title stays the one given at
        // construction.
        this.list = list;
        notifyDataSetChanged();
    }

    abstract String titleOf(T item);

    abstract void onClick(T item);

    @NonNull
    @Override
    public SelectTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTimeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTimeAdapter.ViewHolder holder, int position) {
        T item = list.get(position);
        // title must not be null, since equals is called on it; a null titleOf result just counts
        // as not chosen.
        holder.bind(titleOf(item), title.equals(titleOf(item)));
        // The listener is set on every bind so it captures the item now at this position.
        holder.itemView.setOnClickListener(v -> onClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
