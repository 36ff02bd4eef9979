/*
 * Shows a full-screen dialog with two scrolling lists, one of year labels and one of month labels,
 * each backed by its own SelectTimeAdapter. The Builder needs only a context. create() builds both
 * label lists, attaches the adapters and wires the close view if a close listener was set.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.SelectTimeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间
 */
public class SelectTimwDialog extends Dialog {
    private SubListener subListener;

    public SelectTimwDialog(@NonNull Context context) {
        super(context);
    }

    public SelectTimwDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Both dimensions are set to MATCH_PARENT on every start, so the dialog covers the screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public SubListener getSubListener() {
        return subListener;
    }

    public static class Builder {
        //使用 Builder 是为了传递一堆参数
        private final Context mContext;    //上下文
        public SubListener subListener;
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            this.mContext = context;
        }


        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        public SelectTimwDialog create() {
            // A new dialog, layout and pair of adapters is made on every call.
            final SelectTimwDialog dialog = new SelectTimwDialog(mContext, R.style.LuckyDrawDialog);
            View wordLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time, null);
            dialog.setContentView(wordLayout);
            RecyclerView recyclerView_year = wordLayout.findViewById(R.id.recycler_view_year);
            RecyclerView recyclerView_day = wordLayout.findViewById(R.id.recycler_view_day);
            // The close control in dialog_select_time is a TextView, unlike the ImageView used by
            // the other selection dialogs.
            TextView ic_close_dialog = wordLayout.findViewById(R.id.ic_close_dialog);

            List<String> list_year = new ArrayList<>();
            List<String> list_day = new ArrayList<>();
            // Builds labels from 1900 up to 2021, since the upper bound is exclusive. That gives
            // 122 entries, each the year number followed by the year character, so 1900 becomes
            // "1900年".
            for (int i = 1900; i < 2022; i++) {
                list_year.add(i + "年");
            }
            // Produces twelve labels, 1 through 12, each followed by the month character, so 1
            // becomes "1月".
            for (int i = 1; i < 13; i++) {
                list_day.add(i + "月");
            }
            recyclerView_year.setLayoutManager(new LinearLayoutManager(mContext));
            // Each list has its own LinearLayoutManager and SelectTimeAdapter instance; the label
            // list is passed to the constructor and again to setList.
            SelectTimeAdapter adapter_year = new SelectTimeAdapter(mContext, list_year);
            recyclerView_year.setAdapter(adapter_year);
            adapter_year.setList(list_year);

            recyclerView_day.setLayoutManager(new LinearLayoutManager(mContext));
            SelectTimeAdapter adapter_day = new SelectTimeAdapter(mContext, list_day);
            recyclerView_day.setAdapter(adapter_day);
            adapter_day.setList(list_day);


            // Without a close listener the TextView gets no click handler; with one, it receives
            // the dialog and BUTTON_POSITIVE.
            if (setCloseLinstener != null) {
                ic_close_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }

        public void setSubListener(SubListener subListener) {
            this.subListener = subListener;
        }
    }

    public interface SubListener {
        void onSet(String time, DialogInterface dialogInterface);
    }
}
