/*
 * Shows a full-width result dialog with a title, a body text, an order-number text, a close icon
 * and a right-hand text button. The Builder collects the strings and listeners through chained
 * setters. create() inflates leave_message_succeed, fills in each text view, and attaches click
 * handlers only for the listeners that were supplied. None of the handlers dismisses the dialog,
 * so closing is left to the listeners, which receive the dialog instance.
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

import com.lc.yongyuapp.R;

public class LeaveMessageSucceedDialog extends Dialog {
    public LeaveMessageSucceedDialog(Context context) {
        super(context);
    }

    public LeaveMessageSucceedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the width and height are changed, so gravity and animation stay as the theme defines
     * them.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    public static class Builder {

        private final Context mContext;
        private String mTitle;
        private String orderNum;
        private DialogInterface.OnClickListener setCloseLinstener;
        private String tvContext;
        private DialogInterface.OnClickListener setContext;
        private DialogInterface.OnClickListener setOrderNumListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Stores the body text that create() writes into tv_context.
         */
        public Builder setContext(String tvContext) {
            this.tvContext = tvContext;
            return this;
        }

        /**
         * Takes a plain string, not a listener; create() shows it in the tv_order_num text.
         */
        public Builder setOrderNumListener(String orderNumListener) {
            this.orderNum = orderNumListener;
            return this;
        }

        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            mLeftButtonText = text;
            mLeftButtonClickListener = listener;
            return this;
        }

        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        /**
         * create() always writes the text into the right button, whether or not a listener is
         * given.
         */
        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            mRightButtonText = text;
            mRightButtonClickListener = listener;
            return this;
        }

        private String mLeftButtonText;
        private String mRightButtonText;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;

        public LeaveMessageSucceedDialog create() {
            // instantiate the dialog with the custom Theme
            final LeaveMessageSucceedDialog dialog = new LeaveMessageSucceedDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.leave_message_succeed, null);
            dialog.setContentView(layout);
            ImageView image = layout.findViewById(R.id.iv_dialog_close);
            // The close icon gets a handler only when a listener was set; otherwise tapping it
            // does nothing.
            if (null != setCloseLinstener) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the dialog and BUTTON_POSITIVE; the listener has to call dismiss
                        // itself for the dialog to close.
                        setCloseLinstener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }
            TextView tvContext = layout.findViewById(R.id.tv_context);
            tvContext.setText(this.tvContext);
            TextView tvRight = layout.findViewById(R.id.tv_dialog_custom_right);
            tvRight.setText(mRightButtonText);
            // Without a right-button listener the button still shows its text but does not respond
            // to taps.
            if (null != mRightButtonClickListener) {
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }
            // The title and order number are written last; a null value is simply passed to
            // setText.
            TextView tvTitle = layout.findViewById(R.id.tv_dialog_custom_title);
            tvTitle.setText(mTitle);
            TextView tv_order_num = layout.findViewById(R.id.tv_order_num);
            tv_order_num.setText(orderNum);
            return dialog;
        }
    }
}
