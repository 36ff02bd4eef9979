/*
 * Shows a full-width post_success dialog whose only wired control is a close icon. The Builder
 * holds an optional close listener, and create() attaches it to iv_close. Without a listener the
 * icon does nothing; with one, the listener receives the dialog and has to dismiss it itself.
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

import com.lc.yongyuapp.R;

public class PostSuccessedDialog extends Dialog {

    public PostSuccessedDialog(Context context) {
        super(context);
    }

    public PostSuccessedDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Sets full width on each start; the height wraps the content.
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
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            mContext = context;
        }


        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }

        public PostSuccessedDialog create() {
            final PostSuccessedDialog dialog = new PostSuccessedDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.post_success, null);
            dialog.setContentView(layout);
            ImageView image = layout.findViewById(R.id.iv_close);
            // A handler is attached only when setCloseIm supplied a listener.
            if (null != setCloseLinstener) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the dialog and BUTTON_POSITIVE; the dialog stays open unless the
                        // listener dismisses it.
                        setCloseLinstener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
