/*
 * Shows a paged list of monitoring plan lines filtered by a date range and by checkbox filters in
 * a side drawer. initView sets the default range from today to the month's last day and wires
 * pull-to-refresh and load-more to page requests. It also builds the list adapter, starts the
 * first refresh and requests the filter definitions. Both kinds of response come back through
 * dataHandler, which tells them apart by result type. queryObject is the shared search condition:
 * the query button and the filter confirm button each rebuild it and then restart from page 1, and
 * load-more reuses whichever condition was built last.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.MonitoringPlanListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.picker.DateSelectListener;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the filter provider so the pinned-header setup can reach the current filter adapter.
 */
public class MobileMonitorActivity extends Base2Activity implements ExpandFilterAdapter.FilterAdapterProvider {


    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.endDateTv)
    TextView endDateTv;
    @BindView(R.id.queryTv)
    TextView queryTv;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;

    /**
     * Backed by planList, so the handler refreshes the list by changing planList and notifying
     * this adapter.
     */
    private BaseRecyclerAdapter2 listAdapter = null;
    private List<MonitoringPlanListBean.MonitoringPlanBean> planList = new ArrayList<>();
    /**
     * Sent with every page request. It is replaced, not edited, so load-more always pages through
     * the most recently built condition.
     */
    private JSONObject queryObject = null;
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * Holds the latest filter response and is passed to the filter request along with the handler.
     */
    public FilterListBean filterListBean = new FilterListBean();
    /**
     * Null until the first list response arrives, and then set from each list response.
     */
    private PageBean page = null;//分页
    /**
     * Passed to each list request and replaced by each list response.
     */
    private MonitoringPlanListBean planListBean = new MonitoringPlanListBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_monitor;
    }

    @Override
    public Handler bindHandler() {
        return dataHandler;
    }

    @Override
    protected void initView() {
        titleText.setText("监察计划");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        // Example: on the 14th of a 30-day month, the start field shows that day and the end field
        // shows the 30th of the same month and year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        String startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        startDateTv.setText(startDate);
        // getActualMaximum gives the real length of the current month, for example 29 for February
        // in a leap year.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        String endDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        endDateTv.setText(endDate);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Before the first response, or on the last page, no request is sent, so the
                // end-of-list toast is shown and the indicator is stopped here.
                if (page != null && page.isHasNext()) {
                    // Asks for the page after the current one with the same condition; the handler
                    // appends it because its page number is not 1.
                    ApiRequests.findDataListByCondTenPerPage(MobileMonitorActivity.this, "MonitoringPlanLineQuery", page.getCurrentPage() + 1, queryObject, planListBean, dataHandler);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, MobileMonitorActivity.this);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always asks for page 1, which makes the handler replace the list instead
                // of appending.
                ApiRequests.findDataListByCondTenPerPage(MobileMonitorActivity.this, "MonitoringPlanLineQuery", 1, queryObject, planListBean, dataHandler);
            }
        });

        listRecycler.setLayoutManager(new LinearLayoutManager(MobileMonitorActivity.this, LinearLayoutManager.VERTICAL, false));
        (listAdapter = new BaseRecyclerAdapter2<MonitoringPlanListBean.MonitoringPlanBean>(MobileMonitorActivity.this, R.layout.layout_monitor_item, planList) {

            @Override
            protected void convert(RecyclerViewHolder holder, MonitoringPlanListBean.MonitoringPlanBean monitoringPlanBean, int position) {
                // Each row shows the plan's index, date, content, class and shift, each behind its
                // own label.
                holder.setText(R.id.indexTv,"序号:"+monitoringPlanBean.getIndex());
                holder.setText(R.id.dateTv,"日期:"+monitoringPlanBean.getDate());
                holder.setText(R.id.contentTv,"内容:"+monitoringPlanBean.getContent());
                holder.setText(R.id.typeTv,"分类:"+monitoringPlanBean.getMonitoringClass());
                holder.setText(R.id.shiftTv,"班次:"+monitoringPlanBean.getMonitoringShift());
            }
        }).setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes planList directly, since that list backs the adapter.
                MonitoringPlanListBean.MonitoringPlanBean bean = planList.get(position);
                // The class code and record oid tell SubscribeActivity which monitoring-plan
                // record to open.
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode("MonitoringPlanLine");
                classBean.setClassName("监察计划");
                classBean.setOid(bean.getOid());
                Intent intent = new Intent(MobileMonitorActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        listRecycler.setAdapter(listAdapter);

        // The condition is built before startRefresh because the refresh callback reads
        // queryObject when it sends the page 1 request.
        queryObject = new JSONObject();
        JsonUtil.putValue(queryObject, "date_GTE", startDateTv.getText());
        JsonUtil.putValue(queryObject, "date_LTE", endDateTv.getText());
        refreshLayout.startRefresh();

        // The filter request carries the class code and an empty condition object.
        JSONArray array = new JSONArray();
        array.put("MonitoringPlanLine");
        array.put(new JSONObject());
        ApiRequests.invokeService(MobileMonitorActivity.this, "findQueryFilter", array, filterListBean, dataHandler);

        ExpandFilterAdapter.setupPinnedHeader(filterExLv, MobileMonitorActivity.this, this);
        // The filter adapter starts on the empty filterList and shows groups only after the filter
        // response refills that list.
        filterAdapter = new ExpandFilterAdapter(filterList, MobileMonitorActivity.this);
        filterExLv.setAdapter(filterAdapter);

    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Handles both request types; the type of msg.obj decides which list is updated.
     */
    private BaseMessageHandler dataHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // After unbinding, the bound fields are null, so a response that arrives once the
            // views are released is ignored.
            if (refreshLayout != null) {
                // Both indicators are stopped whichever request finished, because the handler
                // cannot tell whether a load-more or a refresh was pending.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (msg.obj instanceof MonitoringPlanListBean) {
                    planListBean = (MonitoringPlanListBean) msg.obj;
                    page = planListBean.getResult().getPage();
                    // Example: a refresh returns page 1 with 10 rows and the list holds 10; a
                    // load-more then returns page 2 and the list holds 20.
                    if (page.getCurrentPage() == 1) {

                        planList.clear();
                    }
                    // A null data list adds nothing, but the adapter is still notified, so a page
                    // 1 reply with no data shows an empty list.
                    if (planListBean.getResult().getDataList() != null) {

                        planList.addAll(planListBean.getResult().getDataList());
                    }
                    listAdapter.notifyDataSetChanged();
                } else if (msg.obj instanceof FilterListBean) {
                    filterListBean = (FilterListBean) msg.obj;
                    // With a null result the previous filter groups stay in place.
                    if (filterListBean.getResult() != null) {

                        filterList.clear();
                        filterList.addAll(filterListBean.getResult());
                        filterAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // On a network error only the indicators stop; the list and the page state are kept.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }
    };

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }

    @OnClick({R.id.title_leftlinear, R.id.startDateTv, R.id.endDateTv, R.id.queryTv, R.id.filterReset, R.id.filterSure, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.startDateTv:
                // Picking a date only changes the text; the list is reloaded only by the query or
                // filter confirm buttons.
                DatePickerUtil.showDatePickerWithDate(MobileMonitorActivity.this, null, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        startDateTv.setText(DatePickerUtil.dateFormat.format(date));
                    }
                });
                break;
            case R.id.endDateTv:
                DatePickerUtil.showDatePickerWithDate(MobileMonitorActivity.this, null, new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        endDateTv.setText(DatePickerUtil.dateFormat.format(date));
                    }
                });
                break;
            case R.id.queryTv:
                // A fresh condition with only the two dates drops any filter keys that the drawer
                // had added.
                queryObject = new JSONObject();
                JsonUtil.putValue(queryObject, "date_GTE", startDateTv.getText());
                JsonUtil.putValue(queryObject, "date_LTE", endDateTv.getText());
                refreshLayout.startRefresh();
                break;
            case R.id.filterReset:
                // A new adapter over the same filterList discards the check state held by the old
                // one. The query is not rerun.
                filterAdapter = new ExpandFilterAdapter(filterList, MobileMonitorActivity.this);
                filterExLv.setAdapter(filterAdapter);

                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // Checked option positions, grouped by filter type.
                Map<String, List<Integer>> indexes = filterAdapter.getCheckedIndexes();
                Map<String, List<KeyValueBean>> datas = new HashMap<>();
                // Maps each filter type to its options; if a type appears twice, the later group
                // wins.
                for (FilterListBean.FilterBean filterBean : filterList) {
                    datas.put(filterBean.getType(), filterBean.getDatas());
                }

                Set<String> keys = indexes.keySet();
                queryObject = new JSONObject();
                JsonUtil.putValue(queryObject, "date_GTE", startDateTv.getText());
                JsonUtil.putValue(queryObject, "date_LTE", endDateTv.getText());
                for (String key : keys) {
                    List<KeyValueBean> beanList = datas.get(key);
                    List<Integer> indexList = indexes.get(key);
                    StringBuilder stringBuilder = new StringBuilder();
                    // A type with no options or nothing checked adds no key to the condition.
                    if (beanList != null && !beanList.isEmpty() && indexList != null && !indexList.isEmpty()) {
                        for (int index : indexList) {
                            // Example: options keyed A, B and C with positions 0 and 2 checked
                            // build "A,C,", and the substring drops the trailing comma to give
                            // "A,C".
                            stringBuilder.append(beanList.get(index).getKey());
                            stringBuilder.append(",");
                        }
                        JsonUtil.putString(queryObject, key, stringBuilder.substring(0, stringBuilder.length() - 1));
                    }

                }

                // Reloads from page 1 with the dates and the checked filters.
                refreshLayout.startRefresh();
                break;
            case R.id.title_rightlinear:
                // The search button opens the filter drawer at the end edge, which filterSure
                // closes again.
                drawerLayout.openDrawer(Gravity.END);
                break;
        }
    }
}
