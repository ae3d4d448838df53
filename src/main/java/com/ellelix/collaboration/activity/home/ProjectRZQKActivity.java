/*
 * Presents six ProjectRZDataFragment pages in a LazyViewPager whose position mirrors the checked
 * button of a RadioGroup, and remembers that position through the "tabIndex" preference. onCreate
 * fetches the stored index and the "companyOid" extra before initView builds the fragments and
 * adapter. A swipe goes through checkTab to a radio check. A check goes through onCheckedChanged
 * to setCurrentItem. Each path records currentTabIndex and writes it back.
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
import com.ellelix.collaboration.fragment.home.ProjectRZDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目融资情况
 **/

public class ProjectRZQKActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftLayout;
    private TextView titleTextView;
    private LazyViewPager viewpager;
    private RadioGroup radioGroup;
    /**
     * Starts at 0 but is replaced in onCreate by the stored "tabIndex" preference, the same key
     * string the other activities in this package use.
     */
    private int currentTabIndex = 0;
    /**
     * Reassigned on each loop pass in initView along with argsBundle, so afterwards both point at
     * the objects built for index 5.
     */
    private ProjectRZDataFragment dataFragment;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private Bundle argsBundle;
    private String companyOid;// 选择的组织

    /**
     * Checking a new button makes RadioGroup call onCheckedChanged at once, which moves the pager
     * and writes the index. The assignment and write below then repeat the same value. An index
     * outside 0 to 5 selects no button yet is still saved.
     */
    private void checkTab(int paramInt) {
        switch (paramInt) {
            case 0:
                radioGroup.check(R.id.projectRZ_rb_thisyear);
                break;

            case 1:
                radioGroup.check(R.id.projectRZ_rb_lastyear);
                break;
            case 2:
                radioGroup.check(R.id.projectRZ_rb_thisquarter);
                break;
            case 3:
                radioGroup.check(R.id.projectRZ_rb_lastquarter);
                break;
            case 4:
                radioGroup.check(R.id.projectRZ_rb_thismonth);
                break;
            case 5:
                radioGroup.check(R.id.projectRZ_rb_lastmonth);
                break;
            default:
                break;
        }
        currentTabIndex = paramInt;
        PrefsUtils.putIntPref(ProjectRZQKActivity.this, "tabIndex", paramInt);
    }

    private void initView() {
        titleLeftLayout = this.findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleTextView = (TextView) this.findViewById(R.id.title_Text);
        titleTextView.setText("\u9879\u76ee\u878d\u8d44\u60c5\u51b5");
        viewpager = (LazyViewPager) this.findViewById(R.id.projectRZ_viewpager);
        radioGroup = (RadioGroup) this.findViewById(R.id.projectRZ_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // Builds one fragment per position 0 to 5, each with its own Bundle carrying that position
        // as "index" plus companyOid, which is null when the extra was absent.
        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectRZDataFragment();
            argsBundle = new Bundle();
            argsBundle.putInt("index", i);
            argsBundle.putString("companyOid", companyOid);
            dataFragment.setArguments(argsBundle);
            fragmentList.add(dataFragment);
        }

        // The pager needs its adapter before the checkTab call at the end of this method, since
        // that call ends in setCurrentItem.
        viewpager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        viewpager
                .setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        checkTab(position);
                    }
                });
        // Reopens the last tab. For example, a stored value of 2 checks
        // R.id.projectRZ_rb_thisquarter, onCheckedChanged calls setCurrentItem(2), and 2 is
        // written twice.
        checkTab(currentTabIndex);
    }

    /**
     * Maps each of the six button ids back to its pager position. An id matching none of them,
     * such as -1 after the group is cleared, keeps the previous currentTabIndex, which the line
     * below writes anyway.
     */
    @Override
    public void onCheckedChanged(RadioGroup arg0, int paramRadioGroupID) {
        switch (paramRadioGroupID) {
            case R.id.projectRZ_rb_thisyear:
                viewpager.setCurrentItem(0);
                currentTabIndex = 0;
                break;
            case R.id.projectRZ_rb_lastyear:
                viewpager.setCurrentItem(1);
                currentTabIndex = 1;
                break;
            case R.id.projectRZ_rb_thisquarter:
                viewpager.setCurrentItem(2);
                currentTabIndex = 2;
                break;
            case R.id.projectRZ_rb_lastquarter:
                viewpager.setCurrentItem(3);
                currentTabIndex = 3;
                break;
            case R.id.projectRZ_rb_thismonth:
                viewpager.setCurrentItem(4);
                currentTabIndex = 4;
                break;
            case R.id.projectRZ_rb_lastmonth:
                viewpager.setCurrentItem(5);
                currentTabIndex = 5;
                break;
            default:
                break;
        }
        PrefsUtils.putIntPref(ProjectRZQKActivity.this, "tabIndex", currentTabIndex);
    }

    /**
     * Only the title bar's left area is handled, and it finishes this activity.
     */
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
     * companyOid and currentTabIndex must be set before initView, because the fragment arguments
     * and the initial checkTab call read them.
     */
    @Override
    protected void onCreate(Bundle savedValue) {
        super.onCreate(savedValue);
        setContentView(R.layout.activity_project_rzqk);
        BaseApplication.addActivity(this);
        currentTabIndex = PrefsUtils.getIntPref(ProjectRZQKActivity.this, "tabIndex", 0);
        companyOid = getIntent().getStringExtra("companyOid");
        initView();
    }

}
