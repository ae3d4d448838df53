/*
 * Shows a paged, pull-to-refresh list of ConstructionRegister records limited by a start/end
 * date-time window and by options picked in a side drawer. initView sets the default window,
 * builds the query JSON and starts a refresh for page 1. It separately requests the filter
 * definitions. Both replies return through dataHandler, which tells them apart by type and refills
 * buildList or filterList and notifies that list's adapter. Load-more requests the next page only
 * while the last reply says more exist. The query and confirm buttons rebuild queryParams from the
 * date texts and the drawer's checked options, then refresh again.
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
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.MobileBuildListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.picker.DateSelectListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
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
 * 施工计划
 */

public class MobileBuildListActivity extends Base2Activity implements ExpandFilterAdapter.FilterAdapterProvider {
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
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

    /**
     * The adapter renders buildList in place, so changing that list and calling
     * notifyDataSetChanged is how rows update.
     */
    private BaseRecyclerAdapter2 listAdapter = null;
    private List<MobileBuildListBean.MobileBuildBean> buildList = new ArrayList<>();
    /**
     * Null until initView builds it. Refresh and load-more both send whatever this holds when they
     * fire, so pages beyond the first use the same conditions.
     */
    private JSONObject queryParams = null;
    /**
     * Shared with filterAdapter; replies refill it in place instead of replacing it, so the
     * adapter keeps seeing the same list.
     */
    private List<FilterListBean.FilterBean> filterList = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    /**
     * Passed to the filter request and then overwritten by the reply object in dataHandler.
     */
    public FilterListBean filterListBean = new FilterListBean();

    /**
     * Null until the first list reply arrives; while null, load-more only shows the end-of-list
     * toast.
     */
    private PageBean page = null;
    /**
     * Sent with each list request and replaced by each list reply.
     */
    private MobileBuildListBean buildListBean = new MobileBuildListBean();

    private BaseMessageHandler dataHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // The refresh layout is null once bindings are cleared, so a reply arriving after that
            // is ignored entirely.
            if (refreshLayout == null) {
                return;
            }
            // Both spinners are stopped because the same handler serves refresh and load-more and
            // cannot tell which one started the request.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            Object object = msg.obj;
            if (object instanceof MobileBuildListBean) {
                buildListBean = (MobileBuildListBean) object;
                page = buildListBean.getResult().getPage();
                // Page 1 replaces the list and later pages append. For example, a refresh
                // returning page 1 clears and adds its rows, and load-more then appends page 2
                // after them.
                if (page.getCurrentPage() == 1) {
                    buildList.clear();
                }
                // A reply with a null data list leaves the existing rows untouched apart from the
                // page-1 clear.
                if (null != buildListBean.getResult().getDataList()) {
                    buildList.addAll(buildListBean.getResult().getDataList());
                }
                listAdapter.notifyDataSetChanged();
            } else if (object instanceof FilterListBean) {
                filterListBean = (FilterListBean) object;
                // A null result keeps the previously loaded filter options on screen.
                if (null != filterListBean.getResult()) {
                    filterList.clear();
                    filterList.addAll(filterListBean.getResult());
                    filterAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    public Handler bindHandler() {
        return this.dataHandler;
    }

    @Override
    protected void initView() {
        titleText.setText("施工计划");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleRightlinear.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // The default window runs from today at 20:00 to tomorrow at 23:59; adding one to
        // DAY_OF_MONTH rolls correctly past month and year ends.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(calendar.getTime());
        startDateTv.setText(dateStr + " 20:00");
        calendar.add(Calendar.DAY_OF_MONTH, 1);//把日期往后增加一天
        dateStr = formatter.format(calendar.getTime());
        endDateTv.setText(dateStr + " 23:59");

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests page current+1 only when the last reply reported a next page; otherwise
                // the spinner must be stopped here because no reply will come.
                if (page != null && page.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(MobileBuildListActivity.this,
                            "ConstructionRegisterQuery", page.getCurrentPage() + 1, queryParams,
                            buildListBean, dataHandler);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, MobileBuildListActivity.this);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always asks for page 1, which makes dataHandler clear the list before
                // adding.
                ApiRequests.findDataListByCondTenPerPage(MobileBuildListActivity.this,
                        "ConstructionRegisterQuery", 1, queryParams,
                        buildListBean, dataHandler);
            }
        });

        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new BaseRecyclerAdapter2<MobileBuildListBean.MobileBuildBean>(MobileBuildListActivity.this, R.layout.layout_build_item, buildList) {
            @Override
            protected void convert(RecyclerViewHolder viewHolder, MobileBuildListBean.MobileBuildBean mobileBuildBean, int position) {
                viewHolder.setText(R.id.voucherIdTv, mobileBuildBean.getVoucherID());
                // The icons show only when the field equals exactly "true"; any other value,
                // including null, hides them.
                viewHolder.getView(R.id.dianIv).setVisibility("true".equals(mobileBuildBean.getNeedElectric()) ? View.VISIBLE : View.GONE);
                viewHolder.getView(R.id.huoIv).setVisibility("true".equals(mobileBuildBean.getNeedFire()) ? View.VISIBLE : View.GONE);
                viewHolder.setText(R.id.projectTv, mobileBuildBean.getConstructionApplyProjectName());
                viewHolder.setText(R.id.dateInfoTv, "批准开工:" + mobileBuildBean.getAuditTime() + "\t\t批准结束:" + mobileBuildBean.getFinishTime());
            }
        };
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes buildList directly, since that list is the adapter's data.
                MobileBuildListBean.MobileBuildBean bean = buildList.get(position);
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode("ConstructionRegister");
                classBean.setClassName("施工计划");
                classBean.setOid(bean.getOid());
                // The detail screen receives the record's oid together with the
                // ConstructionRegister class code.
                Intent intent = new Intent(MobileBuildListActivity.this, com.ellelix.collaboration.activity.house.SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        listRecycler.setAdapter(listAdapter);

        // The same window bounds both auditTime and finishTime, so both times of a record must
        // fall inside it.
        queryParams = new JSONObject();
        // Seconds are appended to the minute-precision text. For example, a start text ending
        // "20:00" becomes "20:00:00" and an end text ending "23:59" becomes "23:59:59".
        JsonUtil.putString(queryParams, "auditTime_GTE", startDateTv.getText() + ":00");
        JsonUtil.putString(queryParams, "auditTime_LTE", endDateTv.getText() + ":59");
        JsonUtil.putString(queryParams, "finishTime_GTE", startDateTv.getText() + ":00");
        JsonUtil.putString(queryParams, "finishTime_LTE", endDateTv.getText() + ":59");
        // startRefresh drives the onRefresh callback set above, which sends queryParams; that is
        // why queryParams must be built first.
        refreshLayout.startRefresh();
        // The filter-definition request takes an array of the class code followed by an empty
        // object.
        JSONArray outputParam = new JSONArray();
        outputParam.put("ConstructionRegister");
        outputParam.put(new JSONObject());
        ApiRequests.invokeService(MobileBuildListActivity.this, "findQueryFilter", outputParam, filterListBean, dataHandler);

        // This passes the activity as the FilterAdapterProvider, so the header reaches the adapter
        // through getFilterAdapter and follows later replacements by reset.
        ExpandFilterAdapter.setupPinnedHeader(filterExLv, this, MobileBuildListActivity.this);
        filterAdapter = new ExpandFilterAdapter(filterList, this);
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_build_list;
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.startDateTv, R.id.endDateTv, R.id.queryTv, R.id.filterReset, R.id.filterSure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The filter list lives in the drawer's end-side panel.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.startDateTv:
                DatePickerUtil.showDateTimePicker(this, getSupportFragmentManager(), new DateSelectListener() {

                    @Override
                    public void onDateSelected(Date date) {
                        // The picked time only changes the text; the query is not rebuilt until
                        // query or confirm is tapped.
                        startDateTv.setText(DatePickerUtil.shortDateTimeFormat.format(date));
                    }
                });
                break;
            case R.id.endDateTv:
                DatePickerUtil.showDateTimePicker(this, getSupportFragmentManager(), new DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        endDateTv.setText(DatePickerUtil.shortDateTimeFormat.format(date));
                    }
                });
                break;
            case R.id.queryTv:
                // Maps each filter type to the positions checked within that type's option list.
                Map<String, List<Integer>> checkIndexMap = filterAdapter.getCheckedIndexes();

                // Pairs each filter type with its options so checked positions can be turned into
                // option keys.
                Map<String, List<KeyValueBean>> selectedMap = new HashMap<>();
                for (FilterListBean.FilterBean filterBean : filterList) {
                    selectedMap.put(filterBean.getType(), filterBean.getDatas());
                }
                Set<String> keys = checkIndexMap.keySet();
                // A fresh object is used so types that are no longer checked drop out of the
                // query.
                queryParams = new JSONObject();

                JsonUtil.putString(queryParams, "auditTime_GTE", startDateTv.getText() + ":00");
                JsonUtil.putString(queryParams, "auditTime_LTE", endDateTv.getText() + ":59");
                JsonUtil.putString(queryParams, "finishTime_GTE", startDateTv.getText() + ":00");
                JsonUtil.putString(queryParams, "finishTime_LTE", endDateTv.getText() + ":59");
                for (String key : keys) {
                    List<KeyValueBean> beans = selectedMap.get(key);
                    List<Integer> indexList = checkIndexMap.get(key);
                    StringBuilder stringBuilder = new StringBuilder();
                    // A type with no options or no checked positions adds no key at all.
                    if (beans != null && !beans.isEmpty() && indexList != null && !indexList.isEmpty()) {
                        for (int index : indexList) {
                            stringBuilder.append(beans.get(index).getKey()).append(",");
                        }
                        // Checked positions become a comma-joined list of option keys. For
                        // example, options with keys a, b and c and positions [0, 2] build "a,c,",
                        // and the substring drops the trailing comma to give "a,c".
                        JsonUtil.putString(queryParams, key, stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                }
                refreshLayout.startRefresh();
                break;
            case R.id.filterReset:
                // Reset swaps in a new adapter over the same filterList, which clears every check;
                // queryParams stays unchanged until query or confirm is tapped.
                filterAdapter = new ExpandFilterAdapter(filterList, this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                // Confirm closes the drawer, then builds the query exactly as the query button
                // does and refreshes.
                drawerLayout.closeDrawer(Gravity.END);
                Map<String, List<Integer>> checkedIndexMap = filterAdapter.getCheckedIndexes();
                Map<String, List<KeyValueBean>> selectedDataMap = new HashMap<>();
                for (FilterListBean.FilterBean filterBean : filterList) {
                    selectedDataMap.put(filterBean.getType(), filterBean.getDatas());
                }
                Set<String> filterTypeSet = checkedIndexMap.keySet();
                queryParams = new JSONObject();

                JsonUtil.putString(queryParams, "auditTime_GTE", startDateTv.getText() + ":00");
                JsonUtil.putString(queryParams, "auditTime_LTE", endDateTv.getText() + ":59");
                JsonUtil.putString(queryParams, "finishTime_GTE", startDateTv.getText() + ":00");
                JsonUtil.putString(queryParams, "finishTime_LTE", endDateTv.getText() + ":59");
                for (String type : filterTypeSet) {
                    List<KeyValueBean> beanList = selectedDataMap.get(type);
                    List<Integer> indexList = checkedIndexMap.get(type);
                    StringBuilder stringBuilder = new StringBuilder();
                    if (beanList != null && !beanList.isEmpty() && indexList != null && !indexList.isEmpty()) {
                        for (int index : indexList) {
                            stringBuilder.append(beanList.get(index).getKey()).append(",");
                        }
                        JsonUtil.putString(queryParams, type, stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                }
                refreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public ExpandFilterAdapter getFilterAdapter() {
        return filterAdapter;
    }
}
