/*
 * Shows a dialog for giving points to another user: their avatar, name and phone, an amount input,
 * and a sentence built from the typed amount. The Builder collects an optional preset amount, a
 * confirm callback and a close callback. create(uid, url, name, userName) inflates the layout and
 * attaches click handlers only for callbacks that were set. Confirming requires a non-empty
 * amount, then passes uid and the amount to OnSure and closes the dialog.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.app.common.utils.StringUtils;
import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.utils.widget.CircleImageView;
import com.lzy.richtextutil.RichTextUtil;

public class ShowCodeDialog extends Dialog {
    public ShowCodeDialog(Context context) {
        super(context);
    }

    public ShowCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }


    public static class Builder {
        private final Context mContext;
        private String mRightButtonText, mLeftButtonText;
        private DialogInterface.OnClickListener mRightButtonClickListener, mLeftButtonClickListener;
        /**
         * Preset amount: it is shown in tv_jifen and also copied into the input after the watcher
         * is attached.
         */
        private String etJifen;
        private OnSure listener;
        private String num;
        private DialogInterface.OnClickListener setCloseLinstener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Optional; a null preset leaves the input empty, so the sentence starts hidden.
         */
        public Builder setJf(String etJifen) {
            this.etJifen = etJifen;
            return this;
        }


        /**
         * Without this callback, the invite button gets no click handler.
         */
        public Builder setOnSure(OnSure listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCloseIm(DialogInterface.OnClickListener listener) {
            this.setCloseLinstener = listener;
            return this;
        }

        /**
         * uid is not shown on screen; it is only passed to OnSure. url is the avatar image, with
         * R.drawable.avatar as the placeholder.
         */
        public ShowCodeDialog create(String uid,String url, String name, String userName) {

            final ShowCodeDialog dialog = new ShowCodeDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.saoyisao_dialog, null);
            dialog.setContentView(layout);
            CircleImageView ivAvatar = (CircleImageView) layout
                    .findViewById(R.id.iv_avatar);
            TextView tvTeacher = (TextView) layout
                    .findViewById(R.id.tv_teacher);
            TextView tvPhone = (TextView) layout
                    .findViewById(R.id.tv_phone);
            EditText textJf = layout.findViewById(R.id.et_jifen);
            final TextView tv_jifen = layout.findViewById(R.id.tv_jifen);
            // Plain text at first; the watcher replaces it with the styled sentence once the input
            // is set below.
            tv_jifen.setText(etJifen);
            //头像加载
            Glide.with(mContext).load(url).placeholder(R.drawable.avatar).placeholder(R.drawable.avatar).into(ivAvatar);
            tvTeacher.setText(name);
            tvPhone.setText(userName);
            TextView tvInvite = (TextView) layout
                    .findViewById(R.id.tv_invite);

            textJf.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Hides the sentence while the input is empty. Otherwise it rebuilds the
                    // sentence, with the trimmed amount in the red color between two text_333
                    // fragments.
                    tv_jifen.setVisibility(StringUtils.isEmpty(s.toString())?View.GONE:View.VISIBLE);
                    RichTextUtil.buildText(RichTextUtil.buildSpan("您即将转赠").setTextColor(ContextCompat.getColor(mContext,R.color.text_333)))
                            .append(RichTextUtil.buildSpan(s.toString().trim()).setTextColor(ContextCompat.getColor(mContext,R.color.textRed)))
                            .append(RichTextUtil.buildSpan("积分给").setTextColor(ContextCompat.getColor(mContext,R.color.text_333))).into(tv_jifen);

                }
            });
            // Set after the watcher, so a preset amount shows in the sentence like a typed one.
            textJf.setText(etJifen);
            /**
             * 加点击事件
             */
            if (listener != null) {
                // The handler exists only when a callback was given, and it reads the input at tap
                // time rather than the preset.
                tvInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(StringUtils.isEmpty(textJf.getText().toString())){
                            ToastUtils.showShort("请输入积分数额");
                        }else {
                            listener.onSure(uid,textJf.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
            }


            ImageView ivClose = (ImageView) layout
                    .findViewById(R.id.iv_dialog_close);

            // The close icon calls the listener with BUTTON_POSITIVE; unlike confirm, it does not
            // close the dialog itself.
            if (setCloseLinstener != null) {
                ivClose.setOnClickListener(new View.OnClickListener() {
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

    /**
     * onSure receives the uid passed to create and the amount as raw, untrimmed input text.
     */
    public interface OnSure {
        void onSure(String uid,String jifen);
    }


}
