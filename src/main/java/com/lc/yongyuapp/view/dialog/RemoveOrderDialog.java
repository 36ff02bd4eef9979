/*
 * Builds a confirmation dialog with a message, a close icon and two text buttons, stretched to the
 * full screen width; unlike the address dialog it has no title. create() inflates its layout,
 * writes the message and button texts, and attaches a handler only for each listener that was set.
 * Each handler hands the dialog and BUTTON_POSITIVE to its listener. The dialog is never dismissed
 * here, so listeners close it themselves.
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

import com.lc.yongyuapp.R;

public class RemoveOrderDialog extends Dialog {
    public RemoveOrderDialog(@NonNull Context context) {
        super(context);
    }

    public RemoveOrderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Reapplied on every start so the window fills the screen width and wraps its content height.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The message and button texts are copied into the views when create() runs. Listener fields
     * are read again on each tap, so the Builder stays tied to every dialog it created.
     */
    public static class Builder {
        //使用 Builder 是为了传递一堆参数
        private final Context mContext;    //上下文
        private String mContnet;
        private String mLeftButtonText;
        private String mRightButtonText;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        /**
         * Close-icon listener; a null value leaves the icon with no click handler.
         */
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContent(String content) {
            mContnet = content;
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

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            mRightButtonText = text;
            mRightButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on each call with the LuckyDrawDialog style and the
         * remove_order_dilog layout, so one Builder can produce several separate dialogs.
         */
        public RemoveOrderDialog create() {
            //通过LayoutInflater对象实例化我们自定义的布局
            final RemoveOrderDialog dialog = new RemoveOrderDialog(mContext, R.style.LuckyDrawDialog);
            View wordLayout = LayoutInflater.from(mContext).inflate(R.layout.remove_order_dilog, null);
            dialog.setContentView(wordLayout);
            ImageView close = wordLayout.findViewById(R.id.iv_dialog_close);
            if (setCloseLinstener != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BUTTON_POSITIVE is passed for the close icon and both buttons alike, so
                        // the which argument cannot tell them apart.
                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            //实例化左边按钮 右边按钮 图标
            TextView tvLeftButton = wordLayout.findViewById(R.id.tv_dialog_custom_left);
            TextView tvRightButton = wordLayout.findViewById(R.id.tv_dialog_custom_right);
            ImageView iv_icom = wordLayout.findViewById(R.id.iv_icon);
            TextView tvContent = wordLayout.findViewById(R.id.tv_context);
            // A null message shows as empty text.
            tvContent.setText(mContnet);

            //左边按钮赋值
            tvLeftButton.setText(mLeftButtonText);
            if (mLeftButtonClickListener != null) {
                tvLeftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            //右边按钮赋值
            tvRightButton.setText(mRightButtonText);
            // The right button is wired only when setRightButton supplied a listener; giving a
            // text with a null listener yields a button with no click handler.
            if (mRightButtonClickListener != null) {
                tvRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRightButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
