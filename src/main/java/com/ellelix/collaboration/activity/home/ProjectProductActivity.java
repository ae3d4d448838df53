/*
 * Shows six ProjectProductDataFragment pages in a LazyViewPager and keeps them in step with a
 * six-button RadioGroup. onCreate reads the "companyOid" extra and the saved "tabIndex"
 * preference, and then initView builds the pages. A swipe goes through checkTab to check a button.
 * A button check goes through onCheckedChanged to move the pager. Both paths set currentTabIndex
 * and write it back under "tabIndex".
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
import com.ellelix.collaboration.fragment.home.ProjectProductDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目生产进度
 *
 */
public class ProjectProductActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleLeftLayout;
    private TextView titleTextView;
    private LazyViewPager viewpager;
    private RadioGroup radioGroup;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * dataFragment and argsBundle are reassigned on every pass of the loop in initView, so once
     * setup ends both refer to the objects made for index 5.
     */
    private ProjectProductDataFragment dataFragment;
    private Bundle argsBundle;
    private int currentTabIndex = 0;
    private String companyOid;// 选择的组织

    /**
     * RadioGroup.check fires onCheckedChanged when the checked button changes, so this call also
     * moves the pager and persists the index before the lines below run. A value outside 0 to 5
     * checks no button but is still stored and persisted.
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
        PrefsUtils.putIntPref(ProjectProductActivity.this, "tabIndex", paramInt);
    }

    private void initView() {

        titleLeftLayout = this.findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleTextView = (TextView) this.findViewById(R.id.title_Text);
        titleTextView.setText("\u9879\u76ee\u751f\u4ea7\u8fdb\u5ea6");
        viewpager = (LazyViewPager) this.findViewById(R.id.projecthz_viewpager);
        radioGroup = (RadioGroup) this.findViewById(R.id.projecthz_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        // The loop makes six pages, matching the six cases in checkTab and onCheckedChanged. Page
        // i gets its own Bundle with "index" i, so list position and fragment index agree.
        for (int i = 0; i < 6; i++) {
            dataFragment = new ProjectProductDataFragment();
            argsBundle = new Bundle();
            argsBundle.putInt("index", i);
            argsBundle.putString("companyOid", companyOid);
            dataFragment.setArguments(argsBundle);

            fragmentList.add(dataFragment);
        }

        // The adapter is set before checkTab runs below, so the setCurrentItem call that checkTab
        // triggers has pages to move to.
        viewpager.setAdapter(new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        viewpager
                .setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        checkTab(position);
                    }
                });
        // Restores the saved tab. For example, a stored "tabIndex" of 3 checks
        // R.id.projecthz_rb_lastquarter. onCheckedChanged then calls setCurrentItem(3) and writes
        // 3, and checkTab writes 3 again.
        checkTab(currentTabIndex);
    }

    /**
     * Inverse of checkTab: it turns a checked button id into a pager position. An id outside the
     * six cases, such as the -1 a cleared RadioGroup reports, leaves currentTabIndex unchanged but
     * still writes it.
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
        PrefsUtils.putIntPref(ProjectProductActivity.this, "tabIndex", currentTabIndex);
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
     * The extra and the saved index are read before initView, because initView copies companyOid
     * into every fragment and passes currentTabIndex to checkTab. A missing extra gives null, and
     * that null is passed on to each fragment.
     */
    @Override
    protected void onCreate(Bundle savedValue) {
        super.onCreate(savedValue);
        setContentView(R.layout.activity_project_hz);
        BaseApplication.addActivity(this);
        companyOid = getIntent().getStringExtra("companyOid");
        currentTabIndex = PrefsUtils.getIntPref(ProjectProductActivity.this, "tabIndex", 0);
        initView();
    }

}
