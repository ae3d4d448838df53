/*
 * Builds a grouped review layout of init data inside a LinearLayout. initViews reads the optional
 * "data" argument, takes its init-data list and calls refresh. refresh clears the ReviewTabBuilder
 * cache, the container and the grouping state, then passes them all to buildReviewLayout. onResult
 * takes either a bare list or a whole InitListDataBean and rebuilds the layout the same way, so
 * initViews must have set container first.
 */
package com.ellelix.collaboration.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.utils.ReviewTabBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InitDetailFragment extends Base2Fragment {

    private LinearLayout container;
    /**
     * Starts as an empty list. It can become null through initViews or onResult, and refresh then
     * leaves the container empty.
     */
    private List<InitDataBean> dataList = new ArrayList<>();

    private Map<String, List<InitDataBean>> groupedData = new HashMap<>();

    private List<String> groupKeys = new LinkedList<>();
    private InitListDataBean listData;

    private void refresh() {
        // The cache and the grouping state are cleared before each rebuild, so earlier results
        // never mix into the new layout.
        ReviewTabBuilder.getLineInfoCache().clear();
        container.removeAllViews();
        groupedData.clear();
        groupKeys.clear();

        if (dataList != null) {
            // The child fragment manager ties any fragments the builder adds to this fragment's
            // lifecycle.
            ReviewTabBuilder.buildReviewLayout(dataList, groupKeys, groupedData, getContext(), container, this.getChildFragmentManager(), listData);
        }

    }

    @Override
    protected void initViews(View view) {

        if (getArguments() != null) {
            listData = (InitListDataBean) getArguments().getSerializable("data");
        }
        container = (LinearLayout) view.findViewById(R.id.containerLinear);
        // Each link is checked in turn. If any is null, dataList stays the initial empty list.
        if (listData != null && listData.getResult() != null && listData.getResult().getAddInfo() != null)
            dataList = listData.getResult().getAddInfo().getInitData();
        refresh();
    }

    @Override
    public void onLoadData() {


    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_init_detail, null);
    }

    @Override
    public void onResult(Object data) {
        // Any exception thrown while building the layout is printed and swallowed.
        // Because refresh clears first, the layout can be left partly built.
        try {
            if (data instanceof List) {
                // The elements are not checked by this cast, and listData keeps its earlier value.
                dataList = (List<InitDataBean>) data;
            } else if (data instanceof InitListDataBean) {
                listData = (InitListDataBean) data;
                dataList = listData.getResult() != null && listData.getResult().getAddInfo() != null
                        ? listData.getResult().getAddInfo().getInitData() : null;
            }
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
