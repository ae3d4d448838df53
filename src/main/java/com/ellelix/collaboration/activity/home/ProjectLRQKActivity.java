/*
 * Shows six ProjectLRDataFragment pages, one per period range, each given its page index and the
 * company id from the intent. The radio group and the pager drive each other. The chosen page
 * index is saved in preferences under "tabIndex", so the screen reopens on the last period viewed.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.fragment.home.ProjectLRDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectLRQKActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Fragment currentFragment;
    private List<Fragment> fragments = new ArrayList<>();

    private TextView titleView;
    private View backLayout;

    private LazyViewPager viewPager;
    private RadioGroup rangeGroup;

    private Bundle fragmentArgs;
    /**
     * Page index 0 to 5, in the same order as the radio buttons. onCreate restores it from
     * preferences before initView uses it.
     */
    private int tabIndex = 0;
    private String companyOid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_rzqk);
        BaseApplication.addActivity(this);
        tabIndex = PrefsUtils.getIntPref(this, "tabIndex", 0);
        companyOid = getIntent().getStringExtra("companyOid");
        initView();
    }

    /**
     * No handler, since this screen sends no requests of its own.
     */
    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * Checking the radio button fires onCheckedChanged, which moves the pager. For example, a
     * saved 3 checks the last-quarter button and shows page 3. A key outside 0 to 5 checks nothing
     * but is still stored.
     */
    private void selectTab(int key) {
        switch (key) {
            case 0:
                rangeGroup.check(R.id.projectRZ_rb_thisyear);
                break;
            case 1:
                rangeGroup.check(R.id.projectRZ_rb_lastyear);
                break;
            case 2:
                rangeGroup.check(R.id.projectRZ_rb_thisquarter);
                break;
            case 3:
                rangeGroup.check(R.id.projectRZ_rb_lastquarter);
                break;
            case 4:
                rangeGroup.check(R.id.projectRZ_rb_thismonth);
                break;
            case 5:
                rangeGroup.check(R.id.projectRZ_rb_lastmonth);
                break;
        }
        tabIndex = key;
        PrefsUtils.putIntPref(this, "tabIndex", key);
    }

    private void initView() {
        backLayout = findViewById(R.id.title_leftlinear);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_Text);
        titleView.setText("项目利润情况");

        viewPager = (LazyViewPager) findViewById(R.id.projectRZ_viewpager);

        rangeGroup = (RadioGroup) findViewById(R.id.projectRZ_radiogroup);
        rangeGroup.setOnCheckedChangeListener(this);
        // Page i receives "index" i, so fragment order matches the radio order used by selectTab
        // and onCheckedChanged.
        for (int i = 0; i < 6; i++) {
            currentFragment = new ProjectLRDataFragment();
            fragmentArgs = new Bundle();
            fragmentArgs.putInt("index", i);
            fragmentArgs.putString("companyOid", companyOid);
            currentFragment.setArguments(fragmentArgs);
            fragments.add(currentFragment);
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        // On a swipe, the new page index goes through selectTab, which checks the matching button
        // and saves the index.
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }
        });

        // Runs after the change listener is set, so checking the saved tab also moves the pager to
        // it.
        selectTab(tabIndex);
    }

    /**
     * Maps each button id to its page. An unknown id leaves tabIndex unchanged, and the current
     * index is written to preferences either way.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.projectRZ_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.projectRZ_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.projectRZ_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.projectRZ_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.projectRZ_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.projectRZ_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
        }
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

}
