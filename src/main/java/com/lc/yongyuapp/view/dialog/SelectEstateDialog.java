/*
 * Shows a full-screen list of VipInfoData.VipBean items and hands the tapped item and the dialog
 * to a SubListener. The Builder keeps the context, a title and the list. create() passes them to a
 * SelectVipAdapter whose onSelect override forwards each selection to the Builder's listener.
 * Nothing here dismisses the dialog, so the SubListener or the close listener has to.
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
import com.lc.yongyuapp.adapter.SelectVipAdapter;
import com.lc.yongyuapp.mvp.model.mine.VipInfoData;

import java.util.List;

/**
 * 选择产品
 */
public class SelectEstateDialog extends Dialog {
    private SubListener subListener;

    public SelectEstateDialog(@NonNull Context context) {
        super(context);
    }

    public SelectEstateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Applied on each start so the window takes the full screen in both directions.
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
        private List<VipInfoData.VipBean> list_vip;
        public SubListener subListener;
        private DialogInterface.OnClickListener setCloseLinstener;

        /**
         * list_vip keeps the same reference the caller passes and is handed unchanged to the
         * adapter in create().
         */
        public Builder(Context context, String title, List<VipInfoData.VipBean> list_vip) {
            this.mContext = context;
            this.title = title;
            this.list_vip = list_vip;
        }


        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        public SelectEstateDialog create() {
            final SelectEstateDialog dialog = new SelectEstateDialog(mContext, R.style.LuckyDrawDialog);
            // Shares the dialog_select_estate layout with the bank and pipeline dialogs; its title
            // view is left as the layout defines it.
            View wordLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_estate, null);
            dialog.setContentView(wordLayout);
            RecyclerView rec_view_gold = wordLayout.findViewById(R.id.recycler_view);

            ImageView close = wordLayout.findViewById(R.id.ic_close_dialog);

            rec_view_gold.setLayoutManager(new LinearLayoutManager(mContext));
            SelectVipAdapter adapter = new SelectVipAdapter(mContext, list_vip, title) {
                @Override
                protected void onSelect(VipInfoData.VipBean bean) {
                    subListener.onSet(bean, dialog);
                }
            };
            rec_view_gold.setAdapter(adapter);
            adapter.setList(list_vip);

            // A null close listener leaves the icon without a click handler.
            if (setCloseLinstener != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // Every create() call yields a new dialog and adapter built from the Builder's current
            // list.
            return dialog;
        }

        public void setSubListener(SubListener subListener) {
            this.subListener = subListener;
        }
    }

    public interface SubListener {
        void onSet(VipInfoData.VipBean bean, DialogInterface dialogInterface);
    }
}
