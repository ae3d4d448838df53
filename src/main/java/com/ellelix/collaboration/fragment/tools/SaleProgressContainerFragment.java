/*
 * Turns a SaleProgressInfoBean passed under the info argument into one tab per progress entry,
 * each tab a SaleProgressItemFragment showing that entry. initViews reads the argument and calls
 * setupTabs. setupTabs builds the fragment and title lists in step, gives them to a
 * TabPagerAdapter2 on the child fragment manager, and links the pager to the tab strip.
 */
package com.ellelix.collaboration.fragment.tools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.bean.SaleProgressInfoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SaleProgressContainerFragment extends Base2Fragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private SaleProgressInfoBean progressInfo;
    private TabPagerAdapter2 pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Hold the last page fragment and arguments created by setupTabs; each loop pass overwrites
     * them.
     */
    private Fragment currentFragment = null;
    private Bundle currentArgs = null;

    @Override
    protected void initViews(View v) {

        progressInfo = (SaleProgressInfoBean)getArguments().getSerializable("info");
        setupTabs(progressInfo);
    }

    private void setupTabs(SaleProgressInfoBean progressInfo) {

        // Both lists are cleared first, so a repeated call rebuilds the tabs instead of appending.
        // A null result leaves them empty, giving a pager and tab strip with no pages.
        fragments.clear();
        titles.clear();

        if(progressInfo.getResult() != null){
            for(SaleProgressInfoBean.SaleProgressBean progressBean: progressInfo.getResult()){
                currentFragment = new SaleProgressItemFragment();
                currentArgs = new Bundle();
                // Each page gets its entry under the item key, which SaleProgressItemFragment
                // reads back. Titles are added in the same order, so tab i names page i.
                currentArgs.putSerializable("item",progressBean);
                currentFragment.setArguments(currentArgs);
                fragments.add(currentFragment);
                titles.add(progressBean.getName());
            }
        }

        pagerAdapter = new TabPagerAdapter2(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_sale_progress_container,null);
    }

    @Override
    public void onLoadData() {

    }
}
