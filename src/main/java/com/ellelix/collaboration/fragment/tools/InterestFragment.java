/*
 * Shows a vertical list of the interest entries carried in the YearInfoBean passed under the data
 * argument. createContentView reads that argument and keeps its infos, and initViews hands them to
 * InterestListAdapter. onCreateView binds interestRecycler with ButterKnife on the view the parent
 * creates.
 */
package com.ellelix.collaboration.fragment.tools;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.InterestListAdapter;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends Base2Fragment {

    @BindView(R.id.interestRecycler)
    RecyclerView interestRecycler;

    /**
     * Starts empty and is replaced by the argument's list in createContentView, so an adapter
     * built before that would show nothing.
     */
    private List<CustomizedResultBean.InfosBean> infos = new ArrayList<>();
    private CustomizedResultBean.YearInfoBean yearInfo;


    @Override
    protected void initViews(View v) {
        LogUtils.warn("InterestFragment","datas"+infos.size());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        // Auto-measure, a fixed size and no nested scrolling let the list size itself to its
        // content inside a scrolling parent instead of scrolling on its own.
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        InterestListAdapter adapter = new InterestListAdapter(infos,getActivity());
        interestRecycler.setLayoutManager(layoutManager);
        interestRecycler.setHasFixedSize(true);
        interestRecycler.setNestedScrollingEnabled(false);
        interestRecycler.setAdapter(adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        yearInfo = (CustomizedResultBean.YearInfoBean)getArguments().getSerializable("data");
        infos = yearInfo.getInfos();
        return inflater.inflate(R.layout.fragment_interest, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns, on the view it produced.
        ButterKnife.bind(this, view);
        return view;
    }
}
