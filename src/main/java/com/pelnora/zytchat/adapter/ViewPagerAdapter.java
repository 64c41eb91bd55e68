/*
 * A MyViewPagerAdapter subclass that adds nothing; its constructor passes the manager and fragment
 * list straight through.
 */
package com.pelnora.zytchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 通讯录页面的ViewPager适配器：与 MyViewPagerAdapter 相同，每页一个Fragment
 */
public class ViewPagerAdapter extends MyViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
