/*
 * Shows one page of init-data rows in a RecyclerView and runs in one of two modes chosen by
 * currentIndex. At -1, set by the four-argument constructor, it shows the supplied editable rows
 * through InitDataAdapter2. Those rows are linked back to this fragment and their line, and a
 * delete button reports operation 2 to the listener. At any other value, including the default 0
 * from the no-argument constructor, it requests a page of line data. When that reply arrives, the
 * handler shows a read-only review list, flat or grouped by ReviewTabBuilder. The same handler
 * also assigns lookup replies of type BaseDataInfoBean to the InitDataBean they were requested
 * for.
 */
package com.ellelix.collaboration.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ReviewTabBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Suppresses the Lint check that flags fragments with non-default constructors.
 */
@SuppressLint("ValidFragment")
public class CommonViewPagerItemFragment extends BaseFragment {
    /**
     * parentId and channelId feed only the request made in fetch mode.
     */
    private String parentId;
    private String channelId;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TextView deleteView;
    private Context context;
    /**
     * The initial instance is passed as the result object to findFirstPageByCond and is replaced
     * when a reply arrives.
     */
    private LineInfomationListBean lineInfo = new LineInfomationListBean();
    private List<InitListDataBean.ResultBean> resultList;
    private List<InitDataBean> initDataList;
    private View rootView;
    private InitDataAdapter2 adapter;
    /**
     * getHandler returns this handler; it receives replies for both the page request and row
     * lookups.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            Object object = msg.obj;
            if (object instanceof LineInfomationListBean) {
                lineInfo = (LineInfomationListBean) object;
                resultList = lineInfo.getResult().getDataList();
                // A null or empty result list shows emptyView instead of the list and stops.
                if (resultList == null || resultList.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // A single result is used whatever the index; otherwise the index is 1-based, so
                // currentIndex 2 picks the second result.
                if (resultList.size() == 1) {
                    initDataList = resultList.get(0).getAddInfo().getInitData();
                } else {
                    initDataList = resultList.get(currentIndex - 1).getAddInfo().getInitData();
                }
                if (initDataList == null) return;
                // Grouping output is written into the shared fields lineDataMap and groupKeys.
                ReviewTabBuilder.prepareItems(initDataList,
                        lineDataMap, groupKeys);
                // With no group keys, the rows are shown flat in their original order.
                if (groupKeys.size() == 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    layoutManager.setAutoMeasureEnabled(true);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    InitDataReviewAdapter initReviewAdapter = new InitDataReviewAdapter(initDataList, context);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(initReviewAdapter);
                } else {
                    // Groups are concatenated in groupKeys order; for keys [A, B], all of A's rows
                    // come before B's.
                    List<InitDataBean> groupedItems = new ArrayList<>();
                    for (int i = 0; i < groupKeys.size(); i++) {
                        groupedItems.addAll(lineDataMap.get(groupKeys.get(i)));
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    layoutManager.setAutoMeasureEnabled(true);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    InitDataReviewAdapter initReviewAdapter = new InitDataReviewAdapter(groupedItems, context);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(initReviewAdapter);
                }
                return;
            }

            // A lookup reply carries, in its object field, the row that asked for it.
            if (object instanceof BaseDataInfoBean) {
                final BaseDataInfoBean baseDataInfoBean = (BaseDataInfoBean) object;
                Object info = baseDataInfoBean.object;
                if (info instanceof InitDataBean) {
                    InitDataBean initDataBean = (InitDataBean) info;
                    initDataBean.setValue(baseDataInfoBean);
                    // For a nullable property, a blank entry is inserted at position 0 of the
                    // returned list.
                    if (initDataBean.getMproperty().isNullity()) {
                        baseDataInfoBean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                    }
                }

            }
        }

        @Override
        public void onNetworkError(Message msg) {
        }
    };
    /**
     * Maps each group key to its rows; groupKeys keeps the key order.
     */
    private Map<String, List<InitDataBean>> lineDataMap = new HashMap<>();
    private List<String> groupKeys = new LinkedList<>();
    /**
     * Selects the mode: -1 shows local rows and any other value fetches from the server.
     */
    private int currentIndex;

    private CommonAddInitDataActivity activity;
    private InitListDataBean.AddInfoBean.LinesBean lineBean;
    private LineOprListener listener;

    /**
     * Editing-mode constructor; currentIndex -1 makes setupRecycler use the given rows.
     */
    public CommonViewPagerItemFragment(List<InitDataBean> initDataBeans, CommonAddInitDataActivity activity,
                                       InitListDataBean.AddInfoBean.LinesBean linesBean, LineOprListener listener) {
        new InitListDataBean();
        this.currentIndex = -1;
        this.initDataList = initDataBeans;
        this.activity = activity;
        this.lineBean = linesBean;
        this.listener = listener;
    }

    /**
     * The no-argument constructor leaves currentIndex at 0, so setupRecycler takes the fetch
     * branch.
     */
    public CommonViewPagerItemFragment() {
        new InitListDataBean();
    }

    /**
     * Lets the host act on a line; the delete button reports opr 2.
     */
    public interface LineOprListener {
        void onLineOprListener(int opr, InitListDataBean.AddInfoBean.LinesBean linesBean, CommonViewPagerItemFragment fragment);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is captured before setupRecycler, which uses it for requests and layout
        // managers.
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_view_pager_item, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        deleteView = (TextView) rootView.findViewById(R.id.deleteTv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        setupRecycler();
        return rootView;
    }

    private void setupRecycler() {
        if (currentIndex > -1) {
            JSONObject param = new JSONObject();
            // The request filter is a JSON object holding only the parent id.
            JsonUtil.putString(param, "parent", parentId);
            ApiRequests.findFirstPageByCond(context, channelId, currentIndex, param, lineInfo, handler);
        } else {
            // Each row gets a back-reference to this fragment and its line.
            for (InitDataBean bean : initDataList) {
                bean.setFragment(this);
                bean.setLineParent(lineBean);
            }
            // The delete button shows only when the activity allows adding for this line.
            deleteView.setVisibility(activity.isLineAddButtonDisplay(lineBean) ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the request; the listener performs the removal.
                    listener.onLineOprListener(2, lineBean, CommonViewPagerItemFragment.this);
                }
            });
            // Groups the rows into lineDataMap and groupKeys and passes this fragment's handler
            // along.
            ReviewTabBuilder.organizeItems(initDataList, lineDataMap, groupKeys, getContext(), handler, true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(true);
            // The editable adapter gets the full ungrouped list, and every callback it raises goes
            // to the host activity.
            adapter = new InitDataAdapter2(initDataList, context);
            adapter.setDialogDataListener(activity);
            adapter.setItemChangeListener(activity);
            adapter.setCurrentClickListener(activity);
            adapter.setChangeListener(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }

    }

}
