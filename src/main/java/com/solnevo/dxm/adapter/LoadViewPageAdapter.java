/*
 * Pages through a fixed list of ready-made views: each page is the view at its index, added to the
 * pager when needed and removed when dropped.
 */
package com.solnevo.dxm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视图分页适配器
 */
public class LoadViewPageAdapter extends PagerAdapter {
    private List<View> views;

    public LoadViewPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is the page key, so isViewFromObject can match by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
