/*
 * Shows a project's expense claims: three summary figures above a paged list of claims. Both come
 * from the same two services as the contract view, but with the category "cost". The "cond"
 * argument becomes the filter sent with every request. initViews sets up the list and
 * pull-to-refresh and starts a refresh, which calls loadPage(1) for the totals and the first ten
 * rows. handleSuccess tells the replies apart by bean type: list replies reset or extend
 * contractList, and amount replies fill the summary texts.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualCostFeeFragment extends Base3Fragment {

    /**
     * FeeAdapter shares this list by reference. Rows are cleared and appended in place, so the
     * list object must stay the same.
     */
    private List<CostContractInfoBean.CostContractBean> contractList = new ArrayList<CostContractInfoBean.CostContractBean>();
    /**
     * Stays null when "cond" is missing or is not valid JSON, and is sent last in both requests.
     */
    private JSONObject condition = null;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.applyCountTv)
    TextView applyCountTv;
    @BindView(R.id.applyAmountTv)
    TextView applyAmountTv;
    @BindView(R.id.payedAmountTv)
    TextView payedAmountTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private FeeAdapter adapter = null;
    /**
     * Null until the first list reply. While it is null, load-more only shows the end-of-list
     * toast.
     */
    private PageBean page = null;

    private CostContractInfoBean contractInfo = new CostContractInfoBean();
    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();

    /**
     * Fills one row per expense claim: code and name, applying department and person, date, and
     * the applied and paid amounts.
     */
    public static class FeeAdapter extends BaseRecyclerAdapter2<CostContractInfoBean.CostContractBean> {

        /**
         * These fields hold only the views of the last bound row. convert looks them up again for
         * each row.
         */
        TextView subjectTv;
        TextView handleTv;
        TextView dateTv;
        TextView applyAmountTv;
        TextView payedAmountTv;

        public FeeAdapter(Context context, List<CostContractInfoBean.CostContractBean> list) {
            super(context, R.layout.layout_actual_fee_item, list);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, CostContractInfoBean.CostContractBean data, int pos) {
            subjectTv = (TextView) holder.getView(R.id.subjectTv);
            handleTv = (TextView) holder.getView(R.id.handleTv);
            dateTv = (TextView) holder.getView(R.id.dateTv);
            applyAmountTv = (TextView) holder.getView(R.id.applyAmountTv);
            payedAmountTv = (TextView) holder.getView(R.id.payedAmountTv);

            subjectTv.setText(data.getCode() + "\t" + data.getName());
            handleTv.setText(data.getApplyDept() + "\t\t" + data.getApplyMan());
            dateTv.setText(data.getDate());
            applyAmountTv.setText(NumberUtils.formatNumber(data.getApplyAmount()));
            payedAmountTv.setText(NumberUtils.formatNumber(data.getPayAmount()));
        }
    }


    /**
     * Sets up the list inside the outer scroll view, the click-through to a claim and the refresh
     * callbacks. It then starts a refresh so the totals and page 1 load.
     */
    @Override
    protected void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling, while
        // auto-measure gives the list its full height.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeeAdapter(getContext(), contractList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Opens SubscribeActivity for the tapped claim, passing its oid with class code
                // "StaffApply". pos indexes contractList, the adapter's own list.
                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassName("费用报销");
                classBean.setOid(contractList.get(pos).getOid());
                classBean.setClassCode("StaffApply");
                intent.putExtra("classBean", classBean);
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // load more
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // With no reply yet or no next page, the end toast is shown and the spinner is
                // stopped here, because no request will follow to stop it.
                if (page == null || !page.isHasNext()) {
                    ViewUtils.showToastResource(R.string.endpage, getContext());
                    refreshLayout.finishLoadmore();
                    return;
                }

                loadPage(page.getNextPageNumber());
            }

            // refresh
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPage(1);
            }
        });

        // Fires onRefresh, which calls loadPage(1).
        refreshLayout.startRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // A parse error is printed and leaves condition null.
        String cond = getArguments().getString("cond");
        if (cond != null) {
            try {
                condition = new JSONObject(cond);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return inflater.inflate(R.layout.fragment_actual_cost_fee, null);
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Replies are told apart by the type of message.obj. A list reply stops both spinners, clears
     * the list only for page 1 and appends any rows, so page 2 adds to page 1. An amount reply
     * writes the claim count as returned and both amounts through NumberUtils.formatNumber.
     */
    @Override
    public void handleSuccess(Message message) {
        if (message.obj instanceof CostContractInfoBean) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            contractInfo = (CostContractInfoBean) message.obj;
            page = contractInfo.getResult().getPage();

            // When a reply has no page info, existing rows are kept and the new ones are appended.
            if (page != null && page.getCurrentPage() == 1) {
                contractList.clear();
            }
            if (contractInfo.getResult().getDataList() != null) {
                contractList.addAll(contractInfo.getResult().getDataList());
            }
            adapter.notifyDataSetChanged();
        }

        if (message.obj instanceof CostAmountInfoBean) {
            amountInfo = (CostAmountInfoBean) message.obj;
            applyCountTv.setText(amountInfo.getResult().getApplyCount());
            applyAmountTv.setText(NumberUtils.formatNumber(amountInfo.getResult().getApplyAmount()));
            payedAmountTv.setText(NumberUtils.formatNumber(amountInfo.getResult().getPayAmount()));
        }
    }

    /**
     * Stops both spinners after a failed call. The current rows and totals stay as they were.
     */
    @Override
    public void handleFailure(Message message) {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Sends ["cost", condition] to the totals service. The reply arrives as a CostAmountInfoBean.
     */
    public void loadAmountData() {
        JSONArray conditions = new JSONArray();
        conditions.put("cost");

        conditions.put(condition);

        ApiRequests.invokeService(getContext(), "getProjectSubjectAmountData", conditions, amountInfo, messageHandler);
    }

    /**
     * Sends ["cost", page, 10, condition], asking for ten rows per page. Page 1 also reloads the
     * totals. The parameter hides the page field inside this method.
     */
    public void loadPage(int page) {
        if (page == 1) {
            loadAmountData();
        }

        JSONArray conditions = new JSONArray();
        conditions.put("cost");
        conditions.put(page);
        conditions.put(10);
        conditions.put(condition);

        ApiRequests.invokeService(getContext(), "getProjectSubjectListData", conditions, contractInfo, messageHandler);
    }
}
