/*
 * Shows a centered loading dialog with an optional message and either a progress bar or a given
 * image. show(String) uses the default progress bar; show(int, String) can pick an image. Both do
 * nothing when the dialog is already visible or the owning activity is finishing, and show(String)
 * also requires that activity to be in the foreground. The context must be an Activity because
 * both show methods cast it.
 */
package com.lc.yongyuapp.view.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.app.common.utils.AppManager;
import com.lc.yongyuapp.R;

public class CanCancelProgressDialog extends Dialog {

    private Context mContext;

    public CanCancelProgressDialog(Context context) {
        this(context, 0);
    }

    private CanCancelProgressDialog(Context context, int theme) {
        super(context, R.style.ProgressDialogStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        setTitle("");
        setContentView(R.layout.dialog_progress);
        // The back key cancels the dialog, but touches outside it do not.
        this.setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of 0 leaves the screen behind undarkened even though the dim flag is
            // added below.
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show(String msg) {
        if (!AppManager.isForeground(mContext, ((Activity) mContext).getClass().getName())
                || isShowing()
                || ((Activity) mContext).isFinishing()
                )
            return;
        show(0, msg);
        super.show();
    }

    public void show(int loadingResId, String message) {
        if (isShowing() || ((Activity) mContext).isFinishing())
            return;
        setShowMessage(message);
        setShowLoading(loadingResId);
        super.show();
    }

    private void setShowMessage(String message) {
        TextView mMessage = findViewById(R.id.tv_message);
        // Null or empty text hides the message row, so the dialog shows only the indicator.
        if (!TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message);
        } else {
            mMessage.setVisibility(View.GONE);
        }
    }

    private void setShowLoading(int loadingResId) {
        ImageView mLoadingImage = findViewById(R.id.iv_loading);
        ProgressBar mProgressBar = findViewById(R.id.pb_loading) ;
        // A nonzero id shows the image and hides the progress bar, and 0 does the reverse; for
        // example, show(0, "Loading") displays the progress bar with that text.
        mLoadingImage.setVisibility(loadingResId != 0 ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(loadingResId != 0 ? View.GONE : View.VISIBLE);
        if (loadingResId != 0) {
            mLoadingImage.setImageResource(loadingResId);
        } else {
            // With id 0 the image view is hidden but still gets the default image, so it never
            // keeps one set by an earlier call.
            mLoadingImage.setImageResource(R.mipmap.ic_loading_normal);
        }
    }
}
