/*
 * Lists the realized profit and completion rate of each project. LRDataFragment reuses this class
 * and only changes the service it asks.
 */
package com.ellelix.collaboration.fragment.home;

import android.widget.BaseAdapter;

import com.ellelix.collaboration.adapter.ProfitPieAdapter;
import com.ellelix.collaboration.bean.CompanyProfitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目利润情况: realized profit and completion rate of each project of the company (comName holds the project).
 */
public class ProjectLRDataFragment extends PeriodListFragment<CompanyProfitBean, CompanyProfitBean.ResultBean> {
    /**
     * This is protected so that LRDataFragment can read the tapped company's comOid from it by
     * position. It is refilled in place, so ProfitPieAdapter keeps the same list.
     */
    protected final List<CompanyProfitBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findProjectProfit";
    }

    @Override
    protected CompanyProfitBean newBean() {
        return new CompanyProfitBean();
    }

    @Override
    protected List<CompanyProfitBean.ResultBean> rowsOf(CompanyProfitBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<CompanyProfitBean.ResultBean> result) {
        // The list is cleared before it is filled, so repeated resumes replace the rows rather
        // than duplicating them.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is built in onCreateView on the still-empty list.
        return new ProfitPieAdapter(rows, context);
    }
}
