/*
 * Meeting-task screen with two list modes sharing one response handler. By default a pinned-header
 * expandable list shows task groups, loaded ten per page. Expanding a group fetches its tasks into
 * that group's child list. Confirming the drawer filter hides the grouped list and shows a flat,
 * paged task list. Every request posts JSON to url, and the handler dispatches on the response
 * bean's type. Which list is currently visible decides where task results land and which adapter
 * selection the popup's select-all and mark-read actions use. context and url are set in
 * createContentView, and all requests depend on them.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.common.listener.CheckHelper;
import app.base.ui.listener.DialogClickListener;
import app.base.common.listener.LoadMoreListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.adapter.PinnderExpandableAdapter;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.FeedGroupInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils3;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 会议行动界面
 */
public class MeetingJobFragment extends Base2Fragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, RefreshSwipeMenuListView.OnRefreshListener,
        ExpandableListView.OnGroupExpandListener, OnMyItemClickListener, DialogClickListener, LoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener, CheckHelper {
    /**
     * True means the next tap on the popup toggle selects everything. topWindow resets it to true
     * each time the popup opens.
     */
    private boolean allSelected = true;//全选
    @BindView(R.id.title_leftlinear)
    LinearLayout     titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView         titleText;
    @BindView(R.id.title_right)
    TextView         titleRight;//搜索图标
    @BindView(R.id.title_rightlinear)
    LinearLayout     titleRightlinear;//搜索图标Linear
    @BindView(R.id.pinnedElv)
    PinnedHeaderExpandableListView pinnedElv;//分组ListView
    @BindView(R.id.addMeetingJob)
    ImageView        addMeetingJob;//新建
    @BindView(R.id.title_et)
    EditText         titleEt;//标题输入框
    @BindView(R.id.projectTv)
    TextView         projectTv;//所属项目
    @BindView(R.id.deptTv)
    TextView         deptTv;//所属部门
    @BindView(R.id.publisherEt)
    EditText         publisherEt;//下达人员
    @BindView(R.id.responsePeopleEt)
    EditText         responsePeopleEt;//责任人员
    @BindView(R.id.checkPeopleEt)
    EditText         checkPeopleEt;//检查人员
    @BindView(R.id.cycleTv)
    TextView         cycleTv;//周期
    @BindView(R.id.cycleLinear)
    LinearLayout     cycleLinear;//周期Linear
    @BindView(R.id.queStateTv)
    TextView         queStateTv;//状态
    @BindView(R.id.date_start)
    TextView         dateStart;//开始时间
    @BindView(R.id.date_end)
    TextView         dateEnd;//结束时间
    @BindView(R.id.reset)
    TextView         reset;//重置
    @BindView(R.id.sure)
    TextView         sure;//完成
    @BindView(R.id.mDrawerLayout)
    DrawerLayout     mDrawerLayout;
    @BindView(R.id.problemListView)
    RefreshSwipeMenuListView problemListView;

    private ProblemFeedbackAdapter problemAdapter;//问题列表适配器
    private Context                context;
    private PinnderExpandableAdapter adapter;
    private SearchListDialog         companyPicker;
    private PageBean page;
    /**
     * Default title. createContentView replaces it with the "title" argument when arguments exist.
     */
    private String   title     = "会议任务";
    /**
     * Filled by the pickers and read when the filter is confirmed. Reset empties all three. An
     * empty taskStatusValue falls back to "1||2" on confirm.
     */
    private String   companyId, projectId, taskStatusValue;//保存选中的公司ID、项目ID、状态key
    private List<String>       pickerItems       = new ArrayList<>();
    private List<KeyValueBean> statusList;
    /**
     * Sent with every group and task query. The value 2 selects meeting tasks, as noted in
     * loadGroups.
     */
    private       int                    rectificationType = 2;
    /**
     * Page of groups last requested. The handler clears the existing groups only when this is 1,
     * so a refresh replaces the list while a load-more appends.
     */
    private       int                    pageNumber        = 1;
    /**
     * Backs problemAdapter in flat mode. It is final, so it is cleared and refilled in place,
     * never replaced.
     */
    private final List<ProblemListInfoBean.DataListBean> problemItems      = new ArrayList<>();
    /**
     * Insertion-ordered map from each group to its child task list, handed to the grouped adapter.
     * Keys are added and cleared together with groups, so a group's index in groups matches its
     * position in pinnedElv.
     */
    private final LinkedHashMap<FeedGroupInfoBean.GroupBean, List<ProblemListInfoBean.DataListBean>> groupMap = new LinkedHashMap<>();
    /**
     * Points at the list stored in groupMap for selectedGroup. Adding to it therefore updates the
     * adapter's data directly.
     */
    private List<ProblemListInfoBean.DataListBean> currentGroupItems = new ArrayList<>();
    /**
     * The current task query. It is rebuilt by onGroupExpand, by the child load-more, and by the
     * filter confirm, and loadProblemList always sends whatever it holds at call time.
     */
    private       JSONObject             queryParams       = new JSONObject();
    /**
     * The three bean instances passed to the POST calls. The handler tells the responses apart by
     * their runtime class.
     */
    private       ProblemListInfoBean    problemListInfo   = new ProblemListInfoBean();
    private       ProblemFeeFilerInfo    problemFilterInfo = new ProblemFeeFilerInfo();
    private       FeedGroupInfoBean          feedGroupInfo      = new FeedGroupInfoBean();
    /**
     * Runs for every response from the three loaders and from the mark-read request. It always
     * first stops the flat list's loading indicator, then branches on success or failure and on
     * the type of msg.obj.
     */
    private final Handler                    handler            = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (problemListView != null) {
                problemListView.finishLoading();
            }
            if (msg.arg1 == ResponseCallback.SUCCESS) {//请求成功
                // Filter scheme response. The projects of all companies are flattened into one
                // list, so the project picker offers every project whatever company is chosen.
                if (msg.obj instanceof ProblemFeeFilerInfo) {
                    problemFilterInfo = (ProblemFeeFilerInfo) msg.obj;
                    companies = problemFilterInfo.getResult().getQsInitData().getCompany();
                    projects.clear();
                    for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                        if (company.getProject() != null) {
                            projects.addAll(company.getProject());
                        }
                    }
                    statusList = problemFilterInfo.getResult().getQsInitData().getTaskStatus();
                }
                // Task page response. For page 1, the target list is emptied first so that a
                // refresh replaces the list. In grouped mode the target is selectedGroup's list in
                // groupMap; in flat mode it is problemItems.
                if (msg.obj instanceof ProblemListInfoBean) {
                    problemListInfo = (ProblemListInfoBean) msg.obj;
                    if (problemListInfo.getResult() != null) {
                        page = problemListInfo.getResult().getPage();
                        if (page != null && page.getCurrentPage() == 1) {//第一页
                            if (swipeRefreshLayout.getVisibility() == View.VISIBLE && selectedGroup != null) {//pinnedElv
                                currentGroupItems = groupMap.get(selectedGroup);
                                if (currentGroupItems != null) {
                                    currentGroupItems.clear();
                                }
                            } else if (problemListView.getVisibility() == View.VISIBLE) {//problemListView
                                problemItems.clear();
                            }
                        }
                        if (problemListInfo.getResult().getDataList() != null) {
                            // In grouped mode with no list mapped for selectedGroup, the tasks are
                            // dropped and the empty-data toast is shown.
                            if (problemListView.getVisibility() == View.VISIBLE) {//problemListView
                                problemItems.addAll(problemListInfo.getResult().getDataList());
                                problemAdapter.notifyDataSetChanged();
                            } else if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {//pinnedElv
                                if (selectedGroup != null) {
                                    currentGroupItems = groupMap.get(selectedGroup);
                                }
                                if (currentGroupItems != null) {
                                    currentGroupItems.addAll(problemListInfo.getResult().getDataList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ViewUtils.showToastResource(R.string.data_empty, context);
                                }
                            }
                        } else {
                            ViewUtils.showToastResource(R.string.data_empty, context);
                        }
                    }
                }
                //分类（周期）数据
                if (msg.obj instanceof FeedGroupInfoBean) {
                    swipeRefreshLayout.finishLoadmore();
                    swipeRefreshLayout.finishRefreshing();
                    feedGroupInfo = (FeedGroupInfoBean) msg.obj;
                    if (pageNumber == 1) {
                        // Groups are collapsed by index before the map is cleared, while those
                        // indexes still refer to the old groups.
                        for (int i = 0; i < groupMap.size(); i++) {
                            pinnedElv.collapseGroup(i);
                        }
                        groupMap.clear();
                        groups.clear();
                    }
                    if (feedGroupInfo.getResult() != null && feedGroupInfo.getResult().size() > 0) {
                        // Each group gets a fresh empty child list. Its tasks arrive only after
                        // the group is expanded.
                        for (FeedGroupInfoBean.GroupBean group : feedGroupInfo.getResult()) {
                            currentGroupItems = new ArrayList<>();
                            groups.add(group);
                            groupMap.put(group, currentGroupItems);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // With exactly one group it is expanded automatically. ExpandableListView
                    // reports that to onGroupExpand, which loads the group's first task page.
                    if (groupMap.size() == 1) {//只有一项展开
                        pinnedElv.expandGroup(0);
                    }
                } else if (msg.obj instanceof DelImageResultBean) {//全部已读
                    // Mark-read result. The server message is shown whether or not the request
                    // succeeded.
                    delImageResult = (DelImageResultBean) msg.obj;
                    ViewUtils.showToastText(delImageResult.getResult().getMsg(), context);
                    // After marking items read, the groups are reloaded from page 1
                    // so the finished/all counts refresh.
                    if (delImageResult.getResult().isSuccess()) {
                        pageNumber = 1;
                        loadGroups(pageNumber);
                    }
                }
            } else if (msg.arg1 == ResponseCallback.FAILURE) {//请求失败
                ViewUtils.showToastResource(R.string.internet_error, context);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.finishLoadmore();
                    swipeRefreshLayout.finishRefreshing();
                }
            }
        }
    };
    /**
     * Groups in display order. groups.get(position) is how list positions are turned back into
     * group beans.
     */
    private       List<FeedGroupInfoBean.GroupBean>    groups            = new ArrayList<>();
    private List<KeyValueBean>    projects       = new ArrayList<>();
    //筛选
    private String            pickerType       = "";
    private DelImageResultBean delImageResult   = null;
    @BindView(R.id.readedLinear) AutoLinearLayout readedLinear;
    @BindView(R.id.companyTv)     TextView             companyTv;
    @BindView(R.id.popOprLinear)  AutoLinearLayout     popOprLinear;
    @BindView(R.id.swipeRefreshLayout) TwinklingRefreshLayout swipeRefreshLayout;
    private MoreListDialog       statusPicker;
    private ProblemListInfoBean.DataListBean selectedItem;
    /**
     * Stays null until the filter scheme arrives. Until then, creating a task and picking a
     * company do nothing.
     */
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies = null;
    /**
     * Built once in createContentView. The request fields below it are overwritten by each loader
     * call.
     */
    private String                       url;
    private JSONObject                   requestJson;
    private JSONArray                    serviceParams;
    private RequestParams                requestParams;
    private FeedGroupInfoBean.GroupBean pinnedGroup;
    /**
     * Created from the first header view passed to updatePinnedHeader and reused for every later
     * update.
     */
    private ViewHolder                   holder;
    /**
     * Group last expanded or paged. The handler writes task results into this group's list.
     */
    private FeedGroupInfoBean.GroupBean selectedGroup;
    private StringBuilder                statusBuilder;
    private PopupWindow                  popupWindow;
    private List<String>                 selectedStatusKeys;
    private MainActivity mainActivity;
    @BindView(R.id.topline)
    View topline;
    /**
     * The back listener returns false when the back press only closed the popup, and true
     * otherwise.
     */
    private boolean   allowBack = true;
    private MainActivity.BackPressListener pressBackListener = new MainActivity.BackPressListener() {
        @Override
        public boolean interceptBack() {
            allowBack = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                allowBack = false;
            }
            return allowBack;
        }
    };

    /**
     * 请求分组数据的数据包
     *
     * @param pageNumber 页码
     */
    private void loadGroups(int pageNumber) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findProblemFeedbackGroup");
            serviceParams = new JSONArray();
            serviceParams.put(10);//每页查询的数据
            serviceParams.put(pageNumber);//当前请求的页数
            serviceParams.put(rectificationType);//rectificationType=2，会议任务
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + getClass(), requestJson.optString("serviceCode") + " " + serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, feedGroupInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * serviceParamList is [query scheme name, currentPage, page size 10, queryParams]. Page 1
     * makes the handler clear the target list before appending.
     */
    private void loadProblemList(int currentPage) {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put(currentPage);//页码
            serviceParams.put(10);//每页数目
            serviceParams.put(queryParams);
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + getClass(), requestJson.optString("serviceCode") + " " + serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, problemListInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the filter panel data: companies with their projects, and the task statuses. The
     * handler stores them for the pickers.
     */
    private void loadQueryScheme() {
        try {
            requestParams = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put("0082100510031001");
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + getClass(), requestJson.optString("serviceCode") + " " + serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, problemFilterInfo, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Child load-more inside a group. The requested page comes from the child position at ten
     * tasks per page, matching loadProblemList: child 25 gives 25 / 10 + 1 = 3, and child 9 gives
     * page 1. The query is rebuilt exactly as in onGroupExpand.
     */
    @Override
    public void onLoadMore(int groupPosition, int childPosition) {
        selectedGroup = groups.get(groupPosition);
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonUtil.putString(queryParams, "taskStatus", "1||2");
        JsonUtil.putString(queryParams, "meetingPlanType", selectedGroup.getMeetingPlanType());//会议组类型
        JsonUtil.putString(queryParams, "voucherDate", selectedGroup.getVoucherDate());//会议组时间
        int pageNumber = childPosition / 10 + 1;
        loadProblemList(pageNumber);
    }

    /**
     * Sets up the pickers and the default query, wires both lists, and ends by requesting the
     * filter scheme. The grouped list starts visible and the flat list hidden.
     */
    @Override
    protected void initViews(View rootView) {
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        rootView.findViewById(R.id.searchLinear).setOnClickListener(this);
        companyPicker = new SearchListDialog(context);
        companyPicker.setItemClickListener(this);
        statusPicker = new MoreListDialog(context);
        statusPicker.setSureListener(this);
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonUtil.putString(queryParams, "taskStatus", "1||2");
        titleText.setText(title);//设置标题名
        titleLeftlinear.setVisibility(View.GONE);//隐藏返回图标
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        // The anonymous method names come from the refresh library. onLoadMore() appends the next group
        // page, and onRefresh() restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            //加载下一页分组
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNumber++;
                loadGroups(pageNumber);
            }

            //从第一页重新加载分组
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNumber = 1;
                loadGroups(pageNumber);
            }
        });
        adapter = new PinnderExpandableAdapter(groupMap, context);
        adapter.setPopupListener(this);
        adapter.setLoadMoreListener(this);
        pinnedElv.setAdapter(adapter);
        pinnedElv.setOnHeaderUpdateListener(this);
        pinnedElv.setOnGroupExpandListener(this);
        pinnedElv.setEmptyView(rootView.findViewById(R.id.empty));
        cycleLinear.setVisibility(View.VISIBLE);

        // MODE_BOTH enables pull-to-refresh and load-more, which call onRefresh() and onLoadMore()
        // on this fragment.
        problemListView.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        problemListView.setOnRefreshListener(this);
        problemAdapter = new ProblemFeedbackAdapter(context, problemItems);
        problemListView.setAdapter(problemAdapter);
        problemListView.setOnItemClickListener(this);
        problemListView.setVisibility(View.GONE);
        problemListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into problemItems.
                selectedItem = problemItems.get((int) id);
                // A long press while already selecting dismisses the popup. Its dismiss listener
                // then leaves selection mode and clears the checks.
                if (problemAdapter.isSelectionMode()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) getActivity();
                        topWindow();
                        problemAdapter.setSelectionMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        problemAdapter.addChecked(selectedItem);
                        problemAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
        loadQueryScheme();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Setting needRefresh here makes the first onResume start a group refresh, and that is how
        // the groups are first loaded.
        ViewUtils.needRefresh = true;
        context = getActivity();
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        return inflater.inflate(R.layout.fragment_meeting_job, null);
    }

    @Override
    public View getPinnedHeader() {
        // A fresh header is inflated for the pinned list. Its texts are filled in
        // updatePinnedHeader.
        View headerView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @OnClick({R.id.companyTv, R.id.projectTv, R.id.cycleTv, R.id.queStateTv,
            R.id.date_start, R.id.date_end, R.id.reset, R.id.sure, R.id.addMeetingJob, R.id.title_rightlinear, R.id.readedLinear})
    @Override
    public void onClick(View view) {
        // searchLinear reaches this method through the listener set in initViews. Tapping it only
        // hides the keyboard.
        switch (view.getId()) {
            case R.id.searchLinear://处理空事件
                ViewUtils.hideKeyboard(view, context);
                break;
            case R.id.addMeetingJob:
                // Does nothing until the filter scheme has supplied companies, which the create
                // screen needs.
                if(companies!=null){
                    Intent intent1 = new Intent(context, AddNewQuestActivity.class);
                    intent1.putExtra("companys", companies);
                    intent1.putExtra("rectificationType", "2");
                    startActivity(intent1);
                }
                break;
            case R.id.title_rightlinear://侧滑搜索按钮
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.companyTv://公司选择
                pickerType = "公司";
                pickerItems.clear();
                if (companies != null && companies.size() > 0) {
                    for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                        pickerItems.add(company.getName());
                    }
                    companyPicker.show();
                    companyPicker.showStringItems(pickerItems);
                }
                break;
            case R.id.projectTv://项目选择
                pickerType = "项目";
                pickerItems.clear();
                // projects holds the projects of every company, so this list does not depend on
                // which company was picked.
                if (projects != null && projects.size() > 0) {
                    for (KeyValueBean projectBean : projects) {
                        pickerItems.add(projectBean.getValue());
                    }
                    companyPicker.show();
                    companyPicker.showStringItems(pickerItems);
                } else {
                    ViewUtils.showToastText("先选择公司或者公司项目为空!", context);
                }
                break;
            // The cycle is kept only as text. On confirm, DateUtils3 turns that text into the
            // completionDate bounds.
            case R.id.cycleTv:
                pickerType = "周期";
                pickerItems.clear();
                pickerItems.add("本周");
                pickerItems.add("本月");
                pickerItems.add("全部");
                companyPicker.show();
                companyPicker.showStringItems(pickerItems);
                break;
            case R.id.queStateTv:
                pickerType = "状态";
                pickerItems.clear();
                if (statusList != null && statusList.size() > 0) {
                    for (KeyValueBean statusBean : statusList) {
                        pickerItems.add(statusBean.getValue());
                    }
                    statusPicker.show();
                    statusPicker.setStringItems(pickerItems);
                }
                break;
            // Both date pickers write the chosen date straight into the tapped TextView. Confirm
            // reads it back as text.
            case R.id.date_start:
                DatePickerUtil.showDateToTextView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.date_end:
                DatePickerUtil.showDateToTextView(context, getFragmentManager(), (TextView) view);
                break;
            // Clears only the panel and the stored ids. No request is made until the filter is
            // confirmed.
            case R.id.reset://重置
                companyId = "";
                projectId = "";
                taskStatusValue = "";
                titleEt.setText("");
                companyTv.setText("");
                projectTv.setText("");
                deptTv.setText("");
                publisherEt.setText("");
                responsePeopleEt.setText("");
                checkPeopleEt.setText("");
                cycleTv.setText("");
                queStateTv.setText("");
                dateStart.setText("");
                dateEnd.setText("");
                break;
            // Switches to flat mode and replaces the query with the panel contents. Empty fields
            // are still put into the query, and page 1 is loaded before the drawer closes.
            case R.id.sure:
                swipeRefreshLayout.setVisibility(View.GONE);
                problemListView.setVisibility(View.VISIBLE);
                problemListView.startRefresh();

                queryParams = new JSONObject();
                JsonUtil.putString(queryParams, "taskName", titleEt.getText().toString());
                JsonUtil.putString(queryParams, "rectificationType", "" + rectificationType);
                JsonUtil.putString(queryParams, "completionDate_GTE", DateUtils3.getPeriodStart(cycleTv.getText().toString()));
                JsonUtil.putString(queryParams, "completionDate_LTE", DateUtils3.getPeriodEnd(cycleTv.getText().toString()));
                JsonUtil.putString(queryParams, "releaseDate_GTE", dateStart.getText().toString());
                JsonUtil.putString(queryParams, "releaseDate_LTE", dateEnd.getText().toString());
                //面板空值筛选
                JsonUtil.putString(queryParams, "company", companyId);
                JsonUtil.putString(queryParams, "project", projectId);
                JsonUtil.putString(queryParams, "department$$name", deptTv.getText().toString());
                JsonUtil.putString(queryParams, "staff", publisherEt.getText().toString());
                JsonUtil.putString(queryParams, "rp", responsePeopleEt.getText().toString());
                JsonUtil.putString(queryParams, "cp", checkPeopleEt.getText().toString());
                // No status chosen means the same "1||2" default used by the group queries.
                if (TextUtils.isEmpty(taskStatusValue)) {
                    taskStatusValue = "1||2";
                }
                JsonUtil.putString(queryParams, "taskStatus", taskStatusValue);

                loadProblemList(1);
                mDrawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.readedLinear:
                // The selection comes from whichever list is visible. The response reloads the
                // groups through the handler.
                List<ProblemListInfoBean.DataListBean> expandMarkeds = null;
                if (problemListView.getVisibility() == View.VISIBLE) {
                    expandMarkeds = problemAdapter.getCheckedList();
                } else {
                    expandMarkeds = adapter.getSelectedItems();
                }
                delImageResult = new DelImageResultBean();
                if (expandMarkeds != null && expandMarkeds.size() > 0) {
                    JSONArray oids = new JSONArray();
                    for (ProblemListInfoBean.DataListBean expandMarked : expandMarkeds) {
                        oids.put(expandMarked.getOid());
                    }
                    JSONObject requestData = new JSONObject();
                    JsonUtil.putArray(requestData, "oids", oids);
                    ApiRequests.setAllReaded("ProblemFeedback", requestData, delImageResult, context, handler);
                }
                // The popup is dismissed even when nothing was selected, and its dismiss listener
                // clears the selection.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        selectedGroup = groups.get(groupPosition);
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonUtil.putString(queryParams, "taskStatus", "1||2");
        JsonUtil.putString(queryParams, "meetingPlanType", selectedGroup.getMeetingPlanType());//会议组类型
        JsonUtil.putString(queryParams, "voucherDate", selectedGroup.getVoucherDate());//会议组时间
        loadProblemList(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProblemListInfoBean.DataListBean item = problemItems.get((int) id);
        if (item != null) {
            // Items whose status is "保存" or "1" get a modify request instead of opening the reply
            // screen. Other items are marked read locally before the screen opens.
            if (!"保存".equals(item.getStatus()) && !"1".equals(item.getStatus())) {
                Intent intent = new Intent(context, ReplyQuestActivity.class);
                intent.putExtra("item", item);
                problemItems.get((int) id).getAddInfo().setReaded(true);
                startActivity(intent);
            } else {
                ApiRequests.modifyValueObject("ProblemFeedback", item.getOid(), new ModifyProInfoBean(), context, problemAdapter.getHandler());
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (page != null && page.isHasNext()) {
            loadProblemList(page.getCurrentPage() + 1);
        } else {
            ViewUtils.showToastText("暂无更多数据!", context);
            handler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    @Override
    public void onMyClick(View view) {
        if ("状态".equals(pickerType)) {
            statusBuilder = new StringBuilder();
            selectedStatusKeys = statusPicker.getSelectedValues();
            for (String index : selectedStatusKeys) {
                if (!TextUtils.isEmpty(statusBuilder)) {
                    statusBuilder.append("||");
                }
                statusBuilder.append(statusList.get(Integer.valueOf(index)).getKey());
            }
            taskStatusValue = statusBuilder.toString();
            queStateTv.setText(statusPicker.getSelectedText());
        }
        statusPicker.dismiss();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("公司".equals(pickerType)) {
            companyTv.setText(pickerItems.get(position));
            companyId = companies.get(position).getOid();
        } else if ("项目".equals(pickerType)) {
            projectTv.setText(pickerItems.get(position));
            projectId = projects.get(position).getKey();
        } else if ("周期".equals(pickerType)) {
            cycleTv.setText(pickerItems.get(position));
        }
        companyPicker.dismiss();
    }

    @Override
    public void onRefresh() {
        loadProblemList(1);
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public boolean isCheckEnable() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            swipeRefreshLayout.startRefresh();
        }
        problemAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void topWindow() {
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(pressBackListener);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popOprLinear.setVisibility(View.VISIBLE);
            allSelected = true;
            View topWidow = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
            popupWindow = new PopupWindow(topWidow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mainActivity != null) {
                        mainActivity.setBottomLinear(View.VISIBLE);
                    }
                    popOprLinear.setVisibility(View.GONE);
                    if (problemListView.getVisibility() == View.VISIBLE) {
                        problemAdapter.setSelectionMode(false);
                        problemAdapter.getCheckedList().clear();
                        problemAdapter.notifyDataSetChanged();
                    } else {
                        adapter.setSelectionMode(false);
                        adapter.getSelectedItems().clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            View cancel = topWidow.findViewById(R.id.cancel);
            final TextView checkSureView = (TextView) topWidow.findViewById(R.id.checkSure);
            checkSureView.setText("全选");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            checkSureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Alternates between selecting every item and clearing the selection on the
                    // visible list. The label shows the next action.
                    if (allSelected) {
                        allSelected = false;
                        checkSureView.setText("全不选");
                        if (problemListView.getVisibility() == View.VISIBLE) {
                            problemAdapter.selectAll();
                            problemAdapter.notifyDataSetChanged();
                        } else {
                            adapter.selectAll();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        allSelected = true;
                        checkSureView.setText("全选");
                        if (problemListView.getVisibility() == View.VISIBLE) {
                            problemAdapter.getCheckedList().clear();
                            problemAdapter.notifyDataSetChanged();
                        } else {
                            adapter.getSelectedItems().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            popupWindow.setAnimationStyle(R.style.anim_popup5);
            // Below API 24 the popup drops down under topline. From API 24 it is placed at
            // topline's y position in the window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(topline, 0, 0);
            } else {
                int[] location = new int[2];
                topline.getLocationInWindow(location);
                popupWindow.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
            }
        }
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // Header text is "date<two tabs>plan type name", and the value is finished/all, for
        // example 3/8. The arrow shows whether the group under the header is expanded. The header
        // is hidden while there are no groups.
        if (groupMap.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            pinnedGroup = groups.get(groupPosition);
            if (holder == null) {
                holder = new ViewHolder(headerView);
            }
            holder.title.setText(pinnedGroup.getVoucherDate() + "\t\t" + pinnedGroup.getMeetingPlanTypeName());
            holder.value.setText(pinnedGroup.getFinishedCount() + "/" + pinnedGroup.getAllCount());
            if (pinnedElv.isGroupExpanded(groupPosition)) {
                holder.icon.setImageResource(R.mipmap.ico_arrow_down);
            } else {
                holder.icon.setImageResource(R.mipmap.ico_arrow_right);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the pinned header's three views. The constructor binds them through ButterKnife, which
     * fails if any id is missing from the view.
     */
    static class ViewHolder {
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.title) TextView  title;
        @BindView(R.id.value) TextView  value;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
