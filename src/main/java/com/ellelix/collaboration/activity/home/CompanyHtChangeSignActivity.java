/*
 * Shows six DynamicCostFragment pages for one company in a LazyViewPager, kept in step with six
 * radio buttons in homecbRadiogroup. The radio group and the pager drive each other. A page swipe
 * calls selectTab to check the matching button, and a checked button moves the pager in
 * onCheckedChanged. Both paths save the current index under the "tabIndex" preference, which
 * onCreate reads back so the screen reopens on the last page; HomeHZActivity and HomeLRActivity
 * use the same key string. The company comes from the "item" intent extra, and its comOid is
 * handed to every page.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.fragment.home.DynamicCostFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司合同签订、变更
 */
public class CompanyHtChangeSignActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.htRadioGroup)
    RadioGroup htRadioGroup;
    @BindView(R.id.htViewPager)
    LazyViewPager htViewPager;
    @BindView(R.id.homecb_radiogroup)
    RadioGroup homecbRadiogroup;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    /**
     * Holds the six pages in index order, so list position i is pager page i and the fragment
     * built with "index" i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * bundle and currentFragment are only scratch values reused by the page-building loop in
     * initView.
     */
    private Bundle bundle;
    private HomeInfoBean.CostListBean costListBean;
    private Fragment currentFragment;
    /**
     * Current page, 0 to 5 in normal use. A saved value outside that range checks no button but is
     * still kept and used as the pager position.
     */
    private int tabIndex = 0;
    private Unbinder unbinder;
    /**
     * Stays null when no "item" extra was passed, and is still put into every page's arguments.
     */
    private String comOid;
    @BindView(R.id.title_left)
    TextView titleLeft;

    @OnClick(R.id.title_leftlinear)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ht_change_sign);
        unbinder = ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        // Defaults to 0 when nothing is saved yet, so a first visit opens on the first page.
        tabIndex = PrefsUtils.getIntPref(CompanyHtChangeSignActivity.this, "tabIndex", 0);
        // May be null; initView then falls back to a fixed title.
        costListBean =  (HomeInfoBean.CostListBean) this.getIntent().getSerializableExtra("item");
        initView();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Moves the radio selection to match a page index and saves the index. It is called from page
     * swipes and once at startup. For example, index 3 checks homecb_rb_lastquarter and stores 3.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                homecbRadiogroup.check(R.id.homecb_rb_thisyear);
                break;
            case 1:
                homecbRadiogroup.check(R.id.homecb_rb_lastyear);
                break;
            case 2:
                homecbRadiogroup.check(R.id.homecb_rb_thisquarter);
                break;
            case 3:
                homecbRadiogroup.check(R.id.homecb_rb_lastquarter);
                break;
            case 4:
                homecbRadiogroup.check(R.id.homecb_rb_thismonth);
                break;
            case 5:
                homecbRadiogroup.check(R.id.homecb_rb_lastmonth);
                break;
        }
        // Stored even when index matched no case above.
        tabIndex = index;
        PrefsUtils.putIntPref(CompanyHtChangeSignActivity.this, "tabIndex", tabIndex);
    }

    private void initView() {
        if (costListBean != null) {
            comOid = costListBean.getComOid();
            titleText.setText(costListBean.getComName());
        } else {
            titleText.setText("公司");
        }
        // htRadioGroup shares this activity's onCheckedChanged with homecbRadiogroup.
        htRadioGroup.setOnCheckedChangeListener(this);
        // Builds six pages, each told its position through the "index" argument; page 4, for
        // example, gets index 4 plus the company oid.
        for (int i = 0; i < 6; i++) {
            currentFragment = new DynamicCostFragment();
            bundle = new Bundle();
            bundle.putInt("index", i);
            bundle.putString("comOid",comOid);
            currentFragment.setArguments(bundle);
            fragments.add(currentFragment);
        }
        htViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // A swipe to page n checks the nth button through selectTab, keeping the two controls in
        // step.
        htViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                selectTab(arg0);
            }
        });
        // This runs before the radio listener below is attached, so checking the saved button here
        // does not reach onCheckedChanged; the pager is moved to the saved page directly.
        selectTab(tabIndex);
        htViewPager.setCurrentItem(tabIndex);
        // Attached last, so from here on a tap on a button moves the pager.
        homecbRadiogroup.setOnCheckedChangeListener(this);
    }

    @Override
    public Handler bindHandler() {
        // No message handler is supplied for this screen.
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button back to its page. For example, homecb_rb_thismonth moves the
        // pager to page 4 and sets tabIndex to 4. An id outside these six leaves tabIndex
        // unchanged, though it is still saved below.
        switch (checkedId) {
            case R.id.homecb_rb_thisyear:
                htViewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.homecb_rb_lastyear:
                htViewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.homecb_rb_thisquarter:
                htViewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.homecb_rb_lastquarter:
                htViewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.homecb_rb_thismonth:
                htViewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.homecb_rb_lastmonth:
                htViewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
        }
        PrefsUtils.putIntPref(CompanyHtChangeSignActivity.this, "tabIndex", tabIndex);
    }
}
