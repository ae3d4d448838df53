package com.ellelix.collaboration.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Feeds a ViewPager with fragments and tab titles from two parallel lists, matched by position.
 * The page count comes from the fragments list, so titles needs at least that many entries.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    /**
     * Raw list: each element is cast to Fragment in getItem.
     */
    private List fragments;

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {//获取指定fragment页面的标题.
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新时重建所有页面
        return PagerAdapter.POSITION_NONE;
    }


}
