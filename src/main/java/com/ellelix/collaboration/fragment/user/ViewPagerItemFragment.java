/*
 * Shows one ViewPager page of InitDataBean rows in a RecyclerView, in one of two modes chosen by
 * position. In pager mode, position comes from the arguments and the fragment fetches line info
 * for its module, parent and position, or reads it from a shared cache; the handler then renders
 * it read-only, grouped when ReviewTabBuilder yields keys. In list mode, position is -1 and the
 * fragment shows the rows passed in with the editable InitDataAdapter and a delete button that
 * reports to ItemActionListener. Replies in both modes go through one BaseMessageHandler, which
 * also fills RadioButton defaults. loadData runs from onCreateView and again on every visibility
 * change.
 */
package com.ellelix.collaboration.fragment.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.ui.listener.ItemClickListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.fragment.ViewPagerFragment;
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
 * The list constructors carry the data in fields, not a Bundle; the system rebuilds fragments
 * through the no-arg constructor, so those fields are then left unset. The pager constructor's
 * values travel in the arguments, which the system hands back, and onCreateView reads them.
 */
@SuppressLint("ValidFragment")
public class ViewPagerItemFragment extends ViewPagerFragment {

    /**
     * Handed to InitDataAdapter in list mode; it stays null when the four-argument constructor is
     * used.
     */
    public InitDataAdapter.ItemClickListener listener = null;
    private ItemClickListener lineHelper;
    private TextView emptyView, deleteView;
    private RecyclerView recyclerView;
    private View rootView;
    private InitDataAdapter adapter;
    private Context context;


    /**
     * In list mode this holds the rows from the constructor; in pager mode onSuccess replaces it
     * with the rows of the selected result.
     */
    private List<InitDataBean> initDataList;
    /**
     * Options from the latest BaseDataInfoBean reply for a RadioButton row.
     */
    private List<BaseDataInfoBean.DataListBean> dataList;
    private ItemActionListener callback;

    private List<InitListDataBean.ResultBean> resultList;
    /**
     * Starts as an empty instance that is passed to the request; onSuccess replaces it with the
     * received bean.
     */
    private LineInfomationListBean lineInfo = new LineInfomationListBean();
    /**
     * A value of -1 selects list mode. Any other value is read from the arguments and picks a
     * result entry, counting from 1.
     */
    private int position;
    private View progressView;

    private String moduleType;
    private String parentId;
    /**
     * Set as the line parent of each row and passed back with the delete action.
     */
    private InitListDataBean.AddInfoBean.LinesBean lineBean;

    public ViewPagerItemFragment(List<InitDataBean> initDatas, ItemClickListener lineHelper,
                          InitListDataBean.AddInfoBean.LinesBean linesBean,
                          ItemActionListener callback) {
        this(initDatas, lineHelper, null, linesBean, callback);
    }
    public ViewPagerItemFragment(List<InitDataBean> initDatas, ItemClickListener lineHelper,
                                 InitDataAdapter.ItemClickListener clickListener,
                                 InitListDataBean.AddInfoBean.LinesBean linesBean,
                                 ItemActionListener callback) {
        // -1 sends loadData down the list branch. The pager constructor never sets this field, so
        // its value only comes from the arguments in onCreateView.
        this.position = -1;
        this.initDataList = initDatas;
        this.lineHelper = lineHelper;
        this.listener = clickListener;
        this.lineBean = linesBean;
        this.callback = callback;
    }
    public ViewPagerItemFragment(ViewPager viewPager, String moduleType, String parentId, int position) {
        Bundle args = new Bundle();
        args.putString("moduleType", moduleType);
        args.putString("parentId", parentId);
        args.putInt("position", position);
        setArguments(args);
    }

    public ViewPagerItemFragment() {
    }

    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        loadData();
    }

    private void loadData() {
        if (this.position > -1) {
            // cached per module, parent and position
            cacheKey = this.moduleType + "-" + parentId + "-" + this.position;
            // On a cache hit the stored bean is replayed through the handler as a SUCCESS message,
            // so cached and fetched data take the same rendering path in onSuccess. For example,
            // module "A", parent "7" and position 2 are looked up under "A-7-2".
            Object object = ReviewTabBuilder.getLineInfoCache().get(cacheKey);
            if (object == null) {
                progressView.setVisibility(View.VISIBLE);
                this.handler.setLoadingView(progressView);
                JSONObject params = new JSONObject();
                JsonUtil.putString(params, "parent", parentId);
                // The cache is written only in onSuccess under cacheKey, so a later visibility
                // change for the same key skips this request.
                ApiRequests.findFirstPageByCond(this.context, this.moduleType, this.position,
                        params, this.lineInfo, this.handler);
            } else {
                Message msg = this.handler.obtainMessage();
                msg.obj = object;
                msg.arg1 = ResponseCallback.SUCCESS;
                this.handler.sendMessage(msg);
            }
        } else {
            // List mode: each row gets this fragment and the line as back references before the
            // adapter is built.
            for (InitDataBean initDatum : initDataList) {
                initDatum.setFragment(this);
                initDatum.setLineParent(lineBean);
            }
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 2 goes to the callback together with the line and this fragment;
                    // the owner of the callback decides what it does.
                    callback.onItemAction(2, lineBean, ViewPagerItemFragment.this);
                }
            });
            // Shares the cache, key list and handler that the pager branch uses, so any replies
            // sent to the handler arrive in onSuccess.
            ReviewTabBuilder.organizeItems(initDataList, cache, keys, getActivity(), handler, true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(true);

            // This is the only place adapter is assigned, so refreshAdapter and the RadioButton
            // default in onSuccess depend on list mode having run.
            adapter = new InitDataAdapter(initDataList, context);
            adapter.setItemClickListener(listener);
            adapter.setLineHelper(lineHelper);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

        }
    }
    /**
     * Maps a group key to its rows, while keys keeps the group order; ReviewTabBuilder fills both,
     * and this file never clears them.
     */
    private Map<String, List<InitDataBean>> cache = new HashMap<>();
    private List<String> keys = new LinkedList<>();
    /**
     * Set only in the pager branch of loadData; onSuccess stores the received line info under it.
     */
    String cacheKey;
    private BaseMessageHandler handler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message message) {

        }

        @Override
        public void onSuccess(Message message) {
            // A message that arrives before onCreateView has bound the views is dropped.
            if (recyclerView == null) {
                return;
            }
            if (message.obj instanceof LineInfomationListBean) {
                lineInfo = (LineInfomationListBean) message.obj;
                // Writing the bean back again on a cache replay only stores the same object under
                // the same key.
                ReviewTabBuilder.getLineInfoCache().put(cacheKey, lineInfo);
                resultList = lineInfo.getResult().getDataList();
                if (resultList == null || resultList.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // With one result, entry 0 is used for any position. Otherwise position counts
                    // from 1: with four results, position 3 shows entry 2.
                    if (resultList.size() == 1) {
                        initDataList = resultList.get(0).getAddInfo().getInitData();
                    } else {
                        initDataList = resultList.get(position - 1).getAddInfo().getInitData();
                    }
                    if (initDataList == null) {
                        return;
                    }
                    ReviewTabBuilder.prepareItems(initDataList, cache, keys);
                    // With no keys the rows are shown flat, in their own order.
                    if (keys.size() == 0) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setAutoMeasureEnabled(true);
                        layoutManager.setSmoothScrollbarEnabled(true);
                        InitDataReviewAdapter reviewAdapter = new InitDataReviewAdapter(initDataList, context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(reviewAdapter);
                    } else {
                        // Groups are joined in key order; keys ["a","b"] with a→[x,y] and b→[z]
                        // give [x,y,z].
                        List<InitDataBean> groupedList = new ArrayList<>();
                        for (int i = 0; i < keys.size(); i++) {
                            groupedList.addAll(cache.get(keys.get(i)));
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setAutoMeasureEnabled(true);
                        layoutManager.setSmoothScrollbarEnabled(true);

                        InitDataReviewAdapter reviewAdapter = new InitDataReviewAdapter(groupedList, context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(reviewAdapter);
                    }
                }
            } else if (message.obj instanceof BaseDataInfoBean) {
                BaseDataInfoBean baseDataInfo = (BaseDataInfoBean) message.obj;
                Object object = baseDataInfo.object;
                if (object instanceof InitDataBean) {
                    InitDataBean initData = (InitDataBean) object;
                    initData.setValue(baseDataInfo);
                    // When nullity is set, a blank option is put first in the list and no default
                    // is chosen.
                    if (initData.getMproperty().isNullity()) {
                        baseDataInfo.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                        return;
                    }
                    if ("RadioButton".equals(initData.getUiType())) {
                        dataList = baseDataInfo.getResult().getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            // default to the first option when nothing is selected yet
                            if (TextUtils.isEmpty(initData.getAddInfo().getValue())) {
                                initData.getAddInfo().setValueString(dataList.get(0).getName());
                                initData.getAddInfo().setValue(dataList.get(0).getOid());
                                int index = initDataList.indexOf(initData);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        }

    };
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.context = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_view_pager_item, container, false);// 关联布局
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        deleteView = (TextView) rootView.findViewById(R.id.deleteTv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        // An empty review adapter is attached so the list has an adapter before any data arrives.
        InitDataReviewAdapter reviewAdapter = new InitDataReviewAdapter(new ArrayList<InitDataBean>(), context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(reviewAdapter);
        progressView = rootView.findViewById(R.id.progressLinear);
        // Only the pager constructor sets arguments; in list mode the fields from the constructor
        // are left as they are.
        if (getArguments() != null) {
            moduleType = getArguments().getString("moduleType");
            parentId = getArguments().getString("parentId");
            position = getArguments().getInt("position");
        }

        loadData();
        return rootView;
    }


    /**
     * Receives an action code, the line and the fragment that raised it; in this file only the
     * delete view calls it, with code 2.
     */
    public interface ItemActionListener {

        void onItemAction(int action, InitListDataBean.AddInfoBean.LinesBean line, ViewPagerItemFragment fragment);
    }

    /**
     * Redraws every row of the list-mode adapter, for example after rows change outside the
     * fragment.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
