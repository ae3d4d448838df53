/*
 * Shows the customer sales-opportunity list in one of two modes. In level mode the rows sit in an
 * expandable list grouped by level or category, and each group fetches pages of ten when expanded.
 * In flat mode a paged list in the refresh layout is driven by queryJson. Every network response
 * arrives in the one callback handler, which dispatches on the response object's type; levelMode,
 * sortKey, currentLevel, queryJson and pageInfo decide where a list page lands and what load-more
 * requests next. The filter drawer's options are filled from the query-scheme and base-data
 * responses, and the chosen positions are turned back into request parameters. filterAdapter
 * exists only after loadFilterData has run in response to the query-scheme request, and several
 * click paths dereference it.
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
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.AddRentCusOppoActivity;
import com.ellelix.collaboration.activity.customer.CustomerMapActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.adapter.CusLevelExAdapter;
import com.ellelix.collaboration.adapter.SaleExpandableAdapter;
import com.ellelix.collaboration.adapter.SaleOpportunityAdapter2;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.adapter.TagAdapter3;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interfaces wire this fragment as the project picker callback (onChecked), the level list's
 * expand and collapse listener, the group paging callback, the refresh callback and the filter
 * adapter's sales-group listener.
 */
public class CustomerFragment extends Base2Fragment implements CheckedListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, GroupClickListener, RefreshSwipeMenuListView.OnRefreshListener, SaleExpandableAdapter.SaleGroupListener {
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
    @BindView(R.id.checkMode)
    CheckBox checkMode;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.district)
    public TextView district;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.mapLinear)
    LinearLayout mapLinear;
    @BindView(R.id.right)
    LinearLayout right;
    /**
     * Adapter over levels and levelOppos. It is also handed to showDistrictPopup for
     * multi-selection in level mode.
     */
    private CusLevelExAdapter levelAdapter;
    //筛选adapter
    private SaleExpandableAdapter filterAdapter;
    /**
     * Single-element array sent to findSaleOpporunityLevelGroup; rebuilt by each loadLevelGroups
     * call.
     */
    private JSONArray requestArray;
    private StringBuilder selectedKeys;
    /**
     * Request body for level-mode calls (group list, group expand, group paging). It is rebuilt on
     * each call and kept separate from queryJson, so expanding a group does not change the
     * flat-mode query.
     */
    private JSONObject requestJson;
    /**
     * Flat-mode query. It is built by keyword search, project change, sort change or filter
     * confirm, and then resent unchanged by refresh (page 1) and load-more (next page).
     */
    private JSONObject queryJson;
    /**
     * Paging info of the last list response in either mode. Load-more asks for its currentPage + 1
     * only while isHasNext is true.
     */
    private PageBean pageInfo;
    private BaseVO parentVo;
    private KeyValueBean staffKeyValue;
    private KeyValueBean tempKeyValue;
    private List<SaleOppoBean> oppoList;
    /**
     * Group that the next SaleOppoListBean response is appended to in level mode; onGroupExpand
     * and onGroupClick set it.
     */
    private LevelBean currentLevel;
    private Context context;
    private ArrayList<CompanyBean> companies;
    private View progressView;
    private View rootView;
    private String companyId;
    private String projectId;
    private HashMap<String, MenuBean> menuMap;
    public PopupWindow popupWindow;
    /**
     * Customers loaded so far for each level group, keyed by the same LevelBean instances held in
     * levels. Filled by list responses while levelMode is true and emptied when a group collapses.
     */
    private LinkedHashMap<LevelBean, List<SaleOppoBean>> levelOppos = new LinkedHashMap<>();
    private List<LevelBean> levels = new ArrayList<>();
    /**
     * True routes list responses into levelOppos and the expandable list; false routes them into
     * customerList and the refresh layout.
     */
    private boolean levelMode = true;
    /**
     * sortItems and sortKeys are parallel: the label at index i goes with the key at index i, and
     * showSortPopup indexes both with the clicked row. createContentView may swap both arrays for
     * longer ones of equal length.
     */
    private String[] sortItems = new String[]{"客户等级", "首接日期(降序)", "首接日期(升序)", "客户名称", "业务组编码+业务员编码", "最后跟踪日期"};
    private String[] sortKeys = new String[]{"Level", "firstDate", "firstDateAsc", "customerName", "saleCode", "endDate"};
    /**
     * Read from preferences in createContentView, defaulting to true when unset. It shows the
     * district button and enables swiping in both list adapters.
     */
    private boolean canDistrict = false;
    /**
     * JSON text from the "conds" argument. When present it forces category grouping and replaces
     * the whole level-group request body in loadLevelGroups.
     */
    private String presetConds = null;
    private List<String> sortLabels = new ArrayList<>();
    /**
     * "Level" or "CustomerCategory" means grouped (level) mode; any other key is sent as the flat
     * query's sort parameter.
     */
    public String sortKey = "Level";
    public String sortLabel = "客户等级";
    private SaleOpportunityAdapter2 districtListAdapter;
    private CusLevelExAdapter levelSelectAdapter;
    private QueryParamsBean queryParams = new QueryParamsBean();
    //客户列表
    private ArrayList<SaleOppoBean> customerList = new ArrayList<>();
    private SaleOpportunityAdapter2 customerAdapter;
    //    带类型数据
    private BaseDataInfoBean dataInfo = null;
    /**
     * Reused as the response object for every level-group request; the callback replaces it with
     * the bean it receives.
     */
    private CusLevelInfoBean levelInfo = new CusLevelInfoBean();
    private boolean mapEnabled = true;
    /**
     * Set from a plain substring search of the raw query-scheme JSON; they decide whether
     * loadFilterData adds the source, category and property options.
     */
    private boolean hasSourceFilter = false;
    private boolean hasCategoryFilter = false;
    private boolean hasPropertyFilter = false;
    /**
     * Runs on the main thread through the handler, so all UI updates below happen there. Each
     * branch checks msg.obj's type, so one handler serves every request this fragment makes.
     */
    private BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // A failed request only clears the spinner and both refresh indicators; list contents
            // are left as they were.
            progressView.setVisibility(View.GONE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }

        @Override
        public void onSuccess(Message msg) {
            // progressView is assigned in initViews, so a response arriving before then is
            // dropped.
            if (null == progressView) {
                return;
            }
            progressView.setVisibility(View.GONE);
            // New group list: both the old groups and their loaded customers are discarded before
            // the new groups are copied in.
            if (msg.obj instanceof CusLevelInfoBean) {
                progressView.setVisibility(View.GONE);
                levelInfo = (CusLevelInfoBean) msg.obj;
                levelOppos.clear();
                levels.clear();
                if (levelInfo.getResult() != null) {
                    levelElv.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    levels.addAll(levelInfo.getResult());
                    // Each position is collapsed so that no group stays expanded over the new
                    // list. Each level then gets an empty list, which its expand request fills.
                    int index = 0;
                    for (LevelBean level : levels) {
                        levelElv.collapseGroup(index);
                        levelOppos.put(level, new ArrayList<SaleOppoBean>());
                        index++;
                    }
                }
                // An empty or missing result hides the expandable list entirely.
                levelElv.setVisibility(levels.size() == 0 ? View.GONE : View.VISIBLE);
                levelAdapter.setGroupType(sortKey);
                levelAdapter.notifyDataSetChanged();
                customerAdapter.setFilterKey(sortKey);
                customerAdapter.notifyDataSetChanged();
                // The pinned-header listener is installed again so it reads the new levels.
                initLevelHeader();
            }
            if (msg.obj instanceof SaleOppoListBean) {
                progressView.setVisibility(View.GONE);
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                lastResult = (SaleOppoListBean) msg.obj;
                pageInfo = lastResult.getResult().getPage();
                // Page 1 means a fresh query, so the total is shown in a count popup and the list
                // this page fills is emptied first. Later pages append: with ten per page, page 2
                // adds rows 11 to 20.
                if (pageInfo.getCurrentPage() == 1) {
                    PopupHelper.showCountPopup(pageInfo.getTotalNumber() + "", rootView.findViewById(R.id.titleLine), context, 40);
                    customerList.clear();
                    if (levelOppos.get(currentLevel) != null)
                        levelOppos.get(currentLevel).clear();
                }
                oppoList = lastResult.getResult().getDataList();
                if (oppoList != null) {
                    // levelMode at arrival time chooses the destination, so changing mode while a
                    // request is in flight sends its rows to the new mode's list.
                    if (levelMode) {
                        levelElv.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        LogUtils.warn("LevelBean", currentLevel.getName());
                        // currentLevel must already point at a key of levelOppos; onGroupExpand
                        // and onGroupClick set it just before sending their requests.
                        levelOppos.get(currentLevel).addAll(oppoList);
                    } else {
                        levelElv.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        customerList.addAll(oppoList);
                    }
                }
                levelAdapter.setGroupType(sortKey);
                levelAdapter.notifyDataSetChanged();
                customerAdapter.setFilterKey(sortKey);
                customerAdapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof QueryParamsBean) {
                queryParams = (QueryParamsBean) msg.obj;
                // These are substring tests on the raw JSON text, so a key name appearing anywhere
                // in it turns the option group on.
                hasSourceFilter = queryParams.json.contains("customerSource");
                hasCategoryFilter = queryParams.json.contains("customerCategory");
                hasPropertyFilter = queryParams.json.contains("customerProperty");
                JSONObject jsonObject = JsonUtil.parseObject(queryParams.json);
                // The filter adapter and its option-list wiring are built first, so the lists
                // filled below are the ones the adapter already displays; the refresh calls then
                // redraw them.
                loadFilterData();
                if (jsonObject != null) {
                    JSONObject resultJson = (JSONObject) JsonUtil.getObjectValue(jsonObject, "result");
                    JSONObject queryJson = (JSONObject) JsonUtil.getObjectValue(resultJson, "qsInitData");
                    JSONArray salePhases = (JSONArray) JsonUtil.getObjectValue(queryJson, "opporunitySalePhase");
                    JSONArray customerTypes = (JSONArray) JsonUtil.getObjectValue(queryJson, "customer.customerType");
                    JSONArray customerProps = (JSONArray) JsonUtil.getObjectValue(queryJson, "customer.customerProperty");
                    // The pruning pass runs over the whole list after every added phase, so
                    // earlier phases are checked again with the same rule. Keys must parse as
                    // integers or Integer.valueOf throws. Type "2" drops keys 3 to 6; any other
                    // type drops keys above 7, so for type "1" key 8 is removed and key 7 kept.
                    for (int i = 0; i < salePhases.length(); i++) {
                        JSONObject jsonObject1 = JsonUtil.getJsonObjectAt(salePhases, i);
                        if (jsonObject1 != null) {
                            salePhaseOpts.add(new Gson().fromJson(jsonObject1.toString(), KeyValueBean.class));
                            Iterator<KeyValueBean> de = salePhaseOpts.iterator();
                            while (de.hasNext()) {
                                KeyValueBean keyValueBean = de.next();
                                int value = Integer.valueOf(keyValueBean.getKey());
                                if ("2".equals(getOpporunityType())) {
                                    if (value > 2 && value < 7) {
                                        de.remove();
                                    }
                                } else {
                                    if (value > 7) {
                                        de.remove();
                                    }
                                }
                            }
                        }
                    }
                    for (int i = 0; i < customerTypes.length(); i++) {
                        JSONObject jsonObject1 = JsonUtil.getJsonObjectAt(customerTypes, i);
                        if (jsonObject1 != null) {
                            customerTypeOpts.add(new Gson().fromJson(jsonObject1.toString(), KeyValueBean.class));
                        }
                    }
                    // The property list is optional in the scheme; without it the property options
                    // stay empty.
                    if (customerProps != null) {
                        for (int i = 0; i < customerProps.length(); i++) {
                            JSONObject jsonObject1 = JsonUtil.getJsonObjectAt(customerProps, i);
                            if (jsonObject1 != null) {
                                customerPropOpts.add(new Gson().fromJson(jsonObject1.toString(), KeyValueBean.class));
                            }
                        }
                        // Each refresh is guarded because the filter adapter may not have created
                        // a tag adapter for that group label.
                        if (filterAdapter.getTagAdapters().get("客户属性") != null)
                            filterAdapter.getTagAdapters().get("客户属性").refresh();
                    }
                    if (filterAdapter.getTagAdapters().get("客户阶段") != null)
                        filterAdapter.getTagAdapters().get("客户阶段").refresh();
                    if (filterAdapter.getTagAdapters().get("客户大类") != null)
                        filterAdapter.getTagAdapters().get("客户大类").refresh();
                }
            }
            // The tag set on the request bean in loadFilterData travels back on the response and
            // selects which option list is refilled.
            if (msg.obj instanceof BaseDataInfoBean) {
                dataInfo = (BaseDataInfoBean) msg.obj;
                // This branch also handles FollowTypeQuery responses, because loadFilterData tags
                // that request "VisitTypeQuery" too.
                if ("VisitTypeQuery".equals(dataInfo.tag)) {
                    // The option lists are cleared and refilled in place rather than replaced,
                    // because filterOptions and the filter adapter hold these same list objects.
                    visitTypeOpts.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean dataBean : dataInfo.getResult().getDataList()) {
                            tempKeyValue = new KeyValueBean(dataBean.getOid(), dataBean.getName());
                            visitTypeOpts.add(tempKeyValue);
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("首接方式") != null)
                        filterAdapter.getTagAdapters().get("首接方式").refresh();
                }
                if ("OpporunityLevelQuery".equals(dataInfo.tag)) {
                    levelOpts.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean dataBean : dataInfo.getResult().getDataList()) {
                            levelOpts.add(new KeyValueBean(dataBean.getOid(), dataBean.getName()));
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("客户等级") != null)
                        filterAdapter.getTagAdapters().get("客户等级").refresh();
                }
                if ("RepotTypeQuery".equals(dataInfo.tag)) {
                    sourceOpts.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean dataBean : dataInfo.getResult().getDataList()) {
                            sourceOpts.add(new KeyValueBean(dataBean.getOid(), dataBean.getName()));
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("客户来源") != null)
                        filterAdapter.getTagAdapters().get("客户来源").refresh();
                }
                if ("CustomerCategoryQuery".equals(dataInfo.tag)) {
                    categoryOpts.clear();
                    if (dataInfo.getResult().getDataList() != null) {
                        for (BaseDataInfoBean.DataListBean dataBean : dataInfo.getResult().getDataList()) {
                            categoryOpts.add(new KeyValueBean(dataBean.getOid(), dataBean.getName()));
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("客户类型") != null)
                        filterAdapter.getTagAdapters().get("客户类型").refresh();
                }
            }
            // The follow-up warning count; requested only when apiversion is at least 13.
            if (msg.obj instanceof MailCountBean) {
                MailCountBean mailCountBean = (MailCountBean) msg.obj;
                if (mailCountBean.getResult() > 0) {
                    // The popup is shown only while the fragment is visible to the user; tapping
                    // it opens the trace-warning target.
                    if (getUserVisibleHint()) {
                        PopupHelper.showDismissableCountPopup("今日有 " + mailCountBean.getResult() + " 客户跟进即将到期    >>>", rootView.findViewById(R.id.topline), context, 45, new ItemSelectListener() {
                            @Override
                            public void onItemSelect(int index, Object data) {
                                BaseVO baseVO = new BaseVO("1", "traceWarn");
                                baseVO.setInfo("客户跟进到期预警");
                                ActionUtils.openPushTarget(baseVO, context);
                            }
                        });
                    }
                }
            }
        }
    };
    /**
     * Ordered filter group labels shown in the drawer, rebuilt from filterNames by loadFilterData.
     */
    private ArrayList<String> filterGroups = new ArrayList<>();
    /**
     * Maps each group label to its option list. The values are the option-list fields themselves,
     * so every refill must mutate those lists and never reassign the fields.
     */
    private HashMap<String, List<KeyValueBean>> filterOptions = new HashMap<>();
    private List<KeyValueBean> customerTypeOpts = new ArrayList<>();
    private List<KeyValueBean> levelOpts = new ArrayList<>();
    private List<KeyValueBean> sourceOpts = new ArrayList<>();
    private List<KeyValueBean> categoryOpts = new ArrayList<>();
    private List<KeyValueBean> customerPropOpts = new ArrayList<>();
    private List<KeyValueBean> salePhaseOpts = new ArrayList<>();
    private List<KeyValueBean> visitTypeOpts = new ArrayList<>();
    private List<KeyValueBean> distributeOpts = new ArrayList<>();
    private List<KeyValueBean> followUpOpts = new ArrayList<>();
    private List<KeyValueBean> firstDateOpts = new ArrayList<>();
    /**
     * Option keys are the index strings, so "全部" is key "0". followStatusOpts grows to five
     * entries with keys "0" to "4" when apiversion is at least 13.
     */
    private String[] assignOpts = {"全部", "分配给我", "我分配的"};
    private String[] followStatusOpts = {"全部", "正常跟进", "逾期未跟进"};
    /**
     * filterNames and subMapKeys are parallel: the label at index i is sent under the parameter at
     * index i, for example "业务员" under "sales" and "首接日期" under "firstDate".
     */
    private String[] filterNames = {"客户属性", "客户大类", "业务组", "业务员", "客户等级", "客户来源", "客户类型", "客户阶段", "首接方式", "分配客户", "客户跟进预警", "首接日期"};
    private String[] dateOptionNames = {"今天", "昨天", "本周", "上周", "本月", "上月"};
    private String[] subMapKeys = {"customer$$customerProperty", "customer$$customerType", "saleGroup", "sales", "opporunityLevel", "customerSource", "customer$$customerCategory", "opporunitySalePhase", "obtainType", "disType", "traceType", "firstDate"};
    /**
     * Label-to-parameter lookup filled by loadFilterData and used by queryWithFilters; also passed
     * to the map screen.
     */
    private HashMap<String, String> subMapNames = new HashMap<>();

    //    业务组、业务员
    private HashMap<KeyValueBean, List<KeyValueBean>> salesMap = new HashMap<>();
    private ArrayList<KeyValueBean> saleGroups = new ArrayList<>();
    private List<KeyValueBean> salesList = new ArrayList<>();
    /**
     * Shared response object for every list query; the callback takes each page from msg.obj.
     */
    private SaleOppoListBean lastResult = new SaleOppoListBean();

    /**
     * On the search key the list switches to flat mode and queryJson is rebuilt from company,
     * project, the typed keyword and the opportunity type. Returning false lets the system
     * continue its own handling of the action.
     */
    private TextView.OnEditorActionListener keywordActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(textView, context);
                    levelElv.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.startRefresh();
                    levelMode = false;
                    queryJson = new JSONObject();
                    JsonUtil.putString(queryJson, "company", companyId);
                    // An empty projectId or "全部" means every project, so no project parameter is
                    // sent.
                    if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                        JsonUtil.putString(queryJson, "project", projectId);
                    }
                    JsonUtil.putString(queryJson, "keyword", keywordEt.getText().toString());
                    if (queryJson != null)
                        JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
                }
                return false;
            }
        };

    /**
     * Called by the company/project picker. A key of "全部" selects the whole company: the project
     * preferences are cleared, the title shows the company name, and sales options come from the
     * matching company. Any other key selects that project and uses its sales list from
     * BaseApplication.projectSales, if one is cached.
     */
    @Override
    public void onChecked(Object childObj) {
        KeyValueBean childBean = (KeyValueBean) childObj;
        companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectId = childBean.getKey();
        LogUtils.warn("项目信息", childBean.getKey() + "--" + childBean.getValue());
        title.setText("全部".equals(childBean.getKey()) ? PrefsUtils.getStringPref(context, "companyName", "客户") : childBean.getValue());
        PrefsUtils.putStringPref(context, "projectoid", "全部".equals(childBean.getKey()) ? "" : childBean.getKey());
        PrefsUtils.putStringPref(context, "projectName", "全部".equals(childBean.getKey()) ? "" : childBean.getValue());
        if ("全部".equals(childBean.getKey())) {
            for (CompanyBean companyBean : companies) {
                if (companyId.equals(companyBean.getOid())) {
                    applyCompanySales(companyBean);
                }
            }
        } else {
            if (BaseApplication.projectSales.get(childBean.getKey()) != null) {
                applySalesList(BaseApplication.projectSales.get(childBean.getKey()));
            }
        }
        progressView.setVisibility(View.VISIBLE);
        // Grouped sorts reload the group list for the new project; other sorts start a flat query
        // at page 1 with the current sort.
        if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
            levelMode = true;
            loadLevelGroups(projectId, sortKey);
        } else {
            levelMode = false;
            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            queryJson = new JSONObject();
            JsonUtil.putString(queryJson, "company", companyId);
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                JsonUtil.putString(queryJson, "project", projectId);
            }
            JsonUtil.putString(queryJson, "sort", sortKey);
            if (queryJson != null)
                JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
            ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1, queryJson, lastResult, callback);
        }
    }

    /**
     * Requests the next page of a level group. pos becomes a page with ten rows per page: pos 10
     * gives (10 + 9) / 10 = 1, so page 2 is requested; pos 20 gives 2, so page 3. pos 0 requests
     * page 1, which the callback treats as a fresh load of the group.
     */
    @Override
    public void onGroupClick(Object oppoObj, int pos) {
        currentLevel = (LevelBean) oppoObj;
        LogUtils.warn("refresh+levelBean", currentLevel.getName());
        int currentPage = (pos + 9) / 10;
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(requestJson, "project", projectId);
        }
        // A category grouping filters by customerCategory, and any other grouping by
        // opporunityLevel, using the clicked group's oid.
        if ("CustomerCategory".equals(sortKey)) {
            JsonUtil.putString(requestJson, "customerCategory", currentLevel.getOid());
        } else {
            JsonUtil.putString(requestJson, "opporunityLevel", currentLevel.getOid());
        }
        JsonUtil.putString(requestJson, "opporunityType", getOpporunityType());
        ApiRequests.findDataListByCond(context, "SaleOpporunityQuery_app", currentPage + 1, 10, requestJson, lastResult, callback);
    }

    @Override
    protected void initViews(View rootView) {
        // When maps are enabled, the map entry takes the place of the right-hand area in the title
        // bar.
        if (BaseApplication.mapShow) {
            right.setVisibility(View.GONE);
            mapLinear.setVisibility(View.VISIBLE);
        }
        if (canDistrict) {
            district.setVisibility(View.VISIBLE);
        } else {
            district.setVisibility(View.GONE);
        }
        progressView = rootView.findViewById(R.id.progressLinear);
        keywordEt.setOnEditorActionListener(keywordActionListener);
        // Both adapters read the fragment's collections directly, so the callback only mutates
        // those collections and notifies the adapters.
        levelAdapter = new CusLevelExAdapter(levelOppos, levels, getActivity());
        levelAdapter.setGroupType(sortKey);
        levelAdapter.setSwipeEnabled(canDistrict);
        levelAdapter.setLoadMoreListener(this);
        levelAdapter.setCustomerFragment(this);
        levelElv.setAdapter(levelAdapter);
        levelElv.setOnGroupExpandListener(this);
        levelElv.setOnGroupCollapseListener(this);
        customerAdapter = new SaleOpportunityAdapter2(getActivity(), customerList);
        customerAdapter.setSwipeEnabled(canDistrict);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        AutoUtils.auto(refreshLayout);
        // Refresh and load-more both reuse queryJson, setting the opportunity type again before
        // each send.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            // loads the next page, if any
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshlayout) {
                if (queryJson != null)
                    JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", pageInfo.getCurrentPage() + 1, queryJson, lastResult, callback);
                } else {
                    // With no next page the indicators are stopped after one second and a toast
                    // shown, rather than sending a request.
                    callback.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToastText("已经加载到最后一页!", context);
                            refreshlayout.finishLoadmore();
                            refreshlayout.finishRefreshing();
                        }
                    }, 1000);
                }
            }

            // reloads the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshl) {
                if (queryJson != null)
                    JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
                ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1, queryJson, lastResult, callback);
            }
        });
        customerLv.setDivider(new ColorDrawable(getResources().getColor(R.color.white)));
        customerAdapter.setFragment(this);
        customerLv.setAdapter(customerAdapter);
        progressView.setVisibility(View.VISIBLE);
        // Requests the filter scheme. Its QueryParamsBean response triggers loadFilterData, which
        // creates filterAdapter.
        JSONArray filterUrl = new JSONArray();
        filterUrl.put("SaleOpporunityQuery_app");
        filterUrl.put("0082100510031001");
        ApiRequests.findQuerySchemeDataByCode(context, filterUrl, queryParams, callback);
        companies = BaseApplication.saleCompanys;
        // Without cached companies, setup stops here: the title, company and query stay unset,
        // though the scheme request has already gone out.
        if (companies == null) {
            return;
        }
        // The first company becomes the current one and the project resets to all, written as
        // empty strings in preferences.
        PrefsUtils.putStringPref(context, "companyId", companies.get(0).getOid());
        PrefsUtils.putStringPref(context, "companyName", companies.get(0).getName());
        PrefsUtils.putStringPref(context, "projectoid", "");
        PrefsUtils.putStringPref(context, "projectName", "");
        title.setText(PrefsUtils.getStringPref(context, "companyName", ""));
        companyId = PrefsUtils.getStringPref(context, "companyId", "");
        projectId = "";
        // Level mode sends nothing here; the first onResume loads the groups, because
        // createContentView set ViewUtils.flagA.
        if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
            levelMode = true;
        } else {
            levelMode = false;
            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            queryJson = new JSONObject();
            JsonUtil.putString(queryJson, "company", companyId);
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                JsonUtil.putString(queryJson, "project", projectId);
            }
            // The wide date range makes the first flat query cover any first-visit date.
            JsonUtil.putString(queryJson, "firstDate_GTE", "1900-01-01");
            JsonUtil.putString(queryJson, "firstDate_LTE", "2100-12-31");
            JsonUtil.putString(queryJson, "sort", sortKey);
        }
        // The follow-up warning count service is called only for apiversion 13 and above.
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 13) {
            JSONArray countUrl = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            JsonUtil.putString(jsonObject, "code", "traceWarn");
            countUrl.put(jsonObject);
            MailCountBean mailCountBean = new MailCountBean();
            ApiRequests.invokeService(getContext(), "getMsgCount", countUrl, mailCountBean, callback);
        }
        // Preset conditions override the menu-chosen sort after the block above has run, so the
        // first onResume loads category groups with those conditions.
        if (!TextUtils.isEmpty(presetConds)) {
            levelMode = true;
            sortKey = "CustomerCategory";
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Setting flagA makes the next onResume load data once.
        ViewUtils.flagA = true;
        context = getActivity();

        // Each branch replaces sortItems and sortKeys together so they stay parallel: treasure
        // mode adds the category sort, and apiversion 31+ splits the last-trace sort into
        // descending and ascending.
        if (BaseApplication.treasure) {
            sortItems = new String[]{"客户等级", "客户类型", "首接日期(降序)", "首接日期(升序)", "客户名称", "业务组编码+业务员编码", "最后跟踪日期"};
            sortKeys = new String[]{"Level", "CustomerCategory", "firstDate", "firstDateAsc", "customerName", "saleCode", "endDate"};
        } else if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 31) {
            sortItems = new String[]{"客户等级", "首接日期(降序)", "首接日期(升序)", "客户名称", "业务组编码+业务员编码", "最后跟踪日期(降序)", "最后跟踪日期(升序)"};
            sortKeys = new String[]{"Level", "firstDate", "firstDateAsc", "customerName", "saleCode", "endDate", "endDateAsc"};
        }
        if (getArguments() != null) {
            presetConds = getArguments().getString("conds");
            LogUtils.warn("findSaleOpporunityLevelGroup", presetConds);
        }
        HashMap resultMap = (HashMap) CacheUtils.readCachedObject("i.rim");
        menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("t.rim");
        // A missing preference counts as "true".
        canDistrict = "true".equals(PrefsUtils.getStringPref(context, "canDistriceSaleOpporunity", "true"));
        // The first menu entry present decides the sort key, and the sortLabel chain below tests
        // the same entries in the same order so key and label stay paired. The last else-if needs
        // one entry absent and the other present; every other case falls back to "Level".
        if (menuMap.get("0082100c10030008") != null) {
            sortKey = "endDateAsc";
        } else if (menuMap.get("0082100c10030006") != null) {
            sortKey = "endDate";
        } else if (menuMap.get("0082100c10030005") != null) {
            sortKey = "saleCode";
        } else if (menuMap.get("0082100c10030004") != null) {
            sortKey = "customerName";
        } else if (menuMap.get("0082100c10030003") != null) {
            sortKey = "firstDateAsc";
        } else if (menuMap.get("0082100c10030002") != null) {
            sortKey = "firstDate";
        } else if (menuMap.get("0082100c10030001") == null && menuMap.get("0082100c10030007") != null) {
            sortKey = "CustomerCategory";
        } else {
            sortKey = "Level";
        }
        if (menuMap.get("0082100c10030008") != null) {
            sortLabel = "最后跟踪日期(升序)";
        } else if (menuMap.get("0082100c10030006") != null) {
            sortLabel = "最后跟踪日期(降序)";
        } else if (menuMap.get("0082100c10030005") != null) {
            sortLabel = "业务组编码+业务员编码";
        } else if (menuMap.get("0082100c10030004") != null) {
            sortLabel = "客户名称";
        } else if (menuMap.get("0082100c10030003") != null) {
            sortLabel = "首接日期(升序)";
        } else if (menuMap.get("0082100c10030002") != null) {
            sortLabel = "首接日期(降序)";
        } else if (menuMap.get("0082100c10030001") == null && menuMap.get("0082100c10030007") != null) {
            sortLabel = "客户类型";
        } else {
            sortLabel = "客户等级";
        }
        rootView = inflater.inflate(R.layout.fragment_customer, null);
        return rootView;
    }

    /**
     * Rebuilds the filter drawer: group labels, each group's option list and parameter name, the
     * fixed date, assignment and follow-up options, and a new filter adapter. It then sends the
     * base-data requests whose responses fill the remaining lists in place. Each call discards any
     * previous filter selection.
     */
    public void loadFilterData() {
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 13) {
            followStatusOpts = new String[]{"全部", "待跟进新客户", "今日待跟进客户", "逾期未跟进客户", "有效期预警客户"};
        }
        filterGroups.clear();
        for (int i = 0; i < filterNames.length; i++) {
            filterGroups.add(filterNames[i]);
            subMapNames.put(filterNames[i], subMapKeys[i]);
        }
        // The property group is removed from the labels when the scheme lacks it; the source and
        // category flags only decide whether an option list is registered.
        if (hasPropertyFilter) {
            filterOptions.put("客户属性", customerPropOpts);
        } else {
            filterGroups.remove("客户属性");
        }
        filterOptions.put("客户大类", customerTypeOpts);
        filterOptions.put("业务组", saleGroups);
        filterOptions.put("业务员", salesList);
        filterOptions.put("客户等级", levelOpts);
        if (hasSourceFilter) {
            filterOptions.put("客户来源", sourceOpts);
        }
        if (hasCategoryFilter) {
            filterOptions.put("客户类型", categoryOpts);
        }
        filterOptions.put("客户阶段", salePhaseOpts);
        filterOptions.put("首接方式", visitTypeOpts);
        filterOptions.put("分配客户", distributeOpts);
        filterOptions.put("客户跟进预警", followUpOpts);
        // Date options use the label as both key and value.
        firstDateOpts.clear();
        for (int i = 0; i < dateOptionNames.length; i++) {
            firstDateOpts.add(new KeyValueBean(dateOptionNames[i], dateOptionNames[i]));
        }
        filterOptions.put("首接日期", firstDateOpts);

        // These lists were already registered in filterOptions above, so they are refilled in
        // place.
        distributeOpts.clear();
        followUpOpts.clear();
        for (int i = 0; i < assignOpts.length; i++) {
            tempKeyValue = new KeyValueBean(i + "", assignOpts[i]);
            distributeOpts.add(tempKeyValue);
        }
        for (int i = 0; i < followStatusOpts.length; i++) {
            tempKeyValue = new KeyValueBean(i + "", followStatusOpts[i]);
            followUpOpts.add(tempKeyValue);
        }
        initFilterHeader();
        // The adapter reads filterGroups and filterOptions by reference; later in-place list
        // changes reach it through a refresh of the group's tag adapter.
        filterAdapter = new SaleExpandableAdapter(filterGroups, filterOptions, context);
        filterAdapter.setSaleGroupListener(this);
        filterExLv.setAdapter(filterAdapter);
        // Sales options start from the first company; onChecked later swaps them for the chosen
        // project's.
        if (companies != null)
            applyCompanySales(companies.get(0));
        // Each request gets its own bean with its own tag, so the callback can tell the responses
        // apart. The dataInfo field ends up pointing at the last bean sent.
        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "RepotTypeQuery";
        ApiRequests.findListForCompany(context, "RepotTypeQuery", dataInfo, callback);
        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "CustomerCategoryQuery";
        ApiRequests.findListForCompany(context, "CustomerCategoryQuery", dataInfo, callback);
        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "OpporunityLevelQuery";
        ApiRequests.findListForCompany(context, "OpporunityLevelQuery", dataInfo, callback);
        dataInfo = new BaseDataInfoBean();
        dataInfo.tag = "VisitTypeQuery";
        // From apiversion 30 the follow-type list is fetched instead, but it keeps the
        // VisitTypeQuery tag, so it fills visitTypeOpts.
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 30) {
            ApiRequests.findListForCompany(context, "FollowTypeQuery", dataInfo, callback);
        } else {
            ApiRequests.findListForCompany(context, "VisitTypeQuery", dataInfo, callback);
        }

    }

    /**
     * Rebuilds the sales-group and salesperson options from every project of the company.
     * Salespeople whose opportunity type is set and differs from this fragment's are skipped; a
     * null type is kept. Each salesperson is filed under the parent group, and the contains checks
     * add each group and person to the option lists once, according to KeyValueBean equality.
     */
    public void applyCompanySales(CompanyBean company) {
        salesMap.clear();
        salesList.clear();
        saleGroups.clear();
        for (KeyValueBean project : company.getProject()) {
            List sales = project.getSales();
            if (sales == null) continue;
            for (SalesBean.SalesVO vo : (List<SalesBean.SalesVO>) sales) {
                if (vo.getOpporunityType() != null && !getOpporunityType().equals(vo.getOpporunityType())) {
                    continue;
                }
                parentVo = vo.getParent();
                staffKeyValue = new KeyValueBean(vo.getProjectStaff().getOid(), vo.getName());
                tempKeyValue = new KeyValueBean(parentVo.getOid(), parentVo.getName());
                if (salesMap.get(tempKeyValue) == null) {
                    salesMap.put(tempKeyValue, new ArrayList<KeyValueBean>());
                }
                salesMap.get(tempKeyValue).add(staffKeyValue);
                if (!saleGroups.contains(tempKeyValue)) {
                    saleGroups.add(tempKeyValue);
                }
                if (!salesList.contains(staffKeyValue)) {
                    salesList.add(staffKeyValue);
                }
            }
        }
        // This can run before loadFilterData (from onChecked), when there is no filter adapter
        // yet.
        if (filterAdapter != null) {
            if (filterAdapter.getTagAdapters().get("业务组") != null)
                filterAdapter.getTagAdapters().get("业务组").refresh();
            if (filterAdapter.getTagAdapters().get("业务员") != null)
                filterAdapter.getTagAdapters().get("业务员").refresh();
        }
    }

    /**
     * Same rebuild as applyCompanySales, but for one project's sales list. It dereferences
     * filterAdapter without a check, so it must run after loadFilterData.
     */
    public void applySalesList(List<SalesBean.SalesVO> sales) {
        salesMap.clear();
        salesList.clear();
        saleGroups.clear();
        for (SalesBean.SalesVO vo : sales) {
            parentVo = vo.getParent();
            if (vo.getOpporunityType() != null && !getOpporunityType().equals(vo.getOpporunityType())) {
                continue;
            }
            staffKeyValue = new KeyValueBean(vo.getProjectStaff().getOid(), vo.getName());
            tempKeyValue = new KeyValueBean(parentVo.getOid(), parentVo.getName());
            if (salesMap.get(tempKeyValue) == null) {
                salesMap.put(tempKeyValue, new ArrayList<KeyValueBean>());
            }
            salesMap.get(tempKeyValue).add(staffKeyValue);
            if (!saleGroups.contains(tempKeyValue)) {
                saleGroups.add(tempKeyValue);
            }
            if (!salesList.contains(staffKeyValue)) {
                salesList.add(staffKeyValue);
            }
        }
        if (filterAdapter.getTagAdapters().get("业务组") != null)
            filterAdapter.getTagAdapters().get("业务组").refresh();
        if (filterAdapter.getTagAdapters().get("业务员") != null)
            filterAdapter.getTagAdapters().get("业务员").refresh();
    }

    /**
     * The pinned header of the filter list shows the label of the first visible group, with a down
     * icon when that group is expanded and a right icon when it is collapsed.
     */
    private void initFilterHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder filterHolder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(lp);
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Nothing is drawn until the adapter exists and has groups.
                if (filterAdapter == null || filterAdapter.getGroupCount() <= 0)
                    return;
                String group = filterAdapter.getGroup(firstVisibleGroupPos);
                // A new holder binds the header views on every update.
                filterHolder = new FilterViewHolder(headerView);
                filterHolder.shaiGroupTo.setText(group);
                if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                    filterHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    filterHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }

    /**
     * The pinned header of the level list shows the first visible level's name, count and colour,
     * plus an icon for its expanded state. The header is hidden when there are no levels.
     */
    private void initLevelHeader() {
        levelElv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private ViewHolder levelHolder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(lp);
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                try {
                    if (levels.size() > 0) {
                        headerView.setVisibility(View.VISIBLE);
                        // The header view stays the same across updates, so its views are bound
                        // only once.
                        if (levelHolder == null)
                            levelHolder = new ViewHolder(headerView);
                        // A count that already contains font markup is used as is; otherwise it is
                        // wrapped in grey parentheses, so count "12" shows as "(12)" after the
                        // name.
                        levelHolder.groupto.setText(Html.fromHtml("<font color='#3c3c3c'>" + levels.get(firstVisibleGroupPos).getName() + "   </font>" + (levels.get(firstVisibleGroupPos).getCount().contains("font") ? levels.get(firstVisibleGroupPos).getCount() : "<font color='#919191'>  (" + levels.get(firstVisibleGroupPos).getCount() + ")   </font>")));
                        // Colour comes from the level name, with black when the name has no entry.
                        String color = BaseApplication.levelColors.get(levels.get(firstVisibleGroupPos).getName());
                        levelHolder.colorView.setColor(color == null ? "#000000" : color);
                        if (levelElv.isGroupExpanded(firstVisibleGroupPos)) {
                            levelHolder.groupIcon.setImageResource(R.mipmap.btn_down);
                        } else {
                            levelHolder.groupIcon.setImageResource(R.mipmap.btn_right);
                        }
                    } else {
                        headerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Every bound clickable view calls this method; the view id chooses the action.
     */
    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.searchLinear, R.id.sortLinear, R.id.filterLinear,
            R.id.keywordClear, R.id.queryCancel, R.id.addIv, R.id.filterReset, R.id.filterSure, R.id.district
            , R.id.mapLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                getActivity().onBackPressed();
                break;
            case R.id.titlelinear:
                if (companies != null) {
                    // The current selection is written back before the picker opens, with an empty
                    // project stored as "全部" so the picker can mark all projects. The choice comes
                    // back through onChecked.
                    PrefsUtils.putStringPref(context, "companyId", companyId);
                    PrefsUtils.putStringPref(context, "projectoid", TextUtils.isEmpty(projectId) ? "全部" : projectId);
                    ViewUtils.showCompanyProjectPickerFull(companies, context, rootView.findViewById(R.id.titleLine), true, this);
                }
                break;
            case R.id.searchLinear:
                threeLinear.setVisibility(View.GONE);
                keywordlinear.setVisibility(View.VISIBLE);
                break;
            case R.id.sortLinear:
                showSortPopup(rootView.findViewById(R.id.sortLine));
                break;
            case R.id.filterLinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            case R.id.queryCancel:
                threeLinear.setVisibility(View.VISIBLE);
                keywordlinear.setVisibility(View.GONE);
                break;
            case R.id.addIv:
                if ("2".equals(getOpporunityType())) {
                    startActivity(new Intent(context, AddRentCusOppoActivity.class));
                } else {
                    startActivity(new Intent(context, AddCusOppoActivity.class));
                }
                break;
            case R.id.filterReset:
                // Reset builds a new adapter over the same groups and option lists, which drops
                // every selection without touching the options.
                filterAdapter = new SaleExpandableAdapter(filterGroups, filterOptions, context);
                filterAdapter.setSaleGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                // Filtered results are shown as a flat list, so a grouped sort is replaced by
                // first date descending before querying.
                if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
                    sortLabel = "首接日期(降序)";
                    sortKey = "firstDate";
                }
                // Needs filterAdapter, which exists only after the query-scheme response.
                queryWithFilters(filterAdapter.getSelectedByGroup());
                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.district:
                // Selection for distribution works on whichever list is showing.
                if (levelMode) {
                    showDistrictPopup(levelAdapter);
                } else {
                    showDistrictPopup(customerAdapter);
                }
                district.setVisibility(View.GONE);
                break;
            case R.id.mapLinear:
                // The map screen receives the filter groups, options, sales data and parameter
                // names so it can build the same filters.
                if (mapEnabled) {
                    Intent intent = new Intent(context, CustomerMapActivity.class);
                    intent.putExtra("group", filterGroups);
                    intent.putExtra("filter", filterOptions);
                    intent.putExtra("sales", salesMap);
                    intent.putExtra("saleGroup", saleGroups);
                    intent.putExtra("subMaps", subMapNames);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends page 1 of a flat query built from the drawer's selection. selectedByGroup maps each
     * group label to the positions selected in that group's option list. The date group always
     * sends the adapter's start and end dates. Each other group sends the selected keys joined
     * with commas under its parameter name; for example, positions [0, 2] with keys "a" and "c"
     * give "a,c".
     */
    private void queryWithFilters(Map<String, List<Integer>> selectedByGroup) {
        levelMode = false;
        levelElv.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefreshing();
        queryJson = new JSONObject();
        JsonUtil.putString(queryJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(queryJson, "project", projectId);
        }
        for (String group : filterGroups) {
            List<Integer> selected = selectedByGroup.get(group);
            if ("首接日期".equals(group)) {
                JsonUtil.putString(queryJson, "firstDate_GTE", filterAdapter.getStartDate());
                JsonUtil.putString(queryJson, "firstDate_LTE", filterAdapter.getEndDate());
            } else {
                // Groups with no entry in the map send nothing.
                if (selected == null) continue;
                List<KeyValueBean> options = filterOptions.get(group);
                selectedKeys = new StringBuilder();
                for (Integer index : selected) {
                    selectedKeys.append(options.get(index).getKey()).append(",");
                }
                // An empty builder sends nothing; otherwise the trailing comma is dropped.
                if (!TextUtils.isEmpty(selectedKeys)) {
                    JsonUtil.putString(queryJson, subMapNames.get(group), selectedKeys.substring(0, selectedKeys.length() - 1));
                }
            }
        }
        JsonUtil.putString(queryJson, "sort", sortKey);
        // The overdue day count always comes from the filter adapter.
        JsonUtil.putString(queryJson, "day", filterAdapter.getOverdueCount());
        if (queryJson != null)
            JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
        LogUtils.warn("筛选的条件", queryJson.toString());
        ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1, queryJson, lastResult, callback);
    }

    /**
     * Requests the group list for the given project, grouped by groupKey. When presetConds is set
     * and parses, it replaces the whole request, so company and project are dropped and only
     * classCode and the opportunity type are added. If parsing fails, the company and project
     * request is used.
     */
    private void loadLevelGroups(String projectId, String groupKey) {
        requestArray = new JSONArray();
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(requestJson, "project", projectId);
        }
        if (!TextUtils.isEmpty(presetConds)) {
            try {
                requestJson = new JSONObject(presetConds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsonUtil.putString(requestJson, "classCode", groupKey);
        JsonUtil.putString(requestJson, "opporunityType", getOpporunityType());
        requestArray.put(requestJson);
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.invokeService(context, "findSaleOpporunityLevelGroup", requestArray, levelInfo, callback);
    }

    /**
     * Opens the sort menu below the anchor, sized to the screen width and to the height left under
     * the anchor. The popup lives in a local variable, not the popupWindow field, so onPause and
     * group expand or collapse do not dismiss it.
     */
    private void showSortPopup(final View view) {
        sortLabels.clear();
        Collections.addAll(sortLabels, sortItems);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_sortlinear, null);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        LogUtils.warn("x:" + location[0], "y:" + location[1]);
        final BasePopupWindow popupWindow = new BasePopupWindow(contentView, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context) - location[1]);
        popupWindow.setGravity(Gravity.TOP);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Below API 24 it drops down from the anchor; from API 24 it is placed at the anchor's
        // window y.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(view, 0, 0);
        } else {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1]);
        }
        // The sort label and arrow turn blue while the menu is open and are restored when it is
        // dismissed.
        sortTv.setTextColor(getResources().getColor(R.color.blue));
        sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTv.setTextColor(getResources().getColor(R.color.graytv));
                sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));
            }
        });
        ListView menuLv = (ListView) contentView.findViewById(R.id.menulv);
        SelectableStringAdapter adapter = new SelectableStringAdapter(context, sortLabels);
        adapter.setSelectedValue(sortLabel);
        adapter.setTextColor(R.color.graytv);
        menuLv.setAdapter(adapter);

        menuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int idx, long l) {
                // The row index selects the key and the label from the parallel arrays. Grouped
                // keys reload groups for the stored project; others rerun the drawer's current
                // filters with the new sort.
                sortKey = sortKeys[idx];
                sortLabel = sortItems[idx];
                if ("Level".equals(sortKey) || "CustomerCategory".equals(sortKey)) {
                    levelMode = true;
                    // The project comes from the "projectoid" preference, which is empty for all
                    // projects.
                    loadLevelGroups(PrefsUtils.getStringPref(context, "projectoid", ""), sortKey);
                } else {
                    levelMode = false;
                    levelElv.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    // Needs filterAdapter, which exists only after the query-scheme response.
                    queryWithFilters(filterAdapter.getSelectedByGroup());
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Collapsing a level closes any distribution popup and empties that level's loaded customers,
     * so expanding it again starts from page 1.
     */
    @Override
    public void onGroupCollapse(int i) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Guards against a position beyond the current levels, for example while the list is
        // rebuilt after a new group response.
        if (levels != null && levels.size() > i) {
            LevelBean collapsedLevel = levels.get(i);
            if (levelOppos.get(collapsedLevel) != null) {
                levelOppos.get(collapsedLevel).clear();
                levelAdapter.setGroupType(sortKey);
                levelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Expanding a level closes any distribution popup and requests the first ten customers of that
     * level. The callback appends them to currentLevel's list after clearing it for page 1.
     */
    @Override
    public void onGroupExpand(int i) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        progressView.setVisibility(View.VISIBLE);
        currentLevel = levels.get(i);
        requestJson = new JSONObject();
        JsonUtil.putString(requestJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
            JsonUtil.putString(requestJson, "project", projectId);
        }
        if ("CustomerCategory".equals(sortKey)) {
            JsonUtil.putString(requestJson, "customerCategory", currentLevel.getOid());
        } else {
            JsonUtil.putString(requestJson, "opporunityLevel", currentLevel.getOid());
        }
        JsonUtil.putString(requestJson, "opporunityType", getOpporunityType());
        ApiRequests.findDataListByCond(context, "SaleOpporunityQuery_app", 1, 10, requestJson, lastResult, callback);
    }

    /**
     * Paging callback; it follows the same rules as the refresh layout's onLoadMore, stopping the
     * fragment's refreshLayout when there are no more pages.
     */
    @Override
    public void onLoadMore() {
        if (queryJson != null)
            JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
        if (pageInfo != null && pageInfo.isHasNext()) {
            ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", pageInfo.getCurrentPage() + 1, queryJson, lastResult, callback);
        } else {
            callback.postDelayed(new Runnable() {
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
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onPause();
    }

    /**
     * Resends queryJson for page 1; the callback empties the list before filling it.
     */
    @Override
    public void onRefresh() {
        if (queryJson != null)
            JsonUtil.putString(queryJson, "opporunityType", getOpporunityType());
        ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityQuery_app", 1, queryJson, lastResult, callback);
    }

    @Override
    public void onResume() {
        // Either flag causes one reload and both are reset: level mode reloads the groups, flat
        // mode starts a refresh.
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

    /**
     * Holds the level header row's views for the level list's pinned header.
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
     * Puts the given adapter into selection mode and shows a bar with cancel, a select-all
     * checkbox (checkMode) and confirm. An earlier bar is first dismissed and both adapters'
     * selections cleared. Confirm sends the selected customers to DistributeActivity. While the
     * bar is open the district, add and map controls are hidden; the dismiss listener restores
     * them.
     */
    public void showDistrictPopup(final Object adapter) {
        if (popupWindow != null) {
            if (districtListAdapter != null) {
                districtListAdapter.setEditMode(false);
                districtListAdapter.setSelectedList(new ArrayList<SaleOppoBean>());
                districtListAdapter.notifyDataSetChanged();
            }
            if (levelSelectAdapter != null) {
                levelSelectAdapter.setSelectMode(false);
                levelSelectAdapter.setSelectedOppos(new ArrayList<SaleOppoBean>());
                levelSelectAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
        }
        // Only the adapter whose type matches is kept for selection; the other field may still
        // point to an earlier adapter.
        if (adapter instanceof SaleOpportunityAdapter2) {
            districtListAdapter = (SaleOpportunityAdapter2) adapter;
            districtListAdapter.setEditMode(true);
        }
        if (adapter instanceof CusLevelExAdapter) {
            levelSelectAdapter = (CusLevelExAdapter) adapter;
            levelSelectAdapter.setSelectMode(true);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkMode.setVisibility(View.GONE);
                levelAdapter.setSelectMode(false);
                customerAdapter.setEditMode(false);
                if (BaseApplication.mapShow) {
                    right.setVisibility(View.GONE);
                    mapLinear.setVisibility(View.VISIBLE);
                }
                district.setVisibility(View.VISIBLE);
                addIv.setVisibility(View.VISIBLE);
            }
        });
        View cancel = contentView.findViewById(R.id.cancel);
        View checkSure = contentView.findViewById(R.id.checkSure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter instanceof SaleOpportunityAdapter2) {
                    districtListAdapter.setSelectedList(new ArrayList<SaleOppoBean>());
                    districtListAdapter.setEditMode(false);
                    districtListAdapter.notifyDataSetChanged();
                }
                if (adapter instanceof CusLevelExAdapter) {
                    levelSelectAdapter.setSelectedOppos(new ArrayList<SaleOppoBean>());
                    levelSelectAdapter.setSelectMode(false);
                    levelSelectAdapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
        checkMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked selects every customer the adapter holds; unchecked clears the
                // selection.
                if (checkMode.isChecked()) {
                    if (adapter instanceof SaleOpportunityAdapter2) {
                        districtListAdapter.setSelectedList(districtListAdapter.getAllItems());
                    }
                    if (adapter instanceof CusLevelExAdapter) {
                        levelSelectAdapter.setSelectedOppos(levelSelectAdapter.getAllOppos());
                    }
                } else {
                    if (adapter instanceof SaleOpportunityAdapter2) {
                        districtListAdapter.setSelectedList(new ArrayList<SaleOppoBean>());
                    }
                    if (adapter instanceof CusLevelExAdapter) {
                        levelSelectAdapter.setSelectedOppos(new ArrayList<SaleOppoBean>());
                    }
                }

                if (adapter instanceof SaleOpportunityAdapter2) {
                    districtListAdapter.notifyDataSetChanged();
                }
                if (adapter instanceof CusLevelExAdapter) {
                    levelSelectAdapter.notifyDataSetChanged();
                }
            }
        });
        checkSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DistributeActivity.class);
                ArrayList<SaleOppoBean> oppos;
                // levelMode at confirm time decides which adapter's selection is sent; an empty or
                // null selection shows a toast instead.
                if (levelMode) {
                    oppos = levelSelectAdapter.getSelectedOppos();
                } else {
                    oppos = districtListAdapter.getSelectedList();
                }
                if (oppos != null && oppos.size() > 0) {
                    intent.putExtra("list", oppos);
                    startActivity(intent);
                } else {
                    ViewUtils.showToastText("请选择客户!", context);
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_popup5);
        // Below API 24 the bar drops down from the top line; from API 24 it is placed at that
        // line's window y.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(rootView.findViewById(R.id.topline), 0, 0);
        } else {
            int[] location = new int[2];
            rootView.findViewById(R.id.topline).getLocationInWindow(location);
            popupWindow.showAtLocation((View) rootView.findViewById(R.id.topline), Gravity.NO_GRAVITY, 0, location[1]);
        }
        district.setVisibility(View.GONE);
        addIv.setVisibility(View.GONE);
        checkMode.setVisibility(View.VISIBLE);
        checkMode.setChecked(false);
        // INVISIBLE keeps the map entry's space in the title bar while the bar is open.
        if (mapLinear.getVisibility() == View.VISIBLE)
            mapLinear.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the salesperson options from the checked sales groups, given as positions in
     * saleGroups. An empty list means the salespeople of all groups. The salesperson selection is
     * cleared because its positions no longer match, and collapsing then expanding the salesperson group
     * makes that group rebind.
     */
    @Override
    public void onSaleGroupChecked(List<Integer> groups) {
        // salesList is cleared and refilled in place, because filterOptions holds this same list
        // for the salesperson group.
        salesList.clear();
        // For example, groups [1] lists only the staff filed under saleGroups.get(1), each person
        // once.
        if (groups.size() == 0) {
            for (KeyValueBean group : saleGroups) {
                for (KeyValueBean staff : salesMap.get(group)) {
                    if (!salesList.contains(staff)) {
                        salesList.add(staff);
                    }
                }
            }
        } else {
            for (Integer index : groups) {
                for (KeyValueBean staff : salesMap.get(saleGroups.get(index))) {
                    if (!salesList.contains(staff)) {
                        salesList.add(staff);
                    }
                }
            }
        }
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            filterAdapter.getTagAdapters().get("业务员").refresh();
            ((List) filterAdapter.getSelectedByGroup().get("业务员")).clear();
            // Collapsing and then expanding the salesperson group makes it rebind with the new
            // options and the cleared selection.
            int salesPos = filterGroups.indexOf("业务员");
            filterExLv.collapseGroup(salesPos);
            filterExLv.expandGroup(salesPos);
        }
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Fixed to "1" here. Every request, the sales filters, the sale-phase pruning and the add
     * button read the type through this method, and the last two branch on "2".
     */
    public String getOpporunityType() {
        return "1";
    }

    /**
     * Holds the filter group header row's views for the filter list's pinned header.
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
}
