/*
 * Pager adapter whose pages are AbstractBaseLayout views held in a list. Each view is also the
 * page's key object, so adding it to the container triggers its ButterKnife bind and init.
 */
package com.telritro.coremodule.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class BaseLayoutPageAdapter extends PagerAdapter {

    private ArrayList<AbstractBaseLayout> layouts = new ArrayList<>();

    public void setLayouts(ArrayList<AbstractBaseLayout> layouts) {
        this.layouts.clear();
        this.layouts.addAll(layouts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return layouts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // True only for the same instance, since instantiateItem returns the view itself as the
        // key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(layouts.size() != 0 && position < layouts.size()){
            // A view can have only one parent, so destroyItem must have removed this layout before
            // the pager instantiates it again.
            container.addView(layouts.get(position));
            return layouts.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(layouts.size() != 0 && position < layouts.size()) {
            // Removes the given page, which unbinds it once detached.
            container.removeView((View) object);
        }
    }

}
