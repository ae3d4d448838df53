/*
 * Shows six ProjectQYDataFragment pages in a LazyViewPager, each tied to one button of a
 * RadioGroup, and reopens on the tab last stored under "tabIndex". onCreate loads that index and
 * the "companyOid" extra, and then initView creates the fragments and wires the pager and group to
 * each other. A swipe reaches checkTab, and a button check reaches onCheckedChanged. Each path
 * updates the other widget, sets currentTabIndex and persists it.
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
import com.ellelix.collaboration.fragment.home.ProjectQYDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目销售情况
 *
 */
public class ProjectQYQKActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftLayout;
    private TextView titleTextView;
    private LazyViewPager viewpager;
    private RadioGroup radioGroup;
    /**
     * Pager position 0 to 5, loaded from the preference in onCreate before initView uses it. The
     * key "tabIndex" is the same string ProjectProductActivity uses.
     */
    private int currentTabIndex = 0;
    private ProjectQYDataFragment dataFragment;
    /**
     * Pager order follows insertion order, so entry i is the fragment whose "index" argument is i.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private Bundle argsBundle;
    private String companyOid;// 选择的组织

    /**
     * When the chosen button differs from the checked one, check calls onCheckedChanged
     * synchronously, which moves the pager and writes the index. When it already matches, no
     * callback comes and only the two lines below run.
     */
    private void checkTab(int paramInt) {
        switch (paramInt) {
            case 0:
                radioGroup.check(R.id.projectQY_rb_thisyear);
                break;

            case 1:
                radioGroup.check(R.id.projectQY_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.projectQY_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.projectQY_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.projectQY_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.projectQY_rb_lastmonth);
                break;
            default:
                break;
        }
        currentTabIndex = paramInt;
        PrefsUtils.putIntPref(ProjectQYQKActivity.this, "tabIndex", paramInt);
    }

    private void initView() {
        titleLeftLayout = this.findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleTextView = (TextView) this.findViewById(R.id.title_Text);
        titleTextView.setText("\u9879\u76ee\u9500\u552e\u60c5\u51b5");
        viewpager = (LazyViewPager) this.findViewById(R.id.projectQY_viewpager);
        radioGroup = (RadioGroup) this.findViewById(R.id.projectQY_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // Six iterations, one for each case handled in checkTab and onCheckedChanged. A new Bundle
        // per fragment keeps each page's "index" and "companyOid" separate.
        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectQYDataFragment();
            argsBundle = new Bundle();
            argsBundle.putInt("index", i);
            argsBundle.putString("companyOid", companyOid);
            dataFragment.setArguments(argsBundle);
            fragmentList.add(dataFragment);
        }

        viewpager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        // This listener closes the loop: a swipe to position p checks the button for p, so the
        // group always reflects the visible page.
        viewpager
                .setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        checkTab(position);
                    }
                });
        // Runs after both listeners and the adapter are in place. For example, a stored index of 5
        // checks R.id.projectQY_rb_lastmonth, and onCheckedChanged then calls setCurrentItem(5).
        checkTab(currentTabIndex);
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int paramRadioGroupID) {
        // Each case pairs a button id with the same position that checkTab maps it from. An
        // unmatched id, such as -1 after a cleared check, leaves currentTabIndex as it was, and
        // the line below still persists it.
        switch (paramRadioGroupID) {
            case R.id.projectQY_rb_thisyear:
                viewpager.setCurrentItem(0);
                currentTabIndex = 0;
                break;
            case R.id.projectQY_rb_lastyear:
                viewpager.setCurrentItem(1);
                currentTabIndex = 1;
                break;
            case R.id.projectQY_rb_thisquarter:
                viewpager.setCurrentItem(2);
                currentTabIndex = 2;
                break;
            case R.id.projectQY_rb_lastquarter:
                viewpager.setCurrentItem(3);
                currentTabIndex = 3;
                break;
            case R.id.projectQY_rb_thismonth:
                viewpager.setCurrentItem(4);
                currentTabIndex = 4;
                break;
            case R.id.projectQY_rb_lastmonth:
                viewpager.setCurrentItem(5);
                currentTabIndex = 5;
                break;
            default:
                break;
        }
        PrefsUtils.putIntPref(ProjectQYQKActivity.this, "tabIndex", currentTabIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
        }

    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * The extra and the preference are both read before initView, which needs companyOid for the
     * fragment arguments and currentTabIndex for checkTab. getStringExtra returns null when no
     * "companyOid" was passed.
     */
    @Override
    protected void onCreate(Bundle savedValue) {
        super.onCreate(savedValue);
        setContentView(R.layout.activity_project_qyqk);
        BaseApplication.addActivity(this);
        currentTabIndex = PrefsUtils.getIntPref(ProjectQYQKActivity.this, "tabIndex", 0);
        companyOid = getIntent().getStringExtra("companyOid");
        initView();
    }

}
