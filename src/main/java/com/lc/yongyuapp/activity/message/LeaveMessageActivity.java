package com.lc.yongyuapp.activity.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.SoftHideKeyBoardUtil;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.LeaveMessageData;
import com.lc.yongyuapp.mvp.presenter.LeaveMessagePresenter;
import com.lc.yongyuapp.mvp.view.LeaveMessageView;
import com.lc.yongyuapp.view.dialog.LeaveMessageSucceedDialog;

/**
 * Screen for sending a free-text message; the presenter reports back through onSuccess, which ends
 * in the result dialog, or onFail, which shows the failure and keeps the text.
 */
public class LeaveMessageActivity extends BaseRxActivity<LeaveMessagePresenter> implements LeaveMessageView {
    private EditText et_input;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        SoftHideKeyBoardUtil.assistActivity(this);
        ((TextView) findViewById(R.id.tv_title)).setText("留言");
        et_input = findViewById(R.id.et_input);
        TextView tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected here, but the untrimmed text is what gets
                // sent, so leading and trailing spaces reach the presenter.
                if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
                    ToastUtils.showShort("请输入留言内容");
                    return;
                }
                mPresenter.postLeaveMessage(et_input.getText().toString());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Both the confirm button and the close icon dismiss the dialog and then finish the activity,
     * so a sent message returns to the previous screen.
     */
    private void showDialogSuccess(String result) {
        LeaveMessageSucceedDialog.Builder builder = new LeaveMessageSucceedDialog.Builder(mContext);
        builder.setTitle(result);
        builder.setContext("您的反馈已收到,我们将尽快处理");
        builder.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setCloseIm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected LeaveMessagePresenter bindPresenter() {
        return new LeaveMessagePresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onFail(String msg) {
        // A failure shows only its message, so the screen stays open with the text for another try.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onSuccess(LeaveMessageData model) {
        showDialogSuccess(model.msg);
    }
}
