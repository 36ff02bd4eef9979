/*
 * Builds a tabbed news screen whose tabs come from a type list fetched from the server. onInit
 * requests the types and shows a loading message in tv_retry. onFail turns that view into a retry
 * button. onGetType hides it, builds one CompanyNewsFragment per type plus a final
 * CustomerCaseFragment, and binds them to the ViewPager and TabLayout through TabFragmentAdapter.
 */
package com.lc.yongyuapp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.base.BaseRxRequestFragment;
import com.base.app.common.utils.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lc.yongyuapp.R;
import com.lc.yongyuapp.adapter.TabFragmentAdapter;
import com.lc.yongyuapp.mvp.model.index.NewsTypeData;
import com.lc.yongyuapp.mvp.presenter.NewsTypePresenter;
import com.lc.yongyuapp.mvp.view.NewsTypeView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseRxRequestFragment<NewsTypePresenter> implements NewsTypeView {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();
    private String[] titles;
    private TextView tv_retry;

    @Override
    protected int getLayoutResource() {
        return R.layout.news_farmgnet;
    }

    @Override
    protected NewsTypePresenter bindPresenter() {
        return new NewsTypePresenter(this, (BaseRxActivity) getActivity());
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        ((TextView) rootView.findViewById(R.id.tv_top_bar_titles)).setText("资讯");
        rootView.findViewById(R.id.tv_top_bar_right).setVisibility(View.GONE);
        tabLayout = rootView.findViewById(R.id.tb_news);
        viewPager = rootView.findViewById(R.id.vp_news);
        tv_retry = rootView.findViewById(R.id.tv_retry);
        mPresenter.getTypeList();

        tv_retry.setVisibility(View.VISIBLE);
        tv_retry.setText("数据加载中。。。");
        // No click handler while a request is in flight, so the view cannot start a second one.
        tv_retry.setOnClickListener(null);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(msg);
        tv_retry.setText("数据加载失败，点击重试");
        // Tapping retries the request and puts the view back in its loading state.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getTypeList();
                tv_retry.setVisibility(View.VISIBLE);
                tv_retry.setText("数据加载中。。。");
                // Clearing the listener again stops repeated taps from sending more requests
                // before this one answers.
                tv_retry.setOnClickListener(null);
            }
        });
    }

    @Override
    public void onGetType(NewsTypeData newsTypeData) {
        tv_retry.setVisibility(View.GONE);
        // Cleared so a later reply, such as one after a retry, does not add new pages on top of
        // the old ones.
        list.clear();
        // One extra title slot for the fixed last tab, e.g. 3 types give a titles array of length
        // 4: the loop fills 0–2 and the line below fills 3, matching 4 fragments.
        titles = new String[newsTypeData.getData().getList().size() + 1];
        for (int i = 0; i < newsTypeData.getData().getList().size(); i++) {
            list.add(new CompanyNewsFragment().setType(newsTypeData.getData().getList().get(i).getId()));
            titles[i] = newsTypeData.getData().getList().get(i).getTitle();
        }
        titles[titles.length - 1] = "客户案例";
        list.add(new CustomerCaseFragment());

        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), list, titles);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
