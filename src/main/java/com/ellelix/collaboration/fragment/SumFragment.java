/*
 * Shows a read-only list of label and value pairs in a RecyclerView, built from the sum entries
 * the fragment was created with. initViews turns each entry into an InitDataBean whose AddInfo
 * holds the value, then hands the list to InitDataReviewAdapter.
 */
package com.ellelix.collaboration.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SumFragment extends Base2Fragment {
    private Context context;
    private RecyclerView recyclerView;
    private List<InitListDataBean.AddInfoBean.SumDataBean>  sumData;
    private List<InitDataBean> dataList = new ArrayList<>();

    /**
     * With no arguments the list is empty, so the view shows no rows.
     */
    public SumFragment() {
        sumData = new ArrayList<>();
    }

    public SumFragment(List<InitListDataBean.AddInfoBean.SumDataBean>  sumData) {
        // Keeps the caller's list as is; its entries are read when initViews runs.
        this.sumData = sumData;
    }


    @Override
    protected void initViews(View contentView) {


        // Each entry becomes one row: its label goes to the bean's label and its value to
        // AddInfo's valueString.
        for(InitListDataBean.AddInfoBean.SumDataBean   sdb : sumData) {
            InitDataBean.AddInfoBean   addInfoBean = new InitDataBean.AddInfoBean();
            addInfoBean.setValueString(sdb.getValue());
            InitDataBean   initDataBean = new InitDataBean();
            initDataBean.setLabel(sdb.getLabel());
            initDataBean.setAddInfo(addInfoBean);
            dataList.add(initDataBean);
        }

        recyclerView = (RecyclerView)contentView. findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        InitDataReviewAdapter adapter = new InitDataReviewAdapter(dataList,context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list scrolls with its parent and does not scroll by
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // initViews builds the layout manager and adapter from this context, so it relies on this
        // method running first.
        context =  getActivity();
        return inflater.inflate(R.layout.fragment_sum, null);
    }
}
