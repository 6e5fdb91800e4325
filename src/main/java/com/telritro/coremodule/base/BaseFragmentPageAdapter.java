/*
 * Pager adapter serving a list of fragments by position; FragmentPagerAdapter keeps each created
 * fragment in the FragmentManager rather than destroying it when off screen.
 */
package com.telritro.coremodule.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    private ArrayList<AbstractBaseFragment> fragments = new ArrayList<>();

    public BaseFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentPageAdapter(FragmentManager fm,ArrayList<AbstractBaseFragment> fragments) {
        this(fm);
        this.setFragments(fragments);
    }

    public void setFragments(ArrayList<AbstractBaseFragment> fragments){
        // The list is copied, so later changes to the caller's list are not seen until
        // setFragments is called again.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position at or past the end yields null instead of throwing.
        if (fragments != null && position < fragments.size()) {
            fragment = fragments.get(position);

        }
        return fragment;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
}
