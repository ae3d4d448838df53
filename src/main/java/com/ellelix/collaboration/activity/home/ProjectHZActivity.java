/*
 * Shows project value figures for one company as six period pages of ProjectHZDataFragment in a
 * LazyViewPager, with a radio group of period buttons as tabs. The company id comes from the
 * launching Intent and goes to every page with the page's position as "index". A page change calls
 * selectTab to check the matching button, a checked button moves the pager, and both store the
 * position under the "tabIndex" preference, which onCreate reads to reopen that period. The
 * title's left view finishes the activity.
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
import com.ellelix.collaboration.fragment.home.ProjectHZDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectHZActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private ProjectHZDataFragment dataFragment;
    private Bundle arguments;
    /**
     * Pages in pager order; position in this list equals each fragment's "index".
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Page and button position, 0 to 5, persisted as "tabIndex".
     */
    private int tabIndex;
    /**
     * Company id from the Intent's "companyOid" extra; null when the extra is absent, and copied
     * as it is into every page's arguments.
     */
    private String companyOid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_hz);
        BaseApplication.addActivity(this);
        getIntent().getStringExtra("title");
        // Must be set before initView, which passes it to each fragment as it builds the pages.
        companyOid = getIntent().getStringExtra("companyOid");
        // Read before initView, whose last call selectTab(tabIndex) restores this page; 0 if
        // nothing was saved.
        tabIndex = PrefsUtils.getIntPref(this, "tabIndex", 0);
        initView();
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    private void initView() {
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.title_Text);
        titleTextView.setText("项目货值");
        viewPager = (LazyViewPager) findViewById(R.id.projecthz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.projecthz_radiogroup);
        // Registered before the restoring selectTab call, so the check it makes moves the pager
        // through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectHZDataFragment();
            arguments = new Bundle();
            arguments.putInt("index", i);
            // Every page gets the same company id; only "index" differs between pages.
            arguments.putString("companyOid", companyOid);
            dataFragment.setArguments(arguments);
            fragments.add(dataFragment);
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Example: a saved 5 checks the last-month button, and its handler calls
        // setCurrentItem(5).
        selectTab(tabIndex);
    }


    /**
     * Checks the button for a page, the reverse of onCheckedChanged. A value outside 0 to 5 checks
     * nothing but still becomes tabIndex and is saved.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                radioGroup.check(R.id.projecthz_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.projecthz_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.projecthz_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.projecthz_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.projecthz_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.projecthz_rb_lastmonth);
                break;
        }
        tabIndex = index;
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mapping: this year 0, last year 1, this quarter 2, last quarter 3, this month 4, last
        // month 5. An unmatched id keeps the previous tabIndex, which is saved again below.
        switch (checkedId) {
            case R.id.projecthz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            case R.id.projecthz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.projecthz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;

            case R.id.projecthz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.projecthz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.projecthz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
        }
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                this.finish();
                break;
        }
    }
}
