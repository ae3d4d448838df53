/*
 * Presents financing indicators for six periods as RZDataFragment pages in a LazyViewPager, with a
 * radio group of period buttons as the matching tab bar. Pager and buttons drive each other: a
 * page change calls selectTab to check the button, and a checked button sets the pager's current
 * item. The chosen position is saved under the "tabIndex" preference on each change and read back
 * in onCreate to reopen that period. Tapping the title's left view closes the screen.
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
import com.ellelix.collaboration.fragment.home.RZDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeRZActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftView;
    private TextView titleTextView;
    private LazyViewPager viewPager;
    private RadioGroup radioGroup;
    private RZDataFragment dataFragment;
    private Bundle arguments;
    /**
     * One fragment per period; a fragment's list position is also the "index" value in its
     * arguments.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Position 0 to 5 shared by the pager and the radio group, persisted as "tabIndex".
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_rz);
        BaseApplication.addActivity(this);

        // Restored before initView runs, since initView ends by selecting this tab; with nothing
        // saved it starts at 0.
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
        titleTextView.setText("融资指标");
        viewPager = (LazyViewPager) findViewById(R.id.homerz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homerz_radiogroup);
        // Set before selectTab is called at the end of initView, so the restoring check is routed
        // through onCheckedChanged to the pager.
        radioGroup.setOnCheckedChangeListener(this);

        // Six pages to match the six period buttons mapped in selectTab and onCheckedChanged.
        for (int i = 0; i < 6; i++) {
            dataFragment = new RZDataFragment();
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

        // Example: a saved 4 checks the this-month button, which leads to setCurrentItem(4)
        // through onCheckedChanged.
        selectTab(tabIndex);
    }

    /**
     * Maps a page position to its period button; a value outside 0 to 5 checks nothing, but
     * tabIndex and the preference still take that value.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                radioGroup.check(R.id.homerz_rb_thisyear);
                break;
            case 1:
                radioGroup.check(R.id.homerz_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.homerz_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.homerz_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.homerz_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.homerz_rb_lastmonth);
                break;
        }
        tabIndex = index;
        PrefsUtils.putIntPref(this, "tabIndex", tabIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Page for each button: this year 0, last year 1, this quarter 2, last quarter 3, this
        // month 4, last month 5. For any other id tabIndex keeps its previous value and is saved
        // again.
        switch (checkedId) {
            case R.id.homerz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
            case R.id.homerz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homerz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;

            case R.id.homerz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homerz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homerz_rb_thisyear:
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
