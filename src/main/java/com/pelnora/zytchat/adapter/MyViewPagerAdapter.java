/*
 * Pages through a fixed list of fragments in list order. FragmentPagerAdapter keeps each fragment
 * it has created in the FragmentManager, so getItem is asked for a page only when no fragment for
 * it exists yet.
 */
package com.pelnora.zytchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定几页的ViewPager适配器：每页一个Fragment，页面实例保留（反馈结果、选择标签、通讯录）
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments != null ? fragments.size() : 0;
    }
}
