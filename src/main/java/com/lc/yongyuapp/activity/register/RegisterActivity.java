/*
 * Hosts the registration screen in a ViewPager: a personal tab always, plus a company tab when the
 * server's config allows it, each backed by a fragment. onInit sets the title and, when an "id"
 * extra is present, gives both fragments the id, unionid and avatar. It then asks
 * RegisterPresenter for the config. onSuccess builds the pager from the returned company flag, and
 * onFail shows the error as a toast.
 */
package com.lc.yongyuapp.activity.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.HomePageFragmentAdapter;
import com.lc.yongyuapp.fragment.PersonalRegisterFragment;
import com.lc.yongyuapp.fragment.TheCompanyRegisterFragment;
import com.lc.yongyuapp.mvp.model.common.CaptchaData;
import com.lc.yongyuapp.mvp.model.common.CodeData;
import com.lc.yongyuapp.mvp.model.list.CategoryData;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.presenter.RegisterPresenter;
import com.lc.yongyuapp.mvp.view.RegisterView;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseRxActivity<RegisterPresenter> implements RegisterView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Bundle args;
    /**
     * Pages for the pager adapter, filled in onSuccess. The personal fragment is always added
     * first, so tab 0 is personal and tab 1, when present, is company.
     */
    private List<Fragment> list = new ArrayList<>();
    Fragment personalFragment = new PersonalRegisterFragment();
    Fragment companyFragment = new TheCompanyRegisterFragment();
    @Override
    protected void onInit(Bundle savedInstanceState) {
        TextView tv_title = findViewById(R.id.tv_main_commander);
        // A non-empty "id" extra means the screen completes an existing account's details rather
        // than starting a fresh registration. The title changes to match, and the same argument
        // bundle goes to both fragments.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            args = new Bundle();
            args.putString("id",getIntent().getStringExtra("id"));
            args.putString("unionid",getIntent().getStringExtra("unionid"));
            args.putString("avatar",getIntent().getStringExtra("avatar"));
            personalFragment.setArguments(args);
            companyFragment.setArguments(args);
            tv_title.setText("完善信息");
        }else {
            tv_title.setText("欢迎注册");
        }
        tabLayout=findViewById(R.id.tab_register);
        viewPager=findViewById(R.id.viewpager);
        // The tabs and pager are built only in onSuccess, once this config request returns; until
        // then the pager has no adapter, and a failed request is shown by onFail.
        mPresenter.getConfigStatus();
        bindEvent();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter bindPresenter() {
        return new RegisterPresenter(this,this);
    }


    private void bindEvent() {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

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
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCheckVerifyCode(CaptchaData entity) {

    }

    @Override
    public void onSenVerifyCode(CodeData entity) {

    }



    @Override
    public void getCategory(CategoryData entity) {

    }

    @Override
    public void onSuccess(RegisterData entity) {
        Log.e("result",entity.getData().getCompany());
        list.add(personalFragment);
        // Only a trimmed flag of exactly "Y" adds the company page. Any other value, e.g. "N" or
        // "y", leaves a single personal tab.
        if (entity.getData().getCompany().trim().equals("Y")){
            Log.e("ssss","企业注册");
            list.add(companyFragment);
            tabLayout.getTabAt(1).setText("企业注册");
        }
        HomePageFragmentAdapter adapter = new HomePageFragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages, which is why the tab texts
        // are set after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("个人注册");
        if (entity.getData().getCompany().trim().equals("Y")){
            tabLayout.getTabAt(1).setText("企业注册");
        }
    }
}
