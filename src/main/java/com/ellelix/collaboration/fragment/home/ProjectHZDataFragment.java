/*
 * Lists the added and cumulative value of each project for the chosen period; the base class asks
 * the service and passes the reply's rows here.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.adapter.ProjectHzAdapter;
import com.ellelix.collaboration.bean.ProjectHZBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目货值: the added and cumulative value of each project of the company for the period.
 */
public class ProjectHZDataFragment extends PeriodListFragment<ProjectHZBean, ProjectHZBean.ResultBean> {
    /**
     * This list is shared with ProjectHzAdapter and refilled in place, so the adapter keeps the
     * same reference.
     */
    private final List<ProjectHZBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findProjectValue";
    }

    @Override
    protected ProjectHZBean newBean() {
        return new ProjectHZBean();
    }

    @Override
    protected List<ProjectHZBean.ResultBean> rowsOf(ProjectHZBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<ProjectHZBean.ResultBean> result) {
        // The list is cleared first, so the rows from each resume replace the earlier ones instead
        // of being added to them.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter starts empty, because it is created in onCreateView before the first reply.
        return new ProjectHzAdapter(rows, context);
    }
}
