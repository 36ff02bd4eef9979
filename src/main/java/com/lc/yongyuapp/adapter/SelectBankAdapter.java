package com.lc.yongyuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.mine.BankData;

import java.util.List;

/**
 * Bank list of SelectBankDialog; the bank named like the current choice is highlighted.
 */
public abstract class SelectBankAdapter extends RecyclerView.Adapter<SelectTimeAdapter.ViewHolder> {
    public Context context;
    public List<BankData.DataList> list;
    private final String title;

    public SelectBankAdapter(Context context, List<BankData.DataList> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    public void setList(List<BankData.DataList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectTimeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectTimeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTimeAdapter.ViewHolder holder, int position) {
        BankData.DataList item = list.get(position);
        holder.bind(item.title, title.equals(item.title));
        holder.itemView.setOnClickListener(v -> onSelect(item.id, item.title));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract void onSelect(String bank_id, String bank_name);
}
