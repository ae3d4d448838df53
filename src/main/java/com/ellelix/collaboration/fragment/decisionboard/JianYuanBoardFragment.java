/*
 * Drives a dashboard screen. initViews sets up three lists and a bar chart, picks the starting
 * day, hides sections whose key is missing from a cached map, and requests board data for the day
 * shown in dateTv. handleSuccess tells replies apart by bean type. A board bean fills the chart,
 * progress arcs, totals and sale list, and while monthChanged is set it then requests cost data,
 * whose bean fills the account and cost lists. The two date labels are shared state, because each
 * load reads its parameter from them, so they must be set before a load is called.
 */
package com.ellelix.collaboration.fragment.decisionboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostFragmentActivity;
import com.ellelix.collaboration.activity.decisionboard.JianYuanBalaceActivity;
import com.ellelix.collaboration.activity.decisionboard.JianYuanMoneyFlowActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.jianyuan.JianYuanBoardBean;
import com.ellelix.collaboration.bean.jianyuan.JianYuanCostBean;
import com.ellelix.collaboration.bean.jianyuan.MoneyFlowListBean;
import com.ellelix.collaboration.charts.BarChartHelper;
import com.ellelix.collaboration.charts.IMultBarChartData;
import com.ellelix.collaboration.charts.PieCharData;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.ui.listener.ItemSelectListener;

/**
 * The layout comes from createContentView, and the request results passed as Message.obj are
 * consumed in handleSuccess.
 */
public class JianYuanBoardFragment extends Base3Fragment {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.preDayTv)
    TextView preDayTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.nextDayTv)
    TextView nextDayTv;
    @BindView(R.id.itemIcon)
    ImageView itemIcon;
    @BindView(R.id.itemName)
    TextView itemName;
    @BindView(R.id.income_outcome_detailTv)
    TextView incomeOutcomeDetailTv;
    @BindView(R.id.dailyincomeTv)
    TextView dailyincomeTv;
    @BindView(R.id.dailyoutcomeTv)
    TextView dailyoutcomeTv;
    @BindView(R.id.balance_detailTv)
    TextView balanceDetailTv;
    @BindView(R.id.newbalanceTv)
    TextView newbalanceTv;
    @BindView(R.id.incomeOutcomeProgressBar)
    BarChart incomeOutcomeProgressBar;

    /**
     * Latest money-flow data from a board response; the chart bars are built from the same object.
     */
    private IMultBarChartData moneyFlowData = null;

    @BindView(R.id.saleProgressBar)
    ColorArcProgressBar saleProgressBar;
    @BindView(R.id.salePlanTv)
    TextView salePlanTv;
    @BindView(R.id.saleFinishTv)
    TextView saleFinishTv;
    @BindView(R.id.paymentProgressBar)
    ColorArcProgressBar paymentProgressBar;
    @BindView(R.id.paymentPlanTv)
    TextView paymentPlanTv;
    @BindView(R.id.paymentFinishTv)
    TextView paymentFinishTv;
    @BindView(R.id.saleListRecycler)
    RecyclerView saleListRecycler;
    @BindView(R.id.costRecycer)
    RecyclerView costRecycer;
    /**
     * Backing list shared with costAdapter. It is refilled in place on each cost response, so the
     * adapter keeps the same list instance.
     */
    private List<DisplayValueBean> costItems = new ArrayList<>();
    private CostValueAdapter costAdapter = null;

    /**
     * Created in initViews around the bar chart. handleSuccess clears the chart through it before
     * building new bar data.
     */
    BarChartHelper chartHelper = null;

    private SaleListAdapter saleAdapter = null;

    /**
     * The same list object is handed to saleAdapter in initViews, and later responses clear and
     * refill it rather than replace it.
     */
    private List<JianYuanBoardBean.ResultBean.SaleListBean> saleList = null;

    @BindView(R.id.accountClassfiyRecycer)
    RecyclerView accountClassfiyRecycer;
    @BindView(R.id.month_cost_yearMonthTv)
    TextView month_cost_yearMonthTv;
    @BindView(R.id.month_cost_detailTv)
    TextView month_cost_detailTv;

    /**
     * Shared with accountAdapter and refilled in place from cost responses.
     */
    private List<MoneyFlowListBean.MoneyFlowBean> accountList = new ArrayList<>();
    private AccountAdapter accountAdapter = null;

    /**
     * Starts true so the first board response also triggers a cost load. It is set again whenever
     * a day change crosses into another year-month, and cleared once the cost request is issued.
     */
    boolean monthChanged = true;

    /**
     * Marker popup from the last bar selection, kept so the next selection or any touch can
     * dismiss it.
     */
    private PopupWindow popup = null;

    /**
     * Passed to the cost request and replaced by the bean that arrives in handleSuccess.
     */
    private JianYuanCostBean costBean = new JianYuanCostBean();

    /**
     * Holds the latest board response. The chart selection listener reads monthly values from it,
     * so its month list must match the bars drawn from it.
     */
    private JianYuanBoardBean boardBean = new JianYuanBoardBean();


    /**
     * Runs the one-time setup and then starts the first load. loadBoardData reads dateTv, so the
     * date text must be set before that call.
     */
    @Override
    protected void initViews(View rootView) {
        titleText.setText("决策看板");
        titleRight.setBackgroundResource(R.mipmap.icon_share_normal);
        // The share control gets an icon but stays hidden. INVISIBLE still reserves its space, as
        // it does for the left group below.
        titleRight.setVisibility(View.INVISIBLE);

        titleLeftlinear.setVisibility(View.INVISIBLE);

        saleListRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        saleList = new ArrayList<>();
        saleAdapter = new SaleListAdapter(getContext(),saleList);
        saleListRecycler.setAdapter(saleAdapter);

        costRecycer.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        costAdapter = new CostValueAdapter(getContext(),costItems);
        costRecycer.setAdapter(costAdapter);

        accountClassfiyRecycer.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        accountAdapter = new AccountAdapter(getContext(),accountList);
        accountClassfiyRecycer.setAdapter(accountAdapter);

        // The preference holds a cut-off hour as text, with a default of 12. At 09:00 with the
        // default, 9 < 12, so the starting day moves back 86,400,000 ms (24*3600*1000, which fits
        // in an int). At 12:00 or later the starting day stays today.
        String defaultTodayHour = PrefsUtils.getStringPref(getContext(),"defaultTodayHour","12");
        String todayHour = new SimpleDateFormat("HH").format(new Date());

        Date date = new Date();
        LogUtils.warn("日期",todayHour+"--"+defaultTodayHour);
        if(Integer.valueOf(todayHour) < Integer.valueOf(defaultTodayHour)){
            date = new Date(System.currentTimeMillis() - 24*3600*1000);
        }


        // Both labels come from the same date, so the cost month starts as the month of the shown
        // day.
        dateTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));

        month_cost_yearMonthTv.setText(new SimpleDateFormat("yyyy-MM").format(date));

        chartHelper = new BarChartHelper(incomeOutcomeProgressBar);

        incomeOutcomeProgressBar.getXAxis().setTextColor(Color.WHITE);
        incomeOutcomeProgressBar.getXAxis().setTextSize(8.f);
        incomeOutcomeProgressBar.getAxisLeft().setTextColor(Color.WHITE);
        incomeOutcomeProgressBar.getAxisLeft().setTextSize(8.f);
        incomeOutcomeProgressBar.getLegend().setTextColor(Color.WHITE);
        incomeOutcomeProgressBar.setEnabled(true);
        incomeOutcomeProgressBar.setTouchEnabled(true);
        incomeOutcomeProgressBar.getAxisLeft().setAxisLineColor(Color.WHITE);
        incomeOutcomeProgressBar.getLegend().setTextSize(8.f);

        incomeOutcomeProgressBar.getLegend().setForm(Legend.LegendForm.CIRCLE);
        incomeOutcomeProgressBar.getLegend().setDrawInside(true);
        incomeOutcomeProgressBar.getLegend().setFormSize(6.f);
        incomeOutcomeProgressBar.getLegend().setTextSize(8.f);

        // Shifts the inside-drawn legend left by the left axis offset.
        incomeOutcomeProgressBar.getLegend().setXOffset(0.f - incomeOutcomeProgressBar.getAxisLeft().getXOffset());

        incomeOutcomeProgressBar.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The previous marker is closed before a new one is shown.
                dismissPopup();

                int position[] = new int[2];
                incomeOutcomeProgressBar.getLocationOnScreen(position);

                // The entry's x value gives the month position. For example, x 2.0 becomes index
                // 2, which picks the third entry of the response's month list, so bars must be
                // created in that list's order.
                int index = Float.valueOf(e.getX()).intValue();

                JianYuanBoardBean.ResultBean.MonthListsBean bean = boardBean.getResult().getMoneyFlow().getMonthLists().get(index);

                List<PieCharData> items = new ArrayList<>();
                // Collect and pay are turned into text and parsed by NumberUtils.parseFloat into
                // the marker's two slice values.
                items.add(new PieCharData("收入", NumberUtils.parseFloat(bean.getCollect()+""),"#3CB371"));
                items.add(new PieCharData("支出", NumberUtils.parseFloat(bean.getPay()+""),"#FF0000"));

                // The chart's on-screen position anchors the popup, and the reference is stored so
                // dismissPopup can close it.
                popup = PopupHelper.showChartMarkView(incomeOutcomeProgressBar, position[0], position[1], getContext(), bean.getName() + "月", items,false);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        itemName.setText("销售看板");

        //判断是否有资金流权限
        HashMap<String, Object> iconMap = (HashMap<String, Object>) CacheUtils.readCachedObject("i.rim");
        // Each section is set to GONE, taking no layout space, when the cached map has no value
        // for its key.
        if (iconMap.get("0082101g1001") == null) {
            rootView.findViewById(R.id.moneyLinear).setVisibility(View.GONE);
        }

        if (iconMap.get("0082101g1002") == null) {
            rootView.findViewById(R.id.saleLinear).setVisibility(View.GONE);
        }

        if (iconMap.get("0082101g1003") == null) {
            rootView.findViewById(R.id.costLinear).setVisibility(View.GONE);
        }



        // First board load; because monthChanged starts true, its success also loads cost data.
        loadBoardData();

    }

    /**
     * Left empty because loads are started by initViews and by the date controls.
     */
    @Override
    public void onLoadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent view group, so the root's layout attributes are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_jian_yuan_board,null);
    }

    @OnClick({R.id.dateTv,R.id.preDayTv,R.id.nextDayTv,R.id.income_outcome_detailTv,R.id.month_cost_yearMonthTv,R.id.month_cost_detailTv,R.id.balance_detailTv})
    public void onClick(View v){
        // One handler serves all seven bound views. Day stepping and picking reload the board, the
        // month picker reloads cost data only, and the detail items open other screens.
        switch (v.getId()){
            case R.id.nextDayTv:
                String nextDate = dateTv.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(nextDate);
                    // Adds 86,400,000 ms to the parsed midnight. If parsing fails the text is left
                    // unchanged and the same day is reloaded.
                    nextDate = sdf.format(new Date(date.getTime() + 24 * 3600 * 1000));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dateTv.setText(nextDate);

                // Within one month the year-month label is a prefix of the day text. When a step
                // leaves that month, the label becomes the text before the last '-', which is the
                // yyyy-MM part. monthChanged then makes the next board success refresh cost data
                // too.
                if (!nextDate.contains(month_cost_yearMonthTv.getText().toString())) {
                    month_cost_yearMonthTv.setText(nextDate.substring(0,nextDate.lastIndexOf("-")));
                    monthChanged = true;
                }

                // The cost request, if one is needed, is chained from handleSuccess rather than
                // issued here.
                loadBoardData();

                break;

            case R.id.preDayTv:
                String preDate = dateTv.getText().toString();
                SimpleDateFormat presdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = presdf.parse(preDate);
                    // Mirrors the next-day case by subtracting one day.
                    preDate = presdf.format(new Date(date.getTime() - 24 * 3600 * 1000));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dateTv.setText(preDate);

                if (!preDate.contains(month_cost_yearMonthTv.getText().toString())) {
                    month_cost_yearMonthTv.setText(preDate.substring(0,preDate.lastIndexOf("-")));
                    monthChanged = true;
                }

                loadBoardData();
                break;

            case R.id.dateTv:
                DatePickerUtil.showDateWithCallback(getContext(), getFragmentManager(), new ItemSelectListener() {
                    @Override
                    public void onItemSelect(int type, Object object) {
                        // The picked value is used directly as day text, so it needs the
                        // yyyy-MM-dd shape for the month check here and for later parsing by the
                        // step buttons.
                        String date = object.toString();
                        dateTv.setText(date);
                        if(!date.contains(month_cost_yearMonthTv.getText().toString())){
                            month_cost_yearMonthTv.setText(date.substring(0,date.lastIndexOf("-")));
                            monthChanged = true;
                        }
                        loadBoardData();
                    }
                });
                break;

            case R.id.income_outcome_detailTv:
                Intent intent = new Intent(getContext(), JianYuanMoneyFlowActivity.class);
                intent.putExtra("startDate",dateTv.getText().toString());
                // The same day is sent as both ends of the range, so the detail screen covers only
                // the day shown.
                intent.putExtra("endDate",dateTv.getText().toString());
                startActivity(intent);
                break;

            case R.id.month_cost_detailTv:
                Intent costIntent = new Intent(getContext(),CostFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("menuCode","DynamicCostMonitoringMENU06");
                JSONObject cond = new JSONObject();
                // The end date is the device's current day, not the day in dateTv or the month in
                // the cost label.
                JsonUtil.putString(cond,"endDate",new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                bundle.putString("cond",cond.toString());
                costIntent.putExtras(bundle);
                startActivity(costIntent);
                break;

            case R.id.month_cost_yearMonthTv:
                DatePickerUtil.showYearMonthPicker(getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Choosing a month reloads cost data only and leaves monthChanged and the
                        // board untouched. A later day step outside that month resets the label to
                        // the day's month.
                        month_cost_yearMonthTv.setText(new SimpleDateFormat("yyyy-MM").format(date));
                        loadCostData();
                    }
                });
                break;

            case R.id.balance_detailTv:
                Intent balanceIntent = new Intent(getContext(),JianYuanBalaceActivity.class);
                balanceIntent.putExtra("startDate",dateTv.getText().toString());
                // Same single-day range as the money-flow detail.
                balanceIntent.putExtra("endDate",dateTv.getText().toString());
                startActivity(balanceIntent);
                break;
        }
    }

    /**
     * With no popup, or one already closed, this does nothing.
     */
    public void dismissPopup(){
        if(popup != null && popup.isShowing()){
            popup.dismiss();
        }
    }

    /**
     * Any touch passed here closes the marker before the base handling runs.
     */
    @Override
    public void handleTouch(MotionEvent ev) {
        dismissPopup();
        super.handleTouch(ev);
    }

    /**
     * 加载决策看板数据
     */
    public void loadBoardData(){
        // The request body is a one-element JSON array holding an object with the day text;
        // boardBean and messageHandler go along with it.
        JSONArray params = new JSONArray();
        JSONObject param = new JSONObject();
        JsonUtil.putString(param,"date",dateTv.getText().toString());
        params.put(param);

        ApiRequests.invokeServiceWithDialog(getContext(),"getDecisionKanBan",params,boardBean,messageHandler,true);
    }

    /**
     * 加载成本数据
     */
    public void loadCostData(){
        JSONArray params = new JSONArray();
        JSONObject param = new JSONObject();
        // Same request shape, but keyed by the year-month label, so that label must be set before
        // this call.
        JsonUtil.putString(param,"date",month_cost_yearMonthTv.getText().toString());
        params.put(param);

        ApiRequests.invokeServiceWithDialog(getContext(),"findActCostAnalysis",params,costBean,messageHandler,true);
    }

    @Override
    public void handleSuccess(Message msg) {
        // Both request kinds share this handler, and the bean class tells them apart. Each check
        // runs on its own.
        if(msg.obj instanceof JianYuanCostBean){
            costBean = (JianYuanCostBean) msg.obj;
            accountList.clear();
            // A null list from the response leaves the adapter showing an empty list instead of
            // failing.
            if(costBean.getResult().getAccountClassfiyLists() != null) {
                accountList.addAll(costBean.getResult().getAccountClassfiyLists());
            }
            accountAdapter.notifyDataSetChanged();

            costItems.clear();
            if(costBean.getResult().getCostList() != null){
                costItems.addAll(costBean.getResult().getCostList());
            }
            costAdapter.notifyDataSetChanged();
        }

        if(msg.obj instanceof JianYuanBoardBean){
            boardBean = (JianYuanBoardBean) msg.obj;

            // The old bars are cleared before the new bar data from this response is set.
            chartHelper.clearChart();
            moneyFlowData = boardBean.getResult().getMoneyFlow();
            BarData data = chartHelper.createMultBarData(boardBean.getResult().getMoneyFlow());

            //创建图表

            incomeOutcomeProgressBar.setData(data);

            // Rates are turned into text and back into a float for the arc bars; text that is not
            // a number makes Float.valueOf throw.
            saleProgressBar.setCurrentValues(Float.valueOf(boardBean.getResult().getPlan().getSaleAmountRate()+""));
            paymentProgressBar.setCurrentValues(Float.valueOf(boardBean.getResult().getPlan().getBackAmountRate()+""));

            // Amounts are shown as returned, with a tab between label and value and a unit suffix
            // after.
            saleFinishTv.setText("销售完成\t"+boardBean.getResult().getPlan().getActSaleAmount()+"万");
            salePlanTv.setText("销售计划\t"+boardBean.getResult().getPlan().getPlanSaleAmount()+"万");
            paymentFinishTv.setText("回款完成\t"+boardBean.getResult().getPlan().getActBackAmount()+"万");
            paymentPlanTv.setText("回款计划\t"+boardBean.getResult().getPlan().getPlanBackAmount()+"万");

            dailyincomeTv.setText(boardBean.getResult().getMoneyFlow().getCollect()+"万");
            dailyoutcomeTv.setText(boardBean.getResult().getMoneyFlow().getPay()+"万");
            newbalanceTv.setText(boardBean.getResult().getMoneyFlow().getSumBalance()+"万");

            // Cleared and refilled in place so saleAdapter, which holds this list, sees the new
            // rows.
            saleList.clear();
            if(boardBean.getResult().getSaleList() != null){
                saleList.addAll(boardBean.getResult().getSaleList());
            }
            saleAdapter.notifyDataSetChanged();

            //加载成本数据
            if(monthChanged){
                // Chained after the board load so cost data loads once per month change, not on
                // every day step within the same month.
                loadCostData();
                // Cleared when the request is issued, not when it succeeds, so a failed cost load
                // is not repeated by the next day step in the same month.
                monthChanged = false;
            }
        }
    }

    /**
     * Failures are not handled here, so the screen keeps its previous data.
     */
    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * Outer list with one row per sale group; each row holds its own nested list.
     */
    public static class SaleListAdapter extends BaseRecyclerAdapter2<JianYuanBoardBean.ResultBean.SaleListBean>{
        public SaleListAdapter(Context context, List<JianYuanBoardBean.ResultBean.SaleListBean> items) {
            super(context, R.layout.layout_decision_board_value_item, items);
        }

        @Override
        protected void convert(RecyclerViewHolder viewHolder, JianYuanBoardBean.ResultBean.SaleListBean item, int position) {
            TextView nameView = (TextView) viewHolder.getView(R.id.nameTv);
            RecyclerView itemRecycler = (RecyclerView) viewHolder.getView(R.id.itemRecycler);
            nameView.setText(item.getName());

            // Each bind creates a new single-column layout manager and a new inner adapter, so a
            // recycled row is rebuilt from the group's items.
            itemRecycler.setLayoutManager(new GridLayoutManager(mContext,1));
            List<JianYuanBoardBean.ResultBean.ListsBean> listsBeans = item.getLists();

            itemRecycler.setAdapter(new SaleItemAdapter(mContext,listsBeans));
        }
    }

    public static class SaleItemAdapter extends BaseRecyclerAdapter2<JianYuanBoardBean.ResultBean.ListsBean>{
        public SaleItemAdapter(Context context, List<JianYuanBoardBean.ResultBean.ListsBean> items) {
            super(context, R.layout.layout_decision_sale_value_item, items);
        }

        /**
         * Reassigned on every convert call, so these fields hold only the last bound row's views.
         */
        TextView nameView,dayCountView,monthCountView,yearCountView;

        @Override
        protected void convert(RecyclerViewHolder viewHolder, JianYuanBoardBean.ResultBean.ListsBean item, int position) {
            nameView = (TextView) viewHolder.getView(R.id.nameTv);
            dayCountView = (TextView) viewHolder.getView(R.id.dayCountTv);
            monthCountView = (TextView) viewHolder.getView(R.id.monthCountTv);
            yearCountView = (TextView) viewHolder.getView(R.id.yearCountTv);

            nameView.setText(item.getName());
            dayCountView.setText(item.getDayCount());
            monthCountView.setText(item.getMonthCount());
            yearCountView.setText(item.getYearCount());
            // The item is stored on the row view under the layout id as the tag key, so code
            // holding the view can get the item back.
            viewHolder.getConvertView().setTag(R.layout.layout_decision_sale_value_item,item);
        }
    }

    /**
     * 科目bean 适配器
     */
    public static class AccountAdapter extends BaseRecyclerAdapter2<MoneyFlowListBean.MoneyFlowBean>{
        /**
         * Rows for the cost response's account classification list, showing name, collect and pay.
         */
        public AccountAdapter(Context context, List<MoneyFlowListBean.MoneyFlowBean> items) {
            super(context, R.layout.layout_moneyflow_sale_value_item, items);
        }

        TextView nameView,collectView,payView;

        @Override
        protected void convert(RecyclerViewHolder viewHolder, MoneyFlowListBean.MoneyFlowBean item, int position) {
            nameView = (TextView) viewHolder.getView(R.id.nameTv);
            collectView = (TextView) viewHolder.getView(R.id.collectTv);
            payView = (TextView) viewHolder.getView(R.id.payTv);
            nameView.setText(item.getName());
            collectView.setText(item.getCollect());
            payView.setText(item.getPay());
            // Same tagging scheme as SaleItemAdapter, keyed by this row layout's id.
            viewHolder.getConvertView().setTag(R.layout.layout_moneyflow_sale_value_item,item);
        }
    }
}
