/*
 * Shows company production progress as six pages of JDDataFragment, one per reporting period, in a
 * LazyViewPager kept in step with a radio group of period buttons. Each fragment receives its page
 * position as the "index" argument. Moving the pager calls selectTab, which checks the matching
 * button, and checking a button moves the pager; both paths store the position under the
 * "tabIndex" preference, so the next launch reopens the same period. The title bar's left view
 * finishes the activity.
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
import com.ellelix.collaboration.fragment.home.JDDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeProductActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private JDDataFragment dataFragment;
    private Bundle arguments;
    /**
     * Pages in pager order, so list position equals the "index" argument each fragment was given.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Current page and button position, 0 to 5; read from preferences in onCreate and written back
     * whenever the tab changes.
     */
    private int tabIndex;
    public String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_hz);
        BaseApplication.addActivity(this);
        // Read before initView because its last step, selectTab(tabIndex), restores this value;
        // defaults to 0, the this-year page.
        tabIndex= PrefsUtils.getIntPref(this,"tabIndex",0);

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
        titleTextView.setText("公司生产进度");
        viewPager = (LazyViewPager) findViewById(R.id.homehz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homehz_radiogroup);
        // Registered before the restoring selectTab call below, so checking a button there also
        // runs onCheckedChanged and moves the pager.
        radioGroup.setOnCheckedChangeListener(this);

        for (int i = 0; i < 6; i++) {
            dataFragment = new JDDataFragment();
            arguments = new Bundle();
            arguments.putInt("index", i);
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

        // Example: a stored 3 checks the last-quarter button, and its checked-change handler then
        // calls setCurrentItem(3).
        selectTab(tabIndex);
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button to page: this year 0, last year 1, this quarter 2, last quarter 3, this month 4,
        // last month 5. An id not listed leaves tabIndex as it was, and that value is still saved
        // below.
        switch (checkedId) {
            case R.id.homehz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            case R.id.homehz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homehz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;

            case R.id.homehz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homehz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homehz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
        }
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    /**
     * Reverse of the mapping in onCheckedChanged. An index outside 0 to 5 checks no button but is
     * still stored as tabIndex.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                radioGroup.check(R.id.homehz_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.homehz_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.homehz_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.homehz_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.homehz_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.homehz_rb_lastmonth);
                break;
        }
        tabIndex = index;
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
