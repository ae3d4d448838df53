package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.activity.home.HomeTRCCActivity;
import com.ellelix.collaboration.adapter.ProjectTrccAdapter;
import com.ellelix.collaboration.bean.ProjectTRCCBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司投入产出: each company's investment and output for the period. Row taps go to the host HomeTRCCActivity.
 */
public class TRCCDataFragment extends PeriodListFragment<ProjectTRCCBean, ProjectTRCCBean.ResultBean> {
    private final List<ProjectTRCCBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findBranchCompanyInvestment";
    }

    @Override
    protected ProjectTRCCBean newBean() {
        return new ProjectTRCCBean();
    }

    @Override
    protected List<ProjectTRCCBean.ResultBean> rowsOf(ProjectTRCCBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<ProjectTRCCBean.ResultBean> result) {
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ProjectTrccAdapter(rows, context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof HomeTRCCActivity) {
            ((HomeTRCCActivity) getActivity()).onItemClick(parent, view, position, id);
        }
    }
}
