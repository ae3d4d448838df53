/*
 * Pages six HZDataFragment instances in a LazyViewPager and keeps them in step with six radio
 * buttons. Views are found with findViewById rather than bound by annotation. A swipe calls
 * selectTab, which checks the matching button and saves the index. A checked button runs
 * onCheckedChanged, which moves the pager and saves the index. The saved "tabIndex" preference,
 * read in onCreate and shared by key string with CompanyHtChangeSignActivity and HomeLRActivity,
 * picks the opening page.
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
import com.ellelix.collaboration.fragment.home.HZDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司货值
 */
public class HomeHZActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View titleLeftLayout;
    private TextView titleView;
    private LazyViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private Bundle args;
    private HZDataFragment dataFragment;
    private RadioGroup radioGroup;
    /**
     * Current page, 0 to 5 in normal use, restored from preferences in onCreate.
     */
    private int tabIndex = 0;
    public String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_hz);
        BaseApplication.addActivity(this);
        // Must be read before initView, whose final selectTab call uses it.
        tabIndex = PrefsUtils.getIntPref(HomeHZActivity.this, "tabIndex", 0);
        initView();
    }

    /**
     * Checks the button for a page index and saves the index; for example, 2 checks
     * homehz_rb_thisquarter. An index outside 0 to 5 checks nothing but is still saved.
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
        PrefsUtils.putIntPref(HomeHZActivity.this, "tabIndex", tabIndex);
    }

    private void initView() {
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_Text);
        titleView.setText("公司货值");
        viewPager = (LazyViewPager) findViewById(R.id.homehz_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.homehz_radiogroup);
        // Attached before the startup selectTab, so checking the saved button there also reaches
        // onCheckedChanged. That moves the pager to the saved page whenever the checked button
        // actually changes.
        radioGroup.setOnCheckedChangeListener(this);
        // Page i receives "index" i, so list position, pager position and fragment argument all
        // agree.
        for (int i = 0; i < 6; i++) {
            dataFragment = new HZDataFragment();
            args = new Bundle();
            args.putInt("index", i);
            dataFragment.setArguments(args);
            fragments.add(dataFragment);
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                selectTab(arg0);
            }
        });
        // No direct setCurrentItem follows here; at startup the pager moves only through the radio
        // listener.
        selectTab(tabIndex);
    }

    @Override
    public Handler bindHandler() {
        // No message handler is supplied for this screen.
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, homehz_rb_lastmonth moves the pager to page 5 and sets tabIndex to 5. An
        // unknown id keeps the previous tabIndex but saves it again.
        switch (checkedId) {
            case R.id.homehz_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.homehz_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.homehz_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homehz_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homehz_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homehz_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
        }
        PrefsUtils.putIntPref(HomeHZActivity.this, "tabIndex", tabIndex);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.title_leftlinear:
                this.finish();
                break;
        }
    }

}
