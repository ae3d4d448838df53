/*
 * Shows six ProjectTRCCDataFragment pages in a LazyViewPager that is linked both ways to a
 * six-button RadioGroup. It inflates activity_project_hz and uses its projecthz ids, the same
 * layout ProjectProductActivity loads, and differs from it only in fragment class and title.
 * onCreate reads "companyOid" and the saved "tabIndex" first, and then initView builds the pages.
 * A swipe calls checkTab, a check calls onCheckedChanged, and both update and persist
 * currentTabIndex.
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
import com.ellelix.collaboration.fragment.home.ProjectTRCCDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目投入产出
 *
 **/

public class ProjectTRCCActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftLayout;
    private TextView titleTextView;
    private LazyViewPager viewpager;
    private RadioGroup radioGroup;
    /**
     * Filled in initView in position order, so entry i carries "index" i and is shown at pager
     * position i.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ProjectTRCCDataFragment dataFragment;
    private Bundle argsBundle;
    /**
     * Valid values are 0 to 5. onCreate overwrites this with the stored "tabIndex", a key string
     * shared with the other activities in this package.
     */
    private int currentTabIndex = 0;
    private String companyOid;// 选择的组织

    /**
     * Checking a button that is not yet checked calls onCheckedChanged synchronously, which moves
     * the pager and persists the index before the assignment below. A position outside 0 to 5
     * checks nothing but is still stored.
     */
    private void checkTab(int paramInt) {
        switch (paramInt) {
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
            default:
                break;
        }
        currentTabIndex = paramInt;
        PrefsUtils.putIntPref(ProjectTRCCActivity.this, "tabIndex", paramInt);
    }

    private void initView() {

        titleLeftLayout = this.findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleTextView = (TextView) this.findViewById(R.id.title_Text);
        titleTextView.setText("\u9879\u76ee\u6295\u5165\u4ea7\u51fa");
        viewpager = (LazyViewPager) this.findViewById(R.id.projecthz_viewpager);
        radioGroup = (RadioGroup) this.findViewById(R.id.projecthz_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // The six fragments line up with the six cases in checkTab and onCheckedChanged. Each one
        // gets a fresh Bundle, so no two pages share argument objects.
        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectTRCCDataFragment();
            argsBundle = new Bundle();
            argsBundle.putInt("index", i);
            argsBundle.putString("companyOid", companyOid);
            dataFragment.setArguments(argsBundle);

            fragmentList.add(dataFragment);
        }

        // The adapter is attached before the final checkTab call, so the setCurrentItem it leads
        // to has pages available.
        viewpager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        // A swipe to position p reaches checkTab(p), which checks the matching button so the group
        // keeps following the pager.
        viewpager
                .setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        checkTab(position);
                    }
                });
        // Restores the saved tab. For example, a stored value of 1 checks
        // R.id.projecthz_rb_lastyear, and onCheckedChanged then calls setCurrentItem(1) and writes
        // 1.
        checkTab(currentTabIndex);
    }

    /**
     * Reverse of checkTab, from button id to pager position. An id outside the six cases, such as
     * -1 from a cleared group, leaves currentTabIndex unchanged, and the line below writes that
     * old value again.
     */
    @Override
    public void onCheckedChanged(RadioGroup arg0, int paramRadioGroupID) {
        switch (paramRadioGroupID) {
            case R.id.projecthz_rb_thisyear:
                viewpager.setCurrentItem(0);
                currentTabIndex = 0;
                break;
            case R.id.projecthz_rb_lastyear:
                viewpager.setCurrentItem(1);
                currentTabIndex = 1;
                break;
            case R.id.projecthz_rb_thisquarter:
                viewpager.setCurrentItem(2);
                currentTabIndex = 2;
                break;
            case R.id.projecthz_rb_lastquarter:
                viewpager.setCurrentItem(3);
                currentTabIndex = 3;
                break;
            case R.id.projecthz_rb_thismonth:
                viewpager.setCurrentItem(4);
                currentTabIndex = 4;
                break;
            case R.id.projecthz_rb_lastmonth:
                viewpager.setCurrentItem(5);
                currentTabIndex = 5;
                break;
            default:
                break;
        }
        PrefsUtils.putIntPref(ProjectTRCCActivity.this, "tabIndex", currentTabIndex);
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
     * The extra and the saved index are read before initView, which copies companyOid into every
     * fragment's arguments and passes currentTabIndex to checkTab. A missing extra yields null.
     */
    @Override
    protected void onCreate(Bundle savedValue) {
        super.onCreate(savedValue);
        setContentView(R.layout.activity_project_hz);
        BaseApplication.addActivity(this);
        companyOid = getIntent().getStringExtra("companyOid");
        currentTabIndex = PrefsUtils.getIntPref(ProjectTRCCActivity.this, "tabIndex", 0);
        initView();
    }

}
