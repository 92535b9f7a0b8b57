/*
 * Gives a ViewPager exactly two pages. Position 0 gets a new InfoFragment and every other position
 * gets a new HealthFragment.
 */
package com.lanlevel.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlevel.common.superclass.HealthFragment;
import com.lanlevel.common.superclass.InfoFragment;

/**
 * DetailActivity's two tabs: the weather faces, then the health face.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that position yet, so each page is built once rather than on every swipe.
        return position == 0 ? new InfoFragment() : new HealthFragment();
    }

    @Override
    public int getCount() {
        // Keep this in step with getItem, which sends every position above 0 to HealthFragment.
        return 2;
    }
}
