/*
 * Builds a full-width general-purpose dialog from the all_dialog layout, with a title, content
 * text, an optional icon, a close image and two text buttons. The Builder stores the values,
 * create() inflates the layout under the LuckyDrawDialog style and binds them, and onStart widens
 * the window on each show. Every click handler only forwards the dialog and BUTTON_POSITIVE to the
 * listener supplied for it. None of them dismisses the dialog, so the listener must do that.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yongyuapp.R;

public class AllMyDialog extends Dialog {

    public AllMyDialog(Context context) {
        super(context);
    }

    public AllMyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Applied on every show, after setContentView, so the window spans the screen width while its
     * height wraps the layout content.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    public static class Builder {
        private String mTitle;
        private String mContnet;
        private int mIcon;
        private final Context mContext;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        private String mLeftButtonText;
        private String mRightButtonText;
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            mContext = context;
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


        /**
         * Without this listener the close image gets no click handler, and tapping it does
         * nothing.
         */
        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            mRightButtonText = text;
            mRightButtonClickListener = listener;
            return this;
        }


        public AllMyDialog create() {
            final AllMyDialog dialog = new AllMyDialog(mContext, R.style.LuckyDrawDialog);
            // The null parent means the root layout params in all_dialog are ignored, and onStart
            // decides the window size.
            View view = LayoutInflater.from(mContext).inflate(R.layout.all_dialog, null);
            dialog.setContentView(view);


            ImageView iv_close = view.findViewById(R.id.iv_dialog_close);

            // The null check happens once in create(). The handler itself reads the field at click
            // time.
            if (setCloseLinstener != null) {
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            TextView tv_title = view.findViewById(R.id.tv_dialog_custom_title);
            TextView tv_left = view.findViewById(R.id.tv_dialog_custom_left);
            TextView tv_right = view.findViewById(R.id.tv_dialog_custom_right);


            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            TextView tv_context = view.findViewById(R.id.tv_context);

            tv_context.setText(mContnet);
            tv_title.setText(mTitle);
            // Zero means no icon. If setIcon is never called, mIcon stays 0 and the image is
            // hidden with GONE, so it takes no space. Any other value is used directly as a
            // drawable resource id.
            if (mIcon != 0) {
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(mIcon);
            } else {
                iv_icon.setVisibility(View.GONE);

            }

            tv_left.setText(mLeftButtonText);
            // Buttons with a null listener keep their text but get no click handler. Each attached
            // handler reports BUTTON_POSITIVE, whichever side was tapped.
            if (mLeftButtonClickListener != null) {
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            tv_right.setText(mRightButtonText);
            if (mRightButtonClickListener != null) {
                tv_right.setOnClickListener(new View.OnClickListener() {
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
