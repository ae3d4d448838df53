/*
 * Shows a sales and finance dashboard: two arc gauges for the sale and payment-back rates, daily
 * income, outcome and balance figures, nested lists of sale sections and cost rows, and a combined
 * chart of monthly income and outcome. initViews sets up the lists, the single-date filter and the
 * chart styling. sendCondition builds the query from the parent's condition plus the filter
 * adapter and passes it to onResult, which fills a DecisionBoardBean with values written in the
 * code and renders it. handleSuccess renders a DecisionBoardBean delivered in a Message through
 * the same steps. onViewClicked opens detail activities, runs the title-bar action or opens the
 * date filter panel.
 */
package com.ellelix.collaboration.fragment.decisionboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.CombinedData;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.decisionboard.DecisionBalanceDetailActivity;
import com.ellelix.collaboration.activity.decisionboard.DecisionIncomeOutcomeDetailActivity;
import com.ellelix.collaboration.activity.decisionboard.DecisionSaleDetailActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.adapter.DecisionBoardSaleValueAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DecisionBoardBean;
import com.ellelix.collaboration.bean.DecisionBoardCostValueBean;
import com.ellelix.collaboration.bean.DecisionBoardSaleValueBean;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.charts.CombinedChartHelper;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 决策看板
 */
public class DecisionBoardFragment extends ProjectDateViewFragment{

    /**
     * Used as the return value of getDateMode and as the second argument to
     * DateUtils2.getRangeStart in getDateOptions, so changing it affects both.
     */
    int pageSize = 25;

    /**
     * Captured as the second bitmap in getBitmaps.
     */
    @BindView(R.id.listContainer)
    LinearLayout listContainer;
    @BindView(R.id.filterIv)
    ImageView filterIv;
    @BindView(R.id.itemIcon)
    ImageView itemIcon;
    @BindView(R.id.itemName)
    TextView itemName;
    /**
     * Outer list of sale sections; each of its rows hosts its own inner RecyclerView of value
     * rows.
     */
    @BindView(R.id.dBoard_saleRecycler)
    RecyclerView dBoard_saleRecycler;
    /**
     * Receives the sale amount rate unchanged through setCurrentValues, e.g. 35 from the values
     * onResult builds.
     */
    @BindView(R.id.saleProgressBar)
    ColorArcProgressBar saleProgressBar;
    @BindView(R.id.salePlanTv)
    TextView salePlanTv;
    @BindView(R.id.saleFinishTv)
    TextView saleFinishTv;
    /**
     * Receives the back amount rate unchanged, e.g. 56 from onResult.
     */
    @BindView(R.id.paymentProgressBar)
    ColorArcProgressBar paymentProgressBar;
    @BindView(R.id.paymentPlanTv)
    TextView paymentPlanTv;
    @BindView(R.id.paymentFinishTv)
    TextView paymentFinishTv;
    @BindView(R.id.dailyincomeTv)
    TextView dailyincomeTv;
    @BindView(R.id.dailyoutcomeTv)
    TextView dailyoutcomeTv;
    @BindView(R.id.newbalanceTv)
    TextView newbalanceTv;
    @BindView(R.id.income_outcome_detailTv)
    TextView income_outcome_detailTv;
    @BindView(R.id.sale_detailTv)
    TextView sale_detailTv;
    @BindView(R.id.balance_detailTv)
    TextView balance_detailTv;
    /**
     * Combined chart of the monthly income and outcome points; its data comes from chartBuilder.
     */
    @BindView(R.id.incomeOutcomeProgressBar)
    CombinedChart incomeOutcomeProgressBar;

    /**
     * Shows the DisplayValueBean summary lines through CostValueAdapter.
     */
    @BindView(R.id.viewRecycler)
    RecyclerView viewRecycler;

    /**
     * Shows the per-category cost and payment rows through CostDetailAdapter.
     */
    @BindView(R.id.viewRecycler2)
    RecyclerView viewRecycler2;

    @BindView(R.id.cost_detailTv)
    TextView cost_detailTv;

    /**
     * Created in initViews; onResult and handleSuccess dereference it, so both must run after
     * initViews or they throw NullPointerException.
     */
    private CombinedChartHelper chartBuilder = null;

    @Override
    protected void initViews(View view) {
        // Parent setup runs first; the lines below use inherited fields such as drawerLayout,
        // titleText, datePicker and the date linears, which must be set by then.
        super.initViews(view);
        // Hides the sale report block only when the UI flag is exactly the string "false"; any
        // other value, including null, leaves it shown, and calling equals on the literal keeps a
        // null flag from throwing.
        if("false".equals(BaseApplication.getUiBean().getSalesReportChars())){
            view.findViewById(R.id.saleReportLinear).setVisibility(View.GONE);
        }
        // Date granularity for the inherited date filter, set before the filter adapter is built.
        dateType = "yearMonthDay";
        initFilterAdapter();

        // Each list gets a vertical, non-reversed LinearLayoutManager; a RecyclerView lays out no
        // items without one.
        dBoard_saleRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        viewRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        viewRecycler2.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // The side drawer stays closed and cannot be swiped open; isDrawerLockable returning false
        // goes with this.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        titleText.setText("决策看板");
        titleRight.setBackgroundResource(R.mipmap.icon_share_normal);
        titleRight.setVisibility(View.VISIBLE);
        DatePickerUtil.initFullDatePicker(datePicker,context,this);
        // Only the single year-month row stays visible, so the board is filtered by one date
        // rather than a start/end range.
        startLinear.setVisibility(View.GONE);
        endLinear.setVisibility(View.GONE);
        yearMonthLinear.setVisibility(View.VISIBLE);

        // The helper wraps the chart; the styling below is applied to the chart directly and stays
        // in place when onResult or handleSuccess sets new data.
        chartBuilder = new CombinedChartHelper(incomeOutcomeProgressBar);
        // Axis and legend text is gray at 8f, and the left axis line is white.
        incomeOutcomeProgressBar.getXAxis().setTextColor(Color.GRAY);
        incomeOutcomeProgressBar.getXAxis().setTextSize(8f);
        incomeOutcomeProgressBar.getAxisLeft().setTextColor(Color.GRAY);
        incomeOutcomeProgressBar.getAxisLeft().setTextSize(8f);
        incomeOutcomeProgressBar.getLegend().setTextColor(Color.GRAY);
        incomeOutcomeProgressBar.setEnabled(true);
        incomeOutcomeProgressBar.setTouchEnabled(true);
        incomeOutcomeProgressBar.getAxisLeft().setAxisLineColor(Color.WHITE);
        incomeOutcomeProgressBar.getLegend().setTextSize(8f);
        // Legend entries use small circles of size 6f drawn inside the chart area.
        incomeOutcomeProgressBar.getLegend().setForm(Legend.LegendForm.CIRCLE);
        incomeOutcomeProgressBar.getLegend().setDrawInside(true);
        incomeOutcomeProgressBar.getLegend().setFormSize(6f);
        incomeOutcomeProgressBar.getLegend().setTextSize(8f);
        // align the legend with the left axis labels
        incomeOutcomeProgressBar.getLegend().setXOffset(0f - incomeOutcomeProgressBar.getAxisLeft().getXOffset());
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the root element's layout attributes are not applied until
        // whoever adds this view supplies layout params.
        return inflater.inflate(R.layout.fragment_decision_board,null);
    }

    /**
     * Receives the query condition from sendCondition rather than a server reply. Only a
     * JSONObject is handled here; any other result goes no further than the parent's onResult. The
     * bean it builds replaces boardData's result and is rendered at the end.
     */
    @Override
    public void onResult(Object result) throws Exception {
        super.onResult(result);
        if(result instanceof JSONObject){
            JSONObject content = (JSONObject)result ;

            JSONArray d =new JSONArray();
            String date = JsonUtil.getStringOrEmpty(content,"date");
            // Writes searchDate back into the condition object it was given, so the caller's
            // object carries the date under both keys afterwards.
            JsonUtil.putString(content,"searchDate",date);
            d.put(content);


            // The result is assembled from a TotalInfoBean, a list of sale sections, cost summary
            // lines, cost detail rows and twelve monthly points, and all are attached to
            // resultBean once filled.
            DecisionBoardBean.ResultBean resultBean = new DecisionBoardBean.ResultBean();

            DecisionBoardBean.ResultBean.TotalInfoBean totalInfo = new DecisionBoardBean.ResultBean.TotalInfoBean();
            List<DecisionBoardBean.ResultBean.SaleSectionInfoBean> saleData = new ArrayList<>();
            DecisionBoardBean.ResultBean.SaleSectionInfoBean saleSectionInfoBean = new DecisionBoardBean.ResultBean.SaleSectionInfoBean();
            DecisionBoardSaleValueBean decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            List<DecisionBoardSaleValueBean> datas;

            List<DisplayValueBean> costInfoData = new ArrayList<>();

            DisplayValueBean ibean = new DisplayValueBean();
            List<DecisionBoardCostValueBean> costDetailData = new ArrayList<>();
            DecisionBoardCostValueBean decisionBoardCostValueBean = new DecisionBoardCostValueBean();
            List<DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean> monthIncomeOutcome = new ArrayList<>();
            DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();

            // Amounts are strings shown verbatim with a unit suffix; only the two rates are
            // floats, since they drive the gauges.
            totalInfo.setTotalSaleAmount("3400.00");
            totalInfo.setTotalActualSaleAmount("1200.25");
            totalInfo.setTotalBackAmount("2000.00");
            totalInfo.setTotalActualBackAmount("1120.00");
            // Float.parseFloat("35") gives 35.0f, passed unchanged to saleProgressBar below.
            totalInfo.setSaleAmountRate(Float.parseFloat("35"));
            totalInfo.setBackAmountRate(Float.parseFloat("56"));
            totalInfo.setDailyIncomeAmount("844.22");
            totalInfo.setDailyOutcomeAmount("644.11");
            totalInfo.setNewBalanceAmount("62192.45");

            // Each row holds a name and three period values as strings: today, this month and this
            // year.
            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("来电");
            decisionBoardSaleValueBean.setValueToday("16");
            decisionBoardSaleValueBean.setValueThisMonth("66");
            decisionBoardSaleValueBean.setValueThisYear("256");

            // datas gets a new list for every section; reusing one list would make every section
            // show the same rows.
            datas = new ArrayList<>();
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("来访");
            decisionBoardSaleValueBean.setValueToday("26");
            decisionBoardSaleValueBean.setValueThisMonth("134");
            decisionBoardSaleValueBean.setValueThisYear("1124");

            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            // This total row is literal, not summed: 16 + 26 = 42, 66 + 134 = 200 and 256 + 1124 =
            // 1380 hold because the literals agree, and editing one row does not update it.
            decisionBoardSaleValueBean.setName("合计");
            decisionBoardSaleValueBean.setValueToday("42");
            decisionBoardSaleValueBean.setValueThisMonth("200");
            decisionBoardSaleValueBean.setValueThisYear("1380");

            datas.add(decisionBoardSaleValueBean);

            // A new section bean per section, for the same reason datas is renewed.
            saleSectionInfoBean = new DecisionBoardBean.ResultBean.SaleSectionInfoBean();
            saleSectionInfoBean.setSection("客户");
            saleSectionInfoBean.setDatas(datas);
            saleData.add(saleSectionInfoBean);

            datas = new ArrayList<>();
            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("套数");
            decisionBoardSaleValueBean.setValueToday("7");
            decisionBoardSaleValueBean.setValueThisMonth("42");
            decisionBoardSaleValueBean.setValueThisYear("186");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("面积");
            decisionBoardSaleValueBean.setValueToday("840.65");
            decisionBoardSaleValueBean.setValueThisMonth("4863.87");
            decisionBoardSaleValueBean.setValueThisYear("24823.21");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("签约(万元)");
            decisionBoardSaleValueBean.setValueToday("961.87");
            decisionBoardSaleValueBean.setValueThisMonth("6123.82");
            decisionBoardSaleValueBean.setValueThisYear("27982.82");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("回款(万元)");
            decisionBoardSaleValueBean.setValueToday("682.81");
            decisionBoardSaleValueBean.setValueThisMonth("4596.01");
            decisionBoardSaleValueBean.setValueThisYear("20827.21");
            datas.add(decisionBoardSaleValueBean);

            saleSectionInfoBean = new DecisionBoardBean.ResultBean.SaleSectionInfoBean();
            // The title must stay exactly "签约": SaleSectionAdapter gives only that section title a
            // click listener.
            saleSectionInfoBean.setSection("签约");
            saleSectionInfoBean.setDatas(datas);
            saleData.add(saleSectionInfoBean);

            datas = new ArrayList<>();
            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("退房套数");
            decisionBoardSaleValueBean.setValueToday("1");
            decisionBoardSaleValueBean.setValueThisMonth("3");
            decisionBoardSaleValueBean.setValueThisYear("10");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("退房面积");
            decisionBoardSaleValueBean.setValueToday("120.82");
            decisionBoardSaleValueBean.setValueThisMonth("312.22");
            decisionBoardSaleValueBean.setValueThisYear("1060.92");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("退房金额(万元)");
            decisionBoardSaleValueBean.setValueToday("142.83");
            decisionBoardSaleValueBean.setValueThisMonth("378.98");
            decisionBoardSaleValueBean.setValueThisYear("1342.22");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("换房套数");
            decisionBoardSaleValueBean.setValueToday("1");
            decisionBoardSaleValueBean.setValueThisMonth("5");
            decisionBoardSaleValueBean.setValueThisYear("21");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("增减面积");
            decisionBoardSaleValueBean.setValueToday("20.13");
            decisionBoardSaleValueBean.setValueThisMonth("60.21");
            decisionBoardSaleValueBean.setValueThisYear("210.11");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("增减金额(万元)");
            decisionBoardSaleValueBean.setValueToday("25.11");
            decisionBoardSaleValueBean.setValueThisMonth("73.81");
            decisionBoardSaleValueBean.setValueThisYear("248.19");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("金额变动套数");
            decisionBoardSaleValueBean.setValueToday("2");
            decisionBoardSaleValueBean.setValueThisMonth("30");
            decisionBoardSaleValueBean.setValueThisYear("50");
            datas.add(decisionBoardSaleValueBean);

            // This row gives the amount for the 金额变动套数 row above. Rows are shown in list order
            // and not keyed by name.
            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("金额变动金额(万元)");
            decisionBoardSaleValueBean.setValueToday("2.41");
            decisionBoardSaleValueBean.setValueThisMonth("36.53");
            decisionBoardSaleValueBean.setValueThisYear("63.21");
            datas.add(decisionBoardSaleValueBean);

            saleSectionInfoBean = new DecisionBoardBean.ResultBean.SaleSectionInfoBean();
            saleSectionInfoBean.setSection("业务变更");
            saleSectionInfoBean.setDatas(datas);
            saleData.add(saleSectionInfoBean);

            datas = new ArrayList<>();
            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("商业贷款(套)");
            decisionBoardSaleValueBean.setValueToday("5");
            decisionBoardSaleValueBean.setValueThisMonth("42");
            decisionBoardSaleValueBean.setValueThisYear("200");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("公积金贷款(套)");
            decisionBoardSaleValueBean.setValueToday("1");
            decisionBoardSaleValueBean.setValueThisMonth("10");
            decisionBoardSaleValueBean.setValueThisYear("32");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("交房(套)");
            decisionBoardSaleValueBean.setValueToday("0");
            decisionBoardSaleValueBean.setValueThisMonth("70");
            decisionBoardSaleValueBean.setValueThisYear("260");
            datas.add(decisionBoardSaleValueBean);

            decisionBoardSaleValueBean = new DecisionBoardSaleValueBean();
            decisionBoardSaleValueBean.setName("产权(套)");
            decisionBoardSaleValueBean.setValueToday("3");
            decisionBoardSaleValueBean.setValueThisMonth("60");
            decisionBoardSaleValueBean.setValueThisYear("210");
            datas.add(decisionBoardSaleValueBean);

            saleSectionInfoBean = new DecisionBoardBean.ResultBean.SaleSectionInfoBean();
            saleSectionInfoBean.setSection("完成服务");
            saleSectionInfoBean.setDatas(datas);
            saleData.add(saleSectionInfoBean);


            ibean = new DisplayValueBean();
            // Names and values are pre-joined strings whose parts line up by position. The first
            // is consistent: 458712.89 + 38121 = 496833.89, and 38121 / 496833.89 ≈ 0.0767, shown
            // as 7.7%.
            ibean.setName("签约金额+变更金额=合同总额, 变更率");
            ibean.setValue("458712.89+38121=496833.89, 7.7%");
            costInfoData.add(ibean);
            ibean = new DisplayValueBean();
            ibean.setName("当月产值^结算金额");
            // Name and value both use "^" to separate two parts, so the first part of the value
            // goes with the first part of the name.
            ibean.setValue("8888.88^7777.77");
            costInfoData.add(ibean);
            ibean = new DisplayValueBean();
            ibean.setName("已申请付款金额^已付款金额");
            ibean.setValue("7888.88^6777.77");
            costInfoData.add(ibean);

            // Each cost row pairs a cost value with a payment value; CostDetailAdapter shows them
            // in value1Tv and value2Tv.
            decisionBoardCostValueBean = new DecisionBoardCostValueBean();
            decisionBoardCostValueBean.setName("土地征用及拆迁补偿费");
            decisionBoardCostValueBean.setValueCost("898888.88");
            decisionBoardCostValueBean.setValuePayment("798888.88");
            costDetailData.add(decisionBoardCostValueBean);
            decisionBoardCostValueBean = new DecisionBoardCostValueBean();
            decisionBoardCostValueBean.setName("前期工程费");
            decisionBoardCostValueBean.setValueCost("889888.88");
            decisionBoardCostValueBean.setValuePayment("887888.88");
            costDetailData.add(decisionBoardCostValueBean);
            decisionBoardCostValueBean = new DecisionBoardCostValueBean();
            decisionBoardCostValueBean.setName("建筑安装工程费");
            decisionBoardCostValueBean.setValueCost("888988.88");
            decisionBoardCostValueBean.setValuePayment("888788.88");
            costDetailData.add(decisionBoardCostValueBean);

            // Twelve points in month order, "1" to "12", with income and outcome as strings; they
            // reach the chart through resultBean when buildCombinedData reads it.
            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("1");
            monthIncomeOutcomeBean.setIncome("20");
            monthIncomeOutcomeBean.setOutcome("1400");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("2");
            monthIncomeOutcomeBean.setIncome("40");
            monthIncomeOutcomeBean.setOutcome("2400");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("3");
            monthIncomeOutcomeBean.setIncome("30");
            monthIncomeOutcomeBean.setOutcome("1500");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("4");
            monthIncomeOutcomeBean.setIncome("100");
            monthIncomeOutcomeBean.setOutcome("1320");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("5");
            monthIncomeOutcomeBean.setIncome("50");
            monthIncomeOutcomeBean.setOutcome("470");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("6");
            monthIncomeOutcomeBean.setIncome("6000");
            monthIncomeOutcomeBean.setOutcome("213");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("7");
            monthIncomeOutcomeBean.setIncome("8000");
            monthIncomeOutcomeBean.setOutcome("150");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("8");
            monthIncomeOutcomeBean.setIncome("6750");
            monthIncomeOutcomeBean.setOutcome("130");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("9");
            monthIncomeOutcomeBean.setIncome("7980");
            monthIncomeOutcomeBean.setOutcome("90");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("10");
            monthIncomeOutcomeBean.setIncome("5870");
            monthIncomeOutcomeBean.setOutcome("123");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("11");
            monthIncomeOutcomeBean.setIncome("6480");
            monthIncomeOutcomeBean.setOutcome("156");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            monthIncomeOutcomeBean = new DecisionBoardBean.ResultBean.MonthIncomeOutcomeBean();
            monthIncomeOutcomeBean.setMonth("12");
            monthIncomeOutcomeBean.setIncome("4546");
            monthIncomeOutcomeBean.setOutcome("139");
            monthIncomeOutcome.add(monthIncomeOutcomeBean);

            resultBean.setTotalInfo(totalInfo);
            resultBean.setSaleData(saleData);

            resultBean.setCostInfoData(costInfoData);
            resultBean.setCostDetailData(costDetailData);

            resultBean.setMonthIncomeOutcome(monthIncomeOutcome);

            // Only the result of the existing boardData bean is replaced here; handleSuccess
            // instead replaces the whole bean.
            boardData.setResult(resultBean);
            DecisionBoardBean.ResultBean info = boardData.getResult();
            // The rates go to the gauges unchanged: 35 and 56 with the values above.
            float salePercent = boardData.getResult().getTotalInfo().getSaleAmountRate();
            float paymentPercent = boardData.getResult().getTotalInfo().getBackAmountRate();
            saleProgressBar.setCurrentValues(salePercent);
            paymentProgressBar.setCurrentValues(paymentPercent);
            // The label and amount are separated by a tab and end in the unit "万", e.g.
            // "销售完成\t1200.25万".
            saleFinishTv.setText("销售完成\t"+boardData.getResult().getTotalInfo().getTotalActualSaleAmount()+"万");
            salePlanTv.setText("销售计划\t"+boardData.getResult().getTotalInfo().getTotalSaleAmount()+"万");
            paymentFinishTv.setText("回款完成\t"+boardData.getResult().getTotalInfo().getTotalActualBackAmount()+"万");
            paymentPlanTv.setText("回款计划\t"+boardData.getResult().getTotalInfo().getTotalBackAmount()+"万");

            // The daily figures use the suffix "万元", e.g. "844.22万元".
            dailyincomeTv.setText(boardData.getResult().getTotalInfo().getDailyIncomeAmount()+"万元");
            dailyoutcomeTv.setText(boardData.getResult().getTotalInfo().getDailyOutcomeAmount()+"万元");

            newbalanceTv.setText(boardData.getResult().getTotalInfo().getNewBalanceAmount()+"万元");

            // A new adapter is set on every render rather than the old one being notified, so each
            // call rebuilds these lists from the current bean.
            dBoard_saleRecycler.setAdapter(new SaleSectionAdapter(context,boardData.getResult().getSaleData()));

            viewRecycler.setAdapter(new CostValueAdapter(context,boardData.getResult().getCostInfoData()));
            viewRecycler2.setAdapter(new CostDetailAdapter(context,boardData.getResult().getCostDetailData()));

            // The same ResultBean is passed for both arguments of buildCombinedData.
            CombinedData cdata = chartBuilder.buildCombinedData(info,info);
            incomeOutcomeProgressBar.setData(cdata);
            // Value labels on the line series are turned off after the data is attached; the
            // invalidate below redraws the chart so this and the new data both show.
            cdata.getLineData().setDrawValues(false);
            incomeOutcomeProgressBar.invalidate();

        }
    }

    /**
     * Renders a DecisionBoardBean delivered as msg.obj through the same steps as the end of
     * onResult; any other object is ignored. getResult() and getTotalInfo() must be non-null, or
     * the first dereference throws.
     */
    @Override
    public void handleSuccess(Message msg) {
        if(msg.obj instanceof DecisionBoardBean){
            // Replaces the whole bean, so later reads of boardData see this delivery.
            boardData = (DecisionBoardBean) msg.obj;
            DecisionBoardBean.ResultBean info = boardData.getResult();
            float salePercent = boardData.getResult().getTotalInfo().getSaleAmountRate();
            float paymentPercent = boardData.getResult().getTotalInfo().getBackAmountRate();
            saleProgressBar.setCurrentValues(salePercent);
            paymentProgressBar.setCurrentValues(paymentPercent);
            saleFinishTv.setText("销售完成\t"+boardData.getResult().getTotalInfo().getTotalActualSaleAmount()+"万");
            salePlanTv.setText("销售计划\t"+boardData.getResult().getTotalInfo().getTotalSaleAmount()+"万");
            paymentFinishTv.setText("回款完成\t"+boardData.getResult().getTotalInfo().getTotalActualBackAmount()+"万");
            paymentPlanTv.setText("回款计划\t"+boardData.getResult().getTotalInfo().getTotalBackAmount()+"万");

            dailyincomeTv.setText(boardData.getResult().getTotalInfo().getDailyIncomeAmount()+"万元");
            dailyoutcomeTv.setText(boardData.getResult().getTotalInfo().getDailyOutcomeAmount()+"万元");

            newbalanceTv.setText(boardData.getResult().getTotalInfo().getNewBalanceAmount()+"万元");

            dBoard_saleRecycler.setAdapter(new SaleSectionAdapter(context,boardData.getResult().getSaleData()));

            viewRecycler.setAdapter(new CostValueAdapter(context,boardData.getResult().getCostInfoData()));
            viewRecycler2.setAdapter(new CostDetailAdapter(context,boardData.getResult().getCostDetailData()));

            CombinedData cdata = chartBuilder.buildCombinedData(info,info);
            incomeOutcomeProgressBar.setData(cdata);
            cdata.getLineData().setDrawValues(false);
            incomeOutcomeProgressBar.invalidate();
        }
    }

    /**
     * Does nothing, so a failure leaves the previously shown values on screen.
     */
    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * Does nothing; the board is filled through sendCondition into onResult, or through
     * handleSuccess.
     */
    @Override
    public void onLoadData() {

    }

    @Override
    public String getModuleCode() {
        return "3";
    }

    @Override
    public boolean isDrawerLockable() {
        // Returns false, in line with the drawer being locked closed in initViews.
        return false;
    }

    // No base class asks for this delay; nothing calls it.
    public int getLoadDelay() {
        return 1000;
    }

    /**
     * Captures two views in order, the inherited allLiearLayout first and then listContainer, so
     * any consumer receives them in that order.
     */
    @Override
    public List<Bitmap> getBitmaps() {
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(ScreenshotUtils.captureView(getActivity(),allLiearLayout));
        bitmaps.add(ScreenshotUtils.captureView(getActivity(),listContainer));
        return bitmaps;
    }

    @Override
    public int getDateMode() {
        // Returns pageSize, 25.
        return pageSize;
    }

    @Override
    public List<KeyValueBean> getTypeOptions() {
        // Returns an empty list, so no type options are offered.
        List<KeyValueBean> list = new ArrayList<>();
        return list;
    }

    @Override
    public void saveCompanyId(CompanyBean company) {
        super.saveCompanyId(company);
    }

    @Override
    public List getCompanyInfos() {
        // Returns the shared static list itself rather than a copy, so any change a caller makes
        // to it is seen everywhere the list is used.
        return BaseApplication.saleCompanys;
    }

    /**
     * Starts from the parent's condition and adds menuCode, set to the string value of the
     * condition's type key.
     */
    @Override
    public JSONObject buildCondition() {
        JSONObject condition = super.buildCondition();
        String date = JsonUtil.getStringOrEmpty(condition,"date");


        JsonUtil.putString(condition,"menuCode",JsonUtil.getStringOrEmpty(condition,"type"));

        return condition;
    }

    /**
     * Reads searchDate from the inherited condition field. onResult writes searchDate into the
     * object that sendCondition passes it, so the title includes a date only when that object is
     * this same field.
     */
    @Override
    public String getShareTitle() {
        return "决策看板 "+JsonUtil.getStringOrEmpty(this.condition,"searchDate");
    }

    /**
     * Builds the condition, merges the filter adapter's selections into it, then renders through
     * onResult.
     */
    @Override
    public void sendCondition() {
        JSONObject condition = buildCondition();

        // fillJson runs after buildCondition, so any type it writes is not copied into menuCode.
        filterAdapter.fillJson(condition);

        // Any exception from onResult is caught and printed; views already updated before the
        // throw keep their new values.
        try {
            onResult(condition);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parallel arrays: index i pairs a key in dateTypes with its label in dateValues, so both must
     * keep the same length and order.
     */
    private String[] dateValues = {"今天","昨天"};
    private String[] dateTypes = {"today","yesterday",};
    /**
     * Created up front so onResult can call setResult on it before handleSuccess has delivered any
     * bean.
     */
    private DecisionBoardBean boardData = new DecisionBoardBean();
    /**
     * Builds one option per date type and marks as selected the one whose label matches the saved
     * defaultDate preference. With no saved value the default "今天" matches index 0, so the option
     * ("today", "今天") is selected. A saved label that matches neither entry leaves nothing
     * selected.
     */
    @Override
    public List<KeyValueBean> getDateOptions() {
        List<KeyValueBean> caselist = new ArrayList<>();
        String defaultConfig = PrefsUtils.getStringPref(context,"defaultDate","今天");
        // Cleared first so repeated calls do not pile up duplicate selections.
        selectedDates.clear();
        for (int i = 0; i < dateTypes.length; i++) {
            KeyValueBean keyValueBean = new KeyValueBean(dateTypes[i],dateValues[i]);
            caselist.add(keyValueBean);
            if(defaultConfig.equals(dateValues[i])){
                selectedDates.add(keyValueBean);
            }
        }

        // The displayed date comes from the saved label and pageSize, not from the selected
        // option.
        String start = DateUtils2.getRangeStart(defaultConfig,pageSize);
        yearMonthDate.setText(start);
        return caselist;
    }

    @Override
    @OnClick({R.id.income_outcome_detailTv, R.id.sale_detailTv, R.id.balance_detailTv, R.id.cost_detailTv, R.id.datelinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        // Branches on the clicked view's id; an id that matches no case does nothing.
        switch (view.getId()) {
            case R.id.income_outcome_detailTv:
                startActivity(new Intent(getContext(), DecisionIncomeOutcomeDetailActivity.class));
                break;
            case R.id.balance_detailTv:
                startActivity(new Intent(getContext(), DecisionBalanceDetailActivity.class));
                break;
            case R.id.sale_detailTv:
                startActivity(new Intent(getContext(), DecisionSaleDetailActivity.class));
                break;

            case R.id.title_rightlinear:
                // The title-bar action, whose button initViews shows with the share icon.
                showSaveProgress();
                break;

            case R.id.datelinear:
                // Highlights the date tab (selected icon, white text), resets the other two tabs,
                // and shows only the date page of the filter panel.
                currentTab = "时间";

                projectiv.setImageResource(R.mipmap.icon_dropdown_normal);
                dateiv.setImageResource(R.mipmap.icon_dropdown_selected);
                ywyiv.setImageResource(R.mipmap.icon_dropdown_normal);
                projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                datetv.setTextColor(getResources().getColor(R.color.white));
                ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                popProjectLinear.setVisibility(View.GONE);
                popDateLinear.setVisibility(View.VISIBLE);
                popSalelinear.setVisibility(View.GONE);


                // Opens the panel only when it is hidden; a tap while it is open only switches it
                // to the date page.
                if(filterLinear.getVisibility()==View.GONE){
                    showFilterPanel();
                }
                break;

            case R.id.popDateSure:
                // The panel is hidden before sendCondition runs, so it is already closed while the
                // board is rebuilt.
                hideFilterPanel();//筛选面板
                sendCondition();
                break;
        }
    }

    /**
     * Shows one cost category per row: its name, its cost value and its payment value.
     */
    public static class CostDetailAdapter extends BaseRecyclerAdapter2<DecisionBoardCostValueBean>{

        public CostDetailAdapter(Context context,List<DecisionBoardCostValueBean> list) {
            // Each row is inflated from the cost detail layout; the base class holds the list it
            // renders.
            super(context,R.layout.layout_decision_cost_detail_value_item,list);
        }

        @Override
        protected void convert(RecyclerViewHolder viewHolder, DecisionBoardCostValueBean t, int pos) {

            TextView nameTv = (TextView) viewHolder.getView(R.id.nameTv);
            // value1Tv shows the cost value and value2Tv shows the payment value.
            TextView costValueTv = (TextView) viewHolder.getView(R.id.value1Tv);
            TextView paymentValueTv = (TextView) viewHolder.getView(R.id.value2Tv);
            TextView detailTv = (TextView) viewHolder.getView(R.id.detailTv);

            nameTv.setText(t.getName());
            costValueTv.setText(t.getValueCost());
            paymentValueTv.setText(t.getValuePayment());


        }
    }

    /**
     * Renders each sale section as a title and an inner one-column grid of value rows.
     */
    public static class SaleSectionAdapter extends BaseRecyclerAdapter2<DecisionBoardBean.ResultBean.SaleSectionInfoBean>{

        public SaleSectionAdapter(Context context,List<DecisionBoardBean.ResultBean.SaleSectionInfoBean> list) {
            super(context,R.layout.layout_decision_board_value_item,list);
        }

        @Override
        protected void convert(RecyclerViewHolder viewHolder, DecisionBoardBean.ResultBean.SaleSectionInfoBean t, int pos) {

            TextView nameTv = (TextView) viewHolder.getView(R.id.nameTv);
            RecyclerView itemRecycler = (RecyclerView) viewHolder.getView(R.id.itemRecycler);
            nameTv.setText(t.getSection());
            // A new layout manager and adapter are set on every bind because a recycled row still
            // holds the previous section's inner list; setting them again swaps in this section's
            // rows.
            itemRecycler.setLayoutManager(new GridLayoutManager(mContext,1));
            List<DecisionBoardSaleValueBean> values = t.getDatas();
            itemRecycler.setAdapter(new DecisionBoardSaleValueAdapter(mContext,values));

            // Compares the section title exactly; a null title would throw here.
            if(t.getSection().equals("签约")){
                nameTv.setOnClickListener(sectionClickListener);
            } else {
                // Clears any listener left on a recycled row from a "签约" section, so other titles
                // do not open that screen.
                nameTv.setOnClickListener(null);
            }



        }

        /**
         * One listener instance per adapter, shared by every "签约" title; the click does not depend
         * on which row was tapped.
         */
        public View.OnClickListener sectionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BookVourcherActivity with the struId and title extras fixed in this code.
                Intent intent = new Intent(mContext, BookVourcherActivity.class);
                intent.putExtra("struId","0082100I1005");
                intent.putExtra("title","房屋签约");
                mContext.startActivity(intent);
            }
        };
    }
}
