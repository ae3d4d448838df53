/*
 * Hosts five message tabs under a sliding tab bar, each tab a MsgFragment for one reminder type.
 * initViews calls loadMsgCount, which asks the getMsgCountBycond service for the count of each
 * type. The callback writes the counts into the tab titles and only then builds the tabs; a
 * network error builds them with the plain titles. Selecting a tab tells that tab's MsgFragment to
 * load its type through onResult.
 */
package com.ellelix.collaboration.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.bean.MsgCountBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgContainerFragment extends Base2Fragment {


    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    private Context context;
    private View progressView;
    private MsgCountBean msgCount=new MsgCountBean();
    private String  projectId=null;

    /**
     * These five title fields start as plain labels. onSuccess rewrites each one with its count in
     * brackets when the count is above zero.
     */
    private String notTrack = "未跟进客户";
    private String todayBack = "今日待回访";
    private String overTrack = "逾期未跟进";
    private String subBirth = "客户生日";
    private String subRemind = "签约提醒";

    private TabPagerAdapter2 pagerAdapter;
    private Base2Fragment currentFragment;
    private Bundle args;
    private List<String> tabTitleList = new ArrayList<>();
    private List<Base2Fragment> fragments = new ArrayList<Base2Fragment>();

    /**
     * tabTitles and tabTypes are parallel arrays: index i pairs a title with the type sent to the
     * i-th MsgFragment. Both must keep the same order and the same length of five.
     */
    private String[] tabTitles = {notTrack,todayBack, overTrack, subRemind,subBirth};
    private String[] tabTypes = {"newCustomer", "todayVisit", "overDueFollowUp", "signReminder", "customerBirthday"};

    private BaseMessageHandler callback = new BaseMessageHandler() {
        // After a network error the tabs are still created, using the titles without counts.
        @Override
        public void onNetworkError(Message msg) {
            setupTabs();
        }

        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof MsgCountBean) {
                msgCount = (MsgCountBean) msg.obj;
                // Only the first result entry is read, and it carries all five counts.
                MsgCountBean.ResultBean resultBean = msgCount.getResult().get(0);
                if (resultBean.getCustomerBirthday() > 0) {
                    subBirth = "客户生日(" + resultBean.getCustomerBirthday() + ")";
                } else {
                    subBirth = "客户生日";
                }

                // Example: getNewCustomer() returning 3 gives "未跟进客户(3)", while 0 gives the bare
                // label.
                if (resultBean.getNewCustomer() > 0) {
                    notTrack = "未跟进客户(" + resultBean.getNewCustomer() + ")";
                } else {
                    notTrack = "未跟进客户";
                }
                if (resultBean.getTodayVisit() > 0) {
                    todayBack = "今日待回访(" + resultBean.getTodayVisit() + ")";
                } else {
                    todayBack = "今日待回访";
                }

                if (resultBean.getOverDueFollowUp() > 0) {
                    overTrack = "逾期未跟进(" + resultBean.getOverDueFollowUp() + ")";
                } else {
                    overTrack = "逾期未跟进";
                }

                if (resultBean.getSignReminder() > 0) {
                    subRemind = "签约提醒(" +resultBean.getSignReminder() + ")";
                } else {
                    subRemind = "签约提醒";
                }
                // The array must be rebuilt because tabTitles still holds the old strings;
                // reassigning the fields alone would not change its contents.
                tabTitles = new String[]{notTrack, todayBack, overTrack, subRemind, subBirth};
                setupTabs();
            }
        }
    };


    @Override
    protected void initViews(View view) {

        progressView = view.findViewById(R.id.progressLinear);
        callback.setLoadingView(progressView);

        //设置标题
        loadMsgCount();
    }

    /**
     * Runs after each reply. Every run clears both lists and creates fresh fragments and a new
     * adapter rather than updating the existing ones.
     */
    private void setupTabs() {
        tabTitleList.clear();
        fragments.clear();
        Collections.addAll(tabTitleList, tabTitles);
        int i = 0;
        // title is unused here; the counter i walks tabTypes in step with the titles.
        for (String title : tabTitleList) {
            currentFragment = new MsgFragment();
            args = new Bundle();
            args.putString("type", tabTypes[i]);
            currentFragment.setArguments(args);
            fragments.add(currentFragment);
            i++;
        }
        pagerAdapter = new TabPagerAdapter2(this.getChildFragmentManager(), tabTitleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabTitles);

        tabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {



                try {
                    // onResult on the selected MsgFragment starts its first-page load. Exceptions
                    // are printed and ignored, so switching tabs continues to work.
                    fragments.get(position).onResult(tabTypes[position]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        return inflater.inflate(R.layout.fragment_msg_container, null);
    }

    /**
     * 根据条件获取动态数量
     */
    public void loadMsgCount() {
        // progressView must already be set; initViews assigns it before calling this method.
        progressView.setVisibility(View.VISIBLE);

        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "company", PrefsUtils.getStringPref(context, "companyId", ""));
        projectId = PrefsUtils.getStringPref(context, "projectoid", "");
        // The project filter is left out when the stored id is empty or is the literal "全部", so
        // the request is then filtered by company only.
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(params, "project",projectId);
        }
        JSONArray paramarr = new JSONArray();
        // The service receives a two-element array: the count name "saleOppoMsgCount" followed by
        // the condition object.
        paramarr.put("saleOppoMsgCount");
        paramarr.put(params);
        ApiRequests.invokeService(context, "getMsgCountBycond", paramarr, msgCount, callback);
    }
}
