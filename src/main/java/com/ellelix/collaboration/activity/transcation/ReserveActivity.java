/*
 * Shows a paged list of transaction records in one of three modes, chosen by the intent's "title"
 * extra: "选房管理", "排号管理", or the default "保留管理". Each mode sets its own query API name, class code
 * and date-range keys. initView reads the project from preferences, requests filter options, and
 * wires the search box, list and refresh layout. Every reload goes through
 * refreshLayout.startRefresh, whose onRefresh calls quest(1); load-more calls quest with the next
 * page. List pages, filter options and delete results all come back through dataHandler, which
 * picks its action by the type of msg.obj. queryParams is shared state: search, project switch and
 * applyFilter each replace it, and onResume edits it in place.
 */
package com.ellelix.collaboration.activity.transcation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ContractAdapter;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ContractInfoBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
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
 * 选房管理 排号管理 保留管理
 */
public class ReserveActivity extends Base2Activity {


    /**
     * These fields are filled by ReserveActivity$$ViewBinder and set back to null when that
     * binding is cleared.
     */
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.right)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.rightIv)
    ImageView titleRight;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;
    @BindView(R.id.keywordEt)
    EditText keywordEt;//关键字
    @BindView(R.id.keywordClear)
    LinearLayout keywordClear;//清空关键字
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;//列表
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.addIv)
    ImageView addIv; //添加

    /**
     * Renders contractList directly, so any change to that list must be followed by a notify call
     * on this adapter.
     */
    private ContractAdapter listAdapter;
    private String projectId;
    private String projectName;

    /**
     * Passed to removeValueObject on delete. A DelImageResultBean arriving in dataHandler is
     * treated as a successful delete of selectedContract.
     */
    private DelImageResultBean delResult = new DelImageResultBean(); //删除对象
    private List<ContractInfoBean.ContractBean> contractList = new ArrayList<>(); //合同列表
    /**
     * Search conditions sent as the fourth element of every list request. Search, project switch
     * and applyFilter each replace it with a new object, so conditions from one do not carry into
     * the next.
     */
    private JSONObject queryParams; //筛选条件参数
    private JSONArray requestArgs; //列表请求参数
    /**
     * These defaults are the "保留管理" values. initView replaces them only for the "选房管理" and "排号管理"
     * titles.
     */
    private String queryApiName = "SaleRoomReserveQuery"; //接口查询使用的api
    private String classCode = "SaleRoomReserve"; //查询使用的classCode
    private String title = "保留管理"; //标题
    private String dateStartKey = "reserveDate_GTE";
    private String dateEndKey = "reserveDate_LTE";

    /**
     * Paging info from the last list response. It stays null until the first response, and while
     * it is null load-more only shows the end-of-list toast.
     */
    private PageBean pageBean; //分页实体
    private ContractInfoBean.ContractBean selectedContract; //选中的合同
    private ConfirmDialog confirmDialog; //确认对话框

    private QueryParamsBean filterParams = new QueryParamsBean();
    /**
     * Passed as the result type for findTranscationListData, then replaced by each received
     * ContractInfoBean.
     */
    private ContractInfoBean contractInfo = new ContractInfoBean();

    /**
     * Last touch position, recorded before the event is dispatched. This lets the long-press popup
     * menu appear where the finger is.
     */
    public int x, y;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        x = (int)ev.getX();
        y = (int)ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A single handler serves three request kinds and tells them apart by the class of msg.obj:
     * ContractInfoBean for list pages, QueryParamsBean for filter options, DelImageResultBean for
     * deletes.
     */
    private BaseMessageHandler dataHandler =  new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // refreshLayout is null once the views are unbound, so a response arriving after that
            // is ignored.
            if (refreshLayout == null) {
                return;
            }
            if (msg.obj instanceof ContractInfoBean) {
                // Both indicators are stopped because the page may have been requested by either a
                // pull-to-refresh or a load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                contractInfo = (ContractInfoBean) msg.obj;
                pageBean = contractInfo.getResult().getPage();
                if (pageBean != null) {
                    // Page 1 means a fresh query, so old rows are dropped; later pages are
                    // appended. Example: startRefresh calls quest(1) and the list is cleared; a
                    // load-more then calls quest(2) and up to 10 more rows follow the first 10.
                    if (pageBean.getCurrentPage() == 1) {
                        contractList.clear();
                    }
                }
                if (contractInfo.getResult().getDataList() != null) {
                    contractList.addAll(contractInfo.getResult().getDataList());
                } else {
                    // A null data list keeps the rows already shown and only shows the empty-data
                    // toast.
                    ViewUtils.showToastResource(R.string.data_empty, ReserveActivity.this);
                }
                listAdapter.notifyDataSetChanged();
            }else if (msg.obj instanceof QueryParamsBean) {
                // New filter options rebuild the whole drawer list, which also discards any
                // selections made in it.
                filterParams = ((QueryParamsBean)msg.obj);
                initFilterAdapter();
            }else if (msg.obj instanceof DelImageResultBean) {
                ViewUtils.showToastText("删除成功！", ReserveActivity.this);
                // The index is read before removal, because once the item is removed indexOf no
                // longer finds it.
                int index = contractList.indexOf(selectedContract);
                contractList.remove(selectedContract);
                listAdapter.notifyItemRemoved(index);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Stops any running indicator so the list can be pulled again, then shows the network
            // error toast.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
            ViewUtils.showToastResource(R.string.internet_error, ReserveActivity.this);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Runs the one-time setup, after which the first onResume starts the initial load because
     * needRefresh is set here.
     */
    @Override
    protected void initView() {
        ViewUtils.needRefresh = true;
        projectId = PrefsUtils.getStringPref(this, "projectoid", "");
        projectName = PrefsUtils.getStringPref(this, "projectName", "");
        // When no usable project is stored (empty or "全部"), the first company with a non-empty
        // project list supplies its first project, and that project is saved to preferences.
        // Example: companies [A with no projects, B with projects P1 and P2] gives projectId P1.
        // If a real project is already stored, nothing changes.
        for (CompanyBean company : BaseApplication.saleCompanys) {
            if (company.getProject() != null && !company.getProject().isEmpty()) {
                if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
                    projectId = company.getProject().get(0).getKey();
                    projectName = company.getProject().get(0).getValue();
                    PrefsUtils.putStringPref(this, "projectoid", projectId);
                    PrefsUtils.putStringPref(this, "projectName", projectName);
                    break;
                }
            }
        }
        //设置当前项目名称为标题
        titleText.setText(projectName);

        // A missing "title" extra, or any other text, falls into the final branch and becomes
        // "保留管理".
        title = getIntent().getStringExtra("title");
        //build参数信息
        if ("选房管理".equals(title)) {
            queryApiName = "ChooseHouseQuery";
            classCode = "ChooseHouse";
            dateStartKey = "voucherDate_GTE";
            dateEndKey = "voucherDate_LTE";
            addIv.setVisibility(View.VISIBLE);
        }else if ("排号管理".equals(title)) {
            queryApiName = "RowNumberQuery";
            classCode = "RowNumber";
            dateStartKey = "rowNumberDate_GTE";
            dateEndKey = "rowNumberDate_LTE";
            addIv.setVisibility(View.VISIBLE);
        }else {
            title = "保留管理";
            addIv.setVisibility(View.VISIBLE);
        }

        //设置显示
        titleLeft.setImageResource(R.mipmap.topbtn_back);
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleRightlinear.setVisibility(View.VISIBLE);
        // In "选房管理" mode the filter button is hidden and the drawer is locked closed, so filters
        // cannot be opened there.
        if ("选房管理".equals(title)) {
            titleRightlinear.setVisibility(View.INVISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Arguments for getFilterInfoByCond are [classCode, {company, project}]. The reply arrives
        // in dataHandler as a QueryParamsBean, which builds the drawer.
        JSONArray jsonArray1 = new JSONArray();
        jsonArray1.put(classCode);
        JSONObject params2 = new JSONObject();
        JsonUtil.putString(params2, "company", PrefsUtils.getStringPref(this, "companyId", ""));
        JsonUtil.putString(params2, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        jsonArray1.put(params2);
        ApiRequests.invokeService(this, "getFilterInfoByCond", jsonArray1, filterParams, dataHandler);

        //搜索框
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search builds new conditions from keyword, project and company only, so any
                // date range or filter chosen earlier is dropped. Returning false leaves the
                // editor's default action handling in place.
                ViewUtils.hideKeyboard(v, ReserveActivity.this);
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams, "keyword", keywordEt.getText().toString());
                JsonUtil.putString(queryParams, "project", projectId);
                JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(ReserveActivity.this, "companyId", ""));
                refreshLayout.startRefresh();
                return false;
            }
        });
        //查询参数
        queryParams = new JSONObject();
        // The initial query covers the current project and this year's date range, stored under
        // the mode's own date keys. No company is set here; search and filter add one.
        JsonUtil.putString(queryParams, "project", projectId);
        JsonUtil.putString(queryParams, dateStartKey, DateUtils2.getRangeStart("本年"));
        JsonUtil.putString(queryParams, dateEndKey, DateUtils2.getRangeEnd("本年"));
        //列表
        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new ContractAdapter(this, contractList);
        // A tap opens SubscribeActivity with the mode's class code and the title without "管理". For
        // example, "排号管理" becomes "排号".
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                //跳转到订阅
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode(classCode);
                classBean.setClassName(title.replace("管理", ""));
                classBean.setOid(contractList.get(position).getOid());
                Intent intent = new Intent(ReserveActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, final int position) {
                // The long-pressed row is remembered before the menu opens, so the delete
                // confirmation acts on it later.
                selectedContract = contractList.get(position);
                // Only the "SaleRoomReserve" and "RowNumber" class codes get the edit menu. In
                // "选房管理" mode a long press does nothing, though it is still consumed by returning
                // true.
                if ("SaleRoomReserve".equals(classCode) || "RowNumber".equals(classCode)) {
                    PopupHelper.showEditMenu(view,x, y, ReserveActivity.this, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View view) {
                            // The menu item is identified by its view tag text.
                            if ("删除".equals(view.getTag().toString())) {
                                confirmDialog = new ConfirmDialog(ReserveActivity.this, "你确定要删除此条目!", "确定", "取消");
                                confirmDialog.setSureListener(new DialogClickListener() {
                                    @Override
                                    public void onMyClick(View v) {
                                        // Deletes through the class code and oid. A
                                        // DelImageResultBean reply in dataHandler then removes the
                                        // row from the list.
                                        ApiRequests.removeValueObject(classCode, selectedContract.getOid(), delResult, ReserveActivity.this, dataHandler);
                                    }
                                });
                                confirmDialog.show();
                            }else if ("修改".equals(view.getTag().toString())) {
                                Intent intent = new Intent(ReserveActivity.this, NewChooseHouseActivity.class);
                                intent.putExtra("classCode", classCode);
                                intent.putExtra("titleName", title.replaceAll("管理", ""));
                                intent.putExtra("oprStatus", "修改");
                                intent.putExtra("oid", contractList.get(position).getOid());
                                startActivity(intent);
                            }
                        }
                    });
                }
                return true;
            }
        });
        listRecycler.setAdapter(listAdapter);

        // Load-more requests the next page only while the server reports hasNext. Otherwise it
        // stops the indicator at once and shows the end-page toast.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            //加载下一页
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: after a response with page 2 and hasNext true, load-more requests
                // getNextPageNumber(); when hasNext is false, no request is made.
                if (pageBean != null && pageBean.isHasNext()) {
                    quest(pageBean.getNextPageNumber());
                } else {
                    refreshLayout.finishLoadmore();
                    ViewUtils.showToastResource(R.string.endpage, ReserveActivity.this);
                }
            }

            //重新加载第一页
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                quest(1);
            }
        });
    }

    /**
     * 请求数据
     * @param page 页码
     */
    public void quest(int page) {
        // Arguments are [queryApiName, page, 10, queryParams]. For example, page 2 in "排号管理" mode
        // sends ["RowNumberQuery", 2, 10, {...}]. queryParams is sent as it stands at call time,
        // so any change must be made before startRefresh.
        requestArgs = new JSONArray();
        requestArgs.put(queryApiName);
        requestArgs.put(page);
        requestArgs.put(10); //每页数量
        requestArgs.put(queryParams); //查询条件
        ApiRequests.invokeService(this, "findTranscationListData", requestArgs, contractInfo, dataHandler);
    }

    @Override
    public Handler bindHandler() {
        // Exposes the same handler that receives every request made from this screen.
        return dataHandler;
    }

    /**
     * The view binder sends clicks from all seven ids here, and the switch on the view id picks
     * the action.
     */
    @OnClick({R.id.titlelinear, R.id.title_leftlinear, R.id.right, R.id.filterSure,
            R.id.filterReset, R.id.keywordClear, R.id.addIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlelinear:
                // The picker's callback only acts on a KeyValueBean selection.
                ViewUtils.showCompanyProjectPicker(BaseApplication.saleCompanys, ReserveActivity.this, titleLine, new CheckedListener() {
                    @Override
                    public void onChecked(Object object) {
                        // A project choice resets the conditions to project, company and this
                        // year's range. It clears the rows, reloads page 1, and requests the
                        // filter options for the new context.
                        if (object instanceof KeyValueBean) {
                            KeyValueBean projectSelected = (KeyValueBean) object;
                            projectName = projectSelected.getValue();
                            projectId = projectSelected.getKey();
                            titleText.setText(projectName);
                            titleText.setText(TextUtils.isEmpty(projectName) ? PrefsUtils.getStringPref(ReserveActivity.this, "companyName", "") : projectName);
                            queryParams = new JSONObject();
                            JsonUtil.putString(queryParams, "project", projectId);
                            JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(ReserveActivity.this, "companyId", ""));
                            JsonUtil.putString(queryParams, dateStartKey, DateUtils2.getRangeStart("本年"));
                            JsonUtil.putString(queryParams, dateEndKey, DateUtils2.getRangeEnd("本年"));
                            // The list is emptied and redrawn before the refresh, so rows from the
                            // previous project are not shown while the new page loads.
                            contractList.clear();
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();

                            JSONArray jsonArray1 = new JSONArray();
                            jsonArray1.put(classCode);
                            JSONObject params2 = new JSONObject();
                            JsonUtil.putString(params2, "company", PrefsUtils.getStringPref(ReserveActivity.this, "companyId", ""));
                            JsonUtil.putString(params2, "project", PrefsUtils.getStringPref(ReserveActivity.this, "projectoid", ""));
                            jsonArray1.put(params2);
                            ApiRequests.invokeService(ReserveActivity.this, "getFilterInfoByCond", jsonArray1, filterParams, dataHandler);
                        }
                    }
                });
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.right:
                // The filter drawer opens from the end edge, matching closeDrawer below.
                drawerLayout.openDrawer(Gravity.END);
                break;

            //筛选
            case R.id.filterSure:
                // The drawer is closed, then the selections are turned into queryParams and page 1
                // is reloaded.
                drawerLayout.closeDrawer(Gravity.END);
                applyFilter();
                break;
            case R.id.filterReset:
                // Reset rebuilds the drawer list from the stored filter options, which drops every
                // selection. The list is not reloaded until the filter is confirmed.
                initFilterAdapter();
                break;
            case R.id.keywordClear:
                // Clears only the text; the current queryParams and rows stay until the next
                // search.
                keywordEt.setText("");
                break;
            case R.id.addIv: //跳转到添加
                // The add screen is started only for one of the three known titles, with the
                // mode's class code and its short name.
                Intent intent = new Intent(this, NewChooseHouseActivity.class);
                if ("选房管理".equals(title)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "选房");
                    startActivity(intent);
                }else if ("保留管理".equals(title)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "保留");
                    startActivity(intent);
                }else if ("排号管理".equals(title)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "排号");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    //------------------------------筛选-------------------------------------------------------------------

    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv; //筛选列表
    @BindView(R.id.filterReset)
    TextView filterReset; //筛选重置
    @BindView(R.id.filterSure)
    TextView filterSure; //筛选确定

    /**
     * The list position of each label becomes its item key, so the "日期" group items have keys "0"
     * to "9".
     */
    private String[] dateRangeOptions = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};

    /**
     * filterKeys and filterValues are parallel arrays: the i-th name maps to the i-th parameter
     * key. Both are empty, so the copy loop in initFilterAdapter adds nothing and the groups come
     * from the fixed entries added after it.
     */
    private String[] filterKeys = {}; //筛选条件名称数组
    private String[] filterValues = {}; //筛选条件名称对应的参数key数组

    /**
     * Maps a group name to the JSON key that applyFilter writes. "日期" maps to an empty key because
     * dates are written under dateStartKey and dateEndKey instead.
     */
    private HashMap<String, String> filterKeyMap = new HashMap<>(); //筛选条件名称-参数key的键值对
    private List<String> filterGroups = new ArrayList<>(); //筛选条件
    /**
     * applyFilter turns the adapter's selected positions into keys through these lists, so their
     * order must match the order the adapter displays.
     */
    private Map<String, List<KeyValueBean>> filterGroupItems = new HashMap<>(); //筛选条件对应的下拉数等

    private List<KeyValueBean> salesGroups = new ArrayList<>(); //销售组数据
    private List<KeyValueBean> salesStaffs = new ArrayList<>(); //销售员数据
    private List<KeyValueBean> companyItems = new ArrayList<>(); //公司数据
    private List<KeyValueBean> projectItems = new ArrayList<>(); //项目数据
    private List<KeyValueBean> dateItems = new ArrayList<>(); //时间段数据
    private List<KeyValueBean> formatItems = new ArrayList<>(); //业态数据
    /**
     * Lookups and contains checks use freshly built KeyValueBean objects. Finding existing entries
     * therefore depends on KeyValueBean's equals and hashCode.
     */
    private Map<KeyValueBean, List<KeyValueBean>> groupStaffMap = new HashMap<>(); //销售组对应的销售员映射
    /**
     * A "全部" group is inserted at index 0 of salesGroups and mapped to projectStaffs, so choosing
     * it yields every staff member of the current projects.
     */
    private KeyValueBean allStaffItem; //全部销售组
    private ArrayList<KeyValueBean> projectStaffs; //当前项目下的所有销售员
    private ArrayList<CompanyBean> companies;

    /**
     * 设置筛选列表顶部的粘性
     */
    private void setupHeaderUpdater() {
        // Keeps the title of the first visible group pinned at the top of the drawer list, with an
        // icon showing whether that group is expanded.
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            FilterViewHolder viewHolder;

            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(ReserveActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // Skips updates until options have arrived and the adapter has at least one group.
                if (filterAdapter == null || filterAdapter.getGroupCount() <= 0) {
                    return;
                }
                String firstVisibleGroup = filterAdapter.getGroup(firstVisibleGroupPos);
                // A new holder is bound to the header view on every update, before its text and
                // icon are set.
                viewHolder = new FilterViewHolder(headerView);
                viewHolder.shaiGroupTo.setText(firstVisibleGroup);
                if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                    viewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    viewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }

    /**
     * Stays null until the first filter options arrive, which is why applyFilter checks it.
     */
    private FilterExpandableAdapter filterAdapter;

    /**
     * 初始化筛选列表
     */
    private void initFilterAdapter() {
        // Rebuilds the drawer from the company data and the latest filter options. Groups are
        // appended in a fixed order: the "排号管理" extras, then "状态", then "日期". The three cascade
        // listeners below refill the shared lists, then refresh the matching tag groups.
        String companyId = PrefsUtils.getStringPref(ReserveActivity.this, "companyId", "");
        filterGroups.clear();
        filterKeyMap.clear();
        companyItems.clear();
        projectItems.clear();
        formatItems.clear();
        groupStaffMap.clear();
        salesStaffs.clear();
        salesGroups.clear();
        for (int i = 0; i < filterKeys.length; i++) {
            filterGroups.add(filterKeys[i]);
            filterKeyMap.put(filterKeys[i], filterValues[i]);
        }

        companies = BaseApplication.saleCompanys;
        LogUtils.warn("company--data", companies + "");


        // Every non-null company before the match goes into companyItems, but projects and staff
        // come only from the company whose oid equals companyId, or from the first company when
        // companyId is empty; the loop stops after that company. Example: companyId "B" with
        // companies [A, B, C] gives companyItems A and B, projects and staff from B, and C is
        // never visited.
        for (int j = 0; j < companies.size(); j++) {
            CompanyBean companyBean = companies.get(j);
            if (companyBean == null) {
                continue;
            }

            companyItems.add(new KeyValueBean(companyBean.getOid(), companyBean.getName()));
            if (!TextUtils.isEmpty(companyId) && !companyId.equals(companyBean.getOid())) {
                continue;
            }
            projectStaffs = new ArrayList<>();
            for (int i = 0; companyBean.getProject() != null && i < companyBean.getProject().size(); i++) {
                KeyValueBean projectBean = companyBean.getProject().get(i);
                projectItems.add(projectBean);
                if (projectBean.getSales() == null) {
                    continue;
                }
                // Staff are gathered only for the project stored in preferences, or for every
                // project when none is stored.
                if (TextUtils.isEmpty(PrefsUtils.getStringPref(this, "projectoid", "")) || projectBean.getKey().equals(PrefsUtils.getStringPref(this, "projectoid", ""))) {
                    for (SalesBean.SalesVO sales : projectBean.getSales()) {
                        BaseVO salesBusiness = sales.getParent();
                        // Each sales entry yields a staff item and its parent group item. The
                        // contains checks keep each staff member once per group, and once in each
                        // flat list.
                        KeyValueBean salesStaff = new KeyValueBean(sales.getProjectStaff().getOid(), sales.getName());
                        KeyValueBean salesGroup = new KeyValueBean(salesBusiness.getOid(), salesBusiness.getName());
                        if (groupStaffMap.get(salesGroup) == null) {
                            groupStaffMap.put(salesGroup, new ArrayList<KeyValueBean>());
                        }
                        if (!groupStaffMap.get(salesGroup).contains(salesStaff)) {
                            groupStaffMap.get(salesGroup).add(salesStaff);
                        }
                        if (!salesGroups.contains(salesGroup)) {
                            salesGroups.add(salesGroup);
                        }
                        if (!salesStaffs.contains(salesStaff)) {
                            salesStaffs.add(salesStaff);
                        }
                        if (!projectStaffs.contains(salesStaff)) {
                            projectStaffs.add(salesStaff);
                        }
                    }
                }
            }
            // The synthetic "全部" group goes to the front and maps to all staff collected for this
            // company.
            allStaffItem = new KeyValueBean("全部", "全部");
            salesGroups.add(0, allStaffItem);
            groupStaffMap.put(allStaffItem, projectStaffs);
            break;
        }

        dateItems.clear();
        // Rebuilt on every call, so the date options always run from index 0 to 9 in the order of
        // dateRangeOptions.
        for (int i = 0; i < dateRangeOptions.length; i++) {
            dateItems.add(new KeyValueBean("" + i, dateRangeOptions[i]));
        }

        // The two extra "排号管理" groups come before "状态". The group indices therefore differ between
        // modes.
        if ("排号管理".equals(title)) {
            //排号分类
            filterGroups.add("排号分类");
            filterKeyMap.put("排号分类", "arrangingType");
            // The group is listed even when the server sent no options for it; only the item list
            // is skipped.
            if (filterParams.getResult().getArrangingType() != null) {
                List<KeyValueBean> rowNUmberTypes = new ArrayList<>();
                for (BaseVO vo : filterParams.getResult().getArrangingType()) {
                    rowNUmberTypes.add(new KeyValueBean(vo.getOid(), vo.getName()));
                }
                filterGroupItems.put("排号分类", rowNUmberTypes);
            }
            //排号类别
            filterGroups.add("排号类别");
            filterKeyMap.put("排号类别", "lottoType");
            if (filterParams.getResult().getLottoType() != null) {
                if (filterParams.getResult().getLottoType() != null) {
                    List<KeyValueBean> rowNUmberLottoType = new ArrayList<>();
                    for (BaseVO vo : filterParams.getResult().getLottoType()) {
                        rowNUmberLottoType.add(new KeyValueBean(vo.getOid(), vo.getName()));
                    }
                    filterGroupItems.put("排号类别", rowNUmberLottoType);
                }
            }
        }

        //状态
        filterGroups.add("状态");
        // "状态" is added in every mode, with its values written to the "status" parameter.
        filterKeyMap.put("状态", "status");
        if (filterParams.getResult().getStatus() != null) {
            List<KeyValueBean> statusList = new ArrayList<>();
            for (BaseVO vo : filterParams.getResult().getStatus()) {
                statusList.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
            filterGroupItems.put("状态", statusList);
        }


        filterGroups.add("日期");
        // "日期" is always the last group. Its empty parameter key is never written, because
        // applyFilter handles this group separately.
        filterKeyMap.put("日期", "");
        filterGroupItems.put("日期", dateItems);

        // The pinned-header listener is set before the new adapter is attached, so the header
        // reads from the adapter assigned below.
        setupHeaderUpdater(); //设置固定头部效果
        filterAdapter = new FilterExpandableAdapter(filterGroups, filterGroupItems, ReserveActivity.this);
        // On a company selection, the project, format, sales-group and staff lists are refilled,
        // and the tag rows for "项目", "业务组" and "业务员" are refreshed with their selections cleared.
        // The null checks skip any of these names that has no tag adapter.
        filterAdapter.setCompanyListener(new FilterExpandableAdapter.GroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selected) {
                projectItems.clear();
                groupStaffMap.clear();
                salesGroups.clear();
                salesStaffs.clear();
                formatItems.clear();
                // The selected values are positions in companies, so companies must keep the order
                // used when the options were shown. An empty selection counts as all companies.
                if (selected.size() > 0) { //公司选中
                    for (int i : selected) {
                        CompanyBean companyBean = companies.get(i);
                        if (companyBean.getFormat() != null) {
                            for (BaseVO vo : companyBean.getFormat()) {
                                formatItems.add(new KeyValueBean(vo.getOid(), vo.getName()));
                            }
                        }
                        if (companyBean.getProject() != null) {
                            for (KeyValueBean project : companyBean.getProject()) {
                                projectItems.add(project);
                            }
                        }
                    }
                } else { //无选中则即为全部
                    if (companies != null) {
                        for (CompanyBean companyBean : companies) {
                            if (companyBean.getFormat() != null) {
                                for (BaseVO vo : companyBean.getFormat()) {
                                    formatItems.add(new KeyValueBean(vo.getOid(), vo.getName()));
                                }
                            }
                            if (companyBean.getProject() != null) {
                                for (KeyValueBean project : companyBean.getProject()) {
                                    projectItems.add(project);
                                }
                            }
                        }
                    }
                }

                // Staff and groups are collected from every project now in projectItems, with the
                // same per-group deduplication as the initial build.
                projectStaffs = new ArrayList<>();
                for (KeyValueBean projectBean : projectItems) {
                    if (projectBean.getSales() != null) {
                        for (SalesBean.SalesVO sales : projectBean.getSales()) {
                            BaseVO salesBusiness = sales.getParent();
                            KeyValueBean salesStaff = new KeyValueBean(sales.getProjectStaff().getOid(), sales.getName());
                            KeyValueBean salesGroup = new KeyValueBean(salesBusiness.getOid(), salesBusiness.getName());
                            if (groupStaffMap.get(salesGroup) == null) {
                                groupStaffMap.put(salesGroup, new ArrayList<KeyValueBean>());
                            }
                            if (!groupStaffMap.get(salesGroup).contains(salesStaff)) {
                                groupStaffMap.get(salesGroup).add(salesStaff);
                            }
                            if (!salesGroups.contains(salesGroup)) {
                                salesGroups.add(salesGroup);
                            }
                            if (!salesStaffs.contains(salesStaff)) {
                                salesStaffs.add(salesStaff);
                            }
                            if (!projectStaffs.contains(salesStaff)) {
                                projectStaffs.add(salesStaff);
                            }
                        }
                    }
                }
                allStaffItem = new KeyValueBean("全部", "全部");
                salesGroups.add(0, allStaffItem);
                groupStaffMap.put(allStaffItem, projectStaffs);

                if (filterAdapter.getTagAdapters().get("项目") != null) {
                    filterAdapter.getTagAdapters().get("项目").refresh();
                    filterAdapter.getSelectedValues().get("项目").clear();
                }
                if (filterAdapter.getTagAdapters().get("业务组") != null) {
                    filterAdapter.getTagAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedValues().get("业务组").clear();
                }
                if (filterAdapter.getTagAdapters().get("业务员") != null) {
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedValues().get("业务员").clear();
                }

                // Collapsing and then expanding group 0 makes the list draw that group's rows
                // again with the refilled data.
                filterExLv.collapseGroup(0);
                filterExLv.expandGroup(0);
            }
        });
        // Selected positions index projectItems, so this depends on the company cascade having
        // filled that list in display order. The sales groups and staff are rebuilt, then group 1
        // is redrawn.
        filterAdapter.setProjectListener(new FilterExpandableAdapter.GroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selected) {


                groupStaffMap.clear();
                salesGroups.clear();
                salesStaffs.clear();
                projectStaffs = new ArrayList<>();
                if (selected.size() > 0) {
                    for (int i : selected) {
                        // An empty selection falls to the else branch, which gathers staff from
                        // every listed project.
                        KeyValueBean projectBean = projectItems.get(i);
                        if (projectBean.getSales() != null) {
                            for (SalesBean.SalesVO sales : projectBean.getSales()) {
                                BaseVO salesBusiness = sales.getParent();
                                KeyValueBean salesStaff = new KeyValueBean(sales.getProjectStaff().getOid(), sales.getName());
                                KeyValueBean salesGroup = new KeyValueBean(salesBusiness.getOid(), salesBusiness.getName());
                                if (groupStaffMap.get(salesGroup) == null) {
                                    groupStaffMap.put(salesGroup, new ArrayList<KeyValueBean>());
                                }
                                if (!groupStaffMap.get(salesGroup).contains(salesStaff)) {
                                    groupStaffMap.get(salesGroup).add(salesStaff);
                                }
                                if (!salesGroups.contains(salesGroup)) {
                                    salesGroups.add(salesGroup);
                                }
                                if (!salesStaffs.contains(salesStaff)) {
                                    salesStaffs.add(salesStaff);
                                }
                                if (!projectStaffs.contains(salesStaff)) {
                                    projectStaffs.add(salesStaff);
                                }
                            }
                        }
                    }
                } else {
                    for (KeyValueBean projectBean : projectItems) {
                        if (projectBean.getSales() == null) {
                            continue;
                        }
                        for (SalesBean.SalesVO sales : projectBean.getSales()) {
                            BaseVO salesBusiness = sales.getParent();
                            KeyValueBean salesStaff = new KeyValueBean(sales.getProjectStaff().getOid(), sales.getName());
                            KeyValueBean salesGroup = new KeyValueBean(salesBusiness.getOid(), salesBusiness.getName());
                            if (groupStaffMap.get(salesGroup) == null) {
                                groupStaffMap.put(salesGroup, new ArrayList<KeyValueBean>());
                            }
                            if (!groupStaffMap.get(salesGroup).contains(salesStaff)) {
                                groupStaffMap.get(salesGroup).add(salesStaff);
                            }
                            if (!salesGroups.contains(salesGroup)) {
                                salesGroups.add(salesGroup);
                            }
                            if (!salesStaffs.contains(salesStaff)) {
                                salesStaffs.add(salesStaff);
                            }
                            if (!projectStaffs.contains(salesStaff)) {
                                projectStaffs.add(salesStaff);
                            }
                        }
                    }
                }

                allStaffItem = new KeyValueBean("全部", "全部");
                salesGroups.add(0, allStaffItem);
                groupStaffMap.put(allStaffItem, projectStaffs);

                if (filterAdapter.getTagAdapters().get("业务组") != null) {
                    filterAdapter.getTagAdapters().get("业务组").refresh();
                    filterAdapter.getSelectedValues().get("业务组").clear();
                }
                if (filterAdapter.getTagAdapters().get("业务员") != null) {
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedValues().get("业务员").clear();
                }

                filterExLv.collapseGroup(1);
                filterExLv.expandGroup(1);
            }
        });
        // Staff become the union of the selected groups' lists, and an empty selection means all
        // groups. Example: selecting position 0 picks the "全部" group, whose list is projectStaffs,
        // so every staff member of the current projects is shown.
        filterAdapter.setBusinessGroupListener(new FilterExpandableAdapter.GroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selected) {
                salesStaffs.clear();
                if (selected.size() > 0) {
                    for (int i : selected) {
                        List<KeyValueBean> list = groupStaffMap.get(salesGroups.get(i));
                        if (list != null) {
                            salesStaffs.addAll(list);
                        }
                    }
                } else {
                    for (KeyValueBean group : salesGroups) {
                        List<KeyValueBean> list = groupStaffMap.get(group);
                        if (list != null) {
                            salesStaffs.addAll(list);
                        }
                    }
                }
                // Only the staff row is refreshed here; groups and projects keep their selections.
                if (filterAdapter.getTagAdapters().get("业务员") != null) {
                    filterAdapter.getTagAdapters().get("业务员").refresh();
                    filterAdapter.getSelectedValues().get("业务员").clear();
                }


                // Group 2 is collapsed and expanded again so its rows are redrawn.
                filterExLv.collapseGroup(2);
                filterExLv.expandGroup(2);
            }
        });
        // Attaching the adapter replaces any earlier one, along with its selections and dates.
        filterExLv.setAdapter(filterAdapter);
    }


    /**
     * 应用筛选效果
     */
    private void applyFilter() {
        // Without an adapter there is nothing to read, so a confirm before the filter options
        // arrive leaves the query unchanged.
        if (filterAdapter == null) {
            return;
        }
        // The query is rebuilt from company and project plus the drawer selections only. A keyword
        // typed into the search box is not carried over.
        queryParams = new JSONObject();

        JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(this, "companyId", ""));

        JsonUtil.putString(queryParams, "project", projectId);

        // Maps each group name to the selected item positions; each position is translated into an
        // item key below.
        Map<String, List<Integer>> filters = filterAdapter.getSelectedValues();
        for (String group : filterGroups) {
            List<Integer> selectedIndexes = filters.get(group);
            // "日期" takes its values from the adapter's start and end dates, and only when both are
            // set.
            if ("日期".equals(group)) {
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonUtil.putString(queryParams, dateStartKey, filterAdapter.getStartDate());
                    JsonUtil.putString(queryParams, dateEndKey, filterAdapter.getEndDate());
                }
                continue;
            }
            if (selectedIndexes == null || selectedIndexes.size() <= 0) {
                continue;
            }
            List<KeyValueBean> items = filterGroupItems.get(group);
            StringBuilder sb = new StringBuilder();
            for (int index : selectedIndexes) {
                // Selected item keys are joined with commas. Example: "状态" items with keys s1, s2
                // and s3, selected at [0, 2], give status "s1,s2" once the trailing comma is
                // removed.
                sb.append(items.get(index).getKey()).append(",");
            }
            // Not empty whenever at least one index was selected, so the substring always removes
            // exactly the last comma.
            if (!TextUtils.isEmpty(sb)) {
                JsonUtil.putString(queryParams, filterKeyMap.get(group), sb.substring(0, sb.length() - 1));
            }
        }

        // When no complete date range was chosen, the query falls back to the current month. This
        // differs from the whole-year default used at startup.
        String startDate = (String) JsonUtil.getObjectValue(queryParams, dateStartKey);
        String endDate = (String) JsonUtil.getObjectValue(queryParams, dateEndKey);
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = DateUtils2.getRangeStart("本月");
            endDate = DateUtils2.getRangeEnd("本月");
        }
        JsonUtil.putString(queryParams, dateStartKey, startDate);
        JsonUtil.putString(queryParams, dateEndKey, endDate);
        // Starting the refresh calls onRefresh, which requests page 1 with the new queryParams.
        refreshLayout.startRefresh();
    }

    /**
     * Holds the two widgets of a pinned group header. A new holder is created for each header
     * update.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // AutoUtils scales the header view before its children are bound.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ViewUtils.needRefresh is a shared static flag. It is set in initView, and it is cleared
        // here so a later resume reloads only if the flag is set again.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            titleText.setText(PrefsUtils.getStringPref(this, TextUtils.isEmpty(PrefsUtils.getStringPref(this, "projectName", "")) ? "companyName" : "projectName", ""));
            // Only "project" is overwritten in the existing queryParams with the stored value;
            // other conditions already in it are kept for the reload.
            JsonUtil.putString(queryParams, "project", PrefsUtils.getStringPref(ReserveActivity.this, "projectoid", ""));
            refreshLayout.startRefresh();
        }
    }
}
