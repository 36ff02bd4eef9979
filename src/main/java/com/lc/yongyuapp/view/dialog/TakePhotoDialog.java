/*
 * Shows a bottom sheet with three actions: the left button (set by camera), the right button (set
 * by choosePhotos) and the bottom cancel button (set by exit). The Builder stores one
 * DialogInterface listener per action, and create() makes each button call its own listener. All
 * three pass BUTTON_POSITIVE, so callers tell actions apart by which listener runs, not by the
 * which argument. None of the handlers dismiss the dialog.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.yongyuapp.R;

/**
 * @function 定制化dialog
 */


public class TakePhotoDialog extends Dialog {


    public TakePhotoDialog(Context context) {
        super(context);
    }

    public TakePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口位置
        win.setGravity(Gravity.BOTTOM);
        // 设置窗口动画
        win.setWindowAnimations(R.style.ActionSheetDialogBottom);
        win.setAttributes(lp);
    }


    public static class Builder {
        private final Context mContext;

        /**
         * Each listener is called directly by its button's handler, so each must be set before
         * that button is tapped.
         */
        private DialogInterface.OnClickListener mLeftButtonClickListener, mRightButtonClickListener, closeClickListener;


        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 右边框的
         */

        public Builder choosePhotos(DialogInterface.OnClickListener mRightButtonClickListener) {
            this.mRightButtonClickListener = mRightButtonClickListener;
            return this;
        }

        /**
         * 取消
         */
        public Builder exit(DialogInterface.OnClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        /**
         * The left button is wired to this listener.
         */
        public Builder camera(DialogInterface.OnClickListener mLeftButtonClickListener) {
            this.mLeftButtonClickListener = mLeftButtonClickListener;
            return this;
        }

        /**
         * The click handlers read the Builder's listener fields at tap time, so a setter called
         * after create() still changes what the buttons do.
         */
        public TakePhotoDialog create() {

            final TakePhotoDialog dialog = new TakePhotoDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_takephoto, null);
            dialog.setContentView(layout);
            /**
             * 设置这个dialog可以被取消
             */
            dialog.setCancelable(true);
            /**
             * 获得dialog布局中的控件类
             */
            final TextView rightButton =  dialog
                    .findViewById(R.id.tv_dialog_custom_right);
            final TextView leftButton =  dialog
                    .findViewById(R.id.tv_dialog_custom_left);
            final TextView bottomButton =  dialog.findViewById(R.id.tv_dialog_custom_bottom);

            /**
             * 为每个按钮设置监听对象
             */
            // left(最左边的按钮）
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same which value as the other two buttons; only the listener differs.
                    mLeftButtonClickListener.onClick(dialog,
                            Dialog.BUTTON_POSITIVE);
                }
            });

            // right（最右边的按钮）
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightButtonClickListener.onClick(dialog,
                            Dialog.BUTTON_POSITIVE);
                }
            });

            //bottom（取消按钮）
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling goes through the caller's listener, which decides whether to
                    // dismiss.
                    closeClickListener.onClick(dialog,
                            Dialog.BUTTON_POSITIVE);
                }
            });
            /**
             * 返回设置好的dialog
             */
            return dialog;
        }
    }


}
