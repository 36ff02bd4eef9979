/*
 * Shows a full-width sheet anchored to the bottom of the screen, with a phone text and a time
 * text; tapping the phone text can be routed to a caller's listener. The Builder stores both
 * strings and the listener, create() fills in the dialog_kefu views, and onStart sets the window's
 * size, position and animation each time the dialog starts.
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

import com.lc.yongyuapp.R;

public class KefuDialog extends Dialog {

    public KefuDialog(Context context) {
        super(context);
    }

    public KefuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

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
        private String phone1;
        private String time;

        public Builder(Context context) {
            mContext = context;
        }

        private DialogInterface.OnClickListener mLeftButtonClickListener;

        /**
         * The phone text and its click listener are set together; passing a null listener leaves
         * the phone text with no click handler.
         */
        public Builder setPhone1(String phone1, DialogInterface.OnClickListener onClickListener) {
            this.phone1 = phone1;
            this.mLeftButtonClickListener = onClickListener;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public KefuDialog create() {
            // instantiate the dialog with the custom Theme
            final KefuDialog dialog = new KefuDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_kefu, null);
            dialog.setContentView(layout);
            // Looking the views up on the dialog works because setContentView has already run.
            TextView tvPhone = dialog.findViewById(R.id.tv_1);
            TextView tvTime = dialog.findViewById(R.id.tv_time);
            tvTime.setText(time);
            tvPhone.setText(phone1);
            if (mLeftButtonClickListener != null) {
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the dialog and BUTTON_POSITIVE; nothing here
                        // dismisses the dialog, so the listener decides whether it closes.
                        mLeftButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
