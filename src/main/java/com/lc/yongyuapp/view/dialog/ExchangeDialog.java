/*
 * Shows a bottom sheet for exchanging a product in box-sized quantities against the user's
 * available amount. The caller fills the Builder's public fields and listeners, then calls
 * create(), which binds them to the dialog_exchange views. The plus, minus and exchange-all views
 * update num and sum in the Builder, and after each update sum equals num times integral. The
 * confirm view passes pid, num and sum to the SubListener. onStart docks the window at the bottom
 * with the ActionSheetDialogBottom animation.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.lc.yongyuapp.R;

public class ExchangeDialog  extends Dialog {

    private ShenQingDialog.SubListener subListener;

    public ExchangeDialog(Context context) {
        super(context);
    }

    public ExchangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Runs on each show. Full width, content height, bottom gravity and the animation style are
     * all set before setAttributes commits the params.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogBottom);
        window.setAttributes(params);
    }

    public ShenQingDialog.SubListener getSubListener() {
        return subListener;
    }

    // Steps the quantity up (mode 0) or down (mode 1) by one box; a non-positive current value yields 1.
    private static int getResult(int mode, int step, int current) {
        if (mode==0) {
            if (current > 0) {
                return current + step;
            } else {
                return 1;
            }
        }else if (mode==1){
            if (current > 0) {
                return current - step;
            } else {
                return 1;
            }
        }
        // Any other mode returns step unchanged. The callers here pass only 0 or 1.
        return step;
    }



    public static class Builder {


        private final Context mContext;

        private DialogInterface.OnClickListener mLeftButtonClickListener;
        private DialogInterface.OnClickListener mRightButtonClickListener;
        public SubListener subListener;
        /**
         * These must be filled before create(). boxNum divides usernum in exchange-all, usernum is
         * parsed as an integer by each quantity check, and userscore is checked with isEmpty.
         * showMoney controls whether price and total are visible.
         */
        public int integral,boxNum,pid,showMoney,sum;
        public String name,guige,usernum,price,userscore,pc;
        /**
         * The current quantity, shared by every click handler. It stays 0 unless userscore is
         * non-empty when create() runs.
         */
        public int  num =0;


        public Builder(Context context) {
            mContext = context;
        }


        /**
         * Required, because create() attaches the left view's handler unconditionally and that
         * handler calls this listener.
         */
        public Builder setClose( DialogInterface.OnClickListener mLeftButtonClickListener) {
            this.mLeftButtonClickListener = mLeftButtonClickListener;
            return this;
        }

        public Builder setSure( DialogInterface.OnClickListener mRightButtonClickListener) {
            this.mRightButtonClickListener = mRightButtonClickListener;
            return this;
        }




        public ExchangeDialog create() {
            final ExchangeDialog dialog = new ExchangeDialog(mContext, R.style.LuckyDrawDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_exchange, null);
            dialog.setContentView(view);
            // Views are looked up through the dialog, which finds them only because setContentView
            // ran first.
            dialog.setCancelable(true);



            TextView tv_right = dialog.findViewById(R.id.tv_dialog_custom_right);
            TextView tv_left = dialog.findViewById(R.id.tv_dialog_custom_left);
            ImageView iv_pc = dialog.findViewById(R.id.iv_pc);
            TextView tv_pt_name = dialog.findViewById(R.id.tv_pt_name);
            TextView tv_guige = dialog.findViewById(R.id.tv_guige);
            TextView tv_price = dialog.findViewById(R.id.tv_price);
            TextView tv_sum = dialog.findViewById(R.id.tv_sum);
            TextView tv_jian = dialog.findViewById(R.id.tv_jian);
            EditText ed_sum = dialog.findViewById(R.id.ed_sum);
            TextView tv_add = dialog.findViewById(R.id.tv_add);
            TextView tv_userscore = dialog.findViewById(R.id.tv_userscore);
            TextView tv_usernum = dialog.findViewById(R.id.tv_usernum);
            TextView tv_exchangeAll= dialog.findViewById(R.id.tv_exchangeAll);


            // Only a showMoney of 1 shows the price and total. Any other value, including the
            // default 0, hides both with GONE.
            if (showMoney==1){
                tv_price.setVisibility(View.VISIBLE);
                tv_sum.setVisibility(View.VISIBLE);
            }else{
                tv_price.setVisibility(View.GONE);
                tv_sum.setVisibility(View.GONE);
            }

            // Glide loads the pc image source into iv_pc using the Builder's context.
            Glide.with(mContext).load(pc).into(iv_pc);
            tv_pt_name.setText(name);

            // A non-empty userscore starts the quantity at one box: boxNum 10 gives num 10 and sum
            // 10 × integral. Otherwise the field and the total start at 0.
            if (!userscore.isEmpty()){
                num = boxNum;
            }

            ed_sum.setText( num+"");
            sum = num * integral;

            tv_sum.setText(mContext.getResources().getString(R.string.sum_score, sum));
            tv_price.setText(mContext.getResources().getString(R.string.price_exchange, integral + ""));
            tv_guige.setText(mContext.getResources().getString(R.string.guige, guige));
            Log.e("userscore",userscore);
            tv_userscore.setText(mContext.getResources().getString(R.string.userscore, userscore));
            tv_usernum.setText(mContext.getResources().getString(R.string.usernum, usernum));

            tv_exchangeAll.setOnClickListener(v -> {
                // Rounds usernum down to whole boxes with integer division. For example, usernum
                // 25 with boxNum 10 gives 25 / 10 * 10 = 20, so num becomes 20. usernum 5 gives 0,
                // and the shortage toast appears instead.
                if (Integer.parseInt(usernum) / boxNum * boxNum >= 1){
                    num  = (Integer.parseInt(usernum) / boxNum * boxNum);

                    ed_sum.setText( num+"");
                    sum = num * integral;

                    tv_sum.setText(mContext.getResources().getString(R.string.sum_score, sum));

                    ed_sum.setText( num+"");
                }else{
                    ToastUtils.showShort("积分不足不能兑换");
                }


            });

            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuses to grow if num already exceeds usernum, then refuses if the next
                    // step would exceed it. With boxNum 10, usernum 25 and num 10, the step gives
                    // 20, which is allowed. From 20 the step gives 30 > 25, so the maximum toast
                    // appears. From num 0, getResult returns 1, which is not a box multiple.
                    if (num > Integer.parseInt(usernum)) {
                        ToastUtils.showShort("积分不足不能兑换");
                        return;
                    }
                    if (getResult(0,boxNum,num) > Integer.parseInt(usernum)) {
                        ToastUtils.showShort("已到达最大兑换数量");
                        return;
                    }
                    num = getResult(0,boxNum,num);
                    ed_sum.setText(num + "");
                    sum = (int) (num * Float.parseFloat(price));
                    sum = num*integral;
                    tv_sum.setText(mContext.getResources().getString(R.string.sum_score, sum));

                }
            });
            tv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A result below one box is refused. With boxNum 10, going from 20 to 10 is
                    // allowed, but going from 10 to 0 is below 10 and shows the minimum toast.
                    // From num 0, getResult returns 1, which is refused whenever boxNum is above
                    // 1.
                    if (getResult(1,boxNum,num) < boxNum) {
                        ToastUtils.showShort("已到达最低兑换数量");
                        return;
                    }
                    num = getResult(1,boxNum,num);
                    ed_sum.setText(num + "");
                    sum = num * integral;
                    tv_sum.setText(mContext.getResources().getString(R.string.sum_score, sum));
                    ed_sum.setText( num+"");
                }
            });


            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left handler reports BUTTON_POSITIVE and leaves dismissal to the
                    // listener.
                    mLeftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });



            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("usernum",usernum);
                    Log.e("num",""+num);
                    // Last check before the hand-off: num must not exceed usernum. The SubListener
                    // then receives pid, num, sum and the dialog, and decides whether to dismiss.
                    if (num > Integer.parseInt(usernum)) {
                        ToastUtils.showShort("积分不足请先获得积分");
                        return;
                    }
                    subListener.onSet(pid,num,sum,dialog);



                }
            });



            return dialog;
        }

        public void setSubListener(SubListener subListener) {

            this.subListener = subListener;
        }
    }

    public interface SubListener {
        void onSet(int id,int num,int sum,DialogInterface dialogInterface);
    }
}
