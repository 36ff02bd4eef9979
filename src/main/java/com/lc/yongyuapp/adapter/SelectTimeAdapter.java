/*
 * Shows a list of strings as one-text rows and keeps one tapped row highlighted by colour. A tap
 * stores the row's position in checked and redraws the whole list. onBindViewHolder then paints
 * that row in the highlight colour and every other row in the plain one. setList swaps the data
 * but leaves checked as it was, so the same index stays highlighted in the new list.
 */
package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;

import java.util.List;

/**
 * One column (years or months) of SelectTimwDialog; a tapped row becomes the highlighted one.
 * Its ViewHolder (one text row) is shared by the other select adapters.
 */
public class SelectTimeAdapter extends RecyclerView.Adapter<SelectTimeAdapter.ViewHolder> {
    /**
     * Public, so the owner can reach the context directly; the adapter itself never reads it.
     */
    public Context context;
    /**
     * Read on every bind and by getItemCount, so it must not be null once the RecyclerView asks
     * for items.
     */
    public List<String> list;
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    private int checked = -1;

    public SelectTimeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(list.get(position), position == checked);
        // The listener is replaced on every bind and reads the holder's position at tap time,
        // because the bound position can be stale after the list changes.
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending, and storing
            // that clears the highlight.
            checked = holder.getAdapterPosition();
            // A full refresh rebinds both the previously checked row and the new one, so the old
            // highlight is removed.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        void bind(String text, boolean checked) {
            tv_title.setText(text);
            // Opaque ARGB colours: the first for the checked row, the second for every other row.
            tv_title.setTextColor(checked ? 0xFF1A6DFF : 0xFF333333);
        }
    }
}
