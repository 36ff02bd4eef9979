/*
 * Settings screen with two switches, one for sound and one for notifications, drawn as images.
 * Each tap swaps that switch's icon and flips its 0/1 field, so these fields hold the switch state
 * on this screen. The screen binds no presenter.
 */
package com.lc.yongyuapp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.lc.yongyuapp.R;

public class SoundandNotificationsActivity extends BaseRxActivity {
    /**
     * btn1 belongs to the sound switch and btn2 to the notification switch; 1 means the close icon
     * is showing, and 0 means the open icon is showing or the layout's initial image is still in
     * place.
     */
    int btn1 = 0, btn2 = 0;
    ImageView iv_openNotification,iv_openSound;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("音效与通知");
        iv_openNotification = findViewById(R.id.iv_openNotification);
        iv_openSound = findViewById(R.id.iv_openSound);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        bindEvent();
    }

    private void bindEvent() {
        iv_openSound.setOnClickListener(v -> {
            if(btn1 == 0){
                iv_openSound.setImageResource(R.mipmap.ic_close_set);
                btn1 = 1;
            }else{
                iv_openSound.setImageResource(R.mipmap.ic_open_set);
                btn1 = 0;
            }
        });
        iv_openNotification.setOnClickListener(v -> {
            if(btn2 == 0){
                iv_openNotification.setImageResource(R.mipmap.ic_close_set);
                btn2 = 1;
            }else{
                iv_openNotification.setImageResource(R.mipmap.ic_open_set);
                btn2 = 0;
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2F).//  解决状态栏和布局重叠问题
                fitsSystemWindows(true)//  设置状态栏颜色，不写默认透明色
                .statusBarColor(R.color.blue_dark)//  设置状态栏字体颜色
                .statusBarDarkFont(true)//  一定要调用初始化方法
                .init();
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No presenter is bound, so nothing in this screen may touch mPresenter.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_soundand_notifications;
    }
}
