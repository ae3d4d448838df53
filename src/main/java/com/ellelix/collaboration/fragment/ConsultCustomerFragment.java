/*
 * Shows a company's consulting customers (sales opportunities) either grouped by level in an
 * expandable list, where each group loads its rows page by page, or as one flat pull-to-refresh
 * list. Every server call goes through ApiRequests with the shared handler, whose onSuccess checks
 * the result bean's type to fill the level groups, the list pages, the filter option lists or a
 * follow-up warning popup. levelMode decides which list is visible and where incoming rows go.
 * queryJson holds the flat-list query reused by refresh and load-more, and pageBean holds the last
 * page for paging. initViews relies on the context and sort arrays set in createContentView, and a
 * check popup lets the user pick customers to hand to DistributeActivity.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.GroupClickListener;
import app.base.ui.listener.ItemSelectListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddConsultCusOppoActivity;
import com.ellelix.collaboration.activity.customer.CustomerMapActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.adapter.ConsultCusLevelExAdapter;
import com.ellelix.collaboration.adapter.SaleExpandableAdapter;
import com.ellelix.collaboration.adapter.SaleOpportunityAdapter;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CusLevelInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.ActionUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询中客户
 */
public class ConsultCustomerFragment extends Base2Fragment implements CheckedListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        GroupClickListener,
        RefreshSwipeMenuListView.OnRefreshListener,
        SaleExpandableAdapter.SaleGroupListener {
    /**
     * The flat-list adapter most recently put into selection mode by showCheckPopup; the district
     * button passes customerAdapter, so both fields then point at the same object.
     */
    private SaleOpportunityAdapter customerCheckAdapter;
    /**
     * The level adapter most recently put into edit mode by showCheckPopup; checkSure reads its
     * selection when levelMode is true.
     */
    private ConsultCusLevelExAdapter levelPopupAdapter;
    private BaseVO parentVo;
    /**
     * Rebuilt by each loadLevelGroups call as a one-element array holding groupQueryJson.
     */
    private JSONArray groupJsonArray;
    private JSONObject groupQueryJson;
    private List<SaleOppoBean> saleOppoList;
    private SaleOpportunityAdapter customerAdapter;
    private ConsultCusLevelExAdapter levelAdapter;
    /**
     * Maps each level to the rows loaded for it, in levelList order. levelAdapter is built on this
     * exact map and list, so they are cleared and refilled in place and never reassigned.
     */
    private LinkedHashMap<LevelBean, List<SaleOppoBean>> levelGroupMap = new LinkedHashMap<>();
    private List<LevelBean> levelList = new ArrayList<>();
    /**
     * When true, a SaleOppoListBean result is appended to levelGroupMap under currentLevel; when
     * false, it goes to listItems and the flat list is shown.
     */
    private boolean levelMode = true; // 分级显示模式

    /**
     * Set from the permission menu in createContentView and handed to both adapters in initViews
     * to enable editing and swiping.
     */
    private boolean checkEnabled = false;
    public PopupWindow filterPopup = null;

    private BaseDataInfoBean dataInfo = null;
    /**
     * The level whose rows were last requested; the handler appends incoming rows to this group,
     * so it must be set before any level-mode list query.
     */
    private LevelBean currentLevel;
    /**
     * Passed to invokeService as the result bean for level groups; the handler then replaces it
     * with the bean carried by the message.
     */
    private CusLevelInfoBean levelInfo = new CusLevelInfoBean();
    private String companyId;
    private String projectId;
    /**
     * Taken from BaseApplication.saleCompanys in initViews; while it is null, the company and
     * project picker is not shown.
     */
    private ArrayList<CompanyBean> companies;
    /**
     * Reused as a scratch variable in several loops and in the handler; its value between calls
     * has no meaning.
     */
    private KeyValueBean currentGroup;
    private KeyValueBean currentStaff;

    private View rootView;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.checkMode)
    CheckBox checkMode;
    @BindView(R.id.district)
    public TextView district;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.sortIv)
    ImageView sortIv;
    @BindView(R.id.sortLinear)
    LinearLayout sortLinear;
    @BindView(R.id.filterLinear)
    LinearLayout filterLinear;
    @BindView(R.id.threeLinear)
    LinearLayout threeLinear;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;
    @BindView(R.id.queryCancel)
    TextView queryCancel;
    @BindView(R.id.keywordlinear)
    LinearLayout keywordlinear;
    @BindView(R.id.levelElv)
    PinnedHeaderExpandableListView levelElv;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.customerLv)
    ListView customerLv;
    @BindView(R.id.addIv)
    public ImageView addIv;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.mapLinear)
    LinearLayout mapLinear;
    /**
     * Paging info from the most recent list response; load-more asks for currentPage + 1 only
     * while isHasNext is true.
     */
    private PageBean pageBean;
    /**
     * The flat-list query that refresh and load-more resend. applyFilter, keyword search,
     * onChecked and initViews each rebuild it from scratch, so each rebuild drops the conditions
     * of the previous one.
     */
    private JSONObject queryJson;
    private HashMap<String, MenuBean> menuMap;
    private SaleExpandableAdapter filterAdapter;
    private View progressView;

    /**
     * Parallel to sortKeys: menu row i shows sortLabels[i] and selects sortKeys[i], so the two
     * arrays must always be replaced together with the same length.
     */
    private String[] sortLabels = new String[]{"客户等级",
            "首接日期(降序)",
            "首接日期(升序)",
            "客户名称",
            "业务组编码+业务员编码",
            "最后跟踪日期"};
    private String[] sortKeys = new String[]{"Level",
            "firstDate",
            "firstDateAsc",
            "customerName",
            "saleCode",
            "endDate"};

    /**
     * Optional JSON string from the "conds" argument. When present it replaces the whole
     * level-group query and forces the CustomerCategory sort.
     */
    private String initialConds = null;
    /**
     * The backing list of customerAdapter, passed in its constructor, so it is only ever cleared
     * or appended to.
     */
    private ArrayList<SaleOppoBean> listItems = new ArrayList<>();
    private QueryParamsBean queryParams = new QueryParamsBean();
    private Context context;

    /**
     * onSuccess tests msg.obj against each result type in turn with separate if blocks, so every
     * response type is handled independently by its own block.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            if (progressView == null) {
                progressView.setVisibility(View.GONE);
                return;
            }
            // Both refresh animations are stopped for any successful response, whichever request
            // produced it.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            // 客户等级信息
            if (msg.obj instanceof CusLevelInfoBean) {
                progressView.setVisibility(View.GONE);
                levelInfo = (CusLevelInfoBean) msg.obj;
                // Cleared in place because levelAdapter holds these same instances.
                levelGroupMap.clear();
                levelList.clear();
                if (levelInfo.getResult() != null) {
                    levelElv.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    levelList.addAll(levelInfo.getResult());
                    // j always equals i here; every group is collapsed and given an empty row
                    // list, so rows for a level are fetched only when its group is expanded.
                    for (int i = 0, j = 0; i < levelList.size(); i++) {
                        LevelBean levelBean = levelList.get(i);
                        levelElv.collapseGroup(j);
                        j++;
                        levelGroupMap.put(levelBean, new ArrayList<>());
                    }
                }
                // A null or empty result leaves levelList empty, which hides the level list.
                levelElv.setVisibility(levelList.size() == 0 ? View.GONE : View.VISIBLE);

                // The current sort key is pushed to both adapters before redrawing, so rows are
                // shown in the chosen order.
                levelAdapter.setSortMode(sortKey);
                levelAdapter.notifyDataSetChanged();

                customerAdapter.setDateFilter(sortKey);
                customerAdapter.notifyDataSetChanged();

                // The header listener is registered again so the pinned header reads the new
                // levelList.
                setLevelHeaderListener();
            }

            // 客户查询
            if (msg.obj instanceof SaleOppoListBean) {
                progressView.setVisibility(View.GONE);
                oppoListResult = (SaleOppoListBean) msg.obj;
                pageBean = oppoListResult.getResult().getPage();
                // 显示记录总数
                if (pageBean.getCurrentPage() == 1) {
                    PopupHelper.showCountPopup(pageBean.getTotalNumber() + "", rootView
                            .findViewById(R.id.titleLine), context, 40);

                    listItems.clear();
                    // Guards against currentLevel being null or absent from the map, for example
                    // after a flat query.
                    if (levelGroupMap.get(currentLevel) != null) {
                        levelGroupMap.get(currentLevel).clear();
                    }

                }
                saleOppoList = oppoListResult.getResult().getDataList();
                if (saleOppoList != null) {
                    // In level mode currentLevel must be a key of levelGroupMap, because the rows
                    // are added to the list stored under it.
                    if (levelMode) {
                        levelElv.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        LogUtils.warn("LevelBean", currentLevel.getName());
                        levelGroupMap.get(currentLevel).addAll(saleOppoList);
                    } else {
                        levelElv.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        listItems.addAll(saleOppoList);
                    }
                }

                levelAdapter.setSortMode(sortKey);
                levelAdapter.notifyDataSetChanged();

                customerAdapter.setDateFilter(sortKey);
                customerAdapter.notifyDataSetChanged();
            }

            // 查询方案
            if (msg.obj instanceof QueryParamsBean) {
                // The scheme JSON is read along result.qsInitData, and its sale-phase and
                // customer-type arrays are added to salePhases and customerTypes; those lists are
                // the objects registered in filterOptions, so refreshing the tag adapters shows
                // them.
                queryParams = (QueryParamsBean) msg.obj;
                JSONObject json = JsonUtil.parseObject(queryParams.json);
                if (json != null) {
                    JSONObject result = (JSONObject) JsonUtil.getObjectValue(json, "result");
                    JSONObject qsInitData = (JSONObject) JsonUtil.getObjectValue(result, "qsInitData");
                    JSONArray sale_phases = (JSONArray) JsonUtil.getObjectValue(qsInitData, "opporunitySalePhase");
                    JSONArray customer_type = (JSONArray) JsonUtil.getObjectValue(qsInitData, "customer.customerType");
                    for (int i = 0; i < sale_phases.length(); i++) {
                        JSONObject object = JsonUtil.getJsonObjectAt(sale_phases, i);
                        if (object != null) {
                            salePhases.add(new Gson().fromJson(object.toString(), KeyValueBean.class));
                        }
                    }
                    for (int i = 0; i < customer_type.length(); i++) {
                        JSONObject object = JsonUtil.getJsonObjectAt(customer_type, i);
                        if (object != null) {
                            customerTypes.add(new Gson().fromJson(object.toString(), KeyValueBean.class));
                        }
                    }

                    // A tag adapter exists only for a group the drawer has already built, keyed by
                    // the Chinese label from filterLabels; otherwise it reads the updated list
                    // when it is created.
                    if (filterAdapter.getTagAdapters().get("销售阶段") != null) {
                        filterAdapter.getTagAdapters().get("销售阶段").refresh();
                    }
                    if (filterAdapter.getTagAdapters().get("客户大类") != null) {
                        filterAdapter.getTagAdapters().get("客户大类").refresh();
                    }
                }
            }

            // 获取首接方式
            if (msg.obj instanceof BaseDataInfoBean) {
                // The tag set in initViews tells the two BaseDataInfoBean requests apart.
                dataInfo = (BaseDataInfoBean) msg.obj;

                // On apiversion 30 and above the request uses FollowTypeQuery, but the bean keeps
                // the tag VisitTypeQuery, so the response still fills obtainTypes.
                if ("VisitTypeQuery".equals(dataInfo.tag)) {
                    obtainTypes.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean vo : dataInfo
                                .getResult().getDataList()) {
                            currentGroup = new KeyValueBean(vo.getOid(), vo.getName());
                            obtainTypes.add(currentGroup);
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("首接方式") != null) {
                        filterAdapter.getTagAdapters().get("首接方式").refresh();
                    }
                }

                // 客户等级类别
                if ("OpporunityLevelQuery".equals(dataInfo.tag)) {
                    levelOptions.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean vo : dataInfo
                                .getResult().getDataList()) {
                            levelOptions.add(new KeyValueBean(vo.getOid(), vo.getName()));
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("客户等级") != null) {
                        filterAdapter.getTagAdapters().get("客户等级").refresh();
                    }
                }
            }
            // 跟进预警
            if (msg.obj instanceof MailCountBean) {
                MailCountBean countBean = (MailCountBean) msg.obj;
                // The popup appears only for a positive count while the fragment is visible;
                // tapping it opens the traceWarn push target.
                if (countBean.getResult() > 0 && getUserVisibleHint()) {
                    PopupHelper.showDismissableCountPopup("今日有 " + countBean.getResult() + " 客户跟进即将到期    >>>",
                            rootView.findViewById(R.id.topline),
                            context, 45, new ItemSelectListener() {
                                @Override
                                public void onItemSelect(int position, Object obj) {
                                    BaseVO vo = new BaseVO("1", "traceWarn");
                                    vo.setInfo("客户跟进到期预警");
                                    ActionUtils.openPushTarget(vo, context);
                                }
                            });
                }

            }
        }

        // Only the loading indicators are reset; lists and queries are left as they were.
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility(View.GONE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };
    /**
     * The filter group labels in drawer order, copied from filterLabels by initFilterData.
     */
    private ArrayList<String> groupKeys = new ArrayList<>();
    /**
     * Maps each group label to its option list. The values are the same list objects as the fields
     * below, so refilling those lists in place updates the drawer.
     */
    private HashMap<String, List<KeyValueBean>> filterOptions = new HashMap<>();
    private List<KeyValueBean> customerTypes = new ArrayList<>();
    private List<KeyValueBean> levelOptions = new ArrayList<>(); // 客户等级
    private List<KeyValueBean> salePhases = new ArrayList<>(); // 销售阶段
    private List<KeyValueBean> obtainTypes = new ArrayList<>();
    private List<KeyValueBean> distributeOptions = new ArrayList<>();
    private List<KeyValueBean> traceWarnOptions = new ArrayList<>();
    private List<KeyValueBean> firstDateOptions = new ArrayList<>();
    /**
     * The index of each label becomes its option key, so "我分配的" is sent as "2".
     */
    private String[] scopeLabels = new String[]{"全部", "分配给我", "我分配的"};
    private String[] traceLabels = new String[]{"全部", "正常跟进", "逾期未跟进"};
    private String[] filterLabels = new String[]{"客户大类", "业务组", "业务员", "客户等级", "销售阶段", "首接方式", "分配客户",
            "客户跟进预警", "首接日期"};
    private String[] dateLabels = new String[]{"今天", "昨天", "本周", "上周", "本月", "上月"};
    // 条件对应的实体字段名
    private String[] subMapKeyNames = new String[]{"customer$$customerType", "saleGroup", "sales",
            "opporunityLevel", "opporunitySalePhase", "obtainType", "disType", "traceType", "firstDate"};
    private HashMap<String, String> subMapKeys = new HashMap<>();

    /**
     * Each sales group mapped to its staff, used by onSaleGroupChecked to narrow the staff options
     * to the chosen groups.
     */
    private HashMap<KeyValueBean, List<KeyValueBean>> saleGroupStaffs = new HashMap<>();
    private ArrayList<KeyValueBean> saleGroups = new ArrayList<>();
    private List<KeyValueBean> staffs = new ArrayList<>();
    private StringBuilder selectedKeyBuilder;
    /**
     * One result bean shared by every list query; the handler reads the bean it receives in each
     * message.
     */
    private SaleOppoListBean oppoListResult = new SaleOppoListBean();
    private List<SalesBean.SalesVO> projectSalesList;
    private List<String> sortItems = new ArrayList<>();
    /**
     * The label highlighted in the sort menu, kept in step with sortKey by the menu handler and by
     * the filter confirm button.
     */
    private String sortLabel = "最后跟踪日期(降序)";
    private String sortKey = "endDate";
    private boolean mapEnabled = true; // 是否打开地图

    /**
     * Reacts only to the keyboard search action. It switches to the flat list, starts a refresh
     * and builds a query of company, optional project and keyword alone, without drawer filters or
     * sort. Returning false leaves the default editor handling in place.
     */
    private TextView.OnEditorActionListener keywordEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(v, context);

                levelElv.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.startRefresh();
                levelMode = false;
                queryJson = new JSONObject();
                JsonUtil.putString(queryJson, "company", companyId);
                // "全部" or an empty project means all projects, so no project field is sent.
                if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                    JsonUtil.putString(queryJson, "project", projectId);
                }

                JsonUtil.putString(queryJson, "keyword", keywordEt.getText().toString());
            }
            return false;
        }
    };

    /**
     * Switches to the flat list and rebuilds queryJson from the drawer selection. selectedMap maps
     * a group label to the indexes chosen in that group, and the request always asks for page 1.
     */
    private void applyFilter(Map<String, List<Integer>> selectedMap) {
        levelMode = false;
        levelElv.setVisibility(View.GONE);

        progressView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Any running refresh animation is stopped, and progressView shows the loading state
        // instead.
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();

        queryJson = new JSONObject();
        // 指定公司
        JsonUtil.putString(queryJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(queryJson, "project", projectId);
        }
        for (String key : groupKeys) { // 循环条件
            List<Integer> selected = selectedMap.get(key); // 获取某个筛选条件选择项索引
            // The first-date group always sends the adapter's start and end dates, even with
            // nothing selected, and ignores its selected indexes.
            if ("首接日期".equals(key)) {
                JsonUtil.putString(queryJson, "firstDate_GTE", filterAdapter.getStartDate());
                JsonUtil.putString(queryJson, "firstDate_LTE", filterAdapter.getEndDate());
                continue;
            }
            if (selected == null) { // 该条件没被选中过
                continue;
            }

            // Indexes point into that group's option list. For 客户等级 with [0, 2] the keys of
            // levelOptions[0] and levelOptions[2] are joined as "k0,k2" and sent under
            // opporunityLevel.
            List<KeyValueBean> keyValueBeans = filterOptions.get(key);
            selectedKeyBuilder = new StringBuilder();
            for (Integer selectedIndex : selected) { // 循环获取选中项
                KeyValueBean valueBean = keyValueBeans.get(selectedIndex);
                selectedKeyBuilder.append(valueBean.getKey()).append(",");
            }
            // An empty index list leaves the builder empty and the field unsent; otherwise the
            // trailing comma is cut off.
            if (!TextUtils.isEmpty(selectedKeyBuilder)) {
                JsonUtil.putString(queryJson, subMapKeys.get(key),
                        selectedKeyBuilder.substring(0, selectedKeyBuilder.length() - 1));
            }
        }

        JsonUtil.putString(queryJson, "sort", sortKey); // 指定排序
        JsonUtil.putString(queryJson, "day", filterAdapter.getOverdueCount()); // 跟进逾期日期
        LogUtils.warn("筛选的条件", queryJson.toString());
        // 分页查询
        ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1, queryJson, oppoListResult,
                handler);
    }

    /**
     * 查询客户等级分组结果
     */
    private void loadLevelGroups(String projectOid, String sortKey) {
        // Builds a one-element array holding the level-group query for
        // findSaleOpporunityLevelGroup; the answer comes back to the handler as a
        // CusLevelInfoBean.
        groupJsonArray = new JSONArray();
        // 请求参数
        groupQueryJson = new JSONObject();
        JsonUtil.putString(groupQueryJson, "company", companyId);
        if (!TextUtils.isEmpty(projectOid)
                && !"全部".equals(projectOid)) {
            JsonUtil.putString(groupQueryJson, "project", projectOid);
        }
        // When initialConds is present it replaces the whole object, dropping the company and
        // project set above; if it fails to parse, those fields are kept.
        if (!TextUtils.isEmpty(initialConds)) {
            try {
                groupQueryJson = new JSONObject(initialConds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // classCode carries the sort key, which the callers pass as "Level" or "CustomerCategory".
        JsonUtil.putString(groupQueryJson, "classCode", sortKey);
        groupJsonArray.put(groupQueryJson);
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.invokeService(context, "findSaleOpporunityLevelGroup", groupJsonArray, levelInfo,
                handler);
    }

    /**
     * Holds the title and expand icon of the drawer's pinned group header.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps a pinned header at the top of the filter drawer that shows the current group's label
     * and whether that group is expanded.
     */
    private void setFilterHeaderListener() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(
                        R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // A new holder is bound on each update, so whatever header view is passed in is
                // used.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String leftData = filterAdapter.getGroup(groupPosition);
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(leftData);
                    if (filterExLv.isGroupExpanded(groupPosition)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    /**
     * Holds the colour circle, expand icon, title and count of a pinned level header.
     */
    static class ViewHolder {
        @BindView(R.id.colorView)
        CircleView colorView;
        @BindView(R.id.groupIcon)
        ImageView groupIcon;
        @BindView(R.id.groupto)
        TextView groupto;
        @BindView(R.id.group_count)
        TextView groupCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps a pinned header over the level list with the current level's name, count, colour and
     * expand state; the handler calls this again after each level-group response.
     */
    private void setLevelHeaderListener() {
        levelElv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private ViewHolder holder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(
                        R.layout.layout_opporunity_level, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // A groupPosition beyond levelList, or a level without a count, throws here; the
                // exception is printed and the header keeps its previous contents.
                try {
                    if (levelList.size() > 0) {
                        headerView.setVisibility(View.VISIBLE);
                    } else {
                        headerView.setVisibility(View.GONE);
                        return;
                    }
                    // The holder is bound once per listener, so later updates assume the same
                    // header view instance is passed back.
                    if (holder == null) {
                        holder = new ViewHolder(headerView);
                    }
                    // For name "A" and count "5" the text becomes "<font color='#3c3c3c'>A
                    // </font><font color='#919191'>  (5)   </font>"; a count that already contains
                    // font markup is used as it is.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("<font color='#3c3c3c'>").append(levelList.get(groupPosition).getName())
                            .append("   ").append("</font>");

                    StringBuilder countBuilder = new StringBuilder();
                    String count = levelList.get(groupPosition).getCount();
                    if (count.contains("font")) {
                        countBuilder.append(count);
                    } else {
                        countBuilder.append("<font color='#919191'>").append("  (")
                                .append(count).append(")").append("   ").append("</font>");
                    }

                    holder.groupto.setText(Html.fromHtml(stringBuilder.append(countBuilder).toString()));
                    // The colour is looked up by level name, and an unknown name falls back to
                    // black.
                    String value = BaseApplication.levelColors.get(levelList.get(groupPosition).getName());
                    holder.colorView.setColor(value == null ? "#000000" : value);
                    if (levelElv.isGroupExpanded(groupPosition)) {
                        holder.groupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.groupIcon.setImageResource(R.mipmap.btn_right);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 设置排序标题
     */
    private void showSortMenu(View anchorView) {
        // Refilled from sortLabels on each opening, so the arrays chosen in createContentView are
        // the ones listed.
        sortItems.clear();
        Collections.addAll(sortItems, sortLabels);

        final View view = LayoutInflater.from(context).inflate(R.layout.pop_sortlinear, null);
        final ListView menuList = (ListView) view.findViewById(R.id.menulv);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location); // 获取x坐标
        LogUtils.warn("x:" + location[0], "y:" + location[1]);

        // Its height runs from the anchor's window y to the bottom of the screen, so the popup
        // covers everything below the anchor.
        final BasePopupWindow popupWindow = new BasePopupWindow(view,
                DensityUtils.getScreenWidth(context),
                DensityUtils.getScreenHeight(context) - location[1]);
        popupWindow.setGravity(Gravity.TOP);
        // The popup root fills the area around the list, so a tap outside the menu rows dismisses
        // it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Below Android N the popup drops down from the anchor; from N on it is placed at the
        // anchor's window y explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchorView, 0, 0);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                    0, location[1]);
        }

        // The sort tab is highlighted while the menu is open and restored by the dismiss listener.
        sortTv.setTextColor(getResources().getColor(R.color.blue));
        sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                sortTv.setTextColor(getResources().getColor(R.color.graytv));
                sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));
            }
        });

        SelectableStringAdapter adapter = new SelectableStringAdapter(context, sortItems);
        adapter.setSelectedValue(sortLabel);
        adapter.setTextColor(R.color.graytv);
        menuList.setAdapter(adapter);

        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // arg2 is the tapped row, which indexes both parallel arrays.
                sortKey = sortKeys[arg2];
                sortLabel = sortLabels[arg2];
                // The two grouped sorts reload the level groups for the stored project; every
                // other key shows the flat list and requeries with the current drawer selection.
                if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
                    levelMode = true;
                    loadLevelGroups(PrefsUtils.getStringPref(context, "projectoid", ""), sortKey);
                } else {
                    levelMode = false;
                    levelElv.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    applyFilter(filterAdapter.getSelectedByGroup());
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 条件筛选初始内容
     */
    public void initFilterData() {
        // From apiversion 13 the follow-up warning group has five options, keyed "0" to "4".
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 13) {
            traceLabels = new String[]{"全部", "待跟进新客户", "今日待跟进客户", "逾期未跟进客户", "有效期预警客户"};
        }
        // groupKeys is cleared and subMapKeys entries are overwritten, so calling this again does
        // not add duplicates.
        groupKeys.clear();
        for (int i = 0; i < filterLabels.length; i++) {
            groupKeys.add(filterLabels[i]);
            subMapKeys.put(filterLabels[i], subMapKeyNames[i]);
        }
        filterOptions.put("客户大类", customerTypes);
        filterOptions.put("业务组", saleGroups);
        filterOptions.put("业务员", staffs);
        filterOptions.put("客户等级", levelOptions);
        filterOptions.put("销售阶段", salePhases);
        filterOptions.put("首接方式", obtainTypes);
        filterOptions.put("分配客户", distributeOptions);
        filterOptions.put("客户跟进预警", traceWarnOptions);
        // Each date option uses its label as both key and value.
        firstDateOptions.clear();
        for (int i = 0; i < dateLabels.length; i++) {
            KeyValueBean vo = new KeyValueBean(dateLabels[i], dateLabels[i]);
            firstDateOptions.add(vo);
        }
        filterOptions.put("首接日期", firstDateOptions);
        // 状态
        distributeOptions.clear();
        traceWarnOptions.clear();
        // Each option key is its index as a string.
        for (int i = 0; i < scopeLabels.length; i++) {
            currentGroup = new KeyValueBean(i + "", scopeLabels[i]);
            distributeOptions.add(currentGroup);
        }

        for (int i = 0; i < traceLabels.length; i++) {
            currentGroup = new KeyValueBean(i + "", traceLabels[i]);
            traceWarnOptions.add(currentGroup);
        }

        setFilterHeaderListener(); // 分组头部监听
        // The adapter receives groupKeys and filterOptions themselves, so later in-place changes
        // to the option lists show after a tag adapter refresh.
        filterAdapter = new SaleExpandableAdapter(groupKeys, filterOptions, context);
        filterAdapter.setSaleGroupListener(this);

        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected void initViews(View rootView) {
        // When the map is enabled, the right-hand area is replaced by the map entry.
        if (BaseApplication.mapShow) {
            right.setVisibility(View.GONE);
            mapLinear.setVisibility(View.VISIBLE);
        }
        initFilterData();
        district.setVisibility(View.GONE);

        progressView = rootView.findViewById(R.id.progressLinear);

        keywordEt.setOnEditorActionListener(keywordEditorListener);

        // 客户等级
        levelAdapter = new ConsultCusLevelExAdapter(levelGroupMap, levelList, getActivity());
        levelAdapter.setSortMode(sortKey);
        levelAdapter.setEditable(checkEnabled);
        // This fragment is registered as the level adapter's load-more listener.
        levelAdapter.setLoadMoreListener(this);
        levelAdapter.setFragment(this);
        levelElv.setAdapter(levelAdapter);
        levelElv.setOnGroupExpandListener(this);
        levelElv.setOnGroupCollapseListener(this);

        // 不分级的客户列表
        customerAdapter = new SaleOpportunityAdapter(getActivity(), listItems);
        customerAdapter.setSwipeEnabled(checkEnabled);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        AutoUtils.auto(refreshLayout);
        // Pull-down always resends queryJson for page 1. Load-more asks for the next page only
        // while pageBean reports more; otherwise, after one second, it shows a last-page toast and
        // stops both animations.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                ApiRequests.findDataListByCondTenPerPage(context,
                        "SaleOpporunityQuery_app", 1,
                        queryJson,
                        oppoListResult, handler);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (pageBean != null && pageBean.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(context,
                            "SaleOpporunityQuery_app", pageBean.getCurrentPage() + 1,
                            queryJson,
                            oppoListResult, handler);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToastText("已经加载到最后一页!", context);
                            refreshLayout.finishLoadmore();
                            refreshLayout.finishRefreshing();
                        }
                    }, 1000);
                }
            }
        });

        customerLv.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        customerAdapter.setFragment(this);
        customerLv.setAdapter(customerAdapter);

        progressView.setVisibility(View.VISIBLE);
        // 查询方案
        JSONArray schemeArgs = new JSONArray();
        schemeArgs.put("SaleOpporunityQuery_app");
        schemeArgs.put("0082100510031001");
        ApiRequests.findQuerySchemeDataByCode(context, schemeArgs, queryParams, handler);

        companies = BaseApplication.saleCompanys;
        // Without companies the method stops here, so no company, project, option lists or flat
        // query are set up.
        if (companies == null) {
            return;
        }

        // The first company becomes the default, and the project prefs are reset to empty, which
        // means all projects.
        PrefsUtils.putStringPref(context, "companyId", companies.get(0).getOid());
        PrefsUtils.putStringPref(context, "companyName", companies.get(0).getName());
        setCompanyStaffs(companies.get(0));
        PrefsUtils.putStringPref(context, "projectoid", "");
        PrefsUtils.putStringPref(context, "projectName", "");

        title.setText(PrefsUtils.getStringPref(context, "companyName", ""));
        companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectId = "";

        // 客户等级信息
        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "OpporunityLevelQuery"; // 机会等级分类
        ApiRequests.findListForCompany(context, dataInfo.tag, dataInfo,
                handler);

        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "VisitTypeQuery"; // 首接方式
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 30) {
            ApiRequests.findListForCompany(context, "FollowTypeQuery", dataInfo,
                    handler);
        } else {
            ApiRequests.findListForCompany(context, dataInfo.tag, dataInfo,
                    handler);
        }

        // The query is only prepared here. The first page is requested by onResume, because
        // createContentView sets flagA.
        if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
            levelMode = true;
        } else {
            levelMode = false;

            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();

            // The default flat query spans the dates 1900-01-01 to 2100-12-31, which in effect
            // does not filter on first date.
            queryJson = new JSONObject();
            JsonUtil.putString(queryJson, "company", companyId);
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                JsonUtil.putString(queryJson, "project", projectId);
            }
            // 添加默认日期
            JsonUtil.putString(queryJson, "firstDate_GTE", "1900-01-01");
            JsonUtil.putString(queryJson, "firstDate_LTE", "2100-12-31");
            JsonUtil.putString(queryJson, "sort", sortKey);
        }
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 13) {
            // 跟进预警
            JSONArray infoJson = new JSONArray();
            JSONObject codeJson = new JSONObject();
            JsonUtil.putString(codeJson, "code", "traceWarn"); // 客户跟进有效期预警
            infoJson.put(codeJson);
            MailCountBean countBean = new MailCountBean();
            ApiRequests.invokeService(getContext(), "getMsgCount", infoJson, countBean,
                    handler);
        }
        // A "conds" argument forces level mode with the CustomerCategory sort, so onResume calls
        // loadLevelGroups, which then sends initialConds.
        if (!TextUtils.isEmpty(initialConds)) {
            levelMode = true;
            sortKey = "CustomerCategory";
        }
    }

    /**
     * Rebuilds the sales group and staff options from the sales of every project of the company,
     * then refreshes the two tag adapters if they exist. Groups and staff are deduplicated with
     * contains, so KeyValueBean's equals decides what counts as the same entry.
     */
    public void setCompanyStaffs(CompanyBean companyVO) {
        saleGroupStaffs.clear();
        staffs.clear();
        saleGroups.clear();
        for (KeyValueBean project : companyVO.getProject()) { // 循环项目
            // getSales returns a raw List that is cast to sales records below; a project without
            // sales is skipped.
            List sales = project.getSales();
            if (sales == null) {
                continue;
            }
            for (SalesBean.SalesVO saleVO : (List<SalesBean.SalesVO>) sales) {
                parentVo = saleVO.getParent();
                currentStaff = new KeyValueBean(saleVO.getProjectStaff().getOid(), saleVO.getName());
                currentGroup = new KeyValueBean(parentVo.getOid(), parentVo.getName());

                if (saleGroupStaffs.get(currentGroup) == null) {
                    saleGroupStaffs.put(currentGroup, new ArrayList<>());
                }
                saleGroupStaffs.get(currentGroup).add(currentStaff);
                if (!saleGroups.contains(currentGroup)) {
                    saleGroups.add(currentGroup);
                }
                if (!staffs.contains(currentStaff)) {
                    staffs.add(currentStaff);
                }
            }
        }
        // 刷新数据
        if (filterAdapter.getTagAdapters().get("业务组") != null) {
            filterAdapter.getTagAdapters().get("业务组").refresh();
        }
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
        }
    }

    /**
     * Same rebuild as setCompanyStaffs, but from a single project's sales list.
     */
    public void setSalesStaffs(List<SalesBean.SalesVO> sales) {
        saleGroupStaffs.clear();
        staffs.clear();
        saleGroups.clear();
        for (SalesBean.SalesVO saleVO : sales) {
            parentVo = saleVO.getParent();
            currentStaff = new KeyValueBean(saleVO.getProjectStaff().getOid(), saleVO.getName());
            currentGroup = new KeyValueBean(parentVo.getOid(), parentVo.getName());
            if (saleGroupStaffs.get(currentGroup) == null) {
                saleGroupStaffs.put(currentGroup, new ArrayList<KeyValueBean>());
            }
            saleGroupStaffs.get(currentGroup).add(currentStaff);
            if (!saleGroups.contains(currentGroup)) {
                saleGroups.add(currentGroup);
            }
            if (!staffs.contains(currentStaff)) {
                staffs.add(currentStaff);
            }
        }
        // 刷新数据
        if (filterAdapter.getTagAdapters().get("业务组") != null) {
            filterAdapter.getTagAdapters().get("业务组").refresh();
        }
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
        }
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        ViewUtils.flagA = true;
        context = getActivity();

        // The treasure variant adds CustomerCategory as menu row 1, so tapping that row selects
        // grouping by customer category; apiversion 31 and above splits the last-tracking-date
        // sort into descending and ascending.
        if (BaseApplication.treasure) {
            sortLabels = new String[]{"客户等级",
                    "客户类型",
                    "首接日期(降序)",
                    "首接日期(升序)",
                    "客户名称",
                    "业务组编码+业务员编码",
                    "最后跟踪日期"};
            sortKeys = new String[]{"Level",
                    "CustomerCategory",
                    "firstDate",
                    "firstDateAsc",
                    "customerName",
                    "saleCode",
                    "endDate"};
        } else if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 31) {
            sortLabels = new String[]{"客户等级",
                    "首接日期(降序)",
                    "首接日期(升序)",
                    "客户名称",
                    "业务组编码+业务员编码",
                    "最后跟踪日期(降序)",
                    "最后跟踪日期(升序)",
            };
            sortKeys = new String[]{"Level",
                    "firstDate",
                    "firstDateAsc",
                    "customerName",
                    "saleCode",
                    "endDate",
                    "endDateAsc"};
        }
        if (getArguments() != null) {
            initialConds = getArguments().getString("conds");
            LogUtils.warn("findSaleOpporunityLevelGroup", initialConds);
        }
        // 获取权限菜单
        menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        HashMap<String, MenuBean> btnMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("t.rim");

        // Editing and selection are enabled only when the permission menu contains this code.
        checkEnabled = menuMap.get("008250011001") != null;
        rootView = inflater.inflate(R.layout.fragment_customer, null);
        return rootView;
    }

    // 显示弹出的顶部复选框
    public void showCheckPopup(Object object) {
        // A previous popup's adapters leave selection mode with empty selections before the popup
        // is dismissed, which also runs its dismiss listener.
        if (filterPopup != null) {
            if (customerCheckAdapter != null) {
                customerCheckAdapter.setSelectMode(false);
                customerCheckAdapter.setSelectedList(new ArrayList<>());
                customerCheckAdapter.notifyDataSetChanged();
            }
            if (levelPopupAdapter != null) {
                levelPopupAdapter.setEditMode(false);
                levelPopupAdapter.setSelectedOppos(new ArrayList<>());
                levelPopupAdapter.notifyDataSetChanged();
            }

            filterPopup.dismiss();
        }
        // The argument decides which adapter enters selection mode; the listeners below test its
        // type again.
        if (object instanceof SaleOpportunityAdapter) {
            customerCheckAdapter = (SaleOpportunityAdapter) object;
            customerCheckAdapter.setSelectMode(true);

        }
        if (object instanceof ConsultCusLevelExAdapter) {
            levelPopupAdapter = (ConsultCusLevelExAdapter) object;
            levelPopupAdapter.setEditMode(true);
        }

        View view = LayoutInflater.from(context).inflate(
                R.layout.toplinear, null);
        filterPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dismissing hides the select-all box, takes both main adapters out of edit mode, and
        // brings back the map entry when maps are enabled.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkMode.setVisibility(View.GONE);
                levelAdapter.setEditMode(false);
                customerAdapter.setSelectMode(false);
                if (BaseApplication.mapShow) {
                    right.setVisibility(View.GONE);
                    mapLinear.setVisibility(View.VISIBLE);
                }
            }

        });

        View cancelView = view.findViewById(R.id.cancel);
        View checkSureView = view.findViewById(R.id.checkSure);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (object instanceof SaleOpportunityAdapter) {
                    customerCheckAdapter.setSelectedList(new ArrayList<>());
                    customerCheckAdapter.setSelectMode(false);
                    customerCheckAdapter.notifyDataSetChanged();
                }
                if (object instanceof ConsultCusLevelExAdapter) {
                    levelPopupAdapter.setSelectedOppos(new ArrayList<>());
                    levelPopupAdapter.setEditMode(false);
                    levelPopupAdapter.notifyDataSetChanged();
                }
                filterPopup.dismiss();
            }
        });
        // Checking selects every item of the adapter in use, and unchecking clears the selection;
        // the adapter is then redrawn.
        checkMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkMode.isChecked()) {
                    if (object instanceof SaleOpportunityAdapter) {
                        customerCheckAdapter.setSelectedList(customerCheckAdapter.getAllItems());
                    }
                    if (object instanceof ConsultCusLevelExAdapter) {
                        levelPopupAdapter.setSelectedOppos(levelPopupAdapter.getAllOppos());
                    }
                } else {
                    if (object instanceof SaleOpportunityAdapter) {
                        customerCheckAdapter.setSelectedList(new ArrayList<>());
                    }
                    if (object instanceof ConsultCusLevelExAdapter) {
                        levelPopupAdapter.setSelectedOppos(new ArrayList<>());
                    }
                }
                if (object instanceof SaleOpportunityAdapter) {
                    customerCheckAdapter.notifyDataSetChanged();
                }
                if (object instanceof ConsultCusLevelExAdapter) {
                    levelPopupAdapter.notifyDataSetChanged();
                }
            }
        });
        // The selection is read from the level or flat adapter according to levelMode at tap time;
        // an empty or null selection shows a toast and opens nothing.
        checkSureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        DistributeActivity.class);
                ArrayList<SaleOppoBean> arrayList;
                if (levelMode) {
                    arrayList = levelPopupAdapter.getSelectedOppos();
                } else {
                    arrayList = customerCheckAdapter.getSelectedList();
                }
                if (arrayList == null || arrayList.size() <= 0) {
                    ViewUtils.showToastText("请选择客户!", context);
                    return;
                }
                // The selected opportunities travel as the "list" extra to DistributeActivity.
                intent.putExtra("list", arrayList);
                startActivity(intent);
            }
        });
        filterPopup.setAnimationStyle(R.style.anim_popup5);

        // The same version split as the sort menu: a drop-down before N, an explicit window
        // position from N on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            filterPopup.showAsDropDown(rootView.findViewById(R.id.topline),
                    0, 0);
        } else {
            int[] location = new int[2];
            rootView.findViewById(R.id.topline).getLocationInWindow(location);
            filterPopup.showAtLocation((View) rootView.findViewById(R.id.topline),
                    Gravity.NO_GRAVITY,
                    0, location[1]);
        }
        // While selecting, the add icon and an unchecked select-all box are shown, and the map
        // entry turns invisible but keeps its space.
        addIv.setVisibility(View.VISIBLE);
        checkMode.setVisibility(View.VISIBLE);
        checkMode.setChecked(false);
        if (mapLinear.getVisibility() == View.VISIBLE) {
            mapLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by the project picker. Key "全部" means all projects and stores empty project prefs; it
     * rebuilds staff options from the company or from the project's sales, then reloads the groups
     * or the flat list according to the sort key.
     */
    @Override
    public void onChecked(Object obj) {
        KeyValueBean vo = (KeyValueBean) obj;
        companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectId = vo.getKey();
        LogUtils.warn("项目信息", vo.getKey() + "--" + vo.getValue());

        title.setText("全部".equals(vo.getKey()) ? PrefsUtils.getStringPref(context, "companyName", "客户") : vo.getValue());
        PrefsUtils.putStringPref(context, "projectoid", "全部".equals(vo.getKey()) ? "" : vo.getKey());
        PrefsUtils.putStringPref(context, "projectName", "全部".equals(vo.getKey()) ? "" : vo.getValue());

        if ("全部".equals(vo.getKey())) { // 全部
            for (CompanyBean company : companies) {
                if (companyId.equals(company.getOid())) {
                    setCompanyStaffs(company);
                }
            }
        } else {
            projectSalesList = BaseApplication.projectSales.get(vo.getKey());
            if (projectSalesList != null) {
                setSalesStaffs(projectSalesList);
            }
        }

        progressView.setVisibility(View.VISIBLE);

        if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
            levelMode = true;

            loadLevelGroups(projectId, sortKey);
        } else {
            levelMode = false;

            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            // This flat query carries only company, project and sort; drawer selections are not
            // included.
            queryJson = new JSONObject();
            JsonUtil.putString(queryJson, "company", companyId);
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                JsonUtil.putString(queryJson, "project", projectId);
            }
            JsonUtil.putString(queryJson, "sort", sortKey);
            ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1,
                    queryJson,
                    oppoListResult, handler);
        }
    }

    /**
     * All twelve clickable views share this method and are told apart by id.
     */
    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.searchLinear,
            R.id.sortLinear, R.id.filterLinear, R.id.addIv, R.id.queryCancel,
            R.id.keywordClear, R.id.filterReset, R.id.filterSure,
            R.id.district, R.id.mapLinear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear :
                getActivity().onBackPressed();
                break;
            case R.id.titlelinear:
                if (companies != null) {
                    // The current company and project are stored so the picker can preselect them;
                    // an empty project is stored as "全部".
                    PrefsUtils.putStringPref(context, "companyId", companyId);
                    PrefsUtils.putStringPref(context, "projectoid", TextUtils.isEmpty(projectId) ? "全部" : projectId);
                    ViewUtils.showCompanyProjectPickerFull(companies, context,
                            rootView.findViewById(R.id.titleLine),
                            true, this);
                }
                break;
            case R.id.searchLinear:
                threeLinear.setVisibility(View.GONE);
                keywordlinear.setVisibility(View.VISIBLE);
                break;
            case R.id.sortLinear:
                showSortMenu(rootView.findViewById(R.id.sortLine));
                break;
            case R.id.filterLinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.addIv:
                startActivity(new Intent(context, AddConsultCusOppoActivity.class));
                break;
            case R.id.queryCancel:
                threeLinear.setVisibility(View.VISIBLE);
                keywordlinear.setVisibility(View.GONE);
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            // The reset builds a fresh adapter, dropping every selection, but sends no new query.
            case R.id.filterReset: // 重置
                filterAdapter = new SaleExpandableAdapter(groupKeys, filterOptions, context);
                filterAdapter.setSaleGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure: // 确定
                // Drawer filters apply to the flat list, so a grouped sort is first replaced by
                // first-date descending.
                if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
                    sortLabel = "首接日期(降序)";
                    sortKey = "firstDate";
                }
                applyFilter(filterAdapter.getSelectedByGroup());
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.district:
                // The check popup works on whichever adapter matches the current mode.
                if (levelMode) {
                    showCheckPopup(levelAdapter);
                } else {
                    showCheckPopup(customerAdapter);
                }
                break;
            case R.id.mapLinear: // 地图浏览
                if (mapEnabled) {
                    Intent intent = new Intent(context, CustomerMapActivity.class);
                    // The map screen receives the filter groups, options, sales groups and field
                    // names so it can build the same conditions.
                    intent.putExtra("group", groupKeys);
                    intent.putExtra("filter", filterOptions);
                    intent.putExtra("sales", saleGroupStaffs);
                    intent.putExtra("saleGroup", saleGroups);
                    intent.putExtra("subMaps", subMapKeys);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        if (levelList == null || levelList.size() <= groupPosition) {
            return;
        }
        LevelBean collapsedLevel = levelList.get(groupPosition);
        if (levelGroupMap.get(collapsedLevel) != null) {
            levelGroupMap.get(collapsedLevel).clear();
            levelAdapter.setSortMode(sortKey);
            levelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        progressView.setVisibility(View.VISIBLE);
        currentLevel = levelList.get(groupPosition);

        // 分页查询
        groupQueryJson = new JSONObject();
        JsonUtil.putString(groupQueryJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(groupQueryJson, "project", projectId);
        }
        if ("CustomerCategory".equals(sortKey)) {
            JsonUtil.putString(groupQueryJson, "customerCategory", currentLevel.getOid());
        } else {
            JsonUtil.putString(groupQueryJson, "opporunityLevel", currentLevel.getOid());
        }
        ApiRequests.findDataListByCond(context,
                "SaleOpporunityQuery_app",
                1, 10,
                groupQueryJson,
                oppoListResult,
                handler);
    }

    @Override
    public void onGroupClick(Object obj, int childCount) {
        currentLevel = (LevelBean) obj;
        LogUtils.warn("refresh+levelBean", currentLevel.getName());
        // 按每页10条计算下一页页码
        int page = (childCount + 9) / 10 + 1;

        // 分页查询
        groupQueryJson = new JSONObject();
        JsonUtil.putString(groupQueryJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(groupQueryJson, "project", projectId);
        }
        if ("CustomerCategory".equals(sortKey)) {
            JsonUtil.putString(groupQueryJson, "customerCategory", currentLevel.getOid());
        } else {
            JsonUtil.putString(groupQueryJson, "opporunityLevel", currentLevel.getOid());
        }

        ApiRequests.findDataListByCond(context,
                "SaleOpporunityQuery_app",
                page, 10,
                groupQueryJson,
                oppoListResult,
                handler);
    }

    @Override
    public void onRefresh() {
        ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1,
                queryJson,
                oppoListResult, handler);
    }

    @Override
    public void onLoadMore() {
        if (pageBean != null && pageBean.isHasNext()) {
            ApiRequests.findDataListByCondTenPerPage(context,
                    "SaleOpporunityQuery_app", pageBean.getCurrentPage() + 1,
                    queryJson,
                    oppoListResult, handler);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.showToastText("已经加载到最后一页!", context);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        // The check popup is closed so it does not stay on screen while the fragment is paused.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Either flag causes one reload in the current mode; both are cleared so later resumes do
        // not reload again.
        if (ViewUtils.flagA || ViewUtils.flagB) {
            ViewUtils.flagA = false;
            ViewUtils.flagB = false;
            if (levelMode) {
                loadLevelGroups(projectId, sortKey);
            } else {
                refreshLayout.startRefresh();
            }
        }

        super.onResume();
    }

    @Override
    public void onSaleGroupChecked(List<Integer> selectedIndex) {
        staffs.clear();
        if (selectedIndex.size() == 0) { // 全选
            for (KeyValueBean saleGroup : saleGroups) {
                for (KeyValueBean staff : saleGroupStaffs.get(saleGroup)) {
                    if (!staffs.contains(staff)) {
                        staffs.add(staff);
                    }
                }
            }

        } else {
            for (Integer staffNdx : selectedIndex) {
                for (KeyValueBean staff : saleGroupStaffs.get(saleGroups.get(staffNdx))) {
                    if (!staffs.contains(staff)) {
                        staffs.add(staff);
                    }
                }
            }
        }

        // 刷新数据
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
            // The old staff indexes would now point at different people, so the selection is
            // cleared; collapsing and re-expanding group position 1 then makes the list rebuild
            // its children.
            filterAdapter.getSelectedByGroup().get("业务员").clear(); // 清除选中值
            filterExLv.collapseGroup(1);
            filterExLv.expandGroup(1);
        }
    }
}
