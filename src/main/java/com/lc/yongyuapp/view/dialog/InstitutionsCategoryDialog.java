/*
 * Shows a full-width sheet anchored to the bottom of the screen, listing category entries through
 * CompanyAdapter, with two text buttons and a callback for picking an entry. The Builder takes the
 * context and the list up front and collects the button and pick listeners. create() wires them
 * onto the views inflated from dialog_category. Picking an entry forwards its name and id to the
 * CategoryListener and then dismisses the dialog. The buttons only forward to their listeners and
 * leave dismissal to the caller. onStart applies the width, gravity and animation each time the
 * dialog starts.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.CompanyAdapter;
import com.lc.yongyuapp.mvp.model.list.CategoryData;

import java.util.List;

public class InstitutionsCategoryDialog extends Dialog {

    public InstitutionsCategoryDialog(Context context) {
        super(context);
    }

    public InstitutionsCategoryDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Window attributes are edited here rather than in create(), so they are reapplied every time
     * the dialog starts; setAttributes at the end is what makes the window take on the edited
     * width and height.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.BOTTOM);//设置位于底部
        window.setWindowAnimations(R.style.ActionSheetDialogBottom);// 设置弹出窗体动画效果

        window.setAttributes(wl);
    }

    public static class Builder {

        private final Context mContext;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        private List<CategoryData.DataBean> list;

        public Builder(Context context,List<CategoryData.DataBean> list) {
            this.list = list;
            mContext = context;
        }

        /**
         * Assigns the same listener to both buttons. Order matters: setClose followed by setSure
         * gives the right button the sure listener, but setSure followed by setClose overwrites it
         * with the close listener.
         */
        public Builder setClose(DialogInterface.OnClickListener closeListener) {
            mLeftButtonClickListener = closeListener;
            mRightButtonClickListener = closeListener;
            return this;
        }

        public Builder setSure(DialogInterface.OnClickListener sureListener) {
            this.mRightButtonClickListener = sureListener;
            return this;
        }

        /**
         * Must be set before the user picks an entry, since the pick handler calls it with no null
         * check.
         */
        private CategoryListener itemClickListener;

        public Builder click(CategoryListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public InstitutionsCategoryDialog create() {
            // instantiate the dialog with the custom Theme
            final InstitutionsCategoryDialog dialog = new InstitutionsCategoryDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_category, null);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            // Looking the views up on the dialog works only because setContentView has already
            // attached the layout.
            TextView tvRight = dialog.findViewById(R.id.tv_dialog_custom_right);
            TextView tvLeft = dialog.findViewById(R.id.tv_dialog_custom_left);
            RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
            CompanyAdapter adapter = new CompanyAdapter(mContext, list);
            adapter.setOnCompanyNameClick(new CompanyAdapter.onCompanyNameClick() {
                @Override
                public void chooseCompanyNameClick(String name, int id) {
                    // The name and id come from CompanyAdapter; the listener is notified first and
                    // the dialog closes afterwards.
                    itemClickListener.onChoose(name,id);
                    dialog.dismiss();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons pass BUTTON_POSITIVE as the which value, so a listener can tell
                    // them apart only by which listener object was registered.
                    mLeftButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                }
            });
            return dialog;
        }
    }

    /**
     * Receives the name and id of the entry the user picked.
     */
    public interface CategoryListener{
        void onChoose(String name,int id);
    }


}
