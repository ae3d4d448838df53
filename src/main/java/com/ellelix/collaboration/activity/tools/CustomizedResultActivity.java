/*
 * Shows the result data passed in through the intent. initView reads the CustomizedResultBean
 * stored under "data" and turns its base info key/value pairs into InitDataBean rows for a
 * vertical list. It then fills the SdInfosBean and GjjInfosBean summary blocks, each only when
 * that bean is present. For each present block, setTabAndViewPager inflates a section with
 * numbered tabs, one InterestFragment per YearInfoBean entry, and buttons that jump to the first
 * and last tab, then appends the section to that block's container. Tapping the left title area
 * closes the activity.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.tools.InterestFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 算价查询结果
 */
public class CustomizedResultActivity extends Base2Activity {
    @BindView(R.id.baseRecycler)
    RecyclerView baseRecycler;

    private List<InitDataBean> initDataList = new ArrayList<>();
    private List<KeyValueBean> baseInfoList;
    private InitDataBean initData;
    private InitDataBean.AddInfoBean addInfo;
    private CustomizedResultBean resultBean;
    //商贷
    @BindView(R.id.sdzjeTv)
    TextView sdzjeTv;
    @BindView(R.id.sdzlxTv)
    TextView sdzlxTv;
    @BindView(R.id.sdyjhkTv)
    TextView sdyjhkTv;
    @BindView(R.id.sdInfoLinear)
    AutoLinearLayout sdInfoLinear;
    //公积金
    @BindView(R.id.gjjzjeTv)
    TextView gjjzjeTv;
    @BindView(R.id.gjjzlxTv)
    TextView gjjzlxTv;
    @BindView(R.id.gjjyjhkTv)
    TextView gjjyjhkTv;
    @BindView(R.id.gjjInfoLinear)
    AutoLinearLayout gjjInfoLinear;

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;

    /**
     * These four arrays are indexed by setTabAndViewPager's position: index 0 for the SdInfosBean
     * section and index 1 for the GjjInfosBean section, so each section gets its own layout and
     * view ids.
     */
    int[] layoutIds = {
            R.layout.title_viewpager_item,
            R.layout.title_viewpager_item1,
    };
    int[] titleIds = {
            R.id.titleItem,
            R.id.titleItem1,
    };
    int[] tabLayoutIds = {
            R.id.tabLayoutItem,
            R.id.tabLayoutItem1,
    };
    int[] viewPagerIds = {
            R.id.viewPagerItem,
            R.id.viewPagerItem1,
    };
    /**
     * Scratch fields reused by setTabAndViewPager; each call replaces titles and fragments with
     * new lists, so after initView they hold only the section built last.
     */
    private InterestFragment interestFragment;
    private Bundle argsBundle;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customized_result;
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    protected void initView() {
        // The starting intent must carry a CustomizedResultBean under "data" whose result and base
        // info list are non-null.
        resultBean = (CustomizedResultBean) getIntent().getSerializableExtra("data");
        titleText.setText("算价结果");
        baseInfoList = resultBean.getResult().getBaseInfo();
        // Each key/value pair becomes one row: the key becomes the row's label and the value goes
        // into its AddInfoBean as the value string.
        for (KeyValueBean keyValueBean : baseInfoList) {
            initData = new InitDataBean();
            initData.setLabel(keyValueBean.getKey());
            addInfo = new InitDataBean.AddInfoBean();
            addInfo.setValueString(keyValueBean.getValue());
            initData.setAddInfo(addInfo);
            initDataList.add(initData);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        InitDataReviewAdapter initDataAdapter = new InitDataReviewAdapter(initDataList, this);
        baseRecycler.setLayoutManager(linearLayoutManager);
        baseRecycler.setHasFixedSize(true);
        baseRecycler.setNestedScrollingEnabled(false);
        baseRecycler.setAdapter(initDataAdapter);

        // When a bean is missing, its block is skipped entirely: its container is not made visible
        // and gets no tab section.
        CustomizedResultBean.SdInfosBean sdInfosBean = resultBean.getResult().getSdInfos();
        CustomizedResultBean.GjjInfosBean gjjInfosBean = resultBean.getResult().getGjjInfos();
        if (sdInfosBean != null){
            sdInfoLinear.setVisibility(View.VISIBLE);
//            商贷总金额
            sdzjeTv.setText(sdInfosBean.getZhkje());
            //        商贷总利息
            sdzlxTv.setText(sdInfosBean.getInterestTotal());
            sdyjhkTv.setText(sdInfosBean.getSdyjhk());
//            tabViewpager商贷
            setTabAndViewPager(0,sdInfoLinear,sdInfosBean.getInfos());
        }
        if (gjjInfosBean != null) {
            gjjInfoLinear.setVisibility(View.VISIBLE);
//        公积金总金额
            gjjzjeTv.setText(gjjInfosBean.getZhkje());
            //        公积金总利息
            gjjzlxTv.setText(gjjInfosBean.getInterestTotal());
            gjjyjhkTv.setText(gjjInfosBean.getGjjyjhk());
//            tabViewpager公积金
            setTabAndViewPager(1,gjjInfoLinear,gjjInfosBean.getInfos());
        }
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * The generated view binder wires this to the left title container, with repeat taps
     * debounced.
     */
    @OnClick(R.id.title_leftlinear)
    public void onClick() {
        finish();
    }

    /**
     * position selects the layout and ids from the four arrays, so it must be 0 or 1; linearLayout
     * is the container that receives the inflated section.
     */
    public void setTabAndViewPager(final int position, ViewGroup linearLayout, List<CustomizedResultBean.YearInfoBean> infoBeanList) {
        // The section is inflated against the container so its layout parameters fit, but it is
        // attached only at the end, after the tabs and buttons are wired.
        View view =  LayoutInflater.from(this).inflate(layoutIds[position], linearLayout, false);
        TextView title = view.findViewById(titleIds[position]);
        title.setText(position==0?"商贷还款详情":"公积金还款详情");
        TabLayout tabLayout = view.findViewById(tabLayoutIds[position]);
        ViewPager viewPager = view.findViewById(viewPagerIds[position]);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // An empty list shows the empty view and hides the data area; the pager and tabs are still
        // set up, only with no pages.
        if (infoBeanList.size()==0){
            view.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            view.findViewById(R.id.dataLinear).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.empty).setVisibility(View.GONE);
            view.findViewById(R.id.dataLinear).setVisibility(View.VISIBLE);
        }
        // Tabs are numbered from 1, while entries are read from index 0. For three entries the
        // tabs read "1", "2", "3", tab "1" shows entry 0, and each fragment receives its entry
        // under "data".
        for (int i = 1; i <= infoBeanList.size(); i++) {
            titles.add("" + i);
            //            创建fragment
            interestFragment = new InterestFragment();
            argsBundle = new Bundle();
            argsBundle.putSerializable("data", infoBeanList.get(i-1));
            interestFragment.setArguments(argsBundle);
            fragments.add(interestFragment);
        }
        TabPagerAdapter2 tabPagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
        // setupWithViewPager links tab taps and page swipes in both directions and builds the tabs
        // from the pager's titles.
        tabLayout.setupWithViewPager(viewPager);
        //首页与尾页
        View firstPage = view.findViewById(R.id.firstPage);
        // The pager and tab layout are stored as tags on the button and read back in the listener;
        // R.id.firstPage and R.layout.activity_review serve only as distinct tag keys.
        firstPage.setTag(R.id.firstPage, viewPager);
        firstPage.setTag(R.layout.activity_review, tabLayout);
        firstPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPager pager = (ViewPager) v.getTag(R.id.firstPage);
                TabLayout layout = (TabLayout) v.getTag(R.layout.activity_review);
                // Selects page 0 and scrolls the tab strip so that the first tab and its indicator
                // come into view.
                pager.setCurrentItem(0);
                layout.setScrollPosition(0, 0f, true);
            }
        });
        TextView endPage = view.findViewById(R.id.endPage);
        endPage.setText("尾页");
        endPage.setTag(R.id.endPage, viewPager);
        endPage.setTag(R.layout.activity_review, tabLayout);
        endPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPager pager = (ViewPager) v.getTag(R.id.endPage);
                TabLayout layout = (TabLayout) v.getTag(R.layout.activity_review);
                // getTabCount is the page count, one past the last index; ViewPager clamps the
                // item to the last page, so with three pages it shows index 2.
                pager.setCurrentItem(layout.getTabCount());
                layout.setScrollPosition(layout.getTabCount(), 0f, true);
            }
        });
        // The section is appended as the container's last child.
        linearLayout.addView(view);
    }

}
