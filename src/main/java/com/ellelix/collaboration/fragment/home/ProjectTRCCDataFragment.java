/*
 * Lists each project's investment, signed money, retained money and profit. TRCCDataFragment
 * reuses this class with a per-company service.
 */
package com.ellelix.collaboration.fragment.home;

import android.widget.BaseAdapter;

import com.ellelix.collaboration.adapter.ProjectTrccAdapter;
import com.ellelix.collaboration.bean.ProjectTRCCBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目投入产出: investment, signed money, retained and profit of each project of the company.
 */
public class ProjectTRCCDataFragment extends PeriodListFragment<ProjectTRCCBean, ProjectTRCCBean.ResultBean> {
    /**
     * This list is shared with ProjectTrccAdapter and replaced in place on each successful reply.
     */
    private final List<ProjectTRCCBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findProjectInvestment";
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
        // The list is cleared first, so the rows from each resume replace the earlier ones instead
        // of being added to them.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is built in onCreateView on the still-empty list.
        return new ProjectTrccAdapter(rows, context);
    }
}
