/*
 * Shows one message's title, time and body. The presenter fetches the message by the id passed in
 * the launching intent, and onSuccess fills the three text views.
 */
package com.lc.yongyuapp.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.MessageDetailData;
import com.lc.yongyuapp.mvp.presenter.MessageDetailsPresenter;
import com.lc.yongyuapp.mvp.view.MessageDetailsView;

public class MessageDetailsActivity extends BaseRxActivity<MessageDetailsPresenter> implements MessageDetailsView {
    private TextView tv_title, tv_time, tv_context;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        // The layout's tv_title is the header, so the message's own title goes to tv_detailTitle.
        tv_title = findViewById(R.id.tv_detailTitle);
        tv_time = findViewById(R.id.tv_time);
        tv_context = findViewById(R.id.tv_context);
        // A missing id extra falls back to 0, which is still sent to the presenter.
        mPresenter.postMessageDetail(getIntent().getIntExtra("id", 0));
        bindEvent();
    }

    private void bindEvent() {findViewById(R.id.iv_back).setOnClickListener(v -> {
        finish();
    });
    }

    @Override
    protected MessageDetailsPresenter bindPresenter() {
        return new MessageDetailsPresenter(this, this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_details;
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

    }

    @Override
    public void onSuccess(MessageDetailData model) {
        // Expects data.info to be present in the reply; the three fields are copied as text
        // without formatting.
        tv_title.setText(model.data.info.title);
        tv_context.setText(model.data.info.content);
        tv_time.setText(model.data.info.create_time);
    }
}
