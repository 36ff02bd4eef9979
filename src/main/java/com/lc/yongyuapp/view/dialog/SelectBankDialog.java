/*
 * Shows a full-screen list of bank entries in a RecyclerView and reports the tapped entry's id and
 * name, together with the dialog, to a SubListener. The Builder takes the context, a title string
 * and the list. create() hands these to a SelectBankAdapter whose onSelect override forwards to
 * the Builder's listener. Nothing here dismisses the dialog; the SubListener or the close listener
 * must do so.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.SelectBankAdapter;
import com.lc.yongyuapp.mvp.model.mine.BankData;

import java.util.List;

/**
 * 选择银行
 */
public class SelectBankDialog extends Dialog {
    private SubListener subListener;

    public SelectBankDialog(@NonNull Context context) {
        super(context);
    }

    public SelectBankDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Both dimensions are set to MATCH_PARENT on every start, so the dialog covers the whole
     * screen.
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
        private String title;
        public SubListener subListener;
        public List<BankData.DataList> data;
        private DialogInterface.OnClickListener setCloseLinstener;

        /**
         * title and data are stored as given and passed on unchanged to SelectBankAdapter in
         * create().
         */
        public Builder(Context context, String title, List<BankData.DataList> data) {
            this.mContext = context;
            this.title = title;
            this.data = data;
        }


        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        public SelectBankDialog create() {
            final SelectBankDialog dialog = new SelectBankDialog(mContext, R.style.LuckyDrawDialog);
            // Reuses the dialog_select_estate layout, which the estate and pipeline dialogs also
            // use; it supplies the recycler_view list and the ic_close_dialog icon.
            View wordLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_estate, null);
            dialog.setContentView(wordLayout);
            RecyclerView rec_view_gold = wordLayout.findViewById(R.id.recycler_view);

            ImageView close = wordLayout.findViewById(R.id.ic_close_dialog);

            rec_view_gold.setLayoutManager(new LinearLayoutManager(mContext));
            SelectBankAdapter adapter = new SelectBankAdapter(mContext, data, title) {
                @Override
                protected void onSelect(String bank_id, String bank_name) {
                    subListener.onSet(bank_id, bank_name, dialog);
                }
            };
            rec_view_gold.setAdapter(adapter);
            adapter.setList(data);

            // With no close listener the icon has no handler, and the dialog can then be closed
            // only through the SubListener or the Dialog's default cancel behaviour.
            if (setCloseLinstener != null) {
                close.setOnClickListener(new View.OnClickListener() {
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
        void onSet(String bank_id, String bank_name, DialogInterface dialogInterface);
    }
}
