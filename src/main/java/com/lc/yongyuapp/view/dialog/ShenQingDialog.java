/*
 * Shows a bottom sheet where the user picks a quantity of one product. Callers set the Builder's
 * public fields directly, then call create(), which reads them once to fill the views. The text
 * watcher and the plus/minus buttons all write back into the Builder's num and sum. Each count
 * change recomputes sum as num times the parsed price, truncated to int. The right button hands
 * pid, num and sum to the SubListener along with the dialog.
 */
package com.lc.yongyuapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class ShenQingDialog extends Dialog {


    public ShenQingDialog(Context context) {
        super(context);
    }

    public ShenQingDialog(Context context, int themeResId) {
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
         * Read by create() when it fills the views; price must parse as a float, because every
         * total is num times Float.parseFloat(price).
         */
        public String name,pc,price,guige;
        /**
         * num is the live count that the listeners mutate. boxNum is both the divisor for the
         * box/bottle split and the step of the plus/minus buttons. showMoney equal to 1 shows the
         * price and total; any other value hides them.
         */
        public int pid,num,boxNum,score,showMoney;
        /**
         * Truncated total num*price, recomputed on each count change and passed to onSet.
         */
        public  int sum;
        private DialogInterface.OnClickListener mLeftButtonClickListener;

        /**
         * Called by the right button; it must be set before that button is tapped.
         */
        public SubListener subListener;



        public Builder(Context context) {
            this.mContext = context;
        }


        /**
         * The left button calls this listener with the dialog and BUTTON_POSITIVE; closing the
         * dialog is up to the listener.
         */
        public Builder setClose(DialogInterface.OnClickListener leftButtonClickListener) {
            this.mLeftButtonClickListener = leftButtonClickListener;
            return this;
        }

        /**
         * add 0 steps num up by boxNum and add 1 steps it down; a non-positive num gives 1 in
         * either direction, and any other add returns boxNum. Example: boxNum 6, num 12 gives 18
         * up and 6 down.
         */
        private static int getResult(int add,int boxNum,int num) {
            if (add == 0) {

                if (num>0){
                    return boxNum+num;
                }else {

                    return 1;
                }
            } else if (add == 1) {

                if (num>0){
                    return num-boxNum;
                }else {

                    return 1;
                }
            }
            return boxNum;
        }
        public void setSubListener(SubListener listener) {
            this.subListener = listener;
        }

        /**
         * Each call builds a new dialog with the LuckyDrawDialog theme and its own listeners, all
         * of which share this Builder's fields.
         */
        public ShenQingDialog create() {

            final ShenQingDialog dialog = new ShenQingDialog(mContext, R.style.LuckyDrawDialog);
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_shenqing, null);
            dialog.setContentView(layout);

            dialog.setCancelable(true);
            final TextView rightButton = (TextView) dialog
                    .findViewById(R.id.tv_dialog_custom_right);
            final TextView leftButton = (TextView) dialog
                    .findViewById(R.id.tv_dialog_custom_left);
            final ImageView ivPc = dialog.findViewById(R.id.iv_pc);
            final TextView tvPtName = dialog.findViewById(R.id.tv_pt_name);
            final TextView tvGuige = dialog.findViewById(R.id.tv_guige);
            final TextView tvPrice = dialog.findViewById(R.id.tv_price);
            final TextView tv_sum = dialog.findViewById(R.id.tv_sum);
            final TextView tvJian = dialog.findViewById(R.id.tv_jian);
            final EditText ed_sum = dialog.findViewById(R.id.ed_sum);
            final TextView tvAdd = dialog.findViewById(R.id.tv_add);
            final TextView tv_socre= dialog.findViewById(R.id.tv_socre);
            final TextView tv_boxNum= dialog.findViewById(R.id.tv_boxNum);
            final TextView tv_bottleNum= dialog.findViewById(R.id.tv_bottleNum);

            if (showMoney==1){
                tvPrice.setVisibility(View.VISIBLE);
                tv_sum.setVisibility(View.VISIBLE);
            }else {
                tvPrice.setVisibility(View.GONE);
                tv_sum.setVisibility(View.GONE);
            }
            Glide.with(mContext).load(pc).into(ivPc);
            tvPtName.setText(name);

            // Initial fill, for example num 14 with boxNum 6 shows 2 bottles and 2 boxes, and
            // score 3 shows 42.
            ed_sum.setText(num+"");
            tv_bottleNum.setText(""+num%boxNum);
            tv_boxNum.setText(""+num/boxNum);
            // The float product is cast to int, so num 3 at price "1.99" gives 5.97, which becomes
            // 5.
            sum= (int) (num*Float.parseFloat(price));
            tv_sum.setText(mContext.getResources().getString(R.string.sum,sum));
            tvPrice.setText(mContext.getResources().getString(R.string.price,price));
            tvGuige.setText(mContext.getResources().getString(R.string.guige,guige));
            tv_sum.setText(mContext.getResources().getString(R.string.sum, sum));
            ed_sum.setText(num+"");
            tv_socre.setText(""+num*score);
            //总数改变

            ed_sum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is reset to 6. That setText runs this watcher again with "6",
                    // which takes the else branch and refreshes the bottle, box and score views.
                    if (TextUtils.isEmpty(ed_sum.getText().toString())||ed_sum.getText().toString().trim()==null) {
                        ed_sum.setText("6");
                        num=6;
                        ToastUtils.showShort("最少有六件哦");
                    } else {

                        // A count too large for int puts the last count back, and setText runs
                        // this watcher again with it; there is no lower bound here beyond the
                        // empty case.
                        try {
                            num=Integer.parseInt(ed_sum.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            ed_sum.setText(""+num);
                            return;
                        }
                        Log.e("sss","sss");
                        //改完数量后瓶数和箱数都改变
                        tv_bottleNum.setText(""+num%boxNum);
                        tv_boxNum.setText(""+num/boxNum);

                        tv_socre.setText(""+num*score);
                    }

                    // Runs after either branch, so the total also follows the reset value of 6.
                    sum= (int) (num*Float.parseFloat(price));
                    tv_sum.setText(mContext.getResources().getString(R.string.sum,sum));
                }

            });



            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // num is updated before setText, and setText fires the watcher, which parses
                    // the same value and refreshes bottles, boxes and score.
                    num=getResult(0,boxNum,num);
                    ed_sum.setText(""+num);
                    sum= (int) (num*Float.parseFloat(price));
                    tv_sum.setText(mContext.getResources().getString(R.string.sum,sum));
                }
            });

            tvJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks stepping down at or below one box. With boxNum 6, num 6 shows the
                    // toast, while num 7 steps down to 1 through getResult.
                    if (num <= boxNum) {

                        ToastUtils.showShort("最少有"+boxNum+"件哦");
                    } else {

                        num=getResult(1,boxNum,num);
                        ed_sum.setText(""+num);
                        sum= (int) (num*Float.parseFloat(price));
                        tv_sum.setText(mContext.getResources().getString(R.string.sum_score,sum));
                        ed_sum.setText(""+num);

                    }

                }
            });



            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is passed along with BUTTON_POSITIVE; this handler does not close
                    // the dialog.
                    mLeftButtonClickListener.onClick(dialog,
                            Dialog.BUTTON_POSITIVE);
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the current pid, num and sum; the dialog stays open unless the
                    // listener closes it.
                    subListener.onSet(pid, num,sum, dialog);


                }
            });
            return dialog;
        }
    }

    public SubListener getSubListener() {
        return subListener;
    }

    private SubListener subListener;

    /**
     * onSet receives the product id, the chosen count and the truncated total, plus the dialog so
     * the receiver can close it.
     */
    public interface SubListener{
        void onSet(int pid,int num,int sum, DialogInterface dialogInterface);
    }






}
