/*
 * Shows a paged, searchable list of sale-opportunity customers with a side drawer of filter
 * groups, and returns the picked customers to the caller. initView sends requests for the query
 * scheme, the level list and the sales staff, and it loads the first page unless type is "single".
 * Every reply reaches one BaseMessageHandler, which tells replies apart by the class of msg.obj
 * and fills shared option lists. The scheme reply builds the filter adapter through initFilter, so
 * a reply that arrives earlier only fills its list, and its group is refreshed only once the
 * adapter exists. Search, filter confirm and refresh all share queryJson: applyFilter rebuilds it
 * and the refresh listener sends it one page at a time.
 */
package com.ellelix.collaboration.activity.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.SaleExpandableAdapter;
import com.ellelix.collaboration.adapter.SaleOpportunityAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The overrides near the end hand Base2Activity the layout id, the initView and onViewReady hooks
 * and the message handler.
 */
public class CustomerChooseActivity extends Base2Activity {

    @BindView(R.id.title_left) TextView titleLeft;
    @BindView(R.id.title_leftlinear) LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text) TextView titleText;
    @BindView(R.id.title_right) TextView titleRight;
    @BindView(R.id.title_rightlinear) LinearLayout titleRightlinear;
    @BindView(R.id.searchEt) EditText searchEt;
    @BindView(R.id.clearIv)
    ImageView clearIv;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.customerLv)
    ListView customerLv;
    private SaleOpportunityAdapter2 customerAdapter;
    /**
     * This is the same list instance the adapter was built with; the handler changes it in place,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private List<SaleOppoBean> customers = new ArrayList<>();
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * The condition sent with every page request; initView sets its first form and applyFilter
     * replaces it whole.
     */
    private JSONObject queryJson;
    /**
     * Paging info from the last list reply; onLoadMore asks for currentPage + 1 only while hasNext
     * is true.
     */
    private PageBean page;
    private SaleExpandableAdapter filterAdapter;
    /**
     * Property passed in by the caller; when it is non-empty it is written into every query,
     * alongside the drawer filters.
     */
    private String customerProperty = null;
    @BindView(R.id.sureTv)
    TextView sureTv;
    /**
     * "single" selects pick mode, with no confirm button and no automatic first load; any other
     * value, null included, selects multi-select edit mode.
     */
    private String type;

    private BaseDataInfoBean levelData = new BaseDataInfoBean();

    private QueryParamsBean queryParams = new QueryParamsBean();

    /**
     * The only callback target for every request made here. Each branch checks the type of
     * msg.obj, so a single reply is handled by at most one of the list, level, scheme or staff
     * branches.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(android.os.Message msg) {
            // List page: both indicators are stopped first. Page 1 replaces the rows and later
            // pages append, so pages 1, 2 and 3 of n rows each leave 3n rows shown.
            if (msg.obj instanceof SaleOppoListBean){
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                saleOppoListData = (SaleOppoListBean) msg.obj;
                page = saleOppoListData.getResult().getPage();
                if (page.getCurrentPage() == 1){
                    customers.clear();
                }
                saleOppoDataList = saleOppoListData.getResult().getDataList();
                if (saleOppoDataList != null ){
                    customers.addAll(saleOppoDataList);
                }
                customerAdapter.notifyDataSetChanged();
            }


            // The "level" tag tells this reply apart from other BaseDataInfoBean replies; each
            // data row becomes an oid/name option in levels.
            if (msg.obj instanceof BaseDataInfoBean){
                levelData = (BaseDataInfoBean) msg.obj;

                if ("level".equals(levelData.tag)){
                    if (levelData.getResult().getDataList() != null){
                        for (BaseDataInfoBean.DataListBean datum : levelData.getResult().getDataList()) {
                            levels.add(new KeyValueBean(datum.getOid(),datum.getName()));
                        }
                    }

                    // filterAdapter is created only in initFilter, which runs on the query-scheme
                    // response and may come later. A group's tag adapter may be absent, so it is
                    // refreshed only when present.
                    if (filterAdapter != null && filterAdapter.getTagAdapters().get("客户等级") != null){
                        filterAdapter.getTagAdapters().get("客户等级").refresh();
                    }
                }
            }
            // Query-scheme reply: whether its raw json text contains customerProperty decides
            // whether the property group is shown. initFilter runs before the option lists are
            // filled here, so each group filled below is refreshed afterwards.
            if (msg.obj instanceof QueryParamsBean){
                queryParams = (QueryParamsBean) msg.obj;
                hasCustomerProperty = queryParams.json.contains("customerProperty");
                initFilter();
                // Options are read from result.qsInitData, keyed by field path; each array element
                // is parsed by Gson into a KeyValueBean, and elements that getJsonObjectAt does
                // not return as objects are skipped.
                JSONObject result = JsonUtil.parseObject(queryParams.json);
                if (result != null){
                    JSONObject jresult = (JSONObject) JsonUtil.getObjectValue(result,"result");
                    JSONObject initdata = (JSONObject) JsonUtil.getObjectValue(jresult,"qsInitData");
                    JSONArray phaseData = (JSONArray) JsonUtil.getObjectValue(initdata,"opporunitySalePhase");
                    JSONArray typeData = (JSONArray) JsonUtil.getObjectValue(initdata,"customer.customerType");
                    JSONArray propertyData = (JSONArray) JsonUtil.getObjectValue(initdata,"customer.customerProperty");

                    int size = phaseData.length();
                    for (int i =0;i<size;i++){
                        JSONObject object = JsonUtil.getJsonObjectAt(phaseData,i);
                        if (object != null){
                            salePhases.add(new Gson().fromJson(object.toString(),KeyValueBean.class));
                        }else {
                            continue;
                        }
                    }
                    size = typeData.length();
                    for (int i = 0;i<size;i++){
                        JSONObject object = JsonUtil.getJsonObjectAt(typeData,i);
                        if (object != null){
                            customerTypes.add(new Gson().fromJson(object.toString(),KeyValueBean.class));
                        }else{
                            continue;
                        }
                    }
                    if (filterAdapter.getTagAdapters().get("销售阶段") != null){
                        filterAdapter.getTagAdapters().get("销售阶段").refresh();
                    }
                    if (filterAdapter.getTagAdapters().get("客户类型") != null){
                        filterAdapter.getTagAdapters().get("客户类型").refresh();
                    }

                    // Only the property array is checked for null; when it is absent the property
                    // list stays empty.
                    if (propertyData != null){
                        size = propertyData.length();
                        for (int i = 0;i<size;i++){
                            JSONObject object = JsonUtil.getJsonObjectAt(propertyData,i);
                            if (object != null){
                                customerProperties.add(new Gson().fromJson(object.toString(),KeyValueBean.class));
                            }else{
                                continue;
                            }
                        }
                        if (filterAdapter.getTagAdapters().get("客户属性") != null){
                            filterAdapter.getTagAdapters().get("客户属性").refresh();
                        }
                    }
                }
            }
            //获取业务组和业务员结果
            if (msg.obj instanceof SalesListBean){
                // Each member row gives a staff option keyed by the staff oid and a group option
                // keyed by its parent's oid. parentSalesMap collects staff under their group,
                // saleGroups adds a group only if an equal one is not already there, and salesList
                // receives every staff entry.
                salesListData =(SalesListBean) msg.obj;
                salesBeans = salesListData.getResult().getDataList();
                // Without a data list the staff and group lists stay as getSaleAndLevel cleared
                // them, and no group is refreshed.
                if (salesBeans == null) return;
                for (SalesBean bean :salesBeans){
                    currentSalesVO = bean.getAddInfo().getValueObject();

                    parentVO = currentSalesVO.getParent();
                    salesKeyValue = new KeyValueBean(currentSalesVO.getProjectStaff().getOid(),currentSalesVO.getName());
                    parentKeyValue = new KeyValueBean(parentVO.getOid(),parentVO.getName());
                    if (parentSalesMap.get(parentKeyValue) == null){
                        parentSalesMap.put(parentKeyValue,new ArrayList<KeyValueBean>());
                    }
                    parentSalesMap.get(parentKeyValue).add(salesKeyValue);
                    if(!saleGroups.contains(parentKeyValue)){
                        saleGroups.add(parentKeyValue);
                    }
                    salesList.add(salesKeyValue);
                }
                if (filterAdapter != null && filterAdapter.getTagAdapters().get("业务组") != null){
                    filterAdapter.getTagAdapters().get("业务组").refresh();
                }
                if (filterAdapter != null && filterAdapter.getTagAdapters().get("业务员") != null){
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                }
            }
        }

        @Override
        public void onNetworkError(android.os.Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    /**
     * 获取业务组和业务员的信息
     */
    public void getSaleAndLevel(){
        // The three lists are cleared first because the reply handler only appends to them; a
        // repeated call would otherwise show duplicate options.
        parentSalesMap.clear();
        salesList.clear();
        saleGroups.clear();
        //获取业务员
        JSONObject searchJson = new JSONObject();
        JsonUtil.putString(searchJson,"parent$$project",PrefsUtils.getStringPref(this,"projectoid",""));
        // Asks for page 1 with Integer.MAX_VALUE, as the level request also does, filtered by the
        // current project; the reply reaches handler as a SalesListBean.
        ApiRequests.findDataListByCond(this,"SaleGroupMemberLine",1,Integer.MAX_VALUE,searchJson,salesListData,handler);
    }
    private SalesListBean salesListData = new SalesListBean();
    private List<SalesBean> salesBeans;
    private SalesBean.SalesVO currentSalesVO;
    private BaseVO parentVO;
    private KeyValueBean parentKeyValue;
    private KeyValueBean salesKeyValue;
    private List<SaleOppoBean> saleOppoDataList;
    /**
     * Staff options grouped by their sale group; keys depend on KeyValueBean equality, so two rows
     * with an equal parent share one entry.
     */
    private Map<KeyValueBean,List<KeyValueBean>> parentSalesMap = new HashMap<>();
    /**
     * Maps each group title to the same list object the handler fills, so the adapter sees later
     * additions once that group is refreshed.
     */
    private Map<String,List<KeyValueBean>> filterOptions = new HashMap<>();
    private List<String> filterKeys = new ArrayList<>();
    private List<KeyValueBean> customerTypes = new ArrayList<>();
    private List<KeyValueBean> saleGroups = new ArrayList<>();
    private List<KeyValueBean> salesList = new ArrayList<>();
    private List<KeyValueBean> levels = new ArrayList<>();
    private List<KeyValueBean> salePhases = new ArrayList<>();
    private List<KeyValueBean> assignedCustomers = new ArrayList<>();
    private List<KeyValueBean> overdueTraces = new ArrayList<>();
    private List<KeyValueBean> customerProperties = new ArrayList<>();
    /**
     * Fixed options for the assignment and follow-up groups; initFilter keys them by array
     * position, so choosing "分配给我" sends 1.
     */
    private String[] assignOptions = new String[]{"全部","分配给我","我分配的"};
    private String[] traceOptions = new String[]{"全部", "正常跟进", "逾期未跟进"};
    /**
     * filterTitles and filterParamNames are parallel arrays: the title at index i is sent under
     * the parameter name at index i, so the fourth title maps to sales.
     */
    private String[] filterTitles = new String[]{"客户属性", "客户类型","业务组","业务员","客户等级","销售阶段","分配客户","逾期跟踪"};
    private String[] filterParamNames = new String[]{"customer$$customerProperty", "customer$$customerType", "saleGroup", "sales", "opporunityLevel", "opporunitySalePhase", "disType","traceType"};
    private Map<String,String> filterParamMap = new HashMap<>();
    private boolean hasCustomerProperty = false;

    /**
     * Builds the drawer: fills the title list and the title-to-parameter map, links each title to
     * its option list, adds the fixed assignment and trace options, then installs the pinned
     * header and a new adapter. The scheme reply calls it before filling the scheme-based lists.
     */
    public void initFilter(){

        for (int i =0 ; i< filterTitles.length;i++){
            filterKeys.add(filterTitles[i]);
            filterParamMap.put(filterTitles[i],filterParamNames[i]);
        }
        // Without customerProperty in the scheme, the property title is removed from filterKeys,
        // so that group is neither shown nor sent, though its mapping stays in filterParamMap.
        if (hasCustomerProperty){
            filterOptions.put("客户属性",customerProperties);
        }else{
            filterKeys.remove("客户属性");
        }
        filterOptions.put("客户类型",customerTypes);
        filterOptions.put("业务组",saleGroups);
        filterOptions.put("业务员",salesList);
        filterOptions.put("客户等级",levels);
        filterOptions.put("销售阶段",salePhases);
        filterOptions.put("分配客户",assignedCustomers);
        filterOptions.put("逾期跟踪",overdueTraces);

        for (int i = 0;i<assignOptions.length;i++){
            parentKeyValue = new KeyValueBean(i+"",assignOptions[i]);
            assignedCustomers.add(parentKeyValue);
        }
        for (int i = 0;i<traceOptions.length;i++){
            parentKeyValue = new KeyValueBean(i+"",traceOptions[i]);
            overdueTraces.add(parentKeyValue);
        }

        initFilterHeader();
        // The adapter receives the same key list and option map, so the selections it reports
        // index into these lists.
        filterAdapter = new SaleExpandableAdapter(filterKeys,filterOptions,this);
        filterExLv.setAdapter(filterAdapter);
    }
    /**
     * Defines the pinned group header: a shai_group view that updatePinnedHeader fills with the
     * current group's title and a down or right arrow for its expanded state.
     */
    private void initFilterHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(CustomerChooseActivity.this).inflate(
                        R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            private FilterViewHolder holder;
            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // Skipped until an adapter with groups exists, since the title comes from the
                // adapter.
                if (filterAdapter == null ||filterAdapter.getGroupCount() <= 0)
                    return;
                String groupData = filterAdapter.getGroup(groupPosition);
                // A new holder is created on each update, which runs ButterKnife.bind against the
                // header view again.
                holder = new FilterViewHolder(headerView);
                holder.shaiGroupTo.setText(groupData);
                if (filterExLv.isGroupExpanded(groupPosition)) {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }
    /**
     * Holds the title and icon of a pinned group header; its constructor binds both from the view
     * it is given.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to) TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon) ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Reads the caller's type and property extras and sets up the list mode. It then sends the
     * scheme, level and staff requests. In single mode no page is loaded here, so the list stays
     * empty until a search or filter confirm starts a refresh.
     */
    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        customerProperty = getIntent().getStringExtra("customer$$customerProperty");
        titleText.setText("客户搜索");
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        customerAdapter = new SaleOpportunityAdapter2(this,customers);
        // Edit mode and pick mode are always opposite, and only edit mode shows the confirm
        // button.
        customerAdapter.setEditMode(!"single".equals(type));
        customerAdapter.setPickMode("single".equals(type));
        sureTv.setVisibility("single".equals(type) ? View.GONE: View.VISIBLE);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 with the current queryJson, and the handler
                // treats that page as a full replacement.
                ApiRequests.findDataListByCondTenPerPage(CustomerChooseActivity.this,
                        "SaleOpporunityQuery_app",1,queryJson,
                        saleOppoListData,handler);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                if (page != null && page.isHasNext() ){
                    ApiRequests.findDataListByCondTenPerPage(CustomerChooseActivity.this,
                                        "SaleOpporunityQuery_app",page.getCurrentPage()+1,queryJson,
                                        saleOppoListData,handler);
                }else{
                    // With no further page, a toast is shown and the load-more indicator is
                    // finished after a 500 ms delay.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewUtils.showToastText("已经加载到最后一页!",CustomerChooseActivity.this);
                            refreshLayout.finishLoadmore();
                        }
                    },500);
                }
            }
        });
        customerLv.setAdapter(customerAdapter);
        searchEt.setOnEditorActionListener(editorActionListener);
        // The scheme is requested by this pair of codes; its reply arrives as a QueryParamsBean
        // and drives initFilter.
        JSONArray paramCode = new JSONArray();
        paramCode.put("SaleOpporunityQuery_app");
        paramCode.put("0082100510031001");
        ApiRequests.findQuerySchemeDataByCode(CustomerChooseActivity.this,paramCode,
                queryParams,handler);
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject,"company",PrefsUtils.getStringPref(this,"companyId",""));
        JsonUtil.putString(jsonObject,"project",PrefsUtils.getStringPref(this,"projectoid",""));
        // A fresh bean tagged "level" lets the handler recognise this reply among BaseDataInfoBean
        // results.
        levelData = new BaseDataInfoBean();
        levelData.tag = "level";
        ApiRequests.findDataListByCond(this,"OpporunityLevelQuery",1,Integer.MAX_VALUE,jsonObject,levelData,handler);

        // First condition: project and company from preferences, sort by endDate, plus the
        // caller's property when it is non-empty; applyFilter later rebuilds the same base.
        queryJson = new JSONObject();
        JsonUtil.putString(queryJson,"project",PrefsUtils.getStringPref(this,"projectoid",""));
        if (!TextUtils.isEmpty(customerProperty)){
            JsonUtil.putString(queryJson,"customer$$customerProperty",customerProperty);
        }
        JsonUtil.putString(queryJson,"sort","endDate");
        JsonUtil.putString(queryJson,"company",PrefsUtils.getStringPref(this,"companyId",""));
        if (!("single".equals(type))){
            refreshLayout.startRefresh();
        }

        getSaleAndLevel();
    }




    @Override
    protected void onViewReady() {

    }
    private SaleOppoListBean saleOppoListData  = new SaleOppoListBean();
    /**
     * The keyboard search action sends the keyword together with the current drawer selections;
     * before the adapter exists, an empty selection map is used. Returning false also leaves the
     * event to default handling.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(v, CustomerChooseActivity.this);
                applyFilter(filterAdapter != null ? filterAdapter.getSelectedByGroup() : new HashMap<String, List<Integer>>());
            }
            return false;
        }
    };

    /**
     * One handler for the six views wired by the binder, chosen by view id.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear,R.id.clearIv,R.id.filterReset,R.id.filterSure,R.id.sureTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                ViewUtils.hideKeyboard(view,CustomerChooseActivity.this);
                finish();
                break;
            case R.id.title_rightlinear:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.clearIv:
                searchEt.setText("");
                break;
            case R.id.filterReset:
                // Reset drops all selections by replacing the adapter; queryJson stays unchanged
                // until filter confirm or search.
                filterAdapter = new SaleExpandableAdapter(filterKeys,filterOptions,this);
                filterExLv.setAdapter(filterAdapter);

                break;
            case R.id.filterSure:
                applyFilter(filterAdapter != null ? filterAdapter.getSelectedByGroup() : new HashMap<String, List<Integer>>());

                drawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.sureTv:
                // The selected list goes back on the launching intent with result code 200.
                Intent intent = getIntent();
                intent.putExtra("result",customerAdapter.getSelectedList());
                setResult(200,intent);
                finish();
                break;
        }
    }
    /**
     * Rebuilds queryJson from scratch and then starts a refresh, which sends page 1 with it. For
     * each shown group that has a selection, the selected indexes become option keys joined by
     * commas under that group's parameter name. For example, picking indexes 0 and 2 of the trace
     * group gives traceType "0,2", because the trailing comma is cut off.
     */
    private void applyFilter(Map<String,List<Integer>> selectedByGroup){
        queryJson = new JSONObject();
        JsonUtil.putString(queryJson,"company",PrefsUtils.getStringPref(this,"companyId",""));
        JsonUtil.putString(queryJson,"sort","endDate");
        if (!TextUtils.isEmpty(customerProperty)){
            JsonUtil.putString(queryJson,"customer$$customerProperty",customerProperty);

        }
        JsonUtil.putString(queryJson,"project",PrefsUtils.getStringPref(this,"projectoid",""));
        for (String key : filterKeys){
            List<Integer> selectedList = selectedByGroup.get(key);

            if (selectedList !=null){
                StringBuilder sb = new StringBuilder();
                List<KeyValueBean> keyValueBeen = filterOptions.get(key);
                // Each index is used directly as a position in the group's option list.
                for (Integer i : selectedList){
                    sb.append(keyValueBeen.get(i).getKey()).append(",");
                }
                // An empty selection list leaves sb empty, so that group adds no parameter.
                if (!TextUtils.isEmpty(sb)){
                    JsonUtil.putString(queryJson,filterParamMap.get(key),sb.substring(0,sb.length()-1));
                }
            }
        }
        // The keyword is sent only when the search box has text, so clearing it removes the
        // keyword on the next search or filter confirm.
        if (!TextUtils.isEmpty(searchEt.getText())){
            JsonUtil.putString(queryJson,"keyword",searchEt.getText().toString());
        }
        LogUtils.warn("筛选的条件",queryJson.toString());
        refreshLayout.startRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_choose;
    }




    /**
     * Returns the same handler that every request in this activity reports to.
     */
    @Override
    public Handler bindHandler() {
        return handler;
    }
    public static final int CUSTOMERQUERYREQUESTCODE = 255;
}
