/*
 * Shows a full-screen list of PathBean items under a fixed heading and passes the tapped item and
 * the dialog to a SubListener. The Builder holds the context, a title and the list. create()
 * writes the heading, then builds a SelectTitleAdapter whose onSelect override forwards to the
 * Builder's listener. The dialog does not dismiss itself, so the SubListener or the close listener
 * must.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.SelectTitleAdapter;
import com.lc.yongyuapp.mvp.model.mine.PathBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择流水
 */
public class SelectPipelineDialog extends Dialog {
    private SubListener subListener;

    public SelectPipelineDialog(@NonNull Context context) {
        super(context);
    }

    public SelectPipelineDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Set on each start so the dialog fills the whole screen.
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
        public String title;
        /**
         * The empty ArrayList is replaced by whatever the constructor receives, including null.
         */
        public List<PathBean> list_path = new ArrayList<>();
        public SubListener subListener;
        private DialogInterface.OnClickListener setCloseLinstener;

        /**
         * title goes to the adapter unchanged; it is not the heading shown at the top, which
         * create() sets to a constant.
         */
        public Builder(Context context, String title, List<PathBean> list_path) {
            this.mContext = context;
            this.title = title;
            this.list_path = list_path;
        }

        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        public SelectPipelineDialog create() {
            final SelectPipelineDialog dialog = new SelectPipelineDialog(mContext, R.style.LuckyDrawDialog);
            View wordLayout = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_estate, null);
            dialog.setContentView(wordLayout);
            RecyclerView rec_view_gold = wordLayout.findViewById(R.id.recycler_view);
            TextView tvtitle = wordLayout.findViewById(R.id.tvtitle);

            ImageView close = wordLayout.findViewById(R.id.ic_close_dialog);
            // The heading in the shared dialog_select_estate layout is overwritten with a constant
            // here, so the same layout can serve this list.
            tvtitle.setText("选择流水");
            rec_view_gold.setLayoutManager(new LinearLayoutManager(mContext));
            SelectTitleAdapter adapter = new SelectTitleAdapter(mContext, list_path, title) {
                @Override
                protected void onSelect(PathBean bean) {
                    subListener.onSet(bean, dialog);
                }
            };
            rec_view_gold.setAdapter(adapter);
            adapter.setList(list_path);

            // Without a close listener the icon has no click handler; with one, it receives the
            // dialog and BUTTON_POSITIVE.
            if (setCloseLinstener != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // Each call returns a new dialog and adapter over the Builder's current list_path.
            return dialog;
        }

        public void setSubListener(SubListener subListener) {
            this.subListener = subListener;
        }
    }

    public interface SubListener {
        void onSet(PathBean bean, DialogInterface dialogInterface);
    }
}
