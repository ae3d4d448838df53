/*
 * Shows sales indicators as six period pages of XSDataFragment in a LazyViewPager, linked to a
 * radio group of period buttons. Each fragment is told its position through the "index" argument.
 * A page change runs selectTab, which checks the matching button and stores the position under the
 * "tabIndex" preference; a checked button sets the pager's current item. onCreate reads the stored
 * position so the screen opens on the last selected period. The title's left view finishes the
 * activity.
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
import com.ellelix.collaboration.fragment.home.XSDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeXSActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private XSDataFragment dataFragment;
    private Bundle arguments;
    /**
     * The six pages in pager order, each holding its own position as "index".
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Position 0 to 5 restored from "tabIndex" and updated in selectTab.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_xs);
        BaseApplication.addActivity(this);

        // Read before initView, which ends by selecting this position; starts at 0 when nothing is
        // stored.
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
        titleTextView.setText("销售指标");
        viewPager = (LazyViewPager) findViewById(R.id.homexs_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homexs_radiogroup);
        // Attached before the final selectTab call in initView, so restoring a tab also moves the
        // pager through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);

        for (int i = 0; i < 6; i++) {
            dataFragment = new XSDataFragment();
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

        // Example: a stored 2 checks the this-quarter button, whose handler calls
        // setCurrentItem(2).
        selectTab(tabIndex);
    }

    /**
     * Reverse of the mapping in onCheckedChanged; the only place here that writes tabIndex and the
     * preference. An index outside 0 to 5 checks no button but is still saved.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                radioGroup.check(R.id.homexs_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.homexs_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.homexs_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.homexs_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.homexs_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.homexs_rb_lastmonth);
                break;
        }
        tabIndex = index;
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button to page: this year 0, last year 1, this quarter 2, last quarter 3, this month 4,
        // last month 5. This handler only moves the pager and does not itself write tabIndex or
        // the preference.
        switch (checkedId) {
            case R.id.homexs_rb_lastmonth:
                viewPager.setCurrentItem(5);
                break;
            case R.id.homexs_rb_lastquarter:
                viewPager.setCurrentItem(3);
                break;
            case R.id.homexs_rb_lastyear:
                viewPager.setCurrentItem(1);
                break;

            case R.id.homexs_rb_thismonth:
                viewPager.setCurrentItem(4);
                break;
            case R.id.homexs_rb_thisquarter:
                viewPager.setCurrentItem(2);
                break;
            case R.id.homexs_rb_thisyear:
                viewPager.setCurrentItem(0);
                break;
        }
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
