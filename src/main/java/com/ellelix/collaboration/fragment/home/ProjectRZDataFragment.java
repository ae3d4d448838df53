/*
 * Lists each project's financing amount and rate, with its image, for the chosen period; the base
 * class sends the request and delivers the rows.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.bean.ProjectAdapter;
import com.ellelix.collaboration.bean.ProjectRZListBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目融资情况: financing amount and rate of each project of the company with its image.
 */
public class ProjectRZDataFragment extends PeriodListFragment<ProjectRZListBean, ProjectRZListBean.ResultBean> {
    /**
     * This list is handed to ProjectAdapter and refilled in place, so the adapter never needs
     * replacing.
     */
    private final List<ProjectRZListBean.ResultBean> rows = new ArrayList<>();

    @Override
    protected String getServiceCode() {
        return "findProjectFinancing";
    }

    @Override
    protected ProjectRZListBean newBean() {
        return new ProjectRZListBean();
    }

    @Override
    protected List<ProjectRZListBean.ResultBean> rowsOf(ProjectRZListBean bean) {
        return bean.getResult();
    }

    @Override
    protected void showRows(List<ProjectRZListBean.ResultBean> result) {
        // The list is cleared before it is filled, so repeated resumes do not repeat rows.
        rows.clear();
        rows.addAll(result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // This adapter takes the context first and the rows second, the reverse of the others
        // here.
        return new ProjectAdapter(context, rows);
    }
}
