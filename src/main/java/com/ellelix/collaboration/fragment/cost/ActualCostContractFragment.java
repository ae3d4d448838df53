/*
 * Shows a project's contract costs: a bar chart of per-subject totals above a paged list of
 * contracts, filled from two service calls. The "cond" argument parsed in createContentView is the
 * filter sent with both calls. initViews sets up the chart, the list and the pull-to-refresh
 * layout, then starts a refresh. That refresh calls loadPage(1), which requests the chart totals
 * and the first ten rows; load-more asks for the next page only while the last reply reports one.
 * handleSuccess tells replies apart by bean type: list replies reset or extend contractList, and
 * amount replies redraw the chart.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.charts.PieCharData;
import com.ellelix.collaboration.charts.BarChartHelper;
import com.ellelix.collaboration.charts.AxisLabelFormatter;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualCostContractFragment extends Base3Fragment {

    /**
     * The adapter shares this list by reference. handleSuccess changes it in place and then
     * notifies the adapter, so the list object itself must not be replaced.
     */
    private List<CostContractInfoBean.CostContractBean> contractList = new ArrayList<CostContractInfoBean.CostContractBean>();
    /**
     * This is the filter parsed from the "cond" argument. It stays null when that argument is
     * missing or is not valid JSON, and it is sent as the last element of both requests.
     */
    private JSONObject condition = null;

    /**
     * Holds the popup shown for the last tapped bar, so that dismissPopup can close it on the next
     * touch.
     */
    public PopupWindow popupWindow = null;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.barChart)
    BarChart barChart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private ContractAdapter adapter;

    /**
     * Paging state from the latest list reply. It is null until the first reply arrives, and while
     * it is null load-more only shows the end-of-list toast.
     */
    private PageBean page = null;

    /**
     * These instances are passed to ApiRequests.invokeService with each request. handleSuccess
     * replaces them with the reply objects it receives.
     */
    private CostContractInfoBean contractInfo = new CostContractInfoBean();
    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();

    /**
     * Binds one contract per row and fills a nested list with that contract's own entries through
     * CostValueAdapter.
     */
    public static class ContractAdapter extends BaseRecyclerAdapter2<CostContractInfoBean.CostContractBean> {

        /**
         * These fields hold only the views of the row bound most recently. convert looks them up
         * again for every row.
         */
        TextView subjectTv;
        TextView contractTv;
        TextView handleTv;
        TextView dateTv;
        TextView companyTv;
        TextView contractAmountTv;
        RecyclerView itemRecycler;

        public ContractAdapter(Context context, List<CostContractInfoBean.CostContractBean> list) {
            super(context, R.layout.layout_actual_contract_item, list);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, CostContractInfoBean.CostContractBean data, int pos) {
            subjectTv = (TextView) holder.getView(R.id.subjectTv);
            contractTv = (TextView) holder.getView(R.id.contractTv);
            handleTv = (TextView) holder.getView(R.id.handleTv);
            dateTv = (TextView) holder.getView(R.id.dateTv);
            companyTv = (TextView) holder.getView(R.id.companyTv);
            contractAmountTv = (TextView) holder.getView(R.id.contractAmountTv);

            subjectTv.setText(data.getCode() + "\t" + data.getAcctName());
            contractTv.setText(data.getContractname());
            handleTv.setText(data.getDutydepartment() + "\t\t" + data.getGestor());
            dateTv.setText(data.getGestDate());
            companyTv.setText(data.getPartb());
            // The amount reads as the total, followed in full-width parentheses by the base amount
            // plus the alteration. Concatenating a null result yields the text "null", which
            // replaceAll turns into "0.00", so a missing figure shows as 0.00.
            contractAmountTv.setText((NumberUtils.formatNumber(data.getContractTotal()) + "（" + NumberUtils.formatNumber(data.getContractAmount()) + "+" + NumberUtils.formatNumber(data.getContractalter()) + "）").replaceAll("null", "0.00"));

            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            // The nested list gets a new layout manager and adapter on every bind, built from this
            // contract's getList(). A recycled row therefore never keeps another contract's
            // entries.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            itemRecycler.setLayoutManager(layoutManager);
            itemRecycler.setAdapter(new CostValueAdapter(mContext, data.getList()));
        }
    }

    /**
     * Chart items from the last amount reply. The selection listener indexes this list by bar x,
     * so it must match what drawBarChart drew last.
     */
    private List<PieCharData> pieData = null;

    /**
     * 初始化柱状图.
     */
    private void drawBarChart(final List<PieCharData> items) {
        // Builds one bar per item at x equal to the item's index, coloured by its colour string,
        // and labels the x axis with the item names. For example, three items give bars at x 0, 1
        // and 2 with names[0..2] under them. Color.parseColor throws IllegalArgumentException for
        // a colour string it cannot parse.
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        ArrayList<String> names = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();

        int size = items.size();
        for (int i = 0; i < size; i++) {
            PieCharData item = items.get(i);
            names.add(item.getName());
            float y = item.getValue();
            yVals.add(new BarEntry(i, y));
            colors.add(Color.parseColor(items.get(i).getColor()));
        }
        BarDataSet dataSet = new BarDataSet(yVals, "万元");
        dataSet.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(8);
        data.setValueTextColors(colors);
        data.setBarWidth(0.6f);

        barChart.getLegend().setEnabled(false); // hide legend
        barChart.getXAxis().setValueFormatter(new AxisLabelFormatter(names));
        // Requests one label fewer than there are names without forcing that count. For example,
        // five bars request four labels.
        barChart.getXAxis().setLabelCount(names.size() - 1, false);
        barChart.getXAxis().setLabelRotationAngle(-30f);
        // Each bar's label is its value rounded half-up to two decimals in the default locale's
        // number format, followed by the item's count in parentheses when the count is positive.
        // For example, in an English locale a y of 12.345f with count "3" gives "12.35(3)", and
        // with an empty count just "12.35". Integer.valueOf throws NumberFormatException for a
        // count that is not numeric.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getBarLabel(BarEntry barEntry) {
                int position = Float.valueOf(barEntry.getX()).intValue();
                PieCharData item = items.get(position);

                int count = 0;
                if (!TextUtils.isEmpty(item.getCount())) {
                    count = Integer.valueOf(item.getCount());
                }

                return DecimalFormat.getNumberInstance().format(new BigDecimal(barEntry.getY()).setScale(2, BigDecimal.ROUND_HALF_UP)) + (count > 0 ? ("(" + count + ")") : "");
            }
        });

        // Clearing first drops the previous data and highlights. notifyDataSetChanged then makes
        // the chart recompute its ranges from the new data.
        barChart.clear();
        barChart.setData(data);
        barChart.notifyDataSetChanged();
    }

    /**
     * Styles the chart and hooks up the bar-tap popup, sets up the contract list with its
     * click-through, and registers the refresh callbacks. It ends by starting a refresh. The bound
     * view fields must already be set when this runs.
     */
    @Override
    protected void initViews(View view) {
        // The helper is constructed only for its effect on barChart; the instance is not kept.
        new BarChartHelper(barChart);
        barChart.getAxisLeft().setDrawAxisLine(false);
        barChart.getXAxis().setTextSize(8);
        barChart.getXAxis().setTextColor(Color.GRAY);
        barChart.getAxisLeft().setTextSize(8);
        barChart.getAxisLeft().setTextColor(Color.GRAY);
        barChart.setExtraOffsets(0, 0, 0, 5);

        barChart.setTouchEnabled(true); // allow highlightning
        barChart.setEnabled(true); // make the chart clickable
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int[] location = new int[2];
                barChart.getLocationOnScreen(location);
                // Bar x values are the item indexes set in drawBarChart, so the truncated x
                // indexes pieData directly.
                int position = Float.valueOf(e.getX()).intValue();

                PieCharData pieInfo = pieData.get(position);

                // The popup receives a one-item copy carrying the colour, count and value. The
                // name is passed separately as the popup's title.
                PieCharData item = new PieCharData();
                item.setColor(pieInfo.getColor());
                item.setCount(pieInfo.getCount());
                item.setValue(pieInfo.getValue());
                List<PieCharData> items = new ArrayList<PieCharData>();
                items.add(item);
                // The popup is positioned from the chart's on-screen top-left corner, read just
                // above.
                popupWindow = PopupHelper.showChartMarkView(barChart, location[0], location[1], getContext(), pieInfo.getName(), items, false);
            }

            @Override
            public void onNothingSelected() {

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The list sits inside a NestedScrollView. Its own nested scrolling is turned off and
        // auto-measure gives it its full height, so the outer view does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContractAdapter(getContext(), contractList);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Opens SubscribeActivity for the tapped contract, passing its oid with class code
                // "Contract". pos indexes contractList, which is the list the adapter shows.
                Intent intent = new Intent(getActivity(), SubscribeActivity.class);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassName("合同");
                classBean.setOid(contractList.get(pos).getOid());
                classBean.setClassCode("Contract");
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
                // With no reply yet or no next page, the toast is shown and the load-more spinner
                // is stopped here, because no reply will come to stop it.
                if (page == null || !page.isHasNext()) {
                    ViewUtils.showToastResource(R.string.endpage, getContext());
                    refreshLayout.finishLoadmore();
                    return;
                }

                // Rows from the next page are appended, because handleSuccess clears the list only
                // for page 1.
                loadPage(page.getNextPageNumber());
            }

            // refresh
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPage(1);
            }
        });

        // startRefresh fires onRefresh, so the first load goes through loadPage(1).
        refreshLayout.startRefresh();
    }

    /**
     * Parses the "cond" argument before inflating the layout. A parse error is printed and leaves
     * condition null.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        String cond = getArguments().getString("cond");
        if (cond != null) {
            try {
                condition = new JSONObject(cond);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The layout is inflated without a parent, so attaching it is left to the caller.
        return inflater.inflate(R.layout.fragment_actual_cost_contract, null);
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Any touch first closes an open bar popup and then goes to the base handling.
     */
    @Override
    public void handleTouch(MotionEvent ev) {
        dismissPopup();
        super.handleTouch(ev);
    }

    /**
     * Both service replies arrive here and are told apart by the type of message.obj. A list reply
     * stops both spinners, stores the new page info, clears the list only when the reply is page 1
     * and then appends any rows. For example, page 1 with 10 rows replaces the list with those 10,
     * and page 2 with 10 more makes 20. An amount reply stores its chart items and redraws the bar
     * chart.
     */
    @Override
    public void handleSuccess(Message message) {
        if (message.obj instanceof CostContractInfoBean) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            contractInfo = (CostContractInfoBean) message.obj;
            page = contractInfo.getResult().getPage();

            // When a reply has no page info, the old rows are kept and the new ones are appended.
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
            pieData = amountInfo.getResult().getList();
            drawBarChart(pieData);
        }
    }

    /**
     * Stops both spinners so the layout does not stay in a loading state after a failed call. The
     * list and the chart keep their previous contents.
     */
    @Override
    public void handleFailure(Message message) {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
    }

    /**
     * Closes the last bar popup, but only if one exists and is still showing.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Requests the per-subject totals for the "contract" category with the arguments ["contract",
     * condition]. The reply reaches handleSuccess as a CostAmountInfoBean.
     */
    public void loadAmountData() {
        JSONArray conditions = new JSONArray();
        conditions.put("contract");

        conditions.put(condition);

        ApiRequests.invokeService(getContext(), "getProjectSubjectAmountData", conditions, amountInfo, messageHandler);
    }

    /**
     * Requests one page of ten rows with the arguments ["contract", page, 10, condition]. Page 1
     * also reloads the chart totals, so a pull-to-refresh updates both. The parameter hides the
     * page field inside this method.
     */
    public void loadPage(int page) {
        if (page == 1) {
            loadAmountData();
        }
        JSONArray conditions = new JSONArray();
        conditions.put("contract");
        conditions.put(page);
        conditions.put(10);
        conditions.put(condition);

        ApiRequests.invokeService(getContext(), "getProjectSubjectListData", conditions, contractInfo, messageHandler);
    }
}
