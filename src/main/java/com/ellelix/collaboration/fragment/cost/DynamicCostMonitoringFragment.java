/*
 * Shows a cost-monitoring dashboard: a grid of headline values, a bar chart of subjects and a
 * combined monthly chart, all filled from the getDynamicMonitoring service. The query condition
 * arrives as JSON text in the "cond" argument and is parsed in createContentView. It is sent from
 * initViews, again whenever onResult receives a JSONArray, and again when the view-type toggle
 * flips. Each response reaches handleSuccess, which refills displayList, pieSubjects and
 * monthDistributions and redraws both charts. Chart taps and grid taps read those lists by
 * position, so they must stay aligned with what is drawn. One popup field holds the current chart
 * marker, and most interactions close it first.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostFragmentActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.ShengDaCostInfoBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.charts.PieCharData;
import com.ellelix.collaboration.charts.BarChartHelper;
import com.ellelix.collaboration.charts.CombinedChartHelper;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicCostMonitoringFragment extends Base3Fragment {
    /**
     * These fields are set by the view binder from the layout ids and set back to null on unbind.
     */
    @BindView(R.id.predictionDateTv)
    TextView predictionDateTv;
    @BindView(R.id.viewTypeTv)
    TextView viewTypeTv;
    @BindView(R.id.viewRecycler)
    RecyclerView viewRecycler;
    /**
     * Although named as a pie chart this is a BarChart; the x value of a tapped entry is used as
     * an index into pieSubjects.
     */
    @BindView(R.id.viewPieChart)
    BarChart viewPieChart;
    @BindView(R.id.combineChart)
    CombinedChart combineChart;
    @BindView(R.id.allLiearLayout)
    LinearLayout allLiearLayout;
    @BindView(R.id.iconIv)
    ImageView iconIv;
    @BindView(R.id.dtLinear)
    AutoLinearLayout dtLinear;
    @BindView(R.id.hgLinear)
    AutoLinearLayout hgLinear;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    private Context context;
    private CostValueAdapter displayAdapter;
    private List<DisplayValueBean> displayList = new ArrayList<>();
    /**
     * Passed along with every request and replaced by the response bean in handleSuccess.
     */
    private ShengDaCostInfoBean costInfo = new ShengDaCostInfoBean();
    /**
     * Prediction date from the last successful response, empty until then; it is copied into the
     * condition handed to drill-down screens.
     */
    private String endDate ="";
    private BarChartHelper barChartHelper = null;
    private CombinedChartHelper combineChartHelper = null;
    /**
     * Only the most recent marker popup is kept, so dismissPopup can close it from scroll, touch,
     * click and reload paths.
     */
    private PopupWindow popup = null;
    /**
     * Stays null when the "cond" argument is missing or cannot be parsed. Each request writes the
     * current viewType into it first.
     */
    private JSONObject condition = null;
    private String viewType = "1";//视图类型:1实时数据,2:动态回顾
    /**
     * Index-aligned with the bar chart entries; refilled in place on each response.
     */
    private List<SubjectBean> pieSubjects = new ArrayList<>();
    /**
     * Index-aligned with the combined chart's x positions.
     */
    private List<ShengDaCostInfoBean.DynamicCostMonthDistributionBean> monthDistributions = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater) {
        // onResult treats a null context as the view not yet created and ignores results until
        // this runs.
        context = getActivity();
        try {
            // Any failure, including a missing key or invalid JSON text, is caught and logged, and
            // condition keeps its null value; the layout is still inflated.
            if (getArguments() != null) {
                String cond = getArguments().getString("cond");
                condition = new JSONObject(cond);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_dynamic_cost_monitoring, null);

        return view;
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, which this annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(View view) {

        // The marker is placed at screen coordinates taken at tap time, so it would no longer line
        // up with the chart after a scroll.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                dismissPopup();
            }
        });
        barChartHelper = new BarChartHelper(viewPieChart);
        combineChartHelper = new CombinedChartHelper(combineChart);
        viewPieChart.getXAxis().setLabelRotationAngle(-40);
        viewPieChart.getXAxis().setTextColor(Color.GRAY);
        viewPieChart.getXAxis().setTextSize(8);
        viewPieChart.getAxisLeft().setTextColor(Color.GRAY);
        viewPieChart.getAxisLeft().setTextSize(8);
        viewPieChart.getLegend().setTextColor(Color.GRAY);
        viewPieChart.getAxisLeft().setAxisLineColor(Color.WHITE);
        viewPieChart.getLegend().setTextSize(8);
        viewPieChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        viewPieChart.getLegend().setDrawInside(true);
        viewPieChart.setEnabled(true);
        viewPieChart.setTouchEnabled(true);
        viewPieChart.getLegend().setFormSize(6);
        viewPieChart.getLegend().setTextSize(8);
        // Shifts the legend left by the left axis' x offset, cancelling that indent.
        viewPieChart.getLegend().setXOffset(0 - viewPieChart.getAxisLeft().getXOffset());
        viewPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                // The previous marker is closed first, so at most one is on screen.
                dismissPopup();
                int[] location = new int[2];
                viewPieChart.getLocationOnScreen(location);
                // The entry's float x is truncated to an index, e.g. x = 2.0 selects
                // pieSubjects.get(2).
                int pos = Float.valueOf(entry.getX()).intValue();

                SubjectBean subjectBean = pieSubjects.get(pos);
                List<PieCharData> list = new ArrayList<>();
                // The marker lists the subject's target cost and dynamic cost, each parsed with
                // NumberUtils.parseFloat and drawn in the colour the bean supplies.
                list.add(new PieCharData("目标成本", NumberUtils.parseFloat(subjectBean.getFinalCost()), subjectBean.getFinalColor()));
                list.add(new PieCharData("动态成本", NumberUtils.parseFloat(subjectBean.getDynamicCost()), subjectBean.getDynamicColor()));

                // Anchored at the chart's top-left screen position; the returned window is stored
                // so a later dismissPopup can close it.
                popup = PopupHelper.showChartMarkView(viewPieChart, location[0], location[1], context, subjectBean.getName(), list, false);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        combineChart.getXAxis().setTextColor(Color.GRAY);
        combineChart.getXAxis().setTextSize(8);
        combineChart.getAxisLeft().setTextColor(Color.GRAY);
        combineChart.getAxisLeft().setTextSize(8);
        combineChart.getLegend().setTextColor(Color.GRAY);
        combineChart.setEnabled(true);
        combineChart.setTouchEnabled(true);
        combineChart.getAxisLeft().setAxisLineColor(Color.WHITE);
        combineChart.getLegend().setTextSize(8);
        combineChart.getLegend().setForm(Legend.LegendForm.CIRCLE);
        combineChart.getLegend().setDrawInside(true);
        combineChart.getLegend().setFormSize(6);
        combineChart.getLegend().setTextSize(8);
        combineChart.getLegend().setXOffset(0 - combineChart.getAxisLeft().getXOffset());
        combineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                dismissPopup();
                int[] location = new int[2];
                combineChart.getLocationOnScreen(location);
                int pos = Float.valueOf(entry.getX()).intValue();
                // The x position indexes monthDistributions the same way bar entries index
                // pieSubjects.
                ShengDaCostInfoBean.DynamicCostMonthDistributionBean distribution = monthDistributions.get(pos);
                List<PieCharData> list = new ArrayList<>();
                // The dynamic cost row comes first, followed by one row per x/y pair of that
                // month.
                list.add(new PieCharData("动态成本", NumberUtils.parseFloat(distribution.getDynamicCost()), distribution.getDynamicColor()));
                List<String> x = distribution.getX();
                List<Float> y = distribution.getY();
                // Colours are assigned by position: the first x/y pair gets the first colour, the
                // second the second, and so on.
                String[] otherColors = {"#0F75E0", "#50CE98", "#FFA717"};
                for (int i = 0; i < x.size(); i++) {
                    list.add(new PieCharData(x.get(i), y.get(i), otherColors[i]));
                }
                popup = PopupHelper.showChartMarkView(viewPieChart, location[0], location[1], context, distribution.getName(), list, false);

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The adapter holds displayList itself, so handleSuccess refills that list in place and
        // calls notifyDataSetChanged instead of replacing it.
        displayAdapter = new CostValueAdapter(getContext(), displayList);
        viewRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        viewRecycler.setAdapter(displayAdapter);

        displayAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each clickable code maps to one drill-down menu code, e.g. "thisFinalUpDiff"
                // opens DynamicCostMonitoringMENU05; any other code returns without navigating.
                dismissPopup();
                DisplayValueBean bean = displayList.get(position);
                String menuCode = "";
                if ("dynamicCost".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU02";
                } else if ("finalCost".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU03";
                } else if ("intendCost".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU04";
                } else if ("thisFinalUpDiff".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU05";
                } else if ("happenCost".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU06";
                } else if ("savings".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU07";
                } else if ("overspending".equals(bean.getCode())) {
                    menuCode = "DynamicCostMonitoringMENU08";
                } else {
                    return;
                }
                Intent intent = new Intent(context, CostFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("menuCode", menuCode);
                JSONObject cond = null;
                try {
                    // A copy is made so adding endDate for the drill-down screen leaves the
                    // request condition unchanged.
                    cond = new JSONObject(condition.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonUtil.putString(cond,"endDate",endDate);
                bundle.putString("cond", cond.toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Without a condition no request is sent and the dashboard stays empty.
        if (condition != null) {
            JSONArray params = new JSONArray();
            params.put(condition);
            // params holds the same condition object, so viewType written after put still reaches
            // the request.
            JsonUtil.putString(condition,"viewType",viewType);
            ApiRequests.invokeServiceWithDialog(context, "getDynamicMonitoring", params, costInfo, messageHandler, true);
        }
    }

    /**
     * Nothing to do here; requests are started from initViews, onResult and the view-type toggle.
     */
    @Override
    public void onLoadData() {

    }

    @Override
    public void onResult(Object obj) throws Exception {
        super.onResult(obj);
        // Results that arrive before createContentView has set context are ignored.
        if (context == null) {
            return;
        }

        // A JSONArray result becomes the new query: its first object replaces condition, gets the
        // current viewType, and the whole array is sent again.
        if (obj instanceof JSONArray) {
            JSONArray params = (JSONArray) obj;
            condition = params.getJSONObject(0);
            JsonUtil.putString(condition,"viewType",viewType);
            ApiRequests.invokeServiceWithDialog(context, "getDynamicMonitoring", params, costInfo, messageHandler, true);
        }

    }


    @Override
    public View getCaptureView() {
        return allLiearLayout;
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Any touch passed to the fragment closes the marker before the base class handles it.
        dismissPopup();
        super.handleTouch(event);
    }

    @Override
    public void handleSuccess(Message message) {
        // The old marker refers to entries that are about to be replaced, so it is closed first.
        dismissPopup();
        Object object = message.obj;
        if (object instanceof ShengDaCostInfoBean) {
            costInfo = (ShengDaCostInfoBean) object;
            ShengDaCostInfoBean.ResultBean resultBean = costInfo.getResult();
            ShengDaCostInfoBean.MonitoringInfoBean monitoringInfo = null;
            if (resultBean != null) {
                monitoringInfo = resultBean.getMonitoringInfo();
            }
            // Visibility is reset here, then hidden again below if there is no monitoring info or
            // the value list is empty.
            viewRecycler.setVisibility(View.VISIBLE);
            // With no monitoring info the grid is hidden, a toast is shown, both charts are
            // cleared, and an empty bean stands in so the code below fills empty values instead of
            // checking for null.
            if (monitoringInfo == null) {
                viewRecycler.setVisibility(View.GONE);
                ViewUtils.showToastText("请求结果无数据,请核实!", context);
                monitoringInfo = new ShengDaCostInfoBean.MonitoringInfoBean();
                barChartHelper.clearChart();
                combineChartHelper.clearData();
            }
            endDate = monitoringInfo.getPredictionDate();
            predictionDateTv.setText(monitoringInfo.getPredictionDate());
            // The prediction date is shown only for viewType "2"; INVISIBLE keeps its space in the
            // layout.
            predictionDateTv.setVisibility("1".equals(viewType) ? View.INVISIBLE : View.VISIBLE);
            displayList.clear();
            if (monitoringInfo.getDisplayLists() != null) {
                displayList.addAll(monitoringInfo.getDisplayLists());
            }
            // Every item except the codes diff, upDynamicCost and unHappenCost is flagged
            // clickable; every item gets the monitoring info as its parent.
            for (DisplayValueBean bean : displayList) {
                if (!"diff".equals(bean.getCode())
                        && !"upDynamicCost".equals(bean.getCode())
                        && !"unHappenCost".equals(bean.getCode())) {
                    bean.setClick(true);
                }
                bean.setParent(monitoringInfo);
            }
            if (displayList.isEmpty()) {
                viewRecycler.setVisibility(View.GONE);
            }
            displayAdapter.notifyDataSetChanged();
            // A null subject list is treated as empty, leaving pieSubjects empty.
            List<SubjectBean> subjectList = monitoringInfo.getSubjectList() == null ? new ArrayList<>() : monitoringInfo.getSubjectList();
            pieSubjects.clear();
            pieSubjects.addAll(subjectList);
            BarData barData = barChartHelper.createMultBarData(monitoringInfo);

            barData.setDrawValues(false);
            // Clearing first drops the old data and any highlight before the new data is set.
            viewPieChart.clear();
            viewPieChart.setData(barData);
            viewPieChart.invalidate();
            // When resultBean is null, monitoringInfo was null too, so the combined chart was
            // already cleared above.
            if (resultBean != null) {
                monthDistributions.clear();
                monthDistributions.addAll(resultBean.getDynamicCostMonthDistribution());

                CombinedData data = combineChartHelper.buildCombinedData(resultBean,resultBean);
                combineChart.setData(data);
                // Line value labels are turned off after the data is set and before invalidate
                // redraws the chart.
                data.getLineData().setDrawValues(false);
                combineChart.invalidate();
            }
        }
    }

    /**
     * A failed request leaves the last shown data on screen.
     */
    @Override
    public void handleFailure(Message message) {
    }

    /**
     * The binder routes clicks on these three views here.
     */
    @OnClick({R.id.viewTypeTv, R.id.dtLinear, R.id.hgLinear})
    public void onViewClicked(View view) {
        dismissPopup();
        switch (view.getId()) {
            // Flips viewType between "1" and "2", updates the label to match, then reloads with
            // the new value, e.g. "1" becomes "2" and the request carries viewType "2".
            case R.id.viewTypeTv:
                if ("1".equals(viewType)) {
                    viewType = "2";
                    viewTypeTv.setText("动态回顾");
                } else {
                    viewType = "1";
                    viewTypeTv.setText("实时数据");
                }
                JsonUtil.putString(condition,"viewType",viewType);
                JSONArray params = new JSONArray();
                params.put(condition);
                ApiRequests.invokeServiceWithDialog(context, "getDynamicMonitoring", params, costInfo, messageHandler, true);
                break;
            // Opens the same MENU02 screen as the dynamicCost grid item; a null condition is
            // replaced by an empty object before endDate is added.
            case R.id.dtLinear:
                Intent dtIntent = new Intent(context, CostFragmentActivity.class);
                Bundle dtBundle = new Bundle();
                dtBundle.putString("menuCode", "DynamicCostMonitoringMENU02");
                JSONObject dtCond = null;
                try {
                    dtCond = condition == null ? new JSONObject() : new JSONObject(condition.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonUtil.putString(dtCond,"endDate",endDate);
                dtBundle.putString("cond", dtCond.toString());
                dtIntent.putExtras(dtBundle);
                startActivity(dtIntent);

                break;
            // Opens MENU09 with a copy of the condition plus endDate, built the same way as for
            // dtLinear.
            case R.id.hgLinear:
                Intent intent = new Intent(context, CostFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("menuCode", "DynamicCostMonitoringMENU09");
                JSONObject cond = null;
                try {
                    cond = condition == null ? new JSONObject() : new JSONObject(condition.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsonUtil.putString(cond,"endDate",endDate);
                bundle.putString("cond", cond.toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    /**
     * Does nothing when no marker was created or it is already closed.
     */
    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
