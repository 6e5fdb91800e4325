/*
 * Same fragment-list adapter as the non-state variant, but FragmentStatePagerAdapter destroys
 * off-screen fragments and keeps only their saved state, rebuilding them through getItem.
 */
package com.telritro.coremodule.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class BaseFragmentStatePageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<AbstractBaseFragment> fragments = new ArrayList<>();

    public BaseFragmentStatePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<AbstractBaseFragment> fragments){
        this.fragments.clear();
        // The list is copied, and notifyDataSetChanged makes the pager query getCount again.
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public BaseFragmentStatePageAdapter(FragmentManager fm, ArrayList<AbstractBaseFragment> fragments) {
        this(fm);
        this.setFragments(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // An out-of-range position, such as 3 in a three-item list, returns null.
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
