/*
 * Shows why a certification was rejected and lets the user start it again. On init it binds the
 * title bar and the reauth button, then asks RealCPresenter for the certification record. The
 * presenter answers through onGetInfo, which fills in the failure reason, or through onFail, which
 * shows a toast. The reauth button picks a certification form from the stored user role and then
 * closes this screen.
 */
package com.lc.yongyuapp.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.mvp.model.CertifyDetailData;
import com.lc.yongyuapp.mvp.model.common.MsgData;
import com.lc.yongyuapp.mvp.model.common.UploadData;
import com.lc.yongyuapp.mvp.presenter.RealCPresenter;
import com.lc.yongyuapp.mvp.view.RealCView;
import com.lc.yongyuapp.utils.UserHelper;

public class AuthFailedActivity extends BaseRxActivity<RealCPresenter> implements RealCView {

    private TextView tv_reauth,tv_failed_reason;

    @Override
    public void onCertifying(MsgData data) {

    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onUpload(UploadData data, ImageView view) {

    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The back arrow in the shared title bar just closes this screen.
        findViewById(R.id.title_back).setOnClickListener(v->finish());
        ((TextView)findViewById(R.id.title_title)).setText("认证失败");
        tv_failed_reason = findViewById(R.id.tv_failed_reason);
        tv_reauth = findViewById(R.id.tv_reauth);
        tv_reauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Role "1" opens the personal form and "2" the company form. Any other role opens
                // nothing, but the screen still finishes below.
                String roleType = UserHelper.getRole();
                switch (roleType) {
                    case "1"://个人真实认证
                        Intent intent = new Intent(mContext, RealCertificationActivity.class);
                        startActivity(intent);
                        break;
                    case "2"://公司认证
                        Intent intent2 = new Intent(mContext, RealCompanyCertificationActivity.class);
                        startActivity(intent2);
                        break;
                }
                // Finishing here removes this screen from the back stack, so leaving the form does
                // not return to an old failure reason.
                finish();
            }
        });
        // The request is sent only after tv_failed_reason is bound, because onGetInfo writes into
        // it.
        mPresenter.getCertifyInfo();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected RealCPresenter bindPresenter() {
        return new RealCPresenter(this, this);
    }

    @Override
    public void onGetInfo(CertifyDetailData data) {
        // Each level of the reply is checked, so a null or partial reply leaves the reason text as
        // the layout set it.
        if (data!=null&&data.getData()!=null&&data.getData().getInfo()!=null){
            tv_failed_reason.setText(data.getData().getInfo().getFailtext());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth_failed;
    }
}
