/*
 * Shows a full-width registration-success dialog with a three-second countdown label and a close
 * icon. The Builder owns one CountDownTimer, which create() starts right after inflating the
 * layout, so the countdown begins when the dialog is built, not when it is shown. Each tick writes
 * the remaining whole seconds into the label, and the finish callback calls OnTimeUp. setOnTimeUp
 * therefore has to be called before the timer finishes.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.yongyuapp.R;

public class RegisterSuccessfullDialog extends Dialog {

    public RegisterSuccessfullDialog(Context context) {
        super(context);
    }

    public RegisterSuccessfullDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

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
        private DialogInterface.OnClickListener setCloseLinstener;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private String mLeftButtonText;
        public String seconds;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        private OnTimeUp onTimeUp;

        /**
         * Returns void, so it cannot be chained with the other setters; call it before create() so
         * onFinish has a callback to call.
         */
        public void setOnTimeUp(OnTimeUp onTimeUp) {
            this.onTimeUp = onTimeUp;
        }

        /**
         * Set by create() before the timer starts, so the first tick always has a label to write
         * to.
         */
        private TextView textView;

        // 3 秒倒计时，每秒刷新剩余秒数
        private final CountDownTimer downTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished arrives just under each whole second; for example, 2998
                // gives 2998/1000 + 1 = 3, then about 1998 gives 2, and about 998 gives 1.
                textView.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Only notifies the callback; the dialog is not dismissed here.
                onTimeUp.timeUp();
            }
        };

        public RegisterSuccessfullDialog create() {
            // instantiate the dialog with the custom Theme
            final RegisterSuccessfullDialog dialog = new RegisterSuccessfullDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_register, null);
            dialog.setContentView(layout);
            textView = layout.findViewById(R.id.tv_second);
            // Shows 3 straight away so the label is correct before the first tick arrives.
            textView.setText("3");
            ImageView image = layout.findViewById(R.id.iv_dialog_close);
            if (null != setCloseLinstener) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the dialog and BUTTON_POSITIVE; the countdown keeps running
                        // unless the listener stops it.
                        setCloseLinstener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }
            // Starting here means the three seconds count from create(), even if show() is called
            // later.
            downTimer.start();
            return dialog;
        }

        /**
         * Called once when the three-second countdown ends.
         */
        public interface OnTimeUp {
            void timeUp();
        }

    }

}
