/*
 * Builds a full-width input dialog from the dialog_integrate layout, with an et_price text field,
 * a close view and a confirm view. On confirm, the trimmed field text and the dialog go to the
 * Builder's SubListener, which decides what to do with the value and whether to dismiss. The close
 * view forwards to an optional DialogInterface listener and is inert without one.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.yongyuapp.R;

public class CreditsExchangeDialog extends Dialog {

    private SubListener subListener;

    public CreditsExchangeDialog(Context context) {
        super(context);
    }

    public CreditsExchangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public SubListener getSubListener() {
        return subListener;
    }

    public static class Builder {


        private final Context mContext;

        private DialogInterface.OnClickListener setCloseLinstener;
        /**
         * Public, and also settable through setSubListener. It must be set before confirm is
         * tapped, because create() attaches the confirm handler unconditionally.
         */
        public SubListener subListener;


        public Builder(Context context) {
            mContext = context;
        }


        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }


        public CreditsExchangeDialog create() {
            final CreditsExchangeDialog dialog = new CreditsExchangeDialog(mContext, R.style.LuckyDrawDialog);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_integrate, null);
            dialog.setContentView(view);
            // The field is captured by the confirm handler, so its text is read at click time
            // rather than in create().
            EditText et_price = view.findViewById(R.id.et_price);

            TextView tv_close = view.findViewById(R.id.tv_close);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);


            // Without a close listener, tv_close has no click handler.
            if (setCloseLinstener != null) {
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        setCloseLinstener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only surrounding whitespace is removed: " 120 " arrives as "120", and an
                    // empty field arrives as an empty string. No parsing or validation happens
                    // here.
                    subListener.onSet(et_price.getText().toString().trim(),dialog);

                }
            });

            return dialog;
        }

        public void setSubListener(SubListener subListener) {

            this.subListener = subListener;
        }
    }

    public interface SubListener {
        void onSet(String name,DialogInterface dialogInterface);
    }
}
