/*
 * Serves fragments by index from a list the caller owns; getItem is asked only for pages the
 * FragmentManager does not already hold.
 */
package com.telritro.wsdj.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments. It keeps the setUserVisibleHint behaviour, because
 * BaseFragment's lazy loading and isFragmentVisible() rely on that hint.
 */
public class UserPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public UserPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour every attached page reaches RESUMED, and only the current page gets
        // setUserVisibleHint(true).
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
