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

public class SubmitSuccessDialog extends Dialog {

    public SubmitSuccessDialog(Context context) {
        super(context);
    }


    public SubmitSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }




    @Override
    protected void onStart() {
        // Full width and content height, reapplied each time the dialog starts.
        super.onStart();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    public static class Builder{
        private final Context mContext;
        private DialogInterface.OnClickListener setCloseLinstener;
        public Builder( Context context) {
            this.mContext = context;
        }
        public Builder setCloseDialog(DialogInterface.OnClickListener listener){
            this.setCloseLinstener= listener;
            return this;
        }
        /**
         * Each call makes a new dialog with the LuckyDrawDialog theme.
         */
        public SubmitSuccessDialog create(){
            final SubmitSuccessDialog dialog = new SubmitSuccessDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.submit_dialog, null);
            dialog.setContentView(layout);
            TextView tvIknow = layout.findViewById(R.id.tv_iknow);

            // Without a listener the button gets no handler; the dialog itself never calls dismiss
            // here.
            if (setCloseLinstener != null) {
                tvIknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCloseLinstener.onClick(dialog,
                                Dialog.BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
