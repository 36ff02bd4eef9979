/*
 * Builds a full-width agreement dialog from the accept_xieyi_dialog layout, with two text buttons
 * and two tappable links. Callers set button texts and listeners on the Builder, then call
 * create(). create() inflates the layout under the LuckyDrawDialog style and wires each view to
 * its listener, and onStart widens the window whenever the dialog is shown. No click handler
 * dismisses the dialog itself: each listener receives the dialog instance and must close it if
 * needed.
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

public class AcceptXieYiDialog extends Dialog {
    public AcceptXieYiDialog(Context context) {
        super(context);
    }

    public AcceptXieYiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Runs each time the dialog is shown, after the content is set. It stretches the window to the
     * screen width while the height follows the inflated layout.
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


    /**
     * Texts and the null checks on the button listeners are evaluated in create(). The click
     * handlers read the listener fields only when clicked, so they call whatever listener the
     * Builder holds at that moment.
     */
    public static class Builder {
        private String mTitle;
        private String mContnet;
        private int mIcon;
        private final Context mContext;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        private DialogInterface.OnClickListener mYinSiClickListener;
        private DialogInterface.OnClickListener mYongHuClickListener;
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

        /**
         * With a null listener the left view gets its text but no click handler, so tapping it
         * does nothing.
         */
        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            mLeftButtonText = text;
            mLeftButtonClickListener = listener;
            return this;
        }



        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            mRightButtonText = text;
            mRightButtonClickListener = listener;
            return this;
        }
        /**
         * Must be set before the tv_secret view is tapped, because create() attaches that view's
         * click handler unconditionally and the handler calls this listener.
         */
        public Builder setYinSi(DialogInterface.OnClickListener listener) {
            mYinSiClickListener = listener;
            return this;
        }
        /**
         * Must be set before the tv_xieyi view is tapped, because create() attaches its click
         * handler unconditionally.
         */
        public Builder setYongHu(DialogInterface.OnClickListener listener) {
            mYongHuClickListener = listener;
            return this;
        }


        public AcceptXieYiDialog create() {
            // The layout is inflated with a null parent, so its root layout params are dropped and
            // the window size comes from onStart instead.
            final AcceptXieYiDialog dialog = new AcceptXieYiDialog(mContext, R.style.LuckyDrawDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.accept_xieyi_dialog, null);
            dialog.setContentView(view);



            TextView tv_left = view.findViewById(R.id.tv_dl_left);
            TextView tv_right = view.findViewById(R.id.tv_dl_right);
            TextView tv_secret = view.findViewById(R.id.tv_secret);
            TextView tv_xieyi = view.findViewById(R.id.tv_xieyi);




            // The link handlers pass BUTTON_POSITIVE, as the button handlers do. A listener shared
            // between views therefore cannot tell them apart by the which argument.
            tv_secret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mYinSiClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

                }
            });
            tv_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mYongHuClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            tv_left.setText(mLeftButtonText);
            if (mLeftButtonClickListener != null) {
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLeftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            tv_right.setText(mRightButtonText);
            // As with the left view, a null listener leaves the right view showing its text with
            // no click handler.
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
