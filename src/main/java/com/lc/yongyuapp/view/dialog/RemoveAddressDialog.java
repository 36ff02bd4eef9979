/*
 * Builds a confirmation dialog with a title, a message, a close icon and two text buttons,
 * stretched to the full screen width. Callers set text and listeners on the Builder and call
 * create(), which inflates the layout, copies the current texts into its views and wires click
 * handlers; showing the dialog is left to the caller. Nothing here dismisses the dialog, so each
 * listener must close it through the DialogInterface it receives.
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

public class RemoveAddressDialog extends Dialog {
    public RemoveAddressDialog(@NonNull Context context) {
        super(context);
    }

    public RemoveAddressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs on every start, after the superclass, so the window spans the screen width and is only
     * as tall as its content, whatever size the theme would give it.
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
     * Holds every setting until create(). Texts are copied into the views at that moment, but each
     * click handler reads its listener field from this Builder when tapped, so replacing a
     * non-null listener later changes what a click does.
     */
    public static class Builder {
        //使用 Builder 是为了传递一堆参数
        private final Context mContext;    //上下文
        private String mTitle;
        private String mContnet;
        private int mIcon;
        private String mLeftButtonText;
        private String mRightButtonText;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        /**
         * Listener for the close icon; when left null the icon gets no click handler and tapping
         * it does nothing.
         */
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContnet = content;
            return this;
        }

        public Builder setIcon(int icon) {
            mIcon = icon;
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
         * Each call makes a new dialog with the LuckyDrawDialog style and a fresh layout. The root
         * is inflated without a parent, so the layout size given on its XML root is not applied as
         * layout params.
         */
        public RemoveAddressDialog create() {
            //通过LayoutInflater对象实例化我们自定义的布局
            final RemoveAddressDialog dialog = new RemoveAddressDialog(mContext, R.style.LuckyDrawDialog);
            View wordLayout = LayoutInflater.from(mContext).inflate(R.layout.remove_address_dialog, null);
            dialog.setContentView(wordLayout);
            ImageView close = wordLayout.findViewById(R.id.iv_dialog_close);
            if (setCloseLinstener != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every handler here passes BUTTON_POSITIVE, whichever view was tapped, so
                        // callers tell the close icon and the two buttons apart only by which
                        // listener fires.
                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            //实例化标题 左边按钮 右边按钮
            TextView tvTitle = wordLayout.findViewById(R.id.tv_dialog_custom_title);
            TextView tvLeftButton = wordLayout.findViewById(R.id.tv_dialog_custom_left);
            TextView tvRightButton = wordLayout.findViewById(R.id.tv_dialog_custom_right);
            TextView tvContent = wordLayout.findViewById(R.id.tv_context);
            // A null title or content leaves the matching text view empty.
            tvContent.setText(mContnet);
            tvTitle.setText(mTitle);

            //左边按钮赋值
            tvLeftButton.setText(mLeftButtonText);
            // Without a listener the button still shows its text, but no click handler is attached
            // to it here.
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
