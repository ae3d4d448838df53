/*
 * Shows a list of cash balance entries for the selected project, with a right-hand drawer for
 * filtering by date and a title picker for changing company or project. Every route ends in
 * requestJson: initView creates it, while onResume, the picker callback and applyFilter rewrite
 * it, then start a refresh. The refresh listener calls quest, which wraps requestJson in
 * requestArray and refills balanceDetails, the list shared with the adapter. dataHandler is handed
 * to the base class through bindHandler and appends any DecisionBalanceDetailBean it receives to
 * the same list.
 */
package com.ellelix.collaboration.activity.decisionboard;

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
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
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

/**
 * 决策看板-现金余额
 */

public class DecisionBalanceDetailActivity extends Base2Activity {

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.rightIv)
    ImageView titleRight;
    @BindView(R.id.right)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;
    @BindView(R.id.addIv)
    ImageView addIv;
    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;
    @BindView(R.id.titleLine)
    View titleLine;


    public int x, y;
    /**
     * Backing list shared with listAdapter. Code here changes it in place and then calls
     * notifyDataSetChanged; it never replaces the list.
     */
    private List<DisplayValueBean> balanceDetails = new ArrayList<>();
    private DecisionBalanceAdapter listAdapter;//主列表Adapter
    /**
     * The start and end keys are used in pairs, so the date range in requestJson always travels
     * under these two names.
     */
    private String startDateKey = "voucherDate_GTE";//日期查询键名
    private String endDateKey = "voucherDate_LTE";//日期查询键名
    private DecisionBalanceDetailBean detailBean = new DecisionBalanceDetailBean();
    private BaseMessageHandler dataHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message message) {
            ViewUtils.showToastResource(R.string.internet_error, DecisionBalanceDetailActivity.this);
        }

        @Override
        public void onSuccess(Message message) {
            // Returns early once the views are no longer bound, which avoids touching a null
            // refresh layout.
            if (refreshLayout == null) return;
            if (message.obj instanceof DecisionBalanceDetailBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                detailBean = (DecisionBalanceDetailBean) message.obj;
                // Unlike quest, this path appends without clearing, so each successful message
                // adds to what is already shown.
                if (detailBean.getResult().getBalanceDetail() != null) {
                    balanceDetails.addAll(detailBean.getResult().getBalanceDetail());
                } else {
                    ViewUtils.showToastResource(R.string.data_empty, DecisionBalanceDetailActivity.this);
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    };
    private FilterExpandableAdapter filterAdapter;
    /**
     * Index i becomes the key of option i, for example key "2" maps to 本周.
     */
    private String[] dateOptions = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};
    /**
     * Rebuilt whole by applyFilter, onResume and the project picker. initView must create it
     * first, because onResume only adds keys to it.
     */
    private JSONObject requestJson;
    private JSONArray requestArray;
    private List<String> filterGroups = new ArrayList<>();
    /**
     * Group label to options. The date group's entry is the filterItems list itself, so clearing
     * filterItems also empties the map's entry.
     */
    private Map<String, List<KeyValueBean>> filterItemMap = new HashMap<>();
    private List<KeyValueBean> filterItems = new ArrayList<>();
    /**
     * 所选项目id
     */
    private String projectId;
    private String projectName;

    /**
     * Builds the date options again and creates a new adapter, so any selection held by the
     * previous adapter is lost. Used by reset and after a project change. filterGroups is cleared
     * here and refilled with the date group.
     */
    private void initFilterAdapter() {
        // Clearing before adding keeps a single date group however often reset is pressed.
        filterGroups.clear();
        filterGroups.add("日期");
        filterItems.clear();
        for (int i = 0; i < dateOptions.length; i++) {
            // Produces ten entries with keys "0" through "9", one per dateOptions element.
            filterItems.add(new KeyValueBean("" + i, dateOptions[i]));
        }
        filterItemMap.put("日期", filterItems);
        setupPinnedHeader();
        // A fresh adapter drops any start and end date the old one held, which is what makes this
        // act as a reset.
        filterAdapter = new FilterExpandableAdapter(filterGroups, filterItemMap, DecisionBalanceDetailActivity.this);
        filterExLv.setAdapter(filterAdapter);
    }

    /**
     * 筛选
     */
    private void applyFilter() {
        // A new request object is started; the company comes from stored preferences and the
        // project from the projectId field, so a project picked in the title is kept.
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        JsonUtil.putString(requestJson, "project", projectId);
        // Only the date group adds keys. A date is copied only when the adapter has both a start
        // and an end, so a half-chosen range is ignored.
        for (int i = 0; i < filterGroups.size(); i++) {
            String s = filterGroups.get(i);
            if ("日期".equals(s)) {
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonUtil.putString(requestJson, startDateKey, filterAdapter.getStartDate());
                    JsonUtil.putString(requestJson, endDateKey, filterAdapter.getEndDate());
                }
            }
        }
        String dateStart = (String) JsonUtil.getObjectValue(requestJson, startDateKey);
        String dateEnd = (String) JsonUtil.getObjectValue(requestJson, endDateKey);
        // Falls back to this month's range. For example, with no date picked, both keys still end
        // up set to the bounds of 本月.
        if (TextUtils.isEmpty(dateStart) || TextUtils.isEmpty(dateEnd)) {
            dateStart = DateUtils2.getRangeStart("本月");
            dateEnd = DateUtils2.getRangeEnd("本月");
        }
        JsonUtil.putString(requestJson, startDateKey, dateStart);
        JsonUtil.putString(requestJson, endDateKey, dateEnd);
        // Starts a refresh, whose listener calls quest with the new requestJson.
        refreshLayout.startRefresh();
    }

    private void setupPinnedHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            // Replaced on each header update, not reused.
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(DecisionBalanceDetailActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Guards against an adapter that is missing or has no groups before looking up the
                // group at the given position.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String groupData = filterAdapter.getGroup(firstVisibleGroupPos);

                    // Binds a new holder to the header view on every update, so the text and icon
                    // always reflect the first visible group.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupData);
                    // Shows the down arrow for an expanded group and the right arrow for a
                    // collapsed one.
                    if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    /**
     * Header views for the pinned group row. The fields are filled by ButterKnife in the
     * constructor.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // Scales the view for the screen before binding its children.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decision_balance_detail;
    }

    @Override
    public Handler bindHandler() {
        return dataHandler;
    }

    /**
     * Records the last touch position in x and y for every event, then passes the event on
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取X坐标
        x = (int) ev.getX();
        //获取Y坐标
        y = (int) ev.getY();
        //返回super以便执行系统的dispatchTouchEvent
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initView() {
        // Setting the flag here makes the first onResume run a refresh.
        ViewUtils.needRefresh = true;
        projectId = PrefsUtils.getStringPref(this, "projectoid", "");
        projectName = PrefsUtils.getStringPref(this, "projectName", "");
        //项目id为空或为“全部”时默认选中第一个项目
        for (CompanyBean bean : BaseApplication.saleCompanys) {
            if (bean.getProject() == null || bean.getProject().isEmpty()) {
                continue;
            }
            // Skips companies whenever a real project is already saved, so the default is applied
            // only when projectId is empty or equals 全部.
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                continue;
            }
            // The first company that has a project list supplies the default. Its first entry is
            // saved back to preferences, so onResume reads it later.
            projectId = bean.getProject().get(0).getKey();
            projectName = bean.getProject().get(0).getValue();
            PrefsUtils.putStringPref(this, "projectoid", projectId);
            PrefsUtils.putStringPref(this, "projectName", projectName);
            break;
        }

        // Shows the name read from preferences, or the default just chosen if the saved project
        // was missing.
        titleText.setText(projectName);
        titleLeft.setImageResource(R.mipmap.topbtn_back);
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleRightlinear.setVisibility(View.VISIBLE);
        // The first request carries only project and company, with no date keys.
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "project", projectId);
        JsonUtil.putString(requestJson, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new DecisionBalanceAdapter(this, balanceDetails);
        listRecycler.setAdapter(listAdapter);
        // Both loading more and pulling to refresh call quest, so both reload the whole list.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                quest();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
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
        // The flag is cleared before the refresh, so that a later resume refreshes only if
        // something sets it again.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            String columeName = "projectName";
            String projectName = PrefsUtils.getStringPref(this, "projectName", "");
            // Falls back to the company name in the title when no project name is stored.
            if (TextUtils.isEmpty(projectName)) {
                columeName = "companyName";
            }
            titleText.setText(PrefsUtils.getStringPref(this, columeName, ""));
            // Updates only the project key and leaves any date range already in requestJson in
            // place.
            JsonUtil.putString(requestJson, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
            refreshLayout.startRefresh();
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.filterSure, R.id.right, R.id.filterReset, R.id.titlelinear})
    public void onViewClicked(View view) {
        // All five bound views share this handler, and the branch is chosen by the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.filterReset:
                // Rebuilds the date options, which clears the drawer's selection without sending a
                // request.
                initFilterAdapter();
                break;
            case R.id.filterSure:
                drawerLayout.closeDrawer(Gravity.END);
                // Closes the drawer before rebuilding the request and refreshing.
                applyFilter();
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.titlelinear:
                ViewUtils.showCompanyProjectPicker(BaseApplication.saleCompanys, this, titleLine, new CheckedListener() {

                    @Override
                    public void onChecked(Object o) {
                        if (o instanceof KeyValueBean) {
                            KeyValueBean bean = (KeyValueBean) o;
                            projectName = bean.getValue();
                            projectId = bean.getKey();
                            // An empty project name means the company level was picked, so the
                            // company name is shown instead.
                            titleText.setText(TextUtils.isEmpty(projectName) ? PrefsUtils.getStringPref(DecisionBalanceDetailActivity.this, "companyName", "") : projectName);
                            requestJson = new JSONObject();
                            JsonUtil.putString(requestJson, "company", PrefsUtils.getStringPref(DecisionBalanceDetailActivity.this, "companyId", ""));
                            // The project key is left out for an empty projectId, so the request
                            // then covers the whole company.
                            if (!TextUtils.isEmpty(projectId)) {
                                JsonUtil.putString(requestJson, "project", projectId);
                            }
                            // A picker choice always asks for this year's range, unlike
                            // applyFilter, which defaults to this month.
                            JsonUtil.putString(requestJson, startDateKey, DateUtils2.getRangeStart("本年"));
                            JsonUtil.putString(requestJson, endDateKey, DateUtils2.getRangeEnd("本年"));
                            balanceDetails.clear();
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();
                            // The filter is reset after the refresh starts, so the year range
                            // already sits in requestJson and any old drawer selection is dropped.
                            initFilterAdapter();
                        }
                    }


                });
                break;
        }
    }

    public void quest() {
        // A new array holding the current requestJson is made on every call.
        requestArray = new JSONArray();
        requestArray.put(requestJson);
        //暂用本地示例数据
        DecisionBalanceDetailBean.ResultBean resultBean = new DecisionBalanceDetailBean.ResultBean();
        List<DisplayValueBean> balanceDetail = new ArrayList<>();
        DisplayValueBean balanceBean = new DisplayValueBean();
        DisplayValueBean variableBean = new DisplayValueBean();
        variableBean.setName("现金:示例公司甲");
        variableBean.setValue("423102.31");
        variableBean.setCode("");
        balanceDetail.add(variableBean);
        variableBean = new DisplayValueBean();
        variableBean.setName("现金:示例公司乙");
        variableBean.setValue("672812.32");
        variableBean.setCode("其中保证金:500000");
        balanceDetail.add(variableBean);
        resultBean.setBalanceDetail(balanceDetail);
        detailBean.setResult(resultBean);
        // Returns once the views are gone, before any list or layout work.
        if (refreshLayout == null) return;

        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        // The list is cleared before filling, so repeated refreshes or load-mores show the same
        // entries instead of adding copies.
        balanceDetails.clear();
        if (detailBean.getResult().getBalanceDetail() != null) {
            balanceDetails.addAll(detailBean.getResult().getBalanceDetail());
        } else {
            ViewUtils.showToastResource(R.string.data_empty, DecisionBalanceDetailActivity.this);
        }
        listAdapter.notifyDataSetChanged();
    }
}
