/*
 * Shows a paged list of cost records with summary totals above it, inside a pull-to-refresh
 * layout. createContentView reads the query arguments, then initViews builds the list, assembles
 * the JSON condition and starts a refresh. A refresh calls loadPage(1), which also requests the
 * totals, and load-more asks for the next page. Both replies reach the shared callback, which
 * tells them apart by bean type: list replies replace or extend dataList, and amount replies fill
 * the summary TextViews. newQuery picks one of two pairs of service names for both requests, and
 * onResult swaps in a new condition and refreshes again.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Intent;
import android.os.Bundle;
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
import com.ellelix.collaboration.adapter.CostItemAdapter;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.CostCostInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostCostFragment extends Base2Fragment {

    @BindView(R.id.costAmountTv)
    TextView costAmountTv;
    @BindView(R.id.payedAmountTv)
    TextView payedAmountTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CostItemAdapter adapter;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private String project;
    private String startDate;
    private String endDate;
    private String struId;
    private JSONObject condition;
    /**
     * Comes from the "newQueryCode" argument and chooses both the service names and the summary
     * text format.
     */
    boolean newQuery=false;

    /**
     * Paging metadata from the latest list reply; it stays null until the first reply, so a
     * load-more before then shows the end-of-list toast.
     */
    private PageBean page;

    /**
     * The adapter gets this same list object, so it is only changed in place (clear/addAll) and
     * never reassigned, which keeps notifyDataSetChanged in step with the adapter.
     */
    private List<CostCostInfoBean.CostBean> dataList = new ArrayList<>();

    /**
     * Passed to invokeService with each list request and replaced by the parsed bean in onSuccess.
     */
    private CostCostInfoBean costInfo = new CostCostInfoBean();

    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();

    //初始化listview
    @Override
    protected void initViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // With nested scrolling off, the list scrolls together with the surrounding
        // NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CostItemAdapter(getContext(), dataList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();

                classBean.setClassName("费用报销");
                // The position indexes dataList, which is the list the adapter displays.
                classBean.setOid(dataList.get(position).getOid());
                classBean.setClassCode("StaffApply");
                intent.putExtra("classBean", classBean);
                getActivity().startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page only when the last reply said there is one; for
                // example, after page 1 with hasNext true it calls loadPage with the page number
                // the server gave.
                if (page != null && page.isHasNext()) {
                    loadPage(page.getNextPageNumber());
                } else {
                    ViewUtils.showToastResource(R.string.endpage, getContext());
                    // onSuccess also calls finishLoadmore(). It is called here directly because no request is
                    // sent, so no response will follow.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPage(1);
            }
        });
        // The condition must exist before startRefresh, because loadPage puts it into every
        // request. project, the dates and struId come from the arguments, and company comes from
        // the stored "companyId" preference, which defaults to an empty string.
        condition = new JSONObject();
        JsonUtil.putString(condition, "project", project);
        JsonUtil.putString(condition, "startDate", startDate);
        JsonUtil.putString(condition, "company", PrefsUtils.getStringPref(getContext(), "companyId", ""));
        JsonUtil.putString(condition, "endDate", endDate);
        JsonUtil.putString(condition, "struId", struId);
        // The refresh listener set above runs loadPage(1), which loads the first page and the
        // totals.
        refreshLayout.startRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment must be created with a
        // bundle; the "code" key supplies struId.
        project = bundle.getString("project");
        startDate = bundle.getString("startDate");
        endDate = bundle.getString("endDate");
        struId = bundle.getString("code");
        newQuery=bundle.getBoolean("newQueryCode");
        return inflater.inflate(R.layout.fragment_cost_cost, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onResult(Object obj) {

        // refreshLayout is null while the views are unbound, and the new condition is then dropped
        // rather than stored.
        if (refreshLayout == null) return;
        // The caller must pass a JSONObject; anything else makes this cast throw.
        condition = (JSONObject) obj;
        refreshLayout.startRefresh();
    }

    public void loadAmount() {
        JSONArray array = new JSONArray();
        array.put("cost");
        array.put(condition);
        ApiRequests.invokeService(getContext(),newQuery?"getProjectSubjectAmountData":"findProjectSubjectAmountDate", array, amountInfo, callback);
    }

    public void loadPage(int page) {
        // Totals are fetched only with page 1, so a load-more doesn't request them again.
        if(page==1)
            loadAmount();
        // Request layout is ["cost", page, page size 10, condition]; loadPage(2) sends ["cost", 2,
        // 10, {...}].
        JSONArray array = new JSONArray();
        array.put("cost");
        array.put(page);
        array.put(10);//每页显示的条目
        array.put(condition);
        ApiRequests.invokeService(getContext(),newQuery?"getProjectSubjectListData":"findProjectSubjectListDate", array, costInfo, callback);
    }

    private BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, getContext());
            // The toast appears even when the views are gone, and both finish calls stop whichever
            // spinner, refresh or load-more, is running.
            if (refreshLayout == null) return;
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void onSuccess(Message msg) {
            if (refreshLayout == null) return;
            // A list reply ends both spinners, because it can answer either a refresh or a
            // load-more.
            if (msg.obj instanceof CostCostInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                costInfo = (CostCostInfoBean) msg.obj;
                page = costInfo.getResult().getPage();
                // Page 1 clears the old rows, so a refresh replaces the list while later pages
                // append; when page is null nothing is cleared and the rows are appended.
                if (page != null && page.getCurrentPage() == 1)
                    dataList.clear();
                if (costInfo.getResult().getDataList() != null)
                    dataList.addAll(costInfo.getResult().getDataList());
                adapter.notifyDataSetChanged();
            }

            if (msg.obj instanceof CostAmountInfoBean) {
                amountInfo = (CostAmountInfoBean) msg.obj;
                if (newQuery) {
                    CostAmountInfoBean.ResultBean result = amountInfo.getResult();
                    String countStr = "付款申请数量:" + result.getApplyCount() + "\t\t" + "付款申请金额:" + result.getApplyAmount() + "\t\t"+ "已付金额:" + result.getPayAmount();
                    // Null amounts print as "null" in the concatenation and become 0 here, e.g.
                    // "付款申请金额:null" turns into "付款申请金额:0".
                    costAmountTv.setText(countStr.replaceAll("null", "0"));
                    // In this format costAmountTv already shows the paid amount, so the second
                    // line is hidden.
                    payedAmountTv.setVisibility(View.GONE);
                }
                else {
                    // The older format shows the applied and paid totals on two lines with the 万
                    // unit and no null substitution.
                    costAmountTv.setText("累计费用金额：" + amountInfo.getResult().getApplyAmount() + "万");
                    payedAmountTv.setText("累计已付金额：" + amountInfo.getResult().getPayAmount() + "万");
                }
            }
        }
    };
}
