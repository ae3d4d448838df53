/*
 * Shows the home screen: a title bar naming the current company and six pages, each a DataFragment
 * told its page number through the "index" argument. The radio group and the pager each listen for
 * changes and update the other, so choosing a tab or swiping keeps both on the same index. Every
 * change writes the index to preference "tabIndex", and onResume writes it again. Tapping the
 * title's left area opens a company menu. Picking a company stores its id and name in preferences
 * and hands it to MainActivity.resetView.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.ui.listener.OnMyItemClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnMyItemClickListener, RadioGroup.OnCheckedChangeListener {
    private View rootView;

    /**
     * Filled once per view creation from the application-wide list and handed to the company menu,
     * so a later change to the application list is not seen until the view is rebuilt.
     */
    private List<CompanyBean> companies;
    private Bundle bundle;
    private Context context;
    private TextView titleText;

    private RadioGroup radioGroup;
    private LazyViewPager viewPager;
    private DataFragment dataFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private View titleLeftLayout, titleRightLayout;
    private TextView titleLeftView;
    /**
     * Index of the visible page, 0 to 5, kept equal to the checked radio button by both change
     * listeners.
     */
    private int tabIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getActivity();
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        companies = new ArrayList<>();
        companies.clear();
        // BaseApplication.companys is used when it is non-null; otherwise companyInfos is used.
        companies.addAll(BaseApplication.companys != null ? BaseApplication.companys : BaseApplication.companyInfos);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleLeftLayout = rootView.findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout = rootView.findViewById(R.id.title_rightlinear);
        titleRightLayout.setVisibility(View.GONE);
        titleLeftView = (TextView) rootView.findViewById(R.id.title_left);
        titleLeftView.setBackgroundResource(R.mipmap.topbtn_menu);
        titleText = (TextView) rootView.findViewById(R.id.title_Text);
        //设置标题
        if (companies != null && companies.size() > 0) {
            // The stored company name is used only when at least one company exists; with an empty
            // list the title stays on the fixed default text.
            String companyName = PrefsUtils.getStringPref(context, "companyName", "首页");
            LogUtils.warn("公司的名称:", companyName);
            titleText.setText(companyName);
        } else {
            titleText.setText("首页");
        }
        radioGroup = (RadioGroup) rootView.findViewById(R.id.home_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager = (LazyViewPager) rootView.findViewById(R.id.home_viewpager);
        // Clearing first stops a rebuilt view from adding six more pages to the old ones, which
        // would give the adapter twelve.
        fragments.clear();
        // Page i gets argument "index" = i, so page 3 is the DataFragment created with index 3,
        // matching the fourth radio button.
        for (int i = 0; i < 6; i++) {
            dataFragment = new DataFragment();
            bundle = new Bundle();
            bundle.putInt("index", i);
            dataFragment.setArguments(bundle);
            fragments.add(dataFragment);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Maps a swiped-to page back to its radio button. Position 2 checks home_rb_thisquarter
        // and sets tabIndex 2.
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.home_rb_thisyear);
                        tabIndex = 0;
                        break;
                    case 1:
                        radioGroup.check(R.id.home_rb_lastyear);
                        tabIndex = 1;
                        break;
                    case 2:
                        radioGroup.check(R.id.home_rb_thisquarter);
                        tabIndex = 2;
                        break;
                    case 3:
                        radioGroup.check(R.id.home_rb_lastquarter);
                        tabIndex = 3;
                        break;
                    case 4:
                        radioGroup.check(R.id.home_rb_thismonth);
                        tabIndex = 4;
                        break;
                    case 5:
                        radioGroup.check(R.id.home_rb_lastmonth);
                        tabIndex = 5;
                        break;
                }
                // Written after the switch, so a position outside 0 to 5 stores the previous
                // tabIndex unchanged.
                PrefsUtils.putIntPref(context, "tabIndex", tabIndex);
            }
        });
        // Selects the first tab at start-up. If this changes the checked button, onCheckedChanged
        // moves the pager to page 0 and stores 0.
        radioGroup.check(R.id.home_rb_thisyear);

    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The menu row's tag carries its CompanyBean; a row without one would fail on the next
        // line.
        CompanyBean company = (CompanyBean) view.getTag();
        // Id and name are saved before resetView runs, and the name becomes the title that
        // initViews reads next time. The host must be a MainActivity, because the context is cast
        // to it.
        PrefsUtils.putStringPref(context, "companyId", company.getOid());
        PrefsUtils.putStringPref(context, "companyName", company.getName());
        ((MainActivity) context).resetView(company, "首页");
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.title_leftlinear) {
            // Passes this fragment as the menu's item listener, so a chosen company arrives in
            // onMyItemClick. The menu is anchored to the titleLine view.
            ViewUtils.showCompanyMenu(context, rootView.findViewById(R.id.titleLine), this, companies);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reverse of the page listener: home_rb_lastmonth sets page 5 and tabIndex 5. An unknown
        // id leaves both unchanged but still rewrites the stored value.
        switch (i) {
            case R.id.home_rb_thisyear:
                viewPager.setCurrentItem(0);
                tabIndex = 0;
                break;
            case R.id.home_rb_lastyear:
                viewPager.setCurrentItem(1);
                tabIndex = 1;
                break;
            case R.id.home_rb_thisquarter:
                viewPager.setCurrentItem(2);
                tabIndex = 2;
                break;
            case R.id.home_rb_lastquarter:
                viewPager.setCurrentItem(3);
                tabIndex = 3;
                break;
            case R.id.home_rb_thismonth:
                viewPager.setCurrentItem(4);
                tabIndex = 4;
                break;
            case R.id.home_rb_lastmonth:
                viewPager.setCurrentItem(5);
                tabIndex = 5;
                break;
        }
        PrefsUtils.putIntPref(context, "tabIndex", tabIndex);
    }

    @Override
    public Handler getHandler() {
        // This fragment sends no network replies through a handler, so it returns none.
        return null;
    }

    @Override
    public void onResume() {
        // Restores the stored tab index from this fragment's own state each time it resumes,
        // before the superclass runs.
        PrefsUtils.putIntPref(context, "tabIndex", tabIndex);
        super.onResume();
    }
}
