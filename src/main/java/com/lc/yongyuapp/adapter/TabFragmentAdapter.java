package com.lc.yongyuapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment pager adapter whose page titles come from a parallel array, for TabLayout.setupWithViewPager.
 */
public class TabFragmentAdapter extends HomePageFragmentAdapter {
    private final String[] titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm, list);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for every fragment page, or this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
