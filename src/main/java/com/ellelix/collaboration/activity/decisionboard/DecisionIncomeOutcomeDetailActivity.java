/*
 * Shows a project's income and outcome rows in one list. When a row's detail link is clicked, it
 * shows that row's balance entries in a second list, and a right-side drawer holds a date filter.
 * initView chooses the project from preferences or from the first company that has any projects,
 * seeds requestParams, and wires both adapters and the refresh layout, whose refresh and load-more
 * callbacks both call quest. The drawer's confirm button rebuilds requestParams with a date range
 * and restarts the refresh, while the title picker resets the project, the date range and the
 * filter. quest and questDetail fill the lists with rows built in code, and uiHandler's onSuccess
 * appends beans that arrive as messages into the same lists.
 */
package com.ellelix.collaboration.activity.decisionboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.DecisionBalanceAdapter;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DecisionBalanceDetailBean;
import com.ellelix.collaboration.bean.DecisionBoardCostValueBean;
import com.ellelix.collaboration.bean.DecisionIncomeOutcomeDetailBean;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DecisionIncomeOutcomeDetailActivity extends Base2Activity {
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.listRecyclerDetail)
    RecyclerView listRecyclerDetail;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.addIv)
    ImageView addIv;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.right)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.rightIv)
    ImageView titleRight;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;

    /**
     * Renders costList; costList is changed only through clear and addAll followed by
     * notifyDataSetChanged on this adapter.
     */
    private CostAdapter costAdapter;
    /**
     * Renders balanceList, which questDetail and uiHandler update the same way.
     */
    private DecisionBalanceAdapter balanceAdapter;
    private String projectId;
    private String projectName;

    private List<DecisionBoardCostValueBean> costList = new ArrayList<>();  //收入、投入
    private List<DisplayValueBean> balanceList = new ArrayList<>();
    /**
     * Set by CostAdapter's detail click listener immediately before it calls questDetail, which
     * reads the fOid key from it.
     */
    private JSONObject detailParams;

    /**
     * Query filter holding company, project and date bounds. applyFilterParams and the title
     * picker replace it outright, while onResume only overwrites its project key.
     */
    private JSONObject requestParams;
    private JSONArray requestArray;
    /**
     * Keys under which the start and end of the date range are stored in requestParams.
     */
    private String dateStartKey = "voucherDate_GTE";
    private String dateEndKey = "voucherDate_LTE";
    private DecisionIncomeOutcomeDetailBean costDetailBean = new DecisionIncomeOutcomeDetailBean();
    private DecisionBalanceDetailBean balanceDetailBean = new DecisionBalanceDetailBean();

    /**
     * Returned from bindHandler; dispatches on the type of msg.obj to decide which list a result
     * belongs to.
     */
    private BaseMessageHandler uiHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, DecisionIncomeOutcomeDetailActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // After unbind the bound fields are null, so a result that arrives once the views are
            // released is dropped here instead of failing.
            if (refreshLayout == null) return;
            Object object = msg.obj;
            if (object instanceof DecisionIncomeOutcomeDetailBean) {
                // Only the income/outcome result stops the refresh and load-more indicators; the
                // balance branch leaves them untouched.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                costDetailBean = (DecisionIncomeOutcomeDetailBean) msg.obj;
                if (costDetailBean.getResult().getIncomeOutcome() != null) {
                    costList.addAll(costDetailBean.getResult().getIncomeOutcome());
                } else {
                    // A null list, not an empty one, is what triggers the empty-data toast; the
                    // adapter is refreshed in both cases.
                    ViewUtils.showToastResource(R.string.data_empty, DecisionIncomeOutcomeDetailActivity.this);
                }
                costAdapter.notifyDataSetChanged();
            } else if (object instanceof DecisionBalanceDetailBean) {
                balanceDetailBean = (DecisionBalanceDetailBean) msg.obj;
                if (balanceDetailBean.getResult().getBalanceDetail() != null) {
                    balanceList.addAll(balanceDetailBean.getResult().getBalanceDetail());
                } else {
                    ViewUtils.showToastResource(R.string.data_empty, DecisionIncomeOutcomeDetailActivity.this);
                }
                balanceAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Each period name becomes one filter item whose key is its index as a string, so "本月" gets
     * key "4" and "上年" gets key "9".
     */
    private String[] periodNames = { "今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年" };
    private List<String> filterGroups = new ArrayList<>();                 //一级列表
    /**
     * Maps a group title to its items; initFilterAdapter only ever puts the single "日期" group.
     */
    private Map<String, List<KeyValueBean>> filterItemsByGroup = new HashMap<>();     //二集列表
    private List<KeyValueBean> filterItems = new ArrayList<>();
    private FilterExpandableAdapter filterAdapter;

    /**
     * Rebuilds the date group from scratch and installs a new FilterExpandableAdapter, which
     * discards any range chosen in the old adapter. filterItems is cleared and refilled in place,
     * and put replaces the map entry under the same key, so repeated calls do not duplicate groups
     * or items.
     */
    private void initFilterAdapter() {
        filterGroups.clear();
        filterItems.clear();
        for (int i = 0; i < periodNames.length; i++) {
            filterItems.add(new KeyValueBean("" + i, periodNames[i]));
        }
        filterItemsByGroup.put("日期", filterItems);
        filterGroups.add("日期");
        // This registers a fresh pinned-header listener every time the filter is rebuilt.
        setupFilterHeader();

        filterAdapter = new FilterExpandableAdapter(filterGroups, filterItemsByGroup, this);
        filterExLv.setAdapter(filterAdapter);
    }

    /**
     * Rebuilds requestParams from scratch, using the stored company id, the current project id
     * plus the drawer's date range.
     */
    private void applyFilterParams() {
        // Starting from a new object drops every key from earlier requests, including a project
        // set by onResume.
        requestParams = new JSONObject();
        JsonUtil.putString(requestParams, "company", PrefsUtils.getStringPref(this, "companyId", ""));      //公司
        JsonUtil.putString(requestParams, "project", projectId);

        for (String key : filterGroups) {
            if ("日期".equals(key)) {
                // The adapter's range is used only when both ends are non-empty; a one-sided
                // selection is ignored.
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonUtil.putString(requestParams, dateStartKey, filterAdapter.getStartDate());
                    JsonUtil.putString(requestParams, dateEndKey, filterAdapter.getEndDate());
                }
            }
        }

        String filterDateStart = (String) JsonUtil.getObjectValue(requestParams, dateStartKey);
        String filterDateEnd = (String) JsonUtil.getObjectValue(requestParams, dateEndKey);
        // If there is still no complete range, the "本月" bounds are used, so the final params
        // always carry both date keys.
        if (TextUtils.isEmpty(filterDateStart) || TextUtils.isEmpty(filterDateEnd)) {
            filterDateStart = DateUtils2.getRangeStart("本月");
            filterDateEnd = DateUtils2.getRangeEnd("本月");
        }
        JsonUtil.putString(requestParams, dateStartKey, filterDateStart);
        JsonUtil.putString(requestParams, dateEndKey, filterDateEnd);
        // Starting the refresh fires the onRefresh callback set in initView, which runs quest.
        refreshLayout.startRefresh();
    }

    private void setupFilterHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            // Reassigned on each header update, so it always refers to the latest binding of the
            // header view.
            private FilterViewHolder holder;
            @Override
            public View getPinnedHeader() {
                // Inflated with no parent, so width and height are set explicitly to make the
                // header span the list.
                View headerView = LayoutInflater.from(DecisionIncomeOutcomeDetailActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // With no adapter or no groups there is nothing to show, and getGroup would have
                // no valid position to read.
                if (filterAdapter == null || filterAdapter.getGroupCount() <= 0) return;
                String groupData = filterAdapter.getGroup(firstVisibleGroupPos);
                // Binding a new FilterViewHolder each time re-reads the label and icon views from
                // whatever header view the list passes in.
                holder = new FilterViewHolder(headerView);
                holder.shaiGroupTo.setText(groupData);
                // The icon reflects the first visible group's state: btn_down when that group is
                // expanded, btn_right when it is collapsed.
                if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }

    @Override
    public Handler bindHandler() {
        return uiHandler;
    }

    /**
     * Coordinates of the most recent touch event, updated before normal dispatch on every event
     * reaching this activity; public so other code can read the last touch point.
     */
    public int x;
    public int y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        x = (int) ev.getX();
        y = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decision_income_outcome_detail;
    }

    @Override
    protected void initView() {
        // Raising the shared flag makes the next onResume run one title update and refresh, after
        // which the flag is cleared.
        ViewUtils.needRefresh = true;
        projectId = PrefsUtils.getStringPref(this, "projectoid", "");
        // projectName may be empty; titles elsewhere fall back to the company name in that case.
        projectName = PrefsUtils.getStringPref(this, "projectName", "");     //可能为空

        // Only the first company with a non-empty project list is examined, because of the break.
        // If the stored project is empty or "全部", that company's first project becomes the default
        // and is saved to prefs.
        for (CompanyBean companyBean : BaseApplication.saleCompanys) {
            if (companyBean.getProject() != null && !companyBean.getProject().isEmpty()) {
                if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
                    projectId = companyBean.getProject().get(0).getKey();       //设置默认id，第一个
                    projectName = companyBean.getProject().get(0).getValue();
                    PrefsUtils.putStringPref(this, "projectoid", projectId);
                    PrefsUtils.putStringPref(this, "projectName", projectName);
                }
                break;
            }
        }

        // Shows the project name chosen above, which can still be empty if no company has
        // projects.
        titleText.setText(projectName); //标题栏展示
        titleLeft.setImageResource(R.mipmap.topbtn_back);
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleRightlinear.setVisibility(View.VISIBLE);
        // The initial params carry only project and company; date bounds are added later by
        // applyFilterParams or the title picker.
        requestParams = new JSONObject();
        JsonUtil.putString(requestParams, "project", projectId);
        JsonUtil.putString(requestParams, "company", PrefsUtils.getStringPref(this, "companyId", ""));

        //里面的列表
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listRecyclerDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        costAdapter = new CostAdapter(this, costList);
        balanceAdapter = new DecisionBalanceAdapter(this, balanceList);
        listRecycler.setAdapter(costAdapter);
        listRecyclerDetail.setAdapter(balanceAdapter);

        // Both callbacks run quest, which clears costList before filling it, so load-more replaces
        // the rows rather than adding a page.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                quest();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                quest();
            }
        });
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when needRefresh is set and clears it first, so later resumes skip this until
        // something raises the flag again.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            String projectName = PrefsUtils.getStringPref(this, "projectName", "");
            // The name is read again from preferences because the picker or another screen may
            // have changed it; an empty name falls back to the company name.
            if (!TextUtils.isEmpty(projectName)) {
                titleText.setText(PrefsUtils.getStringPref(this, "projectName", ""));
            } else {
                titleText.setText(PrefsUtils.getStringPref(this, "companyName", ""));
            }
            // Only the project key is overwritten, so any date bounds already in requestParams are
            // kept for this refresh.
            JsonUtil.putString(requestParams, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            refreshLayout.startRefresh();
        }
    }

    @OnClick({R.id.right, R.id.filterReset, R.id.filterSure, R.id.title_leftlinear, R.id.titlelinear})
    public void onViewClicked(View view) {
        // Every clickable view bound by the binder routes here, and the case is chosen by view id.
        switch (view.getId()) {
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);      //点击打开侧滑界面
                break;
            case R.id.filterReset:
                // Resetting rebuilds the drawer's choices without touching requestParams; the new
                // state takes effect only after the confirm button is pressed.
                initFilterAdapter();
                break;
            case R.id.filterSure:
                // The drawer is closed before the params are rebuilt and the refresh starts.
                drawerLayout.closeDrawer(Gravity.END);
                applyFilterParams();
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // The picker is anchored at titleLine. On a KeyValueBean choice, the project,
                // params, list and filter are all reset below.
                ViewUtils.showCompanyProjectPicker(BaseApplication.saleCompanys, this, titleLine, new CheckedListener() {
                    @Override
                    public void onChecked(Object object) {
                        if (object instanceof KeyValueBean) {
                            KeyValueBean keyValueBean = (KeyValueBean) object;
                            projectName = keyValueBean.getValue();
                            projectId = keyValueBean.getKey();
                            // An empty project name falls back to the stored company name for the
                            // title.
                            titleText.setText(TextUtils.isEmpty(projectName)
                                    ? PrefsUtils.getStringPref(DecisionIncomeOutcomeDetailActivity.this, "companyName", "")
                                    : projectName);
                            //重新赋值参数
                            requestParams = new JSONObject();
                            JsonUtil.putString(requestParams, "company", PrefsUtils.getStringPref(DecisionIncomeOutcomeDetailActivity.this, "companyId", ""));
                            // When the chosen id is empty, the project key is left out entirely,
                            // so the request covers only the company.
                            if (!TextUtils.isEmpty(projectId)) {
                                JsonUtil.putString(requestParams, "project", projectId);
                            }

                            // A new project starts with the "本年" range, while applyFilterParams
                            // falls back to "本月" when no range is picked.
                            JsonUtil.putString(requestParams, dateStartKey, DateUtils2.getRangeStart("本年"));
                            JsonUtil.putString(requestParams, dateEndKey, DateUtils2.getRangeEnd("本年"));

                            // The old project's rows are cleared and the list is redrawn before
                            // the refresh starts, so they never show under the new title.
                            costList.clear();
                            costAdapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();
                            // Rebuilding the filter afterwards clears any date selection left in
                            // the drawer from the previous project.
                            initFilterAdapter();

                        }

                    }
                });

                break;
        }
    }

    /**
     * Wraps requestParams as the only element of requestArray, then replaces costList with the two
     * rows built below. Their oids, "0001" and "0002", are the values questDetail checks.
     */
    public void quest() {            //收入支出
        requestArray = new JSONArray();
        requestArray.put(requestParams);

        //示例数据
        DecisionIncomeOutcomeDetailBean.ResultBean result = new DecisionIncomeOutcomeDetailBean.ResultBean();
        List<DecisionBoardCostValueBean> dataList = new ArrayList<>();
        DecisionBoardCostValueBean decisionBoardCostValueBean = new DecisionBoardCostValueBean();
        DecisionBoardCostValueBean value1 = new DecisionBoardCostValueBean();
        value1.setName("土地征用及拆迁补偿费");
        value1.setValueCost("898888.88");
        value1.setValuePayment("798888.88");
        value1.setOid("0001");
        dataList.add(value1);
        DecisionBoardCostValueBean value2 = new DecisionBoardCostValueBean();
        value2.setName("前期工程费");
        value2.setValueCost("889888.88");
        value2.setValuePayment("887888.88");
        value2.setOid("0002");
        dataList.add(value2);
        result.setIncomeOutcome(dataList);
        costDetailBean.setResult(result);

        // Stops here once the views are unbound; costDetailBean has already been updated by then.
        if (refreshLayout == null) return;
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        // Clearing before adding makes each call replace the rows, which is why refresh and
        // load-more give the same list.
        costList.clear();
        if (costDetailBean.getResult().getIncomeOutcome() != null) {
            costList.addAll(costDetailBean.getResult().getIncomeOutcome());
        } else {
            ViewUtils.showToastResource(R.string.data_empty, this);
        }
            costAdapter.notifyDataSetChanged();

    }

    /**
     * Builds balance entries for the oid in detailParams, so detailParams must be set first, as
     * CostAdapter's listener does. "0001" and "0002" each produce two entries, and any other oid
     * produces an empty list. An empty list is not null, so the second list is emptied and no
     * toast appears.
     */
    public void questDetail() {            //详情-查看收支明细
        requestArray = new JSONArray();
        requestArray.put(detailParams);

        String oid = JsonUtil.getObjectValue(detailParams, "fOid").toString();
        //示例数据
        DecisionBalanceDetailBean.ResultBean result = new DecisionBalanceDetailBean.ResultBean();
        List<DisplayValueBean> dataList = new ArrayList<>();
        DisplayValueBean decisionBoardValueBean = new DisplayValueBean();
        if (oid.equals("0001")) {
            DisplayValueBean value1 = new DisplayValueBean();
            value1.setName("11.28:收18-2-402维修基金:张三");
            value1.setValue("9000.00");
            value1.setCode("");
            dataList.add(value1);
            DisplayValueBean value2 = new DisplayValueBean();
            value2.setName("11.28:收22-2-301维修基金:全聚德");
            value2.setValue("7000.00");
            value2.setCode("备注");
            dataList.add(value2);
        }
        else if (oid.equals("0002")) {
            DisplayValueBean value1 = new DisplayValueBean();
            value1.setName("11.30:付行政类费用报销:招待费");
            value1.setValue("3200.00");
            value1.setCode("");
            dataList.add(value1);
            DisplayValueBean value2 = new DisplayValueBean();
            value2.setName("11.30:付行政类费用报销油费");
            value2.setValue("1300.00");
            value2.setCode("备注");
            dataList.add(value2);
        }
        result.setBalanceDetail(dataList);
        balanceDetailBean.setResult(result);

        balanceList.clear();
        // The toast appears only for a null list; an empty one just clears the detail view.
        if (balanceDetailBean.getResult().getBalanceDetail() != null) {
            balanceList.addAll(balanceDetailBean.getResult().getBalanceDetail());
        } else {
            ViewUtils.showToastResource(R.string.data_empty, this);
        }
        balanceAdapter.notifyDataSetChanged();
    }

    /**
     * Lists one row per DecisionBoardCostValueBean, with the cost and payment values side by side.
     * Each row's detail link opens that row's balance entries in the second list.
     */
    public class CostAdapter extends BaseRecyclerAdapter2<DecisionBoardCostValueBean> {
        /**
         * One listener serves every row. It reads the oid from the clicked view's tag, builds
         * detailParams from it, then calls questDetail.
         */
        public View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oid = v.getTag().toString();
                detailParams = new JSONObject();
                JsonUtil.putString(detailParams, "fOid", oid);
                questDetail();
            }
        };

        public CostAdapter(Context context, List<DecisionBoardCostValueBean> list) {
            super(context, R.layout.layout_decision_cost_detail_value_item, list);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, DecisionBoardCostValueBean item, int position) {
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            TextView value1Tv = (TextView) holder.getView(R.id.value1Tv);
            TextView value2Tv = (TextView) holder.getView(R.id.value2Tv);
            TextView detailTv = (TextView) holder.getView(R.id.detailTv);

            nameTv.setText(item.getName());
            value1Tv.setText(item.getValueCost());
            value2Tv.setText(item.getValuePayment());

            // The tag is set on every bind, so a recycled row always carries the oid of the item
            // it currently shows.
            detailTv.setTag(item.getOid());
            detailTv.setOnClickListener(detailClickListener);
        }
    }

    /**
     * View holder for the filter list's pinned group header; its fields are filled by the holder's
     * ViewBinder.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // AutoLayout scaling is applied to the header view before its children are looked up
            // and bound.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }

}
