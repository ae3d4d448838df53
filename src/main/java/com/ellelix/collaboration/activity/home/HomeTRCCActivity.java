/*
 * Displays company input and output figures as six period pages of TRCCDataFragment in a
 * LazyViewPager, paired with a radio group of period buttons. Each page gets its position as the
 * "index" argument. A page change goes through selectTab to check the matching button and store
 * the position under "tabIndex", and a checked button moves the pager and stores the same
 * position. The saved position reopens that page on the next onCreate. An item-click handler opens
 * ProjectTRCCActivity, and the title's left view finishes the activity.
 */
package com.ellelix.collaboration.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.fragment.home.TRCCDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeTRCCActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private TRCCDataFragment dataFragment;
    private Bundle arguments;
    /**
     * Ordered list of the six pages; a list position is the same number as the fragment's "index"
     * argument.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Page and button position, 0 to 5, kept in the "tabIndex" preference between launches.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_trcc);
        BaseApplication.addActivity(this);

        // Needed before initView, whose final selectTab(tabIndex) restores the page; 0 when
        // nothing was stored.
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
        titleTextView.setText("公司投入产出");
        viewPager = (LazyViewPager) findViewById(R.id.trcc_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.trcc_radiogroup);
        // Because this listener is attached first, the restoring selectTab call at the end of
        // initView reaches the pager through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        for (int i = 0; i < 6; i++) {
            dataFragment = new TRCCDataFragment();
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

        // Example: a stored 1 checks the last-year button, and its handler then calls
        // setCurrentItem(1).
        selectTab(tabIndex);
    }


    /**
     * Opens ProjectTRCCActivity with no extras; the clicked position and id are not passed on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(HomeTRCCActivity.this, ProjectTRCCActivity.class);
        startActivity(intent);
    }

    /**
     * Checks the button for a page position, the reverse of onCheckedChanged. Outside 0 to 5 no
     * button is checked, but the value is still kept in tabIndex and in the preference.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                radioGroup.check(R.id.trcc_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.trcc_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.trcc_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.trcc_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.trcc_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.trcc_rb_lastmonth);
                break;
        }
        tabIndex = index;
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mapping: this year 0, last year 1, this quarter 2, last quarter 3, this month 4, last
        // month 5. An id not matched keeps the old tabIndex, which is written again below.
        switch (checkedId) {
            case R.id.trcc_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            case R.id.trcc_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.trcc_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;

            case R.id.trcc_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.trcc_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.trcc_rb_thisyear:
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
