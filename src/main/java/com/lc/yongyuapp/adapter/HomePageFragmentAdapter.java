package com.lc.yongyuapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; tab titles are set by the callers.
 */
public class HomePageFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public HomePageFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        // Only the page on screen is resumed, so onResume marks the page the user sees.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The manager creates each position's fragment once and keeps it, so the list order must
        // stay fixed.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
