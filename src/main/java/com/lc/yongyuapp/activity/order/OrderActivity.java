/*
 * Orders screen: it shows five order-list fragments in a ViewPager linked to a TabLayout. The
 * first fragment is unfiltered and the others are filtered by a status key. The starting tab comes
 * from the int extra PARAM, which defaults to 0 when absent. No presenter is used.
 */
package com.lc.yongyuapp.activity.order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxPresenter;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.HomePageFragmentAdapter;
import com.lc.yongyuapp.fragment.AllOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseRxActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("我的订单");
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        // List order must match the tab title indices 0–4 set below. The fragment without setType
        // is the one shown under "全部".
        list.add(new AllOrderFragment());
        list.add(new AllOrderFragment().setType("wpay"));
        list.add(new AllOrderFragment().setType("wget"));
        list.add(new AllOrderFragment().setType("success"));//已完成
        list.add(new AllOrderFragment().setType("close"));//已取消

        HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Titles are set after setupWithViewPager because that call creates the tabs from the
        // adapter. Setting them earlier would find no tabs, and these titles replace any the
        // adapter supplies.
        tabLayout.getTabAt(0).setText("全部");
        tabLayout.getTabAt(1).setText("待审核");
        tabLayout.getTabAt(2).setText("已发货");
        tabLayout.getTabAt(3).setText("已完成");
        tabLayout.getTabAt(4).setText("已取消");
        bindEvent();
        // For example, PARAM 2 opens the "wget" tab. Passing false jumps to it without the scroll
        // animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("PARAM",0),false);
    }
    private void bindEvent() {
        // 返回
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.blue_dark)
                .statusBarDarkFont(true).init();
    }

    @Override
    protected BaseRxPresenter bindPresenter() {
        // No presenter is bound, since this screen only hosts the fragments.
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order;
    }


}
