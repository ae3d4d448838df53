/*
 * Lists problem-feedback items in two modes: grouped, where pinnedElv shows project groups that
 * fetch their items on expansion, and flat, where problemListView shows items matching the
 * drawer's filters. The active mode is read from the visibility of swipeRefreshLayout and
 * problemListView, and both resultHandler and the selection code branch on it. Filter options,
 * groups and items are all posted to one endpoint and answered through resultHandler, which routes
 * each reply by the type of msg.obj. Item replies are stored by reading selectedGroup when they
 * arrive, not when they were requested.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.adapter.ProjectExpAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.ProjectGroupInfoBean;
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
 * 项目事务
 */
public class ProjectJobFragment extends Base2Fragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        RefreshSwipeMenuListView.OnRefreshListener, ExpandableListView.OnGroupExpandListener, OnMyItemClickListener, DialogClickListener,
        LoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener, CheckHelper {
    /**
     * Set in createContentView from getActivity(); initViews and each request method read it.
     */
    private Context context;
    /**
     * Invoke endpoint shared by the three request methods; only serviceCode and serviceParamList
     * differ between them.
     */
    private String url;
    /**
     * Overwritten by every request method, so these describe only the most recent request.
     */
    private RequestParams request;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private String pageTitle;
    /**
     * Labels currently shown in selectPopup or statusPopup; onMyItemClick indexes it with the
     * tapped position, so it must stay in the order of its source list.
     */
    private List<String> itemLabels = new ArrayList<>();// 选项内容
    /**
     * Keys chosen in the drawer; reset sets all three to the empty string and sure copies them
     * into queryJson.
     */
    private String taskStatusFilter, companyOid, projectKey;
    /**
     * Non-null once a selection popup has been built; topWindow and the back-press listener check
     * isShowing before dismissing it.
     */
    private PopupWindow topPopup;

    /**
     * Sent in every item query and as the third parameter of the group request.
     */
    private int rectificationType = 1;
    /**
     * Paging info of the last item reply; onLoadMore uses it to ask for the next page.
     */
    private PageBean page;
    /**
     * Group page number: pull-to-refresh resets it to 1 and load-more increments it; a group reply
     * clears the existing groups only when it is 1.
     */
    private int pageIndex = 1;
    /**
     * Backing list of problemAdapter in flat mode.
     */
    private List<ProblemListInfoBean.DataListBean> problemList = new ArrayList<>();
    /**
     * Insertion-ordered map from each group to its items, shared with groupAdapter; groups holds
     * the same groups in a list so a position can be turned into a key.
     */
    private LinkedHashMap<ProjectGroupInfoBean.ProjectGroup, List<ProblemListInfoBean.DataListBean>> groupedProblems = new LinkedHashMap<>();
    /**
     * Alias for one group's list inside groupedProblems, so adding to it changes what groupAdapter
     * shows.
     */
    private List<ProblemListInfoBean.DataListBean> currentGroupProblems = new ArrayList<>();
    /**
     * Filter sent with the next item request; confirming the drawer and expanding or paging a
     * group each replace it wholesale.
     */
    private JSONObject queryJson = new JSONObject();
    /**
     * Passed to POST as the reply bean for its request; onSuccess tells the replies apart by these
     * distinct types.
     */
    private ProblemListInfoBean problemResult = new ProblemListInfoBean();
    private ProblemFeeFilerInfo filterResult = new ProblemFeeFilerInfo();
    private ProjectGroupInfoBean groupResult = new ProjectGroupInfoBean();

    private BaseMessageHandler resultHandler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message message) {
            ViewUtils.showToastResource(R.string.internet_error, context);
            if (null != swipeRefreshLayout) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefreshing();
            }
            if (null != problemListView) {
                problemListView.finishLoading();
            }
        }

        // Dispatches on msg.obj: filter options, an item page, a group page or a mark-as-read
        // result.
        @Override
        public void onSuccess(Message msg) {
            problemListView.finishLoading();
            if (msg.obj instanceof ProblemFeeFilerInfo) {
                // Flattens the projects of every company into projectOptions, skipping companies
                // with none, so the project picker lists them without a company being chosen
                // first.
                filterResult = (ProblemFeeFilerInfo) msg.obj;
                companies = filterResult.getResult().getQsInitData().getCompany();
                for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                    if (null != company.getProject()) {
                        projectOptions.addAll(company.getProject());
                    }
                }
                taskStatuses = filterResult.getResult().getQsInitData().getTaskStatus();
            } else if (msg.obj instanceof ProblemListInfoBean) {
                problemResult = (ProblemListInfoBean) msg.obj;
                if (null != problemResult.getResult()) {
                    page = problemResult.getResult().getPage();
                    // A first page replaces the target list (the selected group's list in grouped
                    // mode, problemList in flat mode); later pages are appended.
                    if (page != null && page.getCurrentPage() == 1) {
                        if (swipeRefreshLayout.getVisibility() == View.VISIBLE && selectedGroup != null) {
                            // Refetched from the map because the group branch leaves
                            // currentGroupProblems pointing at the last group it created.
                            currentGroupProblems = groupedProblems.get(selectedGroup);
                            if (currentGroupProblems != null) {
                                currentGroupProblems.clear();
                            }
                        } else if (problemListView.getVisibility() == View.VISIBLE) {
                            problemList.clear();
                        }
                    }

                    if (problemResult.getResult().getDataList() != null) {
                        // Items go to whichever view is visible; in grouped mode they land in
                        // currentGroupProblems, which points into groupedProblems.
                        if (problemListView.getVisibility() == View.VISIBLE) {
                            problemList.addAll(problemResult.getResult().getDataList());
                            problemAdapter.notifyDataSetChanged();
                        } else if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                            if (currentGroupProblems != null) {
                                currentGroupProblems.addAll(problemResult.getResult().getDataList());
                                groupAdapter.notifyDataSetChanged();
                            } else {
                                ViewUtils.showToastResource(R.string.data_empty, context);
                            }
                        }
                    } else {
                        ViewUtils.showToastResource(R.string.data_empty, context);
                    }
                }
            } else if (msg.obj instanceof ProjectGroupInfoBean) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefreshing();
                groupResult = (ProjectGroupInfoBean) msg.obj;
                // A first page collapses each open group and then empties both the map and groups;
                // later pages append their groups after the existing ones.
                if (pageIndex == 1) {
                    for (int i = 0; i < groupedProblems.size(); i++) {
                        pinnedElv.collapseGroup(i);
                    }
                    groupedProblems.clear();
                    groups.clear();
                }

                if (groupResult.getResult() != null && groupResult.getResult().size() > 0) {
                    for (ProjectGroupInfoBean.ProjectGroup group : groupResult.getResult()) {
                        // Each group starts with an empty list, so its items are fetched on first
                        // expansion by onGroupExpand.
                        currentGroupProblems = new ArrayList<ProblemListInfoBean.DataListBean>();
                        groups.add(group);
                        groupedProblems.put(group, currentGroupProblems);
                    }
                    groupAdapter.notifyDataSetChanged();
                }
                // A single group is expanded at once, which calls onGroupExpand and loads that
                // group's first page.
                if (groupedProblems.size() == 1) {
                    pinnedElv.expandGroup(0);
                }
            } else if (msg.obj instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) msg.obj;
                ViewUtils.showToastText(delResult.getResult().getMsg(), context);
                // Only a successful mark-as-read reloads the visible view from its first page.
                if (delResult.getResult().isSuccess()) {
                    if (problemListView.getVisibility() == View.VISIBLE) {
                        requestProblemPage(1);
                    } else {
                        pageIndex = 1;
                        requestGroupPage(pageIndex);
                    }
                }
            }
        }
    };
    /**
     * Assigned by the fragment's view binder and nulled again on unbind; the binder also routes
     * the listed click ids to onClick.
     */
    @BindView(R.id.swipeRefreshLayout)
    TwinklingRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pinnedElv)
    PinnedHeaderExpandableListView pinnedElv;
    @BindView(R.id.problemListView)
    RefreshSwipeMenuListView problemListView;
    @BindView(R.id.readedLinear)
    AutoLinearLayout readedLinear;
    @BindView(R.id.popOprLinear)
    AutoLinearLayout popOprLinear;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.addMeetingJob)
    ImageView addMeetingJob;
    @BindView(R.id.title_et)
    EditText titleEt;
    @BindView(R.id.publisherEt)
    EditText publisherEt;
    @BindView(R.id.responsePeopleEt)
    EditText responsePeopleEt;
    @BindView(R.id.checkPeopleEt)
    EditText checkPeopleEt;
    @BindView(R.id.cycleTv)
    TextView cycleTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.projectTv)
    TextView projectTv;
    @BindView(R.id.queStateTv)
    TextView queStateTv;
    @BindView(R.id.cycleLinear)
    LinearLayout cycleLinear;
    @BindView(R.id.date_start)
    TextView dateStart;
    @BindView(R.id.date_end)
    TextView dateEnd;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.deptTv)
    TextView deptTv;
    @BindView(R.id.topline)
    View topline;

    /**
     * Built over groupedProblems in initViews, so it reads the map directly.
     */
    private ProjectExpAdapter groupAdapter;// 项目分组的数据适配器

    /**
     * Holds the same groups as the map's keys, in the same order; positions from pinnedElv index
     * this list.
     */
    private List<ProjectGroupInfoBean.ProjectGroup> groups = new ArrayList<>();
    /**
     * Null until the filter reply arrives; addMeetingJob and the company picker do nothing before
     * then.
     */
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies;// 公司数据
    private List<KeyValueBean> projectOptions = new ArrayList<>();// 项目数据
    /**
     * Status options from the filter reply; onMyClick turns the selected indexes into their keys.
     */
    private List<KeyValueBean> taskStatuses;
    private SearchListDialog selectPopup;
    /**
     * Records which picker is open; onMyItemClick and onMyClick compare it with the same literals
     * that onClick assigns.
     */
    private String pickerType = "";
    /**
     * Reply bean for mark-as-read, replaced before each request.
     */
    private DelImageResultBean delResult = null;

    private ProblemFeedbackAdapter problemAdapter;
    private ProblemListInfoBean.DataListBean selectedProblem;
    private ProjectGroupInfoBean.ProjectGroup headerGroup;
    private ProjectGroupInfoBean.ProjectGroup selectedGroup;
    /**
     * True means the next tap on the popup's check-all button selects everything; false means it
     * clears the selection.
     */
    private boolean allSelected = true;
    private MainActivity mainActivity;
    private ViewHolder pinnedHolder;
    private boolean consumeBack = true;
    private List<String> selectedStatusKeys;
    private MoreListDialog statusPopup;
    private StringBuilder statusKeyBuilder;
    /**
     * Registered with MainActivity by topWindow; returns false when it had a showing popup to
     * dismiss, true otherwise.
     */
    private MainActivity.BackPressListener backPressListener = new MainActivity.BackPressListener() {
        @Override
        public boolean interceptBack() {
            consumeBack = true;
            if (topPopup != null && topPopup.isShowing()) {
                topPopup.dismiss();
                consumeBack = false;
            }
            return consumeBack;
        }
    };

    /**
     * Relies on context from createContentView. Wires the adapters and listeners of both modes,
     * hides the flat list and requests the filter options.
     */
    @Override
    protected void initViews(View array) {
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        array.findViewById(R.id.searchLinear).setOnClickListener(this);
        selectPopup = new SearchListDialog(context);
        selectPopup.setItemClickListener(this);
        statusPopup = new MoreListDialog(context);
        statusPopup.setSureListener(this);
        queryJson = new JSONObject();
        // Default filter holding only the rectification type, used until a group or the drawer
        // replaces it.
        JsonUtil.putString(queryJson, "rectificationType", rectificationType + "");
        titleText.setText(pageTitle);
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        // Pull-to-refresh restarts the group list at page 1; load-more asks for the next group
        // page.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                requestGroupPage(pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageIndex++;
                requestGroupPage(pageIndex);
            }
        });
        groupAdapter = new ProjectExpAdapter(groupedProblems, context);
        groupAdapter.setPopupListener(this);
        groupAdapter.setLoadListener(this);
        pinnedElv.setAdapter(groupAdapter);
        pinnedElv.setOnHeaderUpdateListener(this);
        pinnedElv.setOnGroupExpandListener(this);

        cycleLinear.setVisibility(View.VISIBLE);

        problemListView.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        problemListView.setOnRefreshListener(this);
        problemAdapter = new ProblemFeedbackAdapter(context, problemList);
        problemListView.setAdapter(problemAdapter);
        problemListView.setOnItemClickListener(this);
        problemListView.setVisibility(View.GONE);
        problemListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // The row id, not the position, indexes problemList.
                selectedProblem = problemList.get((int) l);
                // In selection mode a long press dismisses the popup; otherwise it opens the
                // popup, enters selection mode and checks the pressed item.
                if (problemAdapter.isSelectionMode()) {
                    if (topPopup != null) {
                        topPopup.dismiss();
                    }
                } else {
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) getActivity();
                        topWindow();
                        problemAdapter.setSelectionMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        problemAdapter.addChecked(selectedProblem);
                        problemAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });

        requestFilterScheme();// 请求筛选范围

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Makes the first onResume start a group refresh.
        ViewUtils.needRefresh = true;
        context = getActivity();
        // The fragment needs a title argument; without arguments getArguments() returns null and
        // this line throws.
        pageTitle = getArguments().getString("title");
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        return inflater.inflate(R.layout.fragment_meeting_job, null);
    }

    /**
     * 分组适配器中的下拉、浮动、布局用以控制分组的上推和下推
     **/
    @Override
    public View getPinnedHeader() {
        // Inflates a new header layout on each call; updatePinnedHeader fills it for the group at
        // the top.
        View headerView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Handles the bound click ids plus searchLinear, which initViews wires directly; each case is
     * chosen by view id.
     */
    @OnClick({R.id.title_rightlinear, R.id.addMeetingJob, R.id.readedLinear, R.id.companyTv, R.id.projectTv,
            R.id.cycleTv, R.id.queStateTv, R.id.date_start, R.id.date_end, R.id.reset, R.id.sure})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchLinear:// 搜索区域
                ViewUtils.hideKeyboard(view, context);
                break;
            case R.id.title_rightlinear:// 侧拉筛选框
                mDrawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.addMeetingJob:// 添加会议事务
                // Adding is possible only once the filter reply has filled companies, which the
                // new-item screen receives.
                if (companies != null) {
                    Intent itR = new Intent(context, AddNewQuestActivity.class);
                    itR.putExtra("companys", companies);
                    itR.putExtra("rectificationType", "1");
                    startActivity(itR);
                }
                break;
            case R.id.readedLinear:// 标记已读
                List<ProblemListInfoBean.DataListBean> readItems;
                // Checked items come from the adapter of the visible mode; their oids are sent in
                // one request, and a successful reply reloads that mode from page 1.
                if (problemListView.getVisibility() == View.VISIBLE) {
                    readItems = problemAdapter.getCheckedList();
                } else {
                    readItems = groupAdapter.getCheckedItems();
                }
                delResult = new DelImageResultBean();
                if (readItems != null && readItems.size() > 0) {
                    JSONArray itemIds = new JSONArray();
                    for (ProblemListInfoBean.DataListBean item : readItems) {
                        itemIds.put(item.getOid());
                    }
                    JSONObject linkParam = new JSONObject();
                    JsonUtil.putArray(linkParam, "oids", itemIds);
                    ApiRequests.setAllReaded("ProblemFeedback", linkParam, delResult, context, resultHandler);
                }
                // Dismissing the popup ends selection mode and clears the checked list through its
                // dismiss listener.
                if (topPopup != null) {
                    topPopup.dismiss();
                }
                break;

            case R.id.companyTv:// 公司
                pickerType = "公司";
                itemLabels.clear();
                if (companies != null && companies.size() > 0) {
                    for (ProblemFeeFilerInfo.CompanyBean company : companies) {
                        itemLabels.add(company.getName());
                    }
                    selectPopup.show();
                    selectPopup.showStringItems(itemLabels);
                }
                break;
            case R.id.projectTv:// 项目
                pickerType = "项目";
                itemLabels.clear();
                // The project list holds every company's projects, filled by the filter reply.
                if (projectOptions != null && projectOptions.size() > 0) {
                    for (KeyValueBean pros : projectOptions) {
                        itemLabels.add(pros.getValue());
                    }
                    selectPopup.show();
                    selectPopup.showStringItems(itemLabels);
                } else {
                    ViewUtils.showToastText("先选择公司或者公司项目为空!", context);
                }
                break;
            case R.id.cycleTv:// 周期
                pickerType = "周期";
                itemLabels.clear();
                itemLabels.add("本周");
                itemLabels.add("本月");
                itemLabels.add("全部");
                selectPopup.show();
                selectPopup.showStringItems(itemLabels);
                break;
            case R.id.queStateTv:// 状态
                pickerType = "状态";
                itemLabels.clear();
                // Statuses open the multi-select statusPopup instead of selectPopup; its confirm
                // button calls onMyClick.
                if (taskStatuses != null && taskStatuses.size() > 0) {
                    for (KeyValueBean statuses : taskStatuses) {
                        itemLabels.add(statuses.getValue());
                    }
                    statusPopup.show();
                    statusPopup.setStringItems(itemLabels);
                }
                break;
            case R.id.date_start:// 开始时间
                // The picker writes the chosen date into the tapped TextView, whose text sure
                // later reads.
                DatePickerUtil.showDateToTextView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.date_end:// 结束时间
                DatePickerUtil.showDateToTextView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.reset:// 重置
                // Clears only the drawer and the stored keys; the list keeps its current filter
                // until sure is pressed.
                companyOid = projectKey = taskStatusFilter = "";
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
            case R.id.sure:// 确定
                // Switches to flat mode and rebuilds queryJson from the drawer's fields.
                swipeRefreshLayout.setVisibility(View.GONE);
                problemListView.setVisibility(View.VISIBLE);
                problemListView.startRefresh();
                queryJson = new JSONObject();
                JsonUtil.putString(queryJson, "taskName", titleEt.getText().toString());
                JsonUtil.putString(queryJson, "rectificationType", rectificationType + "");
                // The cycle label is turned into a completion-date range by DateUtils3.
                JsonUtil.putString(queryJson, "completionDate_GTE", DateUtils3.getPeriodStart(cycleTv.getText().toString()));
                JsonUtil.putString(queryJson, "completionDate_LTE", DateUtils3.getPeriodEnd(cycleTv.getText().toString()));
                JsonUtil.putString(queryJson, "releaseDate_GTE", dateStart.getText().toString());
                JsonUtil.putString(queryJson, "releaseDate_LTE", dateEnd.getText().toString());
                JsonUtil.putString(queryJson, "company", companyOid);
                JsonUtil.putString(queryJson, "staff", publisherEt.getText().toString());
                JsonUtil.putString(queryJson, "rp", responsePeopleEt.getText().toString());
                JsonUtil.putString(queryJson, "cp", checkPeopleEt.getText().toString());
                JsonUtil.putString(queryJson, "project", projectKey);
                JsonUtil.putString(queryJson, "department$$name", deptTv.getText().toString());
                // With no status chosen, the filter defaults to 1||2, the same value the group
                // queries use.
                if (TextUtils.isEmpty(taskStatusFilter)) {
                    taskStatusFilter = "1||2";
                }
                JsonUtil.putString(queryJson, "taskStatus", taskStatusFilter);
                requestProblemPage(1);
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes both itemLabels and the source list because onClick built the labels
        // in source order; tapping the third company label uses companies.get(2).
        if ("公司".equals(pickerType)) {
            companyTv.setText(itemLabels.get(i));
            companyOid = companies.get(i).getOid();
        } else if ("项目".equals(pickerType)) {
            projectTv.setText(itemLabels.get(i));
            projectKey = projectOptions.get(i).getKey();
        } else if ("周期".equals(pickerType)) {
            cycleTv.setText(itemLabels.get(i));
        }
        selectPopup.dismiss();
    }

    @Override
    public void onMyClick(View view) {// 选择查询状态
        if ("状态".equals(pickerType)) {
            // Selected values are indexes into taskStatuses, held as strings; their keys are
            // joined with ||, so picks "0" and "2" give taskStatuses[0].key||taskStatuses[2].key.
            statusKeyBuilder = new StringBuilder();
            selectedStatusKeys = statusPopup.getSelectedValues();
            for (String status : selectedStatusKeys) {
                if (!TextUtils.isEmpty(statusKeyBuilder)) statusKeyBuilder.append("||");
                statusKeyBuilder.append(taskStatuses.get(Integer.valueOf(status)).getKey());
            }
            taskStatusFilter = statusKeyBuilder.toString();
            queStateTv.setText(statusPopup.getSelectedText());
        }
        statusPopup.dismiss();
    }

    /**
     * Fetches more items for one group: selectedGroup tells the reply where to append, and the
     * query is the same one onGroupExpand builds.
     */
    @Override
    public void onLoadMore(int groupPosition, int childPosition) {
        selectedGroup = groups.get(groupPosition);
        currentGroupProblems = groupedProblems.get(selectedGroup);
        queryJson = new JSONObject();
        JsonUtil.putString(queryJson, "rectificationType", rectificationType + "");
        JsonUtil.putString(queryJson, "taskStatus", "1||2");
        JsonUtil.putString(queryJson, "inspectionStartDate", selectedGroup.getInspectionStartDate());
        JsonUtil.putString(queryJson, "inspectionEndDate", selectedGroup.getInspectionEndDate());
        JsonUtil.putString(queryJson, "inspectionName", selectedGroup.getInspectionName());
        JsonUtil.putString(queryJson, "project", selectedGroup.getProject());
        // The page size is 10, so childPosition 0 to 9 asks for page 1 and 10 to 19 for page 2;
        // for example, 23 / 10 + 1 = 3.
        int page = childPosition / 10 + 1;
        requestProblemPage(page);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Only an empty group triggers a request, so collapsing and re-expanding a loaded group
        // does not refetch.
        selectedGroup = groups.get(groupPosition);
        currentGroupProblems = groupedProblems.get(selectedGroup);
        if (currentGroupProblems == null || currentGroupProblems.isEmpty()) {
            queryJson = new JSONObject();
            JsonUtil.putString(queryJson, "rectificationType", rectificationType + "");
            JsonUtil.putString(queryJson, "taskStatus", "1||2");
            JsonUtil.putString(queryJson, "inspectionStartDate", selectedGroup.getInspectionStartDate());
            JsonUtil.putString(queryJson, "inspectionEndDate", selectedGroup.getInspectionEndDate());
            JsonUtil.putString(queryJson, "inspectionName", selectedGroup.getInspectionName());
            JsonUtil.putString(queryJson, "project", selectedGroup.getProject());
            requestProblemPage(1);
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // In selection mode a tap toggles the item's check instead of opening it.
        selectedProblem = problemList.get((int) l);
        if (problemAdapter.isSelectionMode()) {
            problemAdapter.toggleChecked(selectedProblem);
        } else {
            if (selectedProblem != null) {
                // Items whose status is neither 保存 nor 1 open the reply screen and are marked read
                // locally; the others go to a modify request whose reply goes to the adapter's
                // handler.
                if (!"保存".equals(selectedProblem.getStatus()) && !"1".equals(selectedProblem.getStatus())) {
                    Intent tent = new Intent(context, ReplyQuestActivity.class);
                    tent.putExtra("item", selectedProblem);
                    problemList.get((int) l).getAddInfo().setReaded(true);
                    startActivity(tent);
                } else {
                    String modifyOid = selectedProblem.getOid();
                    ModifyProInfoBean modReqParams = new ModifyProInfoBean();
                    ApiRequests.modifyValueObject("ProblemFeedback", modifyOid, modReqParams, context, problemAdapter.getHandler());
                }
            }
        }
    }

    @Override/* 滑动到底部加载更多 */
    public void onLoadMore() {
        // Asks for the page after the last reply's while the server reports more; otherwise posts
        // a delayed empty message to resultHandler.
        if (page != null && page.isHasNext()) {
            requestProblemPage(page.getCurrentPage() + 1);
        } else {
            resultHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override/* 下拉刷新 */
    public void onRefresh() {
        // Pull-to-refresh in flat mode reloads page 1 with the current queryJson.
        requestProblemPage(1);
    }

    /**
     * Holds the title, value and icon views of the pinned header; it is bound once by ButterKnife
     * and then reused.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.icon)
        ImageView icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void updatePinnedHeader(View headerView, int groupPosition) {
        // The header is hidden while there are no groups; otherwise it shows the group at
        // groupPosition.
        if (groupedProblems.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            headerGroup = groups.get(groupPosition);
            if (pinnedHolder == null) {
                pinnedHolder = new ViewHolder(headerView);
            }
            // Without an inspection name, the title falls back to the group's date range; the
            // value reads finished/all, so 3 of 8 done gives 3/8.
            if (TextUtils.isEmpty(headerGroup.getInspectionName())) {
                pinnedHolder.title.setText(headerGroup.getInspectionStartDate() + "至" + headerGroup.getInspectionEndDate() + "\t\t" + headerGroup.getProjectName());
            } else {
                pinnedHolder.title.setText(headerGroup.getInspectionName() + "\t\t" + headerGroup.getProjectName());
            }
            pinnedHolder.value.setText(headerGroup.getFinishedCount() + "/" + headerGroup.getAllCount());
            // The arrow follows the group's expanded state.
            if (pinnedElv.isGroupExpanded(groupPosition)) {
                pinnedHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
            } else {
                pinnedHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is consumed once: the refresh restarts the group list through the listener
        // from initViews; otherwise both adapters just redraw.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            swipeRefreshLayout.startRefresh();
        } else {
            problemAdapter.notifyDataSetChanged();
            groupAdapter.notifyDataSetChanged();
        }
    }

    /* 加载分组数据 */
    private void requestGroupPage(int pageNo) {
        try {
            request = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findProblemFeedbackGroup");
            serviceParams = new JSONArray();
            // Group parameters are page size 10, page number and rectification type, in that
            // order.
            serviceParams.put(10);
            serviceParams.put(pageNo);
            serviceParams.put(rectificationType);
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + String.valueOf(getClass()), serviceParams.toString());
            request.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // The reply arrives on resultHandler and is handled by the ProjectGroupInfoBean
            // branch; an exception while building the request is only printed.
            BaseApplication.POST(request, groupResult, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 请求问题列表数据 */
    private void requestProblemPage(int pageNo) {
        try {
            request = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            // Item parameters put the query name first and the page number before the size, unlike
            // the group request; queryJson comes last.
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put(pageNo);
            serviceParams.put(10);
            serviceParams.put(queryJson);
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + String.valueOf(getClass()), serviceParams.toString());
            request.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // Which list the reply fills is decided in onSuccess from the visible mode and
            // selectedGroup when it arrives.
            BaseApplication.POST(request, problemResult, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 请求状态、公司等筛选范围 */
    private void requestFilterScheme() {
        try {
            request = new RequestParams(url);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(context));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put("0082100510031001");
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + String.valueOf(getClass()), serviceParams.toString());
            request.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // The reply fills companies, projectOptions and taskStatuses for the drawer pickers.
            BaseApplication.POST(request, filterResult, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isCheckEnable() {
        return true;
    }

    @Override
    public void topWindow() {
        // Hides the activity's bottom bar and takes over back presses while the popup is up.
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backPressListener);
        }
        // Acts as a toggle: a call while the popup shows dismisses it and returns without building
        // a new one.
        if (topPopup != null && topPopup.isShowing()) {
            topPopup.dismiss();
            topPopup = null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        allSelected = true;
        // Rebuilt from the toplinear layout on each opening; allSelected is reset so the button
        // starts as select-all.
        View popupView = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        topPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dismissing by any route restores the bottom bar, hides the operation bar and clears the
        // selection in the visible mode.
        topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
                    groupAdapter.setSelectionMode(false);
                    groupAdapter.getCheckedItems().clear();
                    groupAdapter.notifyDataSetChanged();
                }
            }
        });
        final View view_upload_cancel = popupView.findViewById(R.id.cancel);
        final TextView checkAllView = (TextView) popupView.findViewById(R.id.checkSure);
        checkAllView.setText("全选");
        view_upload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topPopup.dismiss();
            }
        });
        checkAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alternates between select-all and clear-all, swapping the button label to show
                // the next action.
                if (allSelected) {
                    allSelected = false;
                    checkAllView.setText("全不选");
                    if (problemListView.getVisibility() == View.VISIBLE) {
                        problemAdapter.selectAll();
                        problemAdapter.notifyDataSetChanged();
                    } else {
                        groupAdapter.selectAll();
                        groupAdapter.notifyDataSetChanged();
                    }
                } else {
                    allSelected = true;
                    checkAllView.setText("全选");
                    if (problemListView.getVisibility() == View.VISIBLE) {
                        problemAdapter.getCheckedList().clear();
                        problemAdapter.notifyDataSetChanged();
                    } else {
                        groupAdapter.getCheckedItems().clear();
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        topPopup.setAnimationStyle(R.style.anim_popup5);
        // Before Android N the popup drops below topline; from N on it is placed explicitly at
        // topline's y position in the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            topPopup.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            topPopup.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }
}
