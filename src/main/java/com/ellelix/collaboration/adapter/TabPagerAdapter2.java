/*
 * Serves a fixed list of fragments to a pager through FragmentPagerAdapter, using the title at the
 * same index as each page's tab title. The page count comes from the fragment list, so titles
 * needs at least as many entries as fragments.
 */
package com.ellelix.collaboration.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter2 extends FragmentPagerAdapter {

	private List<String> titles;

	private List fragments;

	public TabPagerAdapter2(FragmentManager fm, List<String> titles, List fragments) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		super.destroyItem(container, position, object);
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
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
