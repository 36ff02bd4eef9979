/*
 * Shows a full-width success dialog from the dialog_integrate_success layout. Its message embeds
 * the integral string passed to the Builder constructor. The close image forwards to an optional
 * DialogInterface listener. The confirm view calls the Builder's SubListener with an empty name
 * and the dialog. Neither handler dismisses the dialog.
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

public class CreditsSuccessDialog extends Dialog {

    private CreditsExchangeDialog.SubListener subListener;

    public CreditsSuccessDialog(Context context) {
        super(context);
    }

    public CreditsSuccessDialog(Context context, int themeResId) {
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

    public CreditsExchangeDialog.SubListener getSubListener() {
        return subListener;
    }

    public static class Builder {


        private final Context mContext;

        private DialogInterface.OnClickListener setCloseLinstener;
        /**
         * Inside Builder this type resolves to CreditsSuccessDialog's own nested SubListener, not
         * CreditsExchangeDialog's. It must be set before confirm is tapped, because that handler
         * is attached unconditionally.
         */
        public SubListener subListener;
        private String integral;


        /**
         * integral is kept as the caller's string and is used only inside the message text.
         */
        public Builder(Context context,String integral) {
            mContext = context;
            this.integral = integral;
        }


        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            setCloseLinstener = listener;
            return this;
        }


        public CreditsSuccessDialog create() {
            final CreditsSuccessDialog dialog = new CreditsSuccessDialog(mContext, R.style.LuckyDrawDialog);

            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_integrate_success, null);
            dialog.setContentView(view);



            TextView tv_message = view.findViewById(R.id.tv_message);

            ImageView tv_close = view.findViewById(R.id.iv_close);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);

            // String concatenation places integral between the fixed prefix and suffix, so passing
            // "50" shows 50 in the middle of the message.
            tv_message.setText("恭喜兑换"+integral+"积分~");


            // With no close listener the close image is left without a click handler.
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
                    // The name argument is always an empty string here, so the receiver only gets
                    // the dialog to act on.
                    subListener.onSet("",dialog);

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
