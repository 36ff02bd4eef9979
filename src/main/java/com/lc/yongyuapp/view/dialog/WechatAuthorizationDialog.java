/*
 * Shows a two-button authorization prompt. The Builder stores left and right listeners, and
 * create() inflates wechat_authorization_dialog and makes each button pass the dialog and
 * BUTTON_POSITIVE to its listener. The dialog never dismisses itself, so the listeners decide when
 * it closes.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.yongyuapp.R;

public class WechatAuthorizationDialog extends Dialog {
    public WechatAuthorizationDialog(Context context) {
        super(context);
    }

    public WechatAuthorizationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }


    public static class Builder {
        private final Context mContext;
        private String mRightButtonText,mLeftButtonText;
        private DialogInterface.OnClickListener mRightButtonClickListener, mLeftButtonClickListener;
        private DialogInterface.OnClickListener setCloseLinstener, showCodeListener;
        private String etJifen;

        public Builder(Context context) {
            this.mContext = context;
        }
        public Builder setJf(String etJifen) {
            this.etJifen = etJifen;
            return this;
        }




        /**
         * Called when the left button is tapped; it must be set before that tap.
         */
        public Builder setLeftButton( DialogInterface.OnClickListener listener) {
            this.mLeftButtonClickListener = listener;
            return this;
        }
        /**
         * Called when the right button is tapped; it must be set before that tap.
         */
        public Builder setRighttButton( DialogInterface.OnClickListener listener) {
            this.mRightButtonClickListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog, and the handlers read the listener fields at tap time.
         */
        public WechatAuthorizationDialog create() {
            final WechatAuthorizationDialog dialog = new WechatAuthorizationDialog(mContext, R.style.LuckyDrawDialog);

            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.wechat_authorization_dialog, null);
            dialog.setContentView(layout);

            TextView tv_dialog_custom_left = layout.findViewById(R.id.tv_dialog_custom_left);
            tv_dialog_custom_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLeftButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                }
            });
            TextView tv_dialog_custom_right = layout.findViewById(R.id.tv_dialog_custom_right);
            tv_dialog_custom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                }
            });

            return dialog;
        }

    }


}
