/*
 * Shows two urge-list pages in a LazyViewPager, with a RadioGroup tab bar kept in step with them
 * and a company switcher in the title bar. onCreateView copies the company list and empties the
 * page list, then initView builds the pages and wires both listeners. Tapping a radio button moves
 * the pager, and swiping checks the matching button. Picking a company from the popup stores its
 * id and name in preferences and hands it to MainActivity.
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

import app.base.ui.listener.OnMyItemClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.fragment.urge.JobListFragment;
import com.ellelix.collaboration.fragment.urge.NewUrgeListFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class UrgeDoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnMyItemClickListener {
    /**
     * Holds the child pages. It is cleared in onCreateView, so a recreated view gets exactly two
     * pages instead of a growing list.
     */
    private List<Fragment> fragments =new ArrayList<>();
    private View rootView;
    private Context context;
    private Fragment fragment;
    private Bundle bundle;
    private View titleLeftView;
    private List<CompanyBean> companies =new ArrayList<>();
    private RadioGroup radioGroup;
    private LazyViewPager viewPager;
    @Override
    public Handler getHandler() {
        return null;
    }
    private void initView(){
        titleLeftView=rootView.findViewById(R.id.titleLeftLinear);
        titleLeftView.setOnClickListener(this);
        radioGroup= (RadioGroup) rootView.findViewById(R.id.urgedo_rg);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager= (LazyViewPager) rootView.findViewById(R.id.fragment_urge_viewpager);
        // Builds page index 0 with divisionStatus 1 and index 1 with divisionStatus 2, matching
        // the radio ids used in onCheckedChanged.
        for(int i=1;i<=2;i++){
            // The stored apiversion chooses the page class. A missing value defaults to 1, so
            // values 1 through 6 give JobListFragment and 7 gives NewUrgeListFragment.
            if (PrefsUtils.getIntPref(context, "apiversion", 1)<=6){
                fragment =new JobListFragment();
            }else{
                fragment =new NewUrgeListFragment();
            }
            bundle=new Bundle();
            bundle.putInt("divisionStatus", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Mirrors the pager position back to the tabs, so a swipe updates the checked
                // button.
                if(position == 0) {
                    radioGroup.check(R.id.urgedo_js);
                }
                if(position == 1) {
                    radioGroup.check(R.id.urgedo_yf);
                }
            }
        });
        //初始化radioButton为选中状态.
        radioGroup.check(R.id.urgedo_js);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId) {
            case R.id.urgedo_js :
                viewPager.setCurrentItem(0);
                break;
            case R.id.urgedo_yf :
                viewPager.setCurrentItem(1);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftLinear:
                ViewUtils.showCompanyMenu(context, rootView.findViewById(R.id.titleLine), this, companies);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.context =getActivity();
        // Both lists are refilled on every view creation, because the fragment instance and its
        // fields can outlive its view.
        companies.clear();
        companies.addAll(BaseApplication.companys);
        fragments.clear();
        rootView = inflater.inflate(R.layout.fragment_urge_do, container,false);
        initView();
        return rootView;
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The company comes from the clicked row's tag, not from position, so the popup rows must
        // carry a CompanyBean. After saving it, the host must be a MainActivity for the cast that
        // follows.
        CompanyBean companyBean = (CompanyBean) view.getTag();
        PrefsUtils.putStringPref(context,"companyId",companyBean.getOid());
        PrefsUtils.putStringPref(context, "companyName", companyBean.getName());
        ((MainActivity) context).resetView(companyBean, "催办");
    }
}
