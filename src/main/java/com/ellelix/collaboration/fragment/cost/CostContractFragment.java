/*
 * Shows a project's contract cost summary: a count line, a bar chart of amounts per category and a
 * paged contract list with pull-to-refresh and load-more. Arguments give the project, date range,
 * structure code and query mode; initViews folds them with the stored company id into queryJson
 * and starts a refresh. Each refresh requests page 1, which also requests amount data, and both
 * responses reach one handler that tells them apart by bean type. newQueryFlag picks the service
 * names and the count text format, and onResult swaps in a new query and refreshes again.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.CostContractAdapter;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.charts.AxisLabelFormatter;
import com.ellelix.collaboration.charts.BarChartHelper;
import com.ellelix.collaboration.charts.PieCharData;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CostContractFragment extends Base2Fragment {

    /**
     * 业务列表Recycler
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private String project;
    private String endDate;
    private String startDate;
    private String structureCode;
    /**
     * Shared query sent with both the list and the amount requests; built in initViews and
     * replaced by onResult.
     */
    private JSONObject queryJson;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Backing list for contractAdapter; page 1 replaces it and later pages append to it.
     */
    private List<CostContractInfoBean.CostContractBean> contractList = new ArrayList<>();
    private CostContractAdapter contractAdapter;
    @BindView(R.id.barChart)
    BarChart barChart;
    //X轴的标注
    ArrayList<String> labelNames = new ArrayList<String>();
    @BindView(R.id.contractNumberTv)
    TextView contractNumberTv;
    /**
     * Paging state from the latest list response; null until the first one arrives, and then
     * load-more shows the end-of-pages toast.
     */
    private PageBean pageBean;
    /**
     * Read from the newQueryCode argument; selects service names, the adapter's change display and
     * the count text.
     */
    private boolean newQueryFlag = false;


    @Override
    public View createContentView(LayoutInflater inflater) {
        final Bundle bundle = getArguments();
        project = bundle.getString("project");
        startDate = bundle.getString("startDate");
        endDate = bundle.getString("endDate");
        structureCode = bundle.getString("code");
        newQueryFlag = bundle.getBoolean("newQueryCode");
        return inflater.inflate(R.layout.fragment_cost_contract, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    protected void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //自动适应ScrollView的LinearLayoutManager
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        contractAdapter = new CostContractAdapter(getContext(), contractList);
        contractAdapter.setShowChange(newQueryFlag);
        contractAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Opens SubscribeActivity for the tapped contract, identified by its oid under
                // class code Contract.
                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassName("合同");
                classBean.setOid(contractList.get(position).getOid());
                classBean.setClassCode("Contract");
                intent.putExtra("classBean", classBean);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(contractAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout2) {
                requestContractPage(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout2) {
                // Loads the next page only when the last response reported one; otherwise the
                // load-more footer is finished at once, since no response will arrive to finish
                // it.
                if(pageBean!=null&& pageBean.isHasNext()){
                    requestContractPage(pageBean.getNextPageNumber());
                }else{
                    ViewUtils.showToastResource(R.string.endpage, getContext());
                    refreshLayout2.finishLoadmore();
                }
            }
        });

        queryJson = new JSONObject();
        JsonUtil.putString(queryJson, "project", project);
        JsonUtil.putString(queryJson, "startDate", startDate);
        // Company comes from preferences under companyId, with an empty default when none is
        // stored.
        JsonUtil.putString(queryJson, "company", PrefsUtils.getStringPref(getContext(), "companyId", ""));
        JsonUtil.putString(queryJson, "endDate", endDate);
        JsonUtil.putString(queryJson, "struId", structureCode);
        // Starting a refresh fires onRefresh above, which loads page 1 and the amount data.
        refreshLayout.startRefresh();
    }

    @Override
    public void onResult(Object data) {
        // A null refreshLayout means views are not bound, so the new query is dropped without
        // being stored.
        if (refreshLayout == null) {
            return;
        }
        // Expects a JSONObject query; the cast throws for any other type.
        queryJson = (JSONObject) data;
        refreshLayout.startRefresh();
    }

    private CostContractInfoBean contractInfo = new CostContractInfoBean();
    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();

    /**
     * Shared by both request kinds; the bean type in msg.obj decides which branch runs.
     */
    private BaseMessageHandler responseCallback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Finishes both indicators because the failed call may have been a refresh or a
            // load-more.
            ViewUtils.showToastResource(R.string.internet_error, getContext());
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void onSuccess(Message msg) {
            // Skips responses that arrive after the views were unbound.
            if (refreshLayout == null) {
                return;
            }

            if (msg.obj instanceof CostContractInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                contractInfo = (CostContractInfoBean) msg.obj;
                pageBean = contractInfo.getResult().getPage();
                // Clearing only on page 1 makes a refresh replace the list while load-more pages
                // append; for example pages 1, 2 and 3 of 10 rows give 30 rows.
                if (pageBean != null &&pageBean.getCurrentPage() == 1) {
                    contractList.clear();
                }
                if (contractInfo.getResult().getDataList() != null) {
                    contractList.addAll(contractInfo.getResult().getDataList());
                }
                contractAdapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof CostAmountInfoBean) {
                amountInfo = (CostAmountInfoBean) msg.obj;
                if (newQueryFlag) {
                    CostAmountInfoBean.ResultBean bean = amountInfo.getResult();
                    String text;
                    text = "签约数量:" + bean.getCount() +
                                "\t\t变更数量:" + bean.getAlterCount() +
                                "\t\t结算数量:" + bean.getSettleCount() +
                                "\t\t付款申请数量:" + bean.getApplyCount();
                    // A null count concatenates as the text null, which is shown as 0; a null
                    // change count gives 变更数量:0.
                    contractNumberTv.setText(text.replaceAll("null", "0"));
                } else {
                    contractNumberTv.setText("合同数量：\t" + amountInfo.getResult().getCount());
                }
                List<PieCharData> data = amountInfo.getResult().getList();
                // Missing category data becomes an empty list so the chart is still rebuilt.
                if (data == null) {
                    data = new ArrayList<>();
                }
                setupBarChart(data);
            }
        }
    };

    /**
     * 初始化柱状图
     *
     * @param points 类别集合
     */
    private void setupBarChart(List<PieCharData> points) {
        // Rebuilds the bar data on every amount response: bar i takes the name, value and color of
        // points.get(i).
        BarChartHelper barChartHelper = new BarChartHelper(barChart);
        List<Integer> colors = new ArrayList<>();
        // labelNames is the same list handed to AxisLabelFormatter, so it is refilled in the bar
        // order to keep labels aligned with x positions.
        labelNames.clear();
        //设置坐标轴自定义标签的值
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < points.size(); i++) {
            PieCharData info = points.get(i);
            labelNames.add(info.getName());
            float val = info.getValue();
            BarEntry bar = new BarEntry(i, val);
            yVals1.add(bar);
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            int color = Color.parseColor(points.get(i).getColor());
            colors.add(color);
        }
        BarDataSet set1 = new BarDataSet(yVals1, "累计金额（万）");
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        //数值设置初始参数
        data.setValueTextSize(6f);
        data.setValueTextColor(Color.WHITE);
        //设置条宽占比
        data.setBarWidth(0.4f);

        barChart.getLegend().setEnabled(false);
        //设置轴标签自定义值
        barChart.getXAxis().setValueFormatter(new AxisLabelFormatter(labelNames));
        //X轴控制线个数
        barChart.getXAxis().setLabelCount(labelNames.size() - 1, false);

        //斜着显示
        barChart.getXAxis().setLabelRotationAngle(-30);

        //数值保留两位小数并以万为单位显示
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                NumberFormat df = NumberFormat.getNumberInstance();
                BigDecimal bd = new BigDecimal((double) value);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                return df.format(bd) + "万";
            }
        });
        //加载数据
        barChart.setData(data);
    }

    /**
     * Sends the contract type and queryJson; newQueryFlag picks getProjectSubjectAmountData or
     * findProjectSubjectAmountDate.
     */
    public void requestAmountData() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("contract");
        jsonArray.put(queryJson);

        ApiRequests.invokeService(getContext(), newQueryFlag?"getProjectSubjectAmountData":"findProjectSubjectAmountDate", jsonArray, amountInfo, responseCallback);

    }

    /**
     * 获取合同列表分页数据
     *
     * @param pageNumber 页号
     */
    public void requestContractPage(int pageNumber) {
        // Amount data only changes with the query, so it is reloaded with page 1 and not on
        // load-more.
        if (pageNumber == 1) {
            requestAmountData();
        }

        JSONArray jsonArray = new JSONArray();
        jsonArray.put("contract");
        jsonArray.put(pageNumber);
        // Page size is 10 rows; the list request sends the contract type, page number, page size
        // and queryJson in that order.
        jsonArray.put(10);
        jsonArray.put(queryJson);
        ApiRequests.invokeService(getContext(), newQueryFlag?"getProjectSubjectListData":"findProjectSubjectListDate", jsonArray, contractInfo, responseCallback);
    }


}
