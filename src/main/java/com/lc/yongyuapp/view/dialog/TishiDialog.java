/*
 * Inflates the prompt layout into a dialog with the app's dialog style and wires both buttons to
 * report the tap to the listener and then close; every dismissal also reports onDismiss.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.yongyuapp.R;

/**
 * Confirm / cancel prompt ("提示") with a message; both buttons close it after telling the listener.
 */
public class TishiDialog extends Dialog {
    private final TextView tv_content;

    public TishiDialog(Context context, TishiDialogListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.tishi_dialog);
        tv_content = findViewById(R.id.tv_content);
        // The listener runs before dismiss, while the dialog is still showing and its views can
        // still be read.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            listener.onClickConfirm(v, this);
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            listener.onClickCancel(v, this);
            dismiss();
        });
        // Fires for any dismissal, so after a button tap the listener receives onDismiss after the
        // click callback.
        setOnDismissListener(d -> listener.onDismiss(this));
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public interface TishiDialogListener {
        void onClickConfirm(View view, TishiDialog alertView);

        void onClickCancel(View view, TishiDialog alertView);

        void onDismiss(TishiDialog alertView);
    }
}
