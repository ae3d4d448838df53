/*
 * Pages through a list of fragments supplied at construction, returning the fragment at each
 * position; a null list yields zero pages.
 */
package com.ellelix.collaboration.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (fragments != null)
            return fragments.size();
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Position is used directly as a list index, so it must be below getCount.
        return fragments.get(position);
    }

}
