/*
 * Shows a full-width dialog that loads an image from a string source into the ew_code_show layout
 * using Glide, and offers a close icon. The Builder stores the image source and the close
 * listener. create() starts the Glide load as soon as the dialog is built, before it is shown, and
 * attaches the close handler only when a listener was given. Dismissal is left to that listener,
 * which receives the dialog.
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

import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;

public class MyCustomDialog extends Dialog {

    public MyCustomDialog(Context context) {
        super(context);
    }

    public MyCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Widens the window to full width each time it starts; the height follows the content.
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
        private String mTitle;
        private String qrCodeUrl;
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * The string is passed to Glide's load as it stands, so it is treated as a URL or path
         * rather than a resource id.
         */
        public Builder setImage(String imageId) {
            qrCodeUrl = imageId;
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

        private String mLeftButtonText;
        private String mRightButtonText;
        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;

        public MyCustomDialog create() {
            // instantiate the dialog with the custom Theme
            final MyCustomDialog dialog = new MyCustomDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.ew_code_show, null);
            dialog.setContentView(layout);
            ImageView img =  layout.findViewById(R.id.iv_img);
            // Glide.with(mContext) ties the request to that context's lifecycle, and the image
            // fills in asynchronously, possibly after the dialog appears.
            Glide.with(mContext).load(qrCodeUrl).into(img);
            ImageView image = layout.findViewById(R.id.iv_dialog_close);
            // Without a close listener the icon has no handler and tapping it does nothing.
            if (null != setCloseLinstener) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the dialog and BUTTON_POSITIVE; the listener has to dismiss the
                        // dialog itself.
                        setCloseLinstener.onClick(dialog, BUTTON_POSITIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
