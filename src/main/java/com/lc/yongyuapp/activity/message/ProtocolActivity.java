/*
 * Shows the user agreement and the privacy policy as two fragments in a ViewPager with matching
 * tabs, and keeps the toolbar title in step with the selected tab. The intent extra s picks the
 * starting tab and title.
 */
package com.lc.yongyuapp.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.HomePageFragmentAdapter;
import com.lc.yongyuapp.fragment.YinSiFragment;
import com.lc.yongyuapp.fragment.YongHuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议界面
 */

public class ProtocolActivity extends BaseRxActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        TextView tv_title = findViewById(R.id.tv_title);
        // Any s other than 0 gives the privacy title here, but the tab lookup below expects 0 or
        // 1, since only two pages exist.
        tv_title.setText(getIntent().getIntExtra("s", 0) == 0 ? "用户服务协议" : "隐私政策");
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // The order of adding sets the tab positions: 0 is the user agreement and 1 the privacy
        // policy, matching the switch below.
        list.add(new YongHuFragment());
        list.add(new YinSiFragment());
        HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(getIntent().getIntExtra("s", 0)).select();
        // The tab texts are set after setupWithViewPager, which fills the tab labels from the
        // adapter's page titles, so these strings are the ones that appear.
        tabLayout.getTabAt(0).setText("用户服务协议");
        tabLayout.getTabAt(1).setText("隐私政策");

        // The listener is added after the initial select, so that select does not reach it; the
        // title for the starting tab comes from the assignment near the top instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        tv_title.setText("用户服务协议");
                        break;
                    case 1:
                        tv_title.setText("隐私政策");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        findViewById(R.id.iv_back).setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_protocol;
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
}
