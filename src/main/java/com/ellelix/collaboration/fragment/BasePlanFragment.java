/*
 * Shows plan tasks grouped by project or task type in a pinned expandable list, or flat in a
 * RecyclerView when a sort other than default is picked, and lets the user follow a task, give
 * progress feedback on it or raise an urge. User actions write conditions into the shared
 * queryParams object and start a refresh. The refresh listeners send paged queries through
 * ApiRequests, and requestCallback routes each reply by its bean type into the group map, the flat
 * list, the feedback panel or the urge panel. Status counts arrive separately through uiHandler
 * and are queried with the requestParams copy. Feedback and urge each need a create call, whose
 * reply fills the panel, before the panel can be submitted.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.GroupClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.DepartmentPlanAdapter2;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.PlanLevelAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SortPopupWindow;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计划跟进列表，支持反馈与督办
 */
public abstract class BasePlanFragment extends Base2Fragment
        implements ExpandFilterAdapter.FilterAdapterProvider {
    /**
     * Grouped list driven by levelAdapter: its groups are projectTypes, and each group's children
     * are the list stored for that type in plansByProject.
     */
    @BindView(R.id.pinnedListView)
    PinnedHeaderExpandableListView pinnedListView;
    /**
     * Refresh container of the grouped list, shown while the sort is default. The filter, search,
     * save and status-row paths call startRefresh() on it to reload the group headers and the
     * counts.
     */
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Flat list bound to planListAdapter over flatPlans.
     */
    @BindView(R.id.rv_plan)
    RecyclerView rvPlan;

    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    /**
     * Filter list inside the end drawer. Its adapter is filterAdapter, which is rebuilt on reset,
     * and all groups are expanded after the filter definitions arrive and after each reset.
     */
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;

    /**
     * Host activity, taken at the start of initViews. Every request, toast and inflater call in
     * this class uses it.
     */
    private Context context;
    /**
     * Adapter of pinnedListView. It is built over projectTypes and plansByProject, so
     * requestCallback only has to change those collections and notify it.
     */
    private PlanLevelAdapter levelAdapter;
    /**
     * Made again over commentPeople each time a feedback or urge action starts, then bound to the
     * flow layout of the panel that is about to open.
     */
    private TagAdapter personAdapter;
    /**
     * Refresh container shown instead of refreshLayout when a sort other than default is chosen.
     * Its queries remove taskType first, so the flat results are not tied to the last group that
     * was opened.
     */
    @BindView(R.id.sortRefreshLayout)
    TwinklingRefreshLayout sortRefreshLayout;


    /**
     * Title area that opens sortPopup. initViews makes it visible.
     */
    @BindView(R.id.title_sortlinear)
    AutoLinearLayout titleSortlinear;
    @BindView(R.id.tv_sort)
    TextView sortTv;


    /**
     * Parallel to sortLabels: index i of each array forms one sort option, and the key is written
     * to queryParams as sort. When apiversion is 19, initViews replaces both with a three-entry
     * set. The lengths must stay equal, because initViews loops over sortKeys and reads sortLabels
     * at the same index.
     */
    private String[] sortKeys = new String[]{"default", "startDateDesc", "finishDateDesc", "delayDaysDesc", "myJob", "follow"};
    private String[] sortLabels = new String[]{"默认排序", "开始时间降序", "完成时间降序", "延期天数降序", "优先我的任务", "优先关注任务"};

    /**
     * Created in initViews with one entry per sort key.
     */
    private SortPopupWindow sortPopup = null;
    /**
     * Public, so a subclass can set it in initLayoutData. It is sent as classCode in both create
     * requests and in the filter-definition query.
     */
    public String classCode = "MonthPlanAdjustLine";//月度计划
    /**
     * Query code for the group and list requests. When it equals MonthPlanAdjustLineQuery, the
     * group oid goes under taskType, otherwise under project. It also chooses which pair of menu
     * ids fills oprTypes.
     */
    public String queryCode = "MonthPlanAdjustLineQuery";//月度计划调整条件查询
    /**
     * Service name that loadTaskCounts calls.
     */
    public String countQueryCode = "findMonthPlanTaskCounts";
    /**
     * Shown in the title by initViews.
     */
    public String pageTitle = "任务跟进";
    /**
     * PENDING_SEARCH marks that the next activity result holds search conditions. The other two
     * constants are popup labels, tags on the create requests so that requestCallback can tell the
     * replies apart, and values of pendingAction.
     */
    private static final String PENDING_SEARCH = "search";//搜索
    private static final String PENDING_FEEDBACK = "反馈";//反馈
    private static final String PENDING_SENDTO  = "督办";//督办
    /**
     * Items of the operation popup. When apiversion is 32 or more they are rebuilt from menu
     * permissions. An empty array hides oprIv and keeps the popup from opening.
     */
    public String[] oprTypes = new String[]{PENDING_FEEDBACK,PENDING_SENDTO};

    /**
     * While a page reply is handled, this points at the child list of selectedProjectType inside
     * plansByProject, so rows added here show up in the grouped adapter.
     */
    private List<DepartmentPlanBean> groupPlans = new ArrayList<DepartmentPlanBean>();
    /**
     * The same list object planListAdapter holds. It is cleared and filled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    private List<DepartmentPlanBean> flatPlans = new ArrayList<DepartmentPlanBean>();
    private DepartmentPlanAdapter2 planListAdapter;

    /**
     * Shared with attachmentAdapter. The gallery picker appends to it, and the images are uploaded
     * when feedback is submitted.
     */
    private List<RecyclerImageBean> attachmentImages = new ArrayList<RecyclerImageBean>();
    /**
     * Editable photo list over attachmentImages, built in initViews.
     */
    private PhotoAdapter attachmentAdapter;

    //filter
    private List<FilterListBean.FilterBean> filterGroups = new ArrayList<>();
    /**
     * Null until initViews runs with apiversion 12 or more. getFilterAdapter hands it to the
     * pinned-header setup.
     */
    private ExpandFilterAdapter filterAdapter = null;

    //listBean
    public FilterListBean filterList = new FilterListBean();
    /**
     * Passed as the result bean of findGroupListByCond. The reply object replaces it.
     */
    private ProjectParentListBean projectParents = new ProjectParentListBean();
    /**
     * Plan that the last follow, feedback or urge action was taken on. sendFollowUpdate and
     * submitFeedback read it.
     */
    private DepartmentPlanBean selectedPlan = null;
    /**
     * Result bean passed to every paged list request. The reply replaces it.
     */
    private DepartmentPlanListInfoBean planListInfo = new DepartmentPlanListInfoBean();
    /**
     * Paging data of the latest list reply. While it is null or has no next page, load-more shows
     * the end toast instead of requesting.
     */
    private PageBean pageInfo;
    /**
     * Result bean for the count request.
     */
    private CountMapBean countMap = new CountMapBean();

    // 查询条件及用于统计数量的条件副本
    private JSONObject queryParams;
    /**
     * queryParams holds the live list conditions, and every listener reads the field when it runs.
     * requestParams is a copy made by serialising and re-parsing, so later edits that only touch
     * queryParams, such as planStatus from applyStatusFilter or taskType from opening a group, do
     * not reach the count request.
     */
    private JSONObject requestParams;

    /**
     * Set from the create replies and read again when the matching panel is submitted.
     */
    private CreateObjectBean feedbackObject;
    private CreateObjectBean urgeObject;
    /**
     * Panels found by id in initViews. A create reply shows them; a save reply or a tap on the
     * outer area hides them.
     */
    private View feedbackLinear;
    private View urgeLinear;

    /**
     * Receives only the count replies from loadTaskCounts. Network errors are ignored here without
     * a toast.
     */
    public Handler uiHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
        }

        @Override
        public void onSuccess(Message msg) {
            // The null check on ywcCount skips the update once the bound views are gone. Each
            // count is written to its row's text by field, not by row index.
            if (msg.obj instanceof CountMapBean) {
                countMap = (CountMapBean) msg.obj;
                if (countMap.getResult() != null && ywcCount != null) {
                    // Each count is concatenated to an empty string so setText gets text.
                    ywcCount.setText("" + countMap.getResult().getFinsh());
                    yqCount.setText("" + countMap.getResult().getDelay());
                    zxzCount.setText("" + countMap.getResult().getExecuting());
                    wksCount.setText("" + countMap.getResult().getNoStart());
                    yjyqCount.setText("" + countMap.getResult().getExpDelay());

                }
            }
        }
    };

    private List<ProjectTypeBean> projectTypes = new ArrayList<ProjectTypeBean>();
    private Map<ProjectTypeBean, List<DepartmentPlanBean>> plansByProject = new HashMap<>();
    private List<DepartmentPlanBean> departmentPlans;
    private ProjectTypeBean selectedProjectType;
    private List<KeyValueBean> progressStatusList = null;
    private List<KeyValueBean> reasonList = null;
    private KeyValueBean selectedReason = null;

    /**
     * Shared callback for the filter, group, list, create, save and follow requests. onSuccess
     * branches on the runtime type of msg.obj, and for CreateObjectBean on its tag.
     */
    private BaseMessageHandler requestCallback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Any network failure on these requests ends in this toast only. The refresh layouts
            // are not finished on this path.
            ViewUtils.showToastResource(R.string.internet_error, context);
        }

        @Override
        public void onSuccess(Message msg) {
            // Filter definitions skip the refresh-finish step. Their groups are copied into
            // filterGroups, which the adapter holds, and every group is expanded.
            if (msg.obj instanceof FilterListBean) {
                filterList = (FilterListBean) msg.obj;

                // A null result keeps the filter groups that were already shown.
                if (filterList.getResult() != null) {
                    filterGroups.clear();
                    filterGroups.addAll(filterList.getResult());
                    filterAdapter.notifyDataSetChanged();
                    for (int i = 0; i < filterGroups.size(); i++) {
                        filterExLv.expandGroup(i);
                    }
                }
            } else {
                // Every list, group, save or follow result first calls finishLoadmore() and finishRefreshing() on both refresh
                // layouts. A null refreshLayout means the view is gone, and the result is dropped.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    if (sortRefreshLayout != null) {
                        sortRefreshLayout.finishLoadmore();
                        sortRefreshLayout.finishRefreshing();
                    }
                } else {
                    return;
                }
                // Group reply: projectTypes and plansByProject are rebuilt together, and each type
                // gets a fresh empty child list. Children loaded earlier are dropped, and a group
                // loads its first page again when it is expanded.
                if (msg.obj instanceof ProjectParentListBean) {
                    projectParents = (ProjectParentListBean) msg.obj;
                    projectTypes.clear();
                    plansByProject.clear();
                    if (projectParents.getResult() != null) {
                        projectTypes.addAll(projectParents.getResult());
                        for (ProjectTypeBean ptb : projectTypes) {
                            plansByProject.put(ptb, new ArrayList<DepartmentPlanBean>());
                        }
                        levelAdapter.notifyDataSetChanged();
                        // A new header listener is set on every group reply that has a result. It
                        // reads projectTypes each time it draws, so it follows later changes to
                        // that list.
                        pinnedListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                            // Built once from the first header passed to updatePinnedHeader and
                            // kept for every later call.
                            private PlanFragment.ViewHolder holder;

                            @Override
                            public View getPinnedHeader() {
                                View headerView = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_opporunity_level, null);
                                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));

                                return headerView;
                            }

                            @Override
                            public void updatePinnedHeader(View headerView, int groupPosition) {
                                // Positions outside projectTypes, including every position when
                                // the list is empty, hide the header rather than reading from the
                                // list.
                                if (projectTypes.size() > 0
                                        && groupPosition >= 0 && groupPosition < projectTypes.size()) {
                                    headerView.setVisibility(View.VISIBLE);
                                    if (holder == null) {
                                        holder = new PlanFragment.ViewHolder(headerView);
                                    }
                                    holder.colorView.setVisibility(View.GONE);
                                    // For a group named P with taskNum 3 and followNum 1, the text
                                    // is P followed by two tabs and 任务3;关注1. start1 is where the
                                    // counts part begins. The name keeps full size in the first
                                    // color, and the counts part is drawn at 0.6 size in the
                                    // second color.
                                    String strGroup = projectTypes.get(groupPosition).getName() + "\t\t";
                                    String strTask = "任务" + projectTypes.get(groupPosition).getTaskNum() + ";关注"
                                            + projectTypes.get(groupPosition).getFollowNum();
                                    SpannableString sp = new SpannableString(strGroup + strTask);
                                    int start1 = strGroup.length();
                                    int end1 = (strGroup + strTask).length();
                                    sp.setSpan(new RelativeSizeSpan(1f), 0, start1, 0);
                                    sp.setSpan(new RelativeSizeSpan(0.6f), start1, end1, 0);
                                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), 0, start1, 0);
                                    sp.setSpan(new ForegroundColorSpan(
                                            Color.parseColor("#028BE6")), start1, end1, 0);
                                    holder.groupto.setText(sp);
                                    // Total count of the group, shown in brackets next to the
                                    // spanned text.
                                    holder.groupCount.setText("(" + projectTypes.get(groupPosition).getCount() + ")");
                                    // The arrow icon follows the real expanded state of the group
                                    // under the header.
                                    if (pinnedListView.isGroupExpanded(groupPosition)) {
                                        holder.groupIcon.setImageResource(R.mipmap.btn_down);
                                    } else {
                                        holder.groupIcon.setImageResource(R.mipmap.btn_right);
                                    }
                                } else {
                                    headerView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // With no groups the adapter is still notified, so the old groups
                        // disappear, and a no-more-data toast is shown.
                        levelAdapter.notifyDataSetChanged();
                        ViewUtils.showToastText("暂无更多数据!", context);
                    }
                    // With exactly one group, it is selected and expanded at once. expandGroup
                    // fires the expand listener, which requests page 1, and load-more is turned
                    // on. With zero or several groups, every group starts collapsed and load-more
                    // stays off; in that case paging inside a group goes through levelAdapter's
                    // load-more listener.
                    if (projectTypes.size() == 1) {
                        selectedProjectType = projectTypes.get(0);
                        pinnedListView.expandGroup(0);
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                        for (int i = 0; i < projectTypes.size(); i++) {
                            pinnedListView.collapseGroup(i);
                        }
                    }
                }

                // Page reply. The rows go to the child list of selectedProjectType. When the map
                // has no list for it, for example before any group was chosen, a new list that the
                // map does not hold takes the rows, so only flatPlans shows them.
                if (msg.obj instanceof DepartmentPlanListInfoBean) {
                    groupPlans = plansByProject.get(selectedProjectType);
                    if (groupPlans == null) {
                        groupPlans = new ArrayList<DepartmentPlanBean>();
                    }
                    planListInfo = (DepartmentPlanListInfoBean) msg.obj;
                    pageInfo = planListInfo.getResult().getPage();
                    // Page 1 means a new query, so both lists are emptied before rows are added;
                    // later pages append. A page-2 reply with 3 rows adds them after the rows
                    // already shown.
                    if (pageInfo.getCurrentPage() == 1) {
                        groupPlans.clear();
                        flatPlans.clear();
                    }
                    departmentPlans = planListInfo.getResult().getDataList();
                    if (departmentPlans != null && departmentPlans.size() > 0) {
                        groupPlans.addAll(departmentPlans);
                        flatPlans.addAll(departmentPlans);
                    } else {
                        // An empty page still notifies both adapters, so a page-1 reply with no
                        // rows clears both lists on screen.
                        ViewUtils.showToastResource(R.string.data_empty, context);
                    }
                    levelAdapter.notifyDataSetChanged();
                    planListAdapter.notifyDataSetChanged();
                } else if (msg.obj instanceof CreateObjectBean) {
                    // Create replies are told apart by tag: 反馈 and 督办 open their panels, and 保存反馈
                    // and 保存督办 are the save results.
                    CreateObjectBean obj = (CreateObjectBean) msg.obj;
                    if (PENDING_FEEDBACK.equals(obj.tag)) {
                        feedbackObject = obj;
                        // scheduleStatus drives the panel. By the inline notes, 1, 5 and 7 are
                        // completed states and 2 and 6 are delay states; every other value is
                        // treated as in progress.
                        String scheduleStatus = feedbackObject.getResult().getValueObject().getScheduleStatus();
                        CreateObjectBean.CreateAddInfoBean createAddInfoBean = feedbackObject.getResult().getValueObject().getAddInfo();
                        // The fields are first re-enabled and the delay block is hidden, which
                        // undoes whatever state the previous feedback left, before the status
                        // branches below narrow them down.
                        progressTv.setEnabled(true);
                        statusTv.setEnabled(true);
                        dateTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        feedbackDelayLinear.setVisibility(View.GONE);
                        remedialMeasureTv.setVisibility(View.VISIBLE);
                        CreateObjectBean.ValueObjectBean vo = feedbackObject.getResult().getValueObject();
                        BaseVO baseVO = vo.getDelayReasonClassfiy();
                        // A stored delay classification preselects selectedReason and fills the
                        // delay texts. Without one, selectedReason is cleared, so submitFeedback
                        // will not attach a reason chosen for an earlier plan.
                        if (baseVO != null) {
                            selectedReason = new KeyValueBean(baseVO.getOid(), baseVO.getName());
                            delayClassfiyTv.setText(selectedReason.getValue());
                            delayReasonTv.setText(vo.getDelayReason() == null ? "" : vo.getDelayReason());
                            remedialMeasureTv.setText(vo.getRemedialMeasure() == null ? "" : vo.getRemedialMeasure());
                        } else {
                            selectedReason = null;
                            delayClassfiyTv.setText("");
                        }
                        // progressStatusList and reasonList come from addInfo. When addInfo is
                        // missing, the lists from the previous reply stay in place.
                        if (createAddInfoBean != null) {
                            progressStatusList = KeyValueBean.baseToKeyValues(createAddInfoBean.getProgressStatus());
                            reasonList = KeyValueBean.baseToKeyValues(createAddInfoBean.getReasons());
                            if (reasonList != null && reasonList.size() > 0) {
                                delayClassfiyTv.setVisibility(View.VISIBLE);
                            }
                        }
                        // For a completed state, the label becomes the specific variant only when
                        // the server sent a status list, so that the label can match an entry in
                        // it; otherwise the generic 已完成 is used. The status and progress fields
                        // are locked, and the date field shows the real end date.
                        if ("1".equals(scheduleStatus) || "5".equals(scheduleStatus) || "7".equals(scheduleStatus)) {//提前、按时、延期完成
                            currentStatus = "已完成";
                            if (progressStatusList != null) {
                                currentStatus = "5".equals(scheduleStatus) ? "延期完成" : ("7".equals(scheduleStatus) ? "提前完成" : "按时完成");
                            }
                            statusTv.setEnabled(false);
                            dateTv.setHint("实际结束时间");
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                            dateTv.setText(feedbackObject.getResult().getValueObject().getRealEndDate());
                        } else if ("2".equals(scheduleStatus) || "6".equals(scheduleStatus)) {//预计延期:2  延期：6
                            currentStatus = "6".equals(scheduleStatus) ? "延期" : "预计延期";
                            dateTv.setHint("预计结束时间");
                            dateTv.setText(feedbackObject.getResult().getValueObject().getExpecteEndDate());
                            progressTv.setText(feedbackObject.getResult().getValueObject().getSchedule());
                            // The delay explanation block appears only when the stored apiversion
                            // preference is at least 10.
                            if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                                delayReasonTv.setText(feedbackObject.getResult().getValueObject().getDelayReason());
                                remedialMeasureTv.setText(feedbackObject.getResult().getValueObject().getRemedialMeasure());

                            }
                        } else {
                            // Any other status clears the date field, disables it and gives it the
                            // lighter background.
                            currentStatus = "正常进行";
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                        }
                        realStartDateTv.setHint("实际开始时间");
                        realStartDateTv.setText(feedbackObject.getResult().getValueObject().getRealStartDate());
                        // Progress is set from the stored schedule after the branches, so the 100
                        // written for completed states is replaced by the server value.
                        progressTv.setText(feedbackObject.getResult().getValueObject().getSchedule());
                        statusTv.setText(currentStatus);
                        feedbackLinear.setVisibility(View.VISIBLE);
                        contentTv.setText("");
                        // People preset on the reply are appended to commentPeople, which was
                        // cleared when the action started. personAdapter shows the same list.
                        if (feedbackObject.getResult().getValueObject().getCommentPeople() != null) {
                            for (BaseVO cp : feedbackObject.getResult().getValueObject().getCommentPeople()) {
                                commentPeople.add(new BaseVO(cp.getOid(), cp.getName()));
                            }
                            personAdapter.notifyDataChanged();
                        }
                    } else if (PENDING_SENDTO.equals(obj.tag)) {
                        // The urge panel opens and its two text fields are cleared before
                        // urgeObject is stored.
                        urgeLinear.setVisibility(View.VISIBLE);
                        urgeContentTv.setText("");
                        influenceTargetTv.setText("");
                        urgeObject = obj;
                        if (urgeObject.getResult().getValueObject() != null && urgeObject.getResult().getValueObject().getAddInfo() != null) {
                            LogUtils.warn("isInfluenceTarget", urgeObject.getResult().getValueObject().getAddInfo().isInfluenceTarget() + "");
                        }
                        // The influence-target field is made visible when the addInfo flag is set.
                        if (urgeObject.getResult().getValueObject() != null && urgeObject.getResult().getValueObject().getAddInfo() != null && urgeObject.getResult().getValueObject().getAddInfo().isInfluenceTarget()) {
                            influenceTargetTv.setVisibility(View.VISIBLE);
                        }
                        // Copy people preset on the urge are added to commentPeople in the same
                        // way as comment people are for feedback.
                        if (urgeObject.getResult().getValueObject().getCcPerson() != null) {
                            for (BaseVO cp : urgeObject.getResult().getValueObject().getCcPerson()) {
                                commentPeople.add(new BaseVO(cp.getOid(), cp.getName()));
                            }
                            personAdapter.notifyDataChanged();
                        }
                    } else if ("保存反馈".equals(obj.tag)) {
                        // After a save, the panel closes, the status rows are cleared and a
                        // refresh reloads the groups and counts.
                        feedbackLinear.setVisibility(View.GONE);
                        ViewUtils.hideKeyboard(contentTv, context);
                        resetStatusFilter();
                        refreshLayout.startRefresh();
                    } else if ("保存督办".equals(obj.tag)) {
                        urgeLinear.setVisibility(View.GONE);
                        ViewUtils.hideKeyboard(contentTv, context);
                        resetStatusFilter();
                        refreshLayout.startRefresh();
                    }
                }
            }
        }
    };

    private void sendFollowUpdate() {
        // Sends the follow state that the click handler already flipped on selectedPlan, as 1 for
        // following and 0 otherwise. The array holds the PlanFollow code first, then the object
        // with oid, status and tableName.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("PlanFollow");
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "oid", selectedPlan.getOid());
        JsonUtil.putValue(jsonObject, "status", selectedPlan.isFollow() ? 1 : 0);
        JsonUtil.putString(jsonObject, "tableName", selectedPlan.getTableName());
        jsonArray.put(jsonObject);
        ApiRequests.invokeService(context, "settingInfo", jsonArray, new MyTag(), requestCallback);
    }

    private void resetStatusFilter() {
        // Unchecks all five status rows, removes planStatus from queryParams and restores the row
        // colors. It does not start a refresh, so callers do that themselves. Rows 2 and 4, 预计延期
        // and 延期 in the order initViews sets, get red count text and the rest get blue.
        for (RadioButton rb : radioButtons) {
            rb.setChecked(false);
        }
        queryParams.remove("planStatus");
        for (int i = 0; i < radioButtons.size(); i++) {
            rowViews.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            if (i == 2 || i == 4) {
                rowCounts.get(i).setTextColor(getResources().getColor(R.color.red_color));
            } else {
                rowCounts.get(i).setTextColor(getResources().getColor(R.color.blue));
            }
        }
    }

    private void submitFeedback(CreateObjectBean obj, List<String> upKeys) {
        // Builds the ProjectPlanExecuteFeedBack save from the panel. Each failed check shows a
        // toast and returns before any request is made, and the panel stays open. scheduleStatus
        // starts at 3 and is overwritten step by step, so the last write wins.
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "oid", obj.getResult().getValueObject().getOid());
        JsonUtil.putValue(jsonObject, "oprStatus", 1);
        JsonUtil.putValue(jsonObject, "scheduleStatus", 3);//进度状态（1-按时完成；2-预计延期；3-进行中；5-延期完成；6-延期；7-提前完成）
        JsonUtil.putValue(jsonObject, "schedule", progressTv.getText());
        // Labels ending in 完成 require the date field, which is sent as realEndDate with status 1.
        if (currentStatus != null && currentStatus.endsWith("完成")) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                ViewUtils.showToastText("实际完成日期不能为空！", context);
                return;
            }
            JsonUtil.putValue(jsonObject, "scheduleStatus", 1);
            JsonUtil.putString(jsonObject, "realEndDate", dateTv.getText().toString());

        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
            // The delay labels require the expected date. With apiversion 10 or more, the delay
            // reason and the remedial measure are required as well. 延期 is sent as 6 and 预计延期 as 2.
            if (TextUtils.isEmpty(dateTv.getText())) {
                ViewUtils.showToastText("预计完成日期不能为空！", context);
                return;
            }
            if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 10) {
                if (TextUtils.isEmpty(delayReasonTv.getText())) {
                    ViewUtils.showToastText("延期说明不能为空!", context);
                    return;
                }
                if (TextUtils.isEmpty(remedialMeasureTv.getText())) {
                    ViewUtils.showToastText("补救措施说明不能为空!", context);
                    return;
                }
                JsonUtil.putString(jsonObject, "remedialMeasure", remedialMeasureTv.getText().toString());
                JsonUtil.putString(jsonObject, "delayReason", delayReasonTv.getText().toString());
            }
            JsonUtil.putValue(jsonObject, "scheduleStatus", "延期".equals(currentStatus) ? 6 : 2);
            JsonUtil.putString(jsonObject, "expecteEndDate", dateTv.getText().toString());

        }
        // When the server supplied status options, the key of the option whose label equals
        // currentStatus replaces the code as a string. Example: 延期完成 is first set to 1 above, then
        // becomes that option's key if an option carries the label 延期完成. With no match the number
        // stays.
        if (progressStatusList != null) {
            findProgressStatusLoop:
            for (KeyValueBean kv : progressStatusList) {
                if (currentStatus != null && currentStatus.equals(kv.getValue())) {
                    JsonUtil.putString(jsonObject, "scheduleStatus", kv.getKey());
                    break findProgressStatusLoop;
                }
            }
        }
        // The chosen label itself is sent as statusType.
        JsonUtil.putString(jsonObject, "statusType", currentStatus);
        // A delay classification is attached only for the three delay labels, only when reasons
        // exist and one was chosen. It is sent as a nested object holding just the oid.
        if (reasonList != null && reasonList.size() > 0 && ("延期完成".equals(currentStatus) || "预计延期".equals(currentStatus)
                || "延期".equals(currentStatus))) {
            if (selectedReason != null) {
                JSONObject delayReasonClassfiy =new JSONObject();
                JsonUtil.putString(delayReasonClassfiy, "oid", selectedReason.getKey());
                JsonUtil.putObject(jsonObject, "delayReasonClassfiy", delayReasonClassfiy);
            }

        }

        // This check applies to 延期完成, whose delay block the status dialog shows at any apiversion.
        // For the delay labels it repeats the check above.
        if (delayReasonTv.getVisibility() == View.VISIBLE && feedbackDelayLinear.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(delayReasonTv.getText())) {
                ViewUtils.showToastText("延期说明不能为空!", context);
                return;
            }
            JsonUtil.putString(jsonObject, "delayReason", delayReasonTv.getText().toString());
        }
        JsonUtil.putValue(jsonObject, "realStartDate", realStartDateTv.getText());
        JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());
        // The voucher date is the device's current date and time at submit.
        JsonUtil.putString(jsonObject, "voucherDate", DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putValue(jsonObject, "remark", contentTv.getText());
        // Each selected person is sent as an object with only its oid.
        if (commentPeople.size() > 0) {
            JSONArray array = new JSONArray();
            for (BaseVO vo : commentPeople) {
                JSONObject obj2 = new JSONObject();
                JsonUtil.putString(obj2, "oid", vo.getOid());
                array.put(obj2);
            }
            JsonUtil.putArray(jsonObject, "commentPeople", array);
        }
        // Each upload key returned by uploadImageList is wrapped as an addInfo object holding
        // uploadKey. With no images upKeys is null, and no attachments field is sent.
        if (upKeys != null) {
            JSONArray array = new JSONArray();
            for (String key : upKeys) {
                JSONObject obj2 = new JSONObject();
                JsonUtil.putString(obj2, "uploadKey", key);
                JSONObject obj3 = new JSONObject();
                JsonUtil.putObject(obj3, "addInfo", obj2);
                array.put(obj3);
            }
            JsonUtil.putArray(jsonObject, "attachments", array);
        }
        // The save is tagged 保存反馈, so that requestCallback closes the panel and refreshes when the
        // reply arrives.
        MyTag mytag = new CreateObjectBean();
        mytag.tag = "保存反馈";
        ApiRequests.saveValueObject("ProjectPlanExecuteFeedBack", jsonObject, mytag, context, requestCallback);
    }

    private void submitUrge(CreateObjectBean obj) {
        // Saves the urge as TaskDivision with today's date as the reply time, and the chosen
        // people under ccPerson. No field is checked before sending.
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "oid", obj.getResult().getValueObject().getOid());
        JsonUtil.putValue(jsonObject, "oprStatus", 1);
        JsonUtil.putString(jsonObject, "requirementReplyTime", DatePickerUtil.dateFormat.format(new Date()));
        JsonUtil.putValue(jsonObject, "remark", urgeContentTv.getText());
        JsonUtil.putValue(jsonObject, "influenceTarget", influenceTargetTv.getText());
        if (commentPeople.size() > 0) {
            JSONArray array = new JSONArray();
            for (BaseVO vo : commentPeople) {
                JSONObject obj2 = new JSONObject();
                JsonUtil.putString(obj2, "oid", vo.getOid());
                array.put(obj2);
            }
            JsonUtil.putArray(jsonObject, "ccPerson", array);
        }
        MyTag mytag = new CreateObjectBean();
        mytag.tag = "保存督办";
        ApiRequests.saveValueObject("TaskDivision", jsonObject, mytag, context, requestCallback);
    }

    //process data
    private void applyStatusFilter() {
        // Turns the checked status rows into a comma list in planStatus, recolors the rows, then
        // starts a refresh. Row index i maps to code i+1, except that the 预计延期 radio maps to 5 and
        // the 延期 radio to 3. So 未开始 plus 延期 builds 1,3, and then the trailing comma is cut.
        String s = "";
        try {
            for (int i = 0; i < radioButtons.size(); i++) {
                RadioButton rb = radioButtons.get(i);
                if (rb.isChecked()) {
                    if (rb.getId() == R.id.yjyq_rb) {
                        s += "5,";
                    } else if (rb.getId() == R.id.yq_rb) {
                        s += "3,";
                    } else {
                        s += ((i + 1) + ",");
                    }
                    rowViews.get(i).setBackgroundColor(getResources().getColor(R.color.blue));
                    rowCounts.get(i).setTextColor(getResources().getColor(R.color.white));
                } else {
                    rowViews.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                    if (i == 2 || i == 4) {
                        rowCounts.get(i).setTextColor(getResources().getColor(R.color.red_color));
                    } else {
                        rowCounts.get(i).setTextColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        } catch (Exception e) {
            // A failure while walking the rows is printed, and the filter is still applied with
            // whatever was built so far.
            e.printStackTrace();
        }
        // planStatus is removed first, so that unchecking every row sends no status condition at
        // all.
        queryParams.remove("planStatus");
        if (!TextUtils.isEmpty(s)) {
            JsonUtil.putString(queryParams, "planStatus", s.substring(0, s.length() - 1));
        }
        refreshLayout.startRefresh();
    }

    @Override
    protected void initViews(View view) {
        // context must be set first, because every listener and request below uses it.
        context = getActivity();
        // When apiversion is 19, the six default sort options give way to three others before
        // sortPopup is filled.
        if(PrefsUtils.getIntPref(context, "apiversion", 0) == 19){
            sortKeys = new String[]{"myJob","startJob","endJob"};
            sortLabels = new String[]{"优先我的任务","优先开始任务","优先到期任务"};
        }
        // The 未开始 and 预计延期 rows and their divider lines are made visible.
        searchEt.clearFocus();
        wkslinear.setVisibility(View.VISIBLE);
        view.findViewById(R.id.wksLine).setVisibility(View.VISIBLE);
        yjyqlinear.setVisibility(View.VISIBLE);
        view.findViewById(R.id.yjyqLine).setVisibility(View.VISIBLE);

        // The three lists are filled in the same row order: 未开始, 执行中, 预计延期, 已完成, 延期. One index
        // therefore names the same row in each list, which resetStatusFilter and applyStatusFilter
        // rely on.
        rowViews.add(wkslinear);
        rowViews.add(zxzlinear);
        rowViews.add(yjyqlinear);
        rowViews.add(ywclinear);
        rowViews.add(yqlinear);
        radioButtons.add(wksRb);
        radioButtons.add(zxzRb);
        radioButtons.add(yjyqRb);
        radioButtons.add(ywcRb);
        radioButtons.add(yqRb);
        rowCounts.add(wksCount);
        rowCounts.add(zxzCount);
        rowCounts.add(yjyqCount);
        rowCounts.add(ywcCount);
        rowCounts.add(yqCount);
        // Starting state of the feedback panel before any create reply.
        statusTv.setText(currentStatus);
        dateTv.setHint("时间");
        progressTv.setText("0");
        dateTv.setText("");
        searchEt.setOnEditorActionListener(searchEditorListener);
        feedbackLinear = view.findViewById(R.id.feedbackLinear);
        urgeLinear = view.findViewById(R.id.urgeLinear);
        attachmentLinear.setVisibility(View.VISIBLE);

        // Picked images go into attachmentImages, which this editable adapter shows in the
        // attachment list.
        attachmentAdapter = new PhotoAdapter(context, attachmentImages);
        attachmentAdapter.setEditable(true);
        attachmentLv.setAdapter(attachmentAdapter);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText(pageTitle);
        /**=========分组ListView========**/
        levelAdapter = new PlanLevelAdapter(projectTypes, plansByProject, context);
        // levelAdapter is built over projectTypes and plansByProject, the same objects that
        // requestCallback fills.
        pinnedListView.setAdapter(levelAdapter);
        levelAdapter.setLoadMoreListener(new GroupClickListener() {
            @Override
            public void onGroupClick(Object o, int groupPosition) {
                selectedProjectType = (ProjectTypeBean) o;
                JsonUtil.putString(queryParams, "MonthPlanAdjustLineQuery".equals(queryCode)? "taskType" : "project",
                        selectedProjectType.getOid());
                int pageNo = (groupPosition + 9) / 10 + 1;
                ApiRequests.findDataListByCondTenPerPage(context, queryCode, pageNo, queryParams,
                        planListInfo, requestCallback);
            }
        });
        pinnedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                selectedProjectType = projectTypes.get(groupPosition);
                JsonUtil.putString(queryParams, "MonthPlanAdjustLineQuery".equals(queryCode)? "taskType" : "project",
                        selectedProjectType.getOid());

                ApiRequests.findDataListByCondTenPerPage(context, queryCode, 1, queryParams, planListInfo, requestCallback);
            }
        });
        pinnedListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                selectedProjectType = projectTypes.get(groupPosition);
                List<DepartmentPlanBean> temps = plansByProject.get(selectedProjectType);
                temps.clear();
                levelAdapter.notifyDataSetChanged();
            }
        });

        // 列表界面监听器 OnChildClick
        pinnedListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView gridView, View view, int i, int i2, long l) {
                // Opening a child passes the query code and the plan to MonthPlanActivity.
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("queryCode", queryCode);
                DepartmentPlanBean bean = plansByProject.get(projectTypes.get(i)).get(i2);
                bean.put("item", bean);
                // The bean is stored in the static JsonUtils.value as well as in the intent extra.
                JsonUtils.value = bean;
                LogUtils.warn("OnChildClickListener操作对象planCode:", bean.toString());
                intent.putExtra("item", bean);//业务规则bean
                startActivity(intent);

                // Returning false reports the child click as not handled to the list.
                return false;
            }
        });
        levelAdapter.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View thisView) {
                selectedPlan = (DepartmentPlanBean) thisView.getTag(thisView.getId());//保存外层数据表单对象
                if (R.id.followIv == thisView.getId()) {

                    // Following is refused with a toast when BaseApplication holds no menu for
                    // this id.
                    if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                        ViewUtils.showToastText("你没有关注菜单权限!", context);
                        return;
                    }
                    ImageView followView = (ImageView) thisView;
                    // The icon and the bean flip before the request, and sendFollowUpdate then
                    // sends the new state.
                    if (selectedPlan.isFollow()) {
                        selectedPlan.setFollow(false);
                        followView.setImageResource(R.mipmap.ico_care);
                    } else {
                        selectedPlan.setFollow(true);
                        followView.setImageResource(R.mipmap.ico_care2);
                    }
                    sendFollowUpdate();
                } else if (R.id.oprIv == thisView.getId()) {
                    // The popup needs the host to be MainActivity, for its stored x and y, and
                    // needs at least one operation; otherwise the tap does nothing.
                    if(getActivity() instanceof MainActivity && oprTypes.length > 0){
                        MainActivity mainActivity = (MainActivity) getActivity();
                        int x = mainActivity.x;
                        int y = mainActivity.y;
                        PopupHelper.showEditMenuWithTexts(thisView,x,y,oprTypes,context,new PopupItemClickListener() {
                            @Override
                            public void onPopupItemClick(View textView) {
                                // commentPeople is cleared and a fresh personAdapter is made for
                                // every chosen operation, so people from an earlier feedback or
                                // urge are dropped.
                                commentPeople.clear();
                                personAdapter = new TagAdapter(commentPeople, context);
                                personAdapter.setEditable(true);
                                // The popup item's tag holds the operation label. Only the
                                // feedback label takes the feedback path; any other label takes
                                // the urge path.
                                if(PENDING_FEEDBACK.equals(textView.getTag().toString())){
                                    // Feedback sets pendingAction and resets the panel fields
                                    // before the create call, whose reply then fills them from the
                                    // server.
                                    pendingAction = PENDING_FEEDBACK;
                                    persionFlowLayout.setAdapter(personAdapter);
                                    contentTv.setText("");
                                    progressTv.setText("0");
                                    realStartDateTv.setText("");
                                    dateTv.setText("");
                                    statusTv.setText("正常进行");
                                    // The create call is tagged 反馈. Both create calls send the
                                    // same three keys: the task oid, the plan oid and classCode.
                                    MyTag mytag = new CreateObjectBean();
                                    mytag.tag = "反馈";
                                    JSONObject jsonObject = new JSONObject();
                                    JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());//任务主键
                                    JsonUtil.putString(jsonObject, "classOid", selectedPlan.getOid());//计划主单主键
                                    JsonUtil.putString(jsonObject, "classCode", classCode);//计划主单编码
                                    ApiRequests.createValueObject("ProjectPlanExecuteFeedBack", jsonObject, mytag, context, requestCallback);
                                }else {
                                    // The urge path does not set pendingAction here. It becomes 督办
                                    // only when the copy-person picker is opened.
                                    urgePersionFlowLayout.setAdapter(personAdapter);
                                    MyTag mytag = new CreateObjectBean();
                                    mytag.tag = "督办";
                                    JSONObject jsonObject = new JSONObject();
                                    JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());//任务主键
                                    JsonUtil.putString(jsonObject, "classOid", selectedPlan.getOid());//计划主单主键
                                    JsonUtil.putString(jsonObject, "classCode", classCode);//计划主单编码
                                    ApiRequests.createValueObject("TaskDivision", jsonObject, mytag, context, requestCallback);
                                }
                            }
                        });
                    }

                }
            }
        });

        //初始化主体参数
        queryParams = new JSONObject();
        // The arguments may carry conds, a JSON string of search conditions. Without it, planMode
        // default is used and the left title button shows the menu icon.
        Bundle bundle = getArguments();
        String conds = bundle == null ? "" : bundle.getString("conds");

        if (TextUtils.isEmpty(conds)) {
            JsonUtil.putString(queryParams, "planMode", "default");
            titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        } else {
            try {
                // A malformed conds string is printed, and queryParams stays the empty object
                // created above.
                queryParams = new JSONObject(conds);//高级搜索queryParams
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // company is added in both cases, after conds, so it overrides any company inside conds.
        JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(context, "companyId", ""));

        // Load-more starts off. A group reply with exactly one group turns it on.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Next page only while the server reports hasNext. Otherwise the end toast is
                // shown and finishLoadmore() is called on this layout.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    // The next page is the current page + 1 with the same conditions; a reply on
                    // page 2 with hasNext leads to a request for page 3.
                    ApiRequests.findDataListByCondTenPerPage(context, queryCode, pageInfo.getCurrentPage() + 1, queryParams,
                            planListInfo, requestCallback);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh reloads the counts, collapses all groups, which empties their children,
                // and asks for the group list with queryCode and queryParams.
                loadTaskCounts();
                for (int i = 0; i < projectTypes.size(); i++) {
                    pinnedListView.collapseGroup(i);
                }
                JSONArray params = new JSONArray();
                params.put(queryCode);
                params.put(queryParams);
                ApiRequests.invokeService(context, "findGroupListByCond", params, projectParents, requestCallback);
            }
        });

        //排序刷新控制
        sortRefreshLayout.setEnableRefresh(true);
        // The sorted view pages through the whole flat result, so load-more is on from the start.
        sortRefreshLayout.setEnableLoadmore(true);
        sortRefreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Before each sorted query, taskType is removed, so that a key set when a group
                // was opened does not limit the flat list.
                queryParams.remove("taskType");
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(context, queryCode, pageInfo.getCurrentPage() + 1, queryParams,
                            planListInfo, requestCallback);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    sortRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Sorted refresh asks for page 1 directly, with no group step; the reply fills
                // flatPlans.
                loadTaskCounts();
                queryParams.remove("taskType");
                ApiRequests.findDataListByCondTenPerPage(context, queryCode, 1, queryParams,
                        planListInfo, requestCallback);
            }
        });

        // 平铺列表
        planListAdapter = new DepartmentPlanAdapter2(context, flatPlans);
        // The flat list is vertical and shows flatPlans through planListAdapter.
        rvPlan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPlan.setAdapter(planListAdapter);
        planListAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View thisView) {
                // Same tag scheme as the grouped buttons: the plan is stored under the button's
                // own id.
                selectedPlan = (DepartmentPlanBean) thisView.getTag(thisView.getId());//保存外层数据表单对象


                if (R.id.followIv == thisView.getId()) {

                    // Same permission check as in the grouped list before following.
                    if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                        ViewUtils.showToastText("你没有关注菜单权限!", context);
                        return;
                    }
                    ImageView followView = (ImageView) thisView;
                    if (selectedPlan.isFollow()) {
                        selectedPlan.setFollow(false);
                        followView.setImageResource(R.mipmap.ico_care);
                    } else {
                        selectedPlan.setFollow(true);
                        followView.setImageResource(R.mipmap.ico_care2);
                    }
                    sendFollowUpdate();
                } else if (R.id.oprTv == thisView.getId()) {
                    // In the flat list the operation button is a text view, and its own text picks
                    // the path: 反馈 leads to feedback, any other text to urge. The keyboard opens
                    // on contentTv at once.
                    commentPeople.clear();
                    personAdapter = new TagAdapter(commentPeople, context);
                    personAdapter.setEditable(true);
                    TextView opr = (TextView) thisView;
                    ViewUtils.showKeyboard(contentTv, context);
                    if (PENDING_FEEDBACK.equals(opr.getText()))//反馈
                    {
                        // Feedback from the row button sets pendingAction and tags the create call
                        // with the constant, so requestCallback fills the panel.
                        pendingAction = PENDING_FEEDBACK;
                        persionFlowLayout.setAdapter(personAdapter);
                        MyTag mytag = new CreateObjectBean();
                        mytag.tag = PENDING_FEEDBACK;
                        JSONObject jsonObject = new JSONObject();
                        JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());//任务主键
                        JsonUtil.putString(jsonObject, "classOid", selectedPlan.getOid());//计划主单主键
                        JsonUtil.putString(jsonObject, "classCode", classCode);//计划主单编码
                        ApiRequests.createValueObject("ProjectPlanExecuteFeedBack", jsonObject, mytag, context, requestCallback);
                    } else//督办
                    {
                        // Urge from the row button binds the fresh personAdapter to the urge flow
                        // layout before the create call.
                        urgePersionFlowLayout.setAdapter(personAdapter);
                        MyTag mytag = new CreateObjectBean();
                        mytag.tag = PENDING_SENDTO;
                        JSONObject jsonObject = new JSONObject();
                        JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());//任务主键
                        JsonUtil.putString(jsonObject, "classOid", selectedPlan.getOid());//计划主单主键
                        JsonUtil.putString(jsonObject, "classCode", classCode);//计划主单编码
                        ApiRequests.createValueObject("TaskDivision", jsonObject, mytag, context, requestCallback);

                    }
                }
            }
        });
        planListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View aparent, RecyclerView.ViewHolder aholder, int position) {
                // Tapping a flat row opens MonthPlanActivity with the plan at that position.
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("queryCode", queryCode);
                intent.putExtra("item", flatPlans.get(position));//业务规则bean
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View aparent, RecyclerView.ViewHolder aholder, int position) {
                // A long press opens the same operation popup as oprIv, anchored on the row, and
                // returns true to report the press as handled.
                selectedPlan = flatPlans.get(position);//保存外层数据表单对象
                if(getActivity() instanceof MainActivity && oprTypes.length > 0){
                    MainActivity mainActivity = (MainActivity) getActivity();
                    int x = mainActivity.x;
                    int y = mainActivity.y;
                    PopupHelper.showEditMenuWithTexts(aparent,x,y,oprTypes,context,new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View textView) {
                            commentPeople.clear();
                            personAdapter = new TagAdapter(commentPeople, context);
                            personAdapter.setEditable(true);
                            // The same feedback and urge paths as the grouped popup, except that
                            // the feedback path does not clear the real start date field.
                            if(PENDING_FEEDBACK.equals(textView.getTag().toString())){//反馈
                                pendingAction = PENDING_FEEDBACK;
                                persionFlowLayout.setAdapter(personAdapter);
                                contentTv.setText("");
                                progressTv.setText("0");
                                dateTv.setText("");
                                statusTv.setText("正常进行");
                                MyTag mytag = new CreateObjectBean();
                                mytag.tag = PENDING_FEEDBACK;
                                JSONObject jsonObject = new JSONObject();
                                JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());//任务主键
                                JsonUtil.putString(jsonObject, "classOid", selectedPlan.getOid());//计划主单主键
                                JsonUtil.putString(jsonObject, "classCode", classCode);//计划主单编码
                                ApiRequests.createValueObject("ProjectPlanExecuteFeedBack", jsonObject, mytag, context, requestCallback);
                            }else {//督办
                                urgePersionFlowLayout.setAdapter(personAdapter);
                                MyTag mytag = new CreateObjectBean();
                                mytag.tag = PENDING_SENDTO;
                                JSONObject jsonObject = new JSONObject();
                                JsonUtil.putString(jsonObject, "taskSingleOid", selectedPlan.getTaskSingleOid());//任务主键
                                JsonUtil.putString(jsonObject, "classOid", selectedPlan.getOid());//计划主单主键
                                JsonUtil.putString(jsonObject, "classCode", classCode);//计划主单编码
                                ApiRequests.createValueObject("TaskDivision", jsonObject, mytag, context, requestCallback);
                            }
                        }
                    });
                }
                return true;
            }
        });
        // With no row checked yet, this removes planStatus, draws every row in its unchecked
        // colors and starts the first refresh.
        applyStatusFilter();
        try {
            // requestParams is taken here as a copy of the starting conditions for the count
            // request.
            requestParams = new JSONObject(queryParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //排序条件
        titleSortlinear.setVisibility(View.VISIBLE);
        // Choosing a sort writes its key and removes taskType. default switches back to the
        // grouped list and refreshes it; any other key shows the flat list and refreshes that.
        sortPopup = new SortPopupWindow(getActivity());
        List<KeyValueBean> sorts = new ArrayList<>();
        // Each key is paired with the label at the same index.
        for (int i = 0; i < sortKeys.length; i++) {
            sorts.add(new KeyValueBean(sortKeys[i], sortLabels[i]));
        }
        sortPopup.setItems(sorts, new ItemSelectListener() {
            @Override
            public void onItemSelect(int position, Object o) {
                KeyValueBean bean = (KeyValueBean) o;

                JsonUtil.putString(queryParams, "sort", bean.getKey());

                queryParams.remove("taskType");
                if ("default".equals(bean.getKey())) {
                    sortRefreshLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.startRefresh();
                } else {
                    sortRefreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    sortRefreshLayout.startRefresh();
                }
            }
        });
        // With apiversion 12 or more the filter drawer is used: the left title area is hidden
        // inside MainActivity, the filter definitions for classCode are requested, and the filter
        // adapter is set up. Below 12 the drawer is locked closed, and the right button opens
        // PlanSearchActivity instead.
        if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 12) {
            if (getActivity() instanceof MainActivity) {
                titleLeftlinear.setVisibility(View.INVISIBLE);
            }
            //查询过滤
            JSONArray queryArray = new JSONArray();
            queryArray.put("findPlanQueryFilter");
            JSONObject filterQuery = new JSONObject();
            JsonUtil.putString(filterQuery, "classCode", classCode);
            queryArray.put(filterQuery);
            ApiRequests.invokeService(getContext(), "findQueryFilter", queryArray, filterList, requestCallback);
            //Filter view
            ExpandFilterAdapter.setupPinnedHeader(filterExLv, getContext(), this);
            filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
            filterExLv.setAdapter(filterAdapter);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // The default here is 31, so a missing preference skips this block and leaves oprTypes as
        // it was. At 32 or more, oprTypes is rebuilt with one entry for each permitted operation,
        // and queryCode chooses which menu ids are checked.
        if (PrefsUtils.getIntPref(getContext(), "apiversion", 31) >= 32) {
            Map menus = BaseApplication.allMenus;
            List<String> subList = new ArrayList<>();
            if ("MonthPlanAdjustLineQuery".equals(queryCode)) {
                if (menus != null && menus.get("0082100j0003") != null) {
                    subList.add("反馈");
                }
                if (menus != null && menus.get("0082100j0004") != null) {
                    subList.add("督办");
                }
            } else {
                if (menus != null && menus.get("008210011002") != null) {
                    subList.add("反馈");
                }
                if (menus != null && menus.get("008210011003") != null) {
                    subList.add("督办");
                }
            }
            // The list is copied into a new array sized to the permitted operations, which can be
            // zero.
            oprTypes = new String[subList.size()];
            for (int i = 0; i < subList.size(); i++) {
                String type = subList.get(i);
                oprTypes[i] = type;
            }
        }
        // With no operations, the grouped operation button is hidden.
        if (oprTypes.length == 0) {
            view.findViewById(R.id.oprIv).setVisibility(View.GONE);
        }
    }

    /**
     * Keyboard search action: a non-empty keyword replaces all conditions with company and keyword
     * only, copies them to requestParams and refreshes; empty text shows a toast. Returning false
     * lets the default handling of the action go on.
     */
    private TextView.OnEditorActionListener searchEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(v, context);
                if (!TextUtils.isEmpty(v.getText())) {
                    resetStatusFilter();
                    queryParams = new JSONObject();
                    JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                    JsonUtil.putValue(queryParams, "keyword", v.getText());
                    try {
                        requestParams = new JSONObject(queryParams.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    refreshLayout.startRefresh();
                } else {
                    ViewUtils.showToastText("搜索内容不能为空!", context);
                }
            }
            return false;
        }
    };


    /**
     * Left empty here. The department picker calls it after starting a refresh.
     */
    @Override
    public void onLoadData() {

    }

    /**
     * initLayoutData runs before the layout is inflated, so a subclass can set the public codes,
     * title and operations before the rest of the class uses them.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        initLayoutData();
        return inflater.inflate(R.layout.fragment_depatment_plan, null);
    }

    /**
     * Supplies filterAdapter to ExpandFilterAdapter.setupPinnedHeader. It is null while apiversion
     * is below 12.
     */
    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * Sends requestParams as the only array element to countQueryCode, and the reply goes to
     * uiHandler. Because the copy is used, planStatus or taskType set only on queryParams does not
     * change the counts.
     */
    public void loadTaskCounts() {
        JSONArray array = new JSONArray();
        array.put(requestParams);
        ApiRequests.invokeService(context, countQueryCode, array, countMap, uiHandler);
    }

    /**
     * Subclasses set up their page here; it is called from createContentView.
     */
    public abstract void initLayoutData();

    /**
     * Extras of the last activity result read in onActivityResult.
     */
    private Bundle resultExtras;
    /**
     * Names which picker or search the next onActivityResult belongs to. It is reset to empty
     * after every result.
     */
    private String pendingAction = "";
    /**
     * Default labels for the status dialog. Once the dialog opens with a server status list, they
     * are replaced by that list's labels.
     */
    private String[] statusLabels = new String[]{"已完成", "延期", "预计延期", "正常进行"};
    /**
     * Label of the chosen status. submitFeedback derives scheduleStatus, the required fields and
     * statusType from it.
     */
    private String currentStatus = "正常进行";
    /**
     * Intent of the last picker or search started for a result.
     */
    private Intent pendingIntent = null;
    /**
     * Filled in initViews in row order; see the row order there.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private List<View> rowViews = new ArrayList<>();
    private List<TextView> rowCounts = new ArrayList<>();
    /**
     * People returned by the staff picker, before they are appended to commentPeople.
     */
    private List<BaseVO> selectedPersons = new ArrayList<>();
    /**
     * People for the open feedback or urge. They are sent as commentPeople or ccPerson, and
     * personAdapter shows this same list.
     */
    private List<BaseVO> commentPeople = new ArrayList<>();

    @OnClick({
            R.id.search_clear, R.id.search_sure,
            R.id.dateTv, R.id.progressTv, R.id.realStartDateTv, R.id.submitTv, R.id.ccPersionTv,
            R.id.statusTv, R.id.linear, R.id.urgelinear, R.id.title_leftlinear,
            R.id.title_rightlinear, R.id.attachmentTv, R.id.wkslinear, R.id.zxzlinear, R.id.yjyqlinear, R.id.ywclinear,
            R.id.yqlinear, R.id.urge_ccPersionTv, R.id.urge_submitTv, R.id.title_sortlinear,
            R.id.filterReset, R.id.filterSure,R.id.delayClassfiyTv
    })
    public void onViewClicked(View view) {
        // One handler for every annotated view id, dispatched by id.
        switch (view.getId()) {
            case R.id.title_leftlinear://
                // Inside EmptyFragmentActivity the left button closes the screen. Elsewhere it
                // opens the company and department picker.
                if(getActivity() instanceof EmptyFragmentActivity){
                    getActivity().finish();
                    return;
                }
                ViewUtils.showCompanyDepartmentPicker(context,titleLine, new CheckedListener() {
                    @Override
                    public void onChecked(Object o) {
                        // Picked departments replace all conditions: their keys joined by commas
                        // go into responseDepart, so keys A and B give A,B, next to company and
                        // planMode default. An empty pick sends no responseDepart.
                        List<KeyValueBean> list = (List<KeyValueBean>)o;
                        queryParams = new JSONObject();
                        JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                        StringBuilder builder = new StringBuilder();
                        for (KeyValueBean keyValue : list) {//部门
                            builder.append(keyValue.getKey());
                            builder.append(",");
                        }
                        if(builder.length() > 0){
                            JsonUtil.putString(queryParams, "responseDepart", builder.length() > 0?builder.substring(0, builder.length() - 1):"");
                        }
                        JsonUtil.putString(queryParams, "planMode", "default");
                        resetStatusFilter();
                        refreshLayout.startRefresh();
                        onLoadData();
                    }
                });
                break;
            case R.id.title_rightlinear:
                // At apiversion 12 or more the right button opens the filter drawer. Below that it
                // starts PlanSearchActivity, whose result is read as search conditions.
                if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 12) {
                    drawerLayout.openDrawer(Gravity.END);
                } else {
                    pendingAction = PENDING_SEARCH;
                    pendingIntent = new Intent(context, PlanSearchActivity.class);
                    startActivityForResult(pendingIntent, 100);
                }
                break;
            case R.id.title_sortlinear:
                // The sort popup is anchored on the sort label.
                sortPopup.showNearView(sortTv);
                break;
            case R.id.urge_ccPersionTv:/*selectPerson*/
                // Copy people for the urge: pendingAction marks the result, and the picker gets
                // the company and the fixed struId.
                pendingAction = PENDING_SENDTO;
                pendingIntent = new Intent(context, StaffQueryActivity.class);
                pendingIntent.putExtra("company", PrefsUtils.getStringPref(context, "companyId", ""));
                pendingIntent.putExtra("struId", "00821001");
                startActivityForResult(pendingIntent, 100);
                break;
            case R.id.wkslinear:
                // Each status row toggles its own radio and reapplies the whole filter, so several
                // rows can be combined.
                wksRb.setChecked(!wksRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.zxzlinear:
                zxzRb.setChecked(!zxzRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.yjyqlinear:
                yjyqRb.setChecked(!yjyqRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.ywclinear:
                ywcRb.setChecked(!ywcRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.yqlinear:
                yqRb.setChecked(!yqRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.filterReset:
                // Reset builds a new adapter over the same groups, which drops all selections, and
                // expands every group again.
                filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
                filterExLv.setAdapter(filterAdapter);
                for (int i = 0; i < filterGroups.size(); i++) {
                    filterExLv.expandGroup(i);
                }
                break;
            case R.id.filterSure:
                // Applying the drawer filter clears the status rows and closes the drawer. It then
                // rebuilds queryParams from planMode default plus one comma list for each filter
                // type.
                resetStatusFilter();
                drawerLayout.closeDrawer(Gravity.END);
                Map<String, List<Integer>> checked = filterAdapter.getCheckedIndexes();
                Map<String, List<KeyValueBean>> datas = new HashMap<>();
                // datas maps each filter type to its option list, so that the checked indexes can
                // be turned into keys.
                for (FilterListBean.FilterBean bean : filterGroups) {
                    LogUtils.warn(bean.getType(), bean.getName());
                    List<KeyValueBean> dt = bean.getDatas();
                    datas.put(bean.getType(), dt);
                }
                Set<String> types = checked.keySet();
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams, "planMode", "default");
                for (String type : types) {
                    List<KeyValueBean> listType = datas.get(type);
                    List<Integer> ids = checked.get(type);
                    StringBuilder sb = new StringBuilder();
                    // Example: type T with options keyed k1, k2 and k3 and indexes [0, 2] checked
                    // gives T = k1,k3. A type with no options or no checks is left out.
                    if (listType != null && !listType.isEmpty() && ids != null && !ids.isEmpty()) {
                        for (Integer index : ids) {
                            KeyValueBean key = listType.get(index);
                            LogUtils.warn(type, key.getValue());
                            sb.append(key.getKey());
                            sb.append(",");
                        }
                        JsonUtil.putString(queryParams, type, sb.substring(0, sb.length() - 1));
                    }
                }
                // Free-text filter values are added under their own keys after the lists.
                Map<String, String> search = filterAdapter.getFilterValues();
                Set<String> set = search.keySet();
                if (!set.isEmpty()) {
                    for (String key : set) {
                        LogUtils.warn(key, "" + search.get(key));
                        JsonUtil.putValue(queryParams, key, search.get(key));
                    }
                }
                // The new conditions are copied to requestParams, so the counts follow the filter.
                try {
                    requestParams = new JSONObject(queryParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshLayout.startRefresh();//滤镜
                break;
            case R.id.search_sure:
                // Unlike the keyboard action, this clears the status rows even when the text is
                // empty.
                ViewUtils.hideKeyboard(searchEt, context);
                resetStatusFilter();
                if (!TextUtils.isEmpty(searchEt.getText())) {
                    queryParams = new JSONObject();
                    JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                    JsonUtil.putValue(queryParams, "keyword", searchEt.getText());
                    try {
                        requestParams = new JSONObject(queryParams.toString());//传递搜索条件
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    refreshLayout.startRefresh();
                } else {
                    ViewUtils.showToastText("搜索内容不能为空!", context);
                }
                break;
            case R.id.search_clear:
                searchEt.setText("");
                break;
            case R.id.dateTv:
                ViewUtils.hideKeyboard(contentTv, context);
                // Both date fields open a picker that writes the chosen date into the tapped view.
                DatePickerUtil.showDateToTextView(context, null, (TextView) view);
                break;
            case R.id.realStartDateTv:
                ViewUtils.hideKeyboard(contentTv, context);
                DatePickerUtil.showDateToTextView(context, null, (TextView) view);
                break;
            case R.id.delayClassfiyTv:
                // The chosen item's id is used as the index into reasonList, and that entry
                // becomes selectedReason.
                selectDialog = new SearchListDialog(context);
                selectDialog.show();
                selectDialog.showKeyValueItems(reasonList);
                selectDialog.setItemClickListener(new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        selectedReason = reasonList.get((int) l);
                        delayClassfiyTv.setText(selectedReason.getValue());
                    }
                });
                break;
            case R.id.statusTv:
                ViewUtils.hideKeyboard(contentTv, context);
                selectDialog = new SearchListDialog(context);
                selectDialog.show();
                // Labels come from progressStatusList when the server sent one; statusLabels is
                // overwritten with them for later opens too. Otherwise the four default labels are
                // listed.
                final List<String> labels = new ArrayList<>();
                if (progressStatusList != null) {
                    statusLabels = new String[progressStatusList.size()];
                    for (int item = 0; item < progressStatusList.size(); item++) {
                        statusLabels[item] = progressStatusList.get(item).getValue();
                    }
                }
                Collections.addAll(labels, statusLabels);
                selectDialog.showStringItems(new ArrayList<>(labels));
                selectDialog.setItemClickListener(new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Choosing a status re-enables the fields, empties progress, then lets the
                        // label decide the rest. Completed labels fix progress at 100 and show the
                        // real end date, or the plan end date for 按时完成, and 延期完成 shows the delay
                        // block without the remedial measure. Delay labels clear the date and show
                        // the delay block at apiversion 10 or more. 正常进行 disables the date and
                        // restores the start date and schedule from the reply.
                        selectDialog.dismiss();
                        dateTv.setEnabled(true);
                        progressTv.setText("");
                        currentStatus = labels.get(i);
                        progressTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        feedbackDelayLinear.setVisibility(View.GONE);
                        remedialMeasureTv.setVisibility(View.VISIBLE);
                        if (currentStatus != null && currentStatus.endsWith("完成")) {
                            dateTv.setHint("实际完成时间");
                            dateTv.setText(feedbackObject.getResult().getValueObject().getRealEndDate());
                            if("按时完成".equals(currentStatus)){
                                dateTv.setText(selectedPlan.getPlanEndDate());
                            }
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                            if("延期完成".equals(currentStatus)){
                                feedbackDelayLinear.setVisibility(View.VISIBLE);//延期完成
                                remedialMeasureTv.setVisibility(View.GONE);
                            }
                        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {//预计延期:2  延期：6
                            dateTv.setHint("预计完成时间");
                            dateTv.setText("");
                            if (PrefsUtils.getIntPref(context, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);//预计延期、延期
                            }
                        } else if ("正常进行".equals(currentStatus)) {
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                            realStartDateTv.setHint("实际开始时间");
                            realStartDateTv.setText(feedbackObject.getResult().getValueObject().getRealStartDate());
                            progressTv.setText(feedbackObject.getResult().getValueObject().getSchedule());
                        }

                        statusTv.setText(currentStatus);
                    }
                });
                break;
            case R.id.submitTv:
                ViewUtils.hideKeyboard(contentTv, context);
                // With images, submitFeedback runs in uploadImageList's finish callback with the
                // returned keys; without images it runs at once with null keys.
                if (attachmentImages.size() > 0) {
                    ApiRequests.uploadImageList(attachmentImages, context, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> keys) {
                            submitFeedback(feedbackObject, keys);
                        }
                    });
                } else {
                    submitFeedback(feedbackObject, null);
                }
                break;
            case R.id.urge_submitTv:
                ViewUtils.hideKeyboard(searchEt, context);
                // The urge is saved from urgeObject, the reply to the urge create call.
                submitUrge(urgeObject);
                break;
            case R.id.ccPersionTv:
                // pendingAction marks the picker result as feedback people. Both pickers send
                // company and the same struId, and onActivityResult appends the picked people to
                // commentPeople in either case.
                pendingAction = PENDING_FEEDBACK;
                pendingIntent = new Intent(context, StaffQueryActivity.class);
                pendingIntent.putExtra("company", PrefsUtils.getStringPref(context, "companyId", ""));
                pendingIntent.putExtra("struId", "00821001");
                startActivityForResult(pendingIntent, 100);


                break;
            case R.id.linear:
                // A tap on the outer area closes the feedback panel without saving.
                feedbackLinear.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(contentTv, context);
                break;
            case R.id.urgelinear:
                // A tap on the outer area closes the urge panel without saving.
                urgeLinear.setVisibility(View.GONE);
                ViewUtils.hideKeyboard(contentTv, context);
                break;
            case R.id.attachmentTv:
                ViewUtils.hideKeyboard(contentTv, context);
                // Each picked path becomes a file-backed image bean appended to attachmentImages.
                // The images are uploaded only when feedback is submitted.
                GalleryHelper.showPickMenu(getActivity(), true, new CallbackListener() {
                    @Override
                    public void onResult(List<String> paths) {
                        super.onResult(paths);
                        for (String path : paths) {
                            RecyclerImageBean pbean = new RecyclerImageBean();
                            pbean = new RecyclerImageBean();
                            pbean.setImgName(new File(path).getName());
                            pbean.setImgFullName(path);
                            pbean.setFile(true);
                            pbean.setPathStr(path);
                            attachmentImages.add(pbean);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 200 with data is read, whatever the requestCode. Search results arrive
        // through the static JsonUtils.json, which becomes queryParams with planMode search; every
        // other result is a list of people appended to commentPeople.
        if (resultCode == 200 && data != null) {
            resultExtras = data.getExtras();
            if (resultExtras != null) {
                if (PENDING_SEARCH.equals(pendingAction)) {
                    if (200 == resultCode) {
                        if (JsonUtils.json != null) {
                            // queryParams takes the static object itself. The refresh is started
                            // before requestParams is copied from it.
                            queryParams = JsonUtils.json;
                            JsonUtil.putString(queryParams, "planMode", "search");
                            resetStatusFilter();
                            refreshLayout.startRefresh();
                            try {
                                requestParams = new JSONObject(queryParams.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    selectedPersons = (List<BaseVO>) resultExtras.getSerializable("list");
                    if (selectedPersons != null) {
                        for (BaseVO baseVO : selectedPersons) {
                            commentPeople.add(baseVO);
                        }
                        personAdapter.notifyDataChanged();
                    }
                }
            }
        }
        // pendingAction is reset after every result, read or not.
        pendingAction = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The attachment list is redrawn on return. The static ViewUtils.needRefresh flag is
        // consumed once to redraw the group list.
        if (attachmentAdapter != null) {
            attachmentAdapter.notifyDataSetChanged();
        }
        ViewUtils.hideKeyboard(searchEt, context);
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            levelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created anew each time the status or delay-reason dialog opens.
     */
    private SearchListDialog selectDialog;
    /**
     * End drawer that holds the filter list. It is locked closed below apiversion 12.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;

    /**
     * Rows of the status bar. Each has a container, a radio and a count, and initViews puts them
     * in the three row lists at the same index.
     */
    @BindView(R.id.wkslinear)
    AutoLinearLayout wkslinear;//未开始
    @BindView(R.id.wks_rb)
    RadioButton wksRb;
    @BindView(R.id.wks_count)
    TextView wksCount;
    @BindView(R.id.zxzlinear)
    AutoLinearLayout zxzlinear;//执行中
    @BindView(R.id.zxz_rb)
    RadioButton zxzRb;
    @BindView(R.id.zxz_count)
    TextView zxzCount;
    @BindView(R.id.yjyqlinear)
    AutoLinearLayout yjyqlinear;//预计延期
    @BindView(R.id.yjyq_rb)
    RadioButton yjyqRb;
    @BindView(R.id.yjyq_count)
    TextView yjyqCount;
    @BindView(R.id.ywclinear)
    AutoLinearLayout ywclinear;//已完成
    @BindView(R.id.ywc_rb)
    RadioButton ywcRb;
    @BindView(R.id.ywc_count)
    TextView ywcCount;
    @BindView(R.id.yqlinear)
    AutoLinearLayout yqlinear;//延期
    @BindView(R.id.yq_rb)
    RadioButton yqRb;
    @BindView(R.id.yq_count)
    TextView yqCount;
    /**
     * Holds the delay explanation fields. Its visibility is one of the two conditions
     * submitFeedback checks before it requires delayReasonTv.
     */
    @BindView(R.id.feedbackDelayLinear)
    AutoLinearLayout feedbackDelayLinear;

    /**
     * Free remark of the feedback, sent as remark. Keyboard show and hide calls use it as their
     * anchor.
     */
    @BindView(R.id.contentTv)
    EditText contentTv;
    @BindView(R.id.linear)
    View linear;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.attachmentTv)
    View attachmentTv;
    @BindView(R.id.attachmentLinear)
    View attachmentLinear;
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;

    @BindView(R.id.statusTv)
    TextView statusTv;
    /**
     * Shared date field: the real end date for completed labels, the expected end date for delay
     * labels, disabled for 正常进行.
     */
    @BindView(R.id.dateTv)
    TextView dateTv;//实际完成日期
    @BindView(R.id.realStartDateTv)
    TextView realStartDateTv;//实际开始日期
    @BindView(R.id.delayClassfiyTv)
    TextView delayClassfiyTv;
    @BindView(R.id.delayReasonTv)
    EditText delayReasonTv;
    @BindView(R.id.remedialMeasureTv)
    EditText remedialMeasureTv;
    /**
     * Progress value sent as schedule. It is locked at 100 for completed labels.
     */
    @BindView(R.id.progressTv)
    EditText progressTv;
    @BindView(R.id.ccPersionTv)
    TextView ccPersionTv;

    @BindView(R.id.urgelinear)
    View urgelinear;
    @BindView(R.id.urge_contentTv)
    EditText urgeContentTv;
    /**
     * Sent as influenceTarget on the urge. It is shown when the reply's addInfo flag is set.
     */
    @BindView(R.id.influenceTargetTv)
    EditText influenceTargetTv;
    @BindView(R.id.urge_submitTv)
    TextView urgeSubmitTv;
    /**
     * Shows commentPeople for feedback through personAdapter. The urge layout below shows the same
     * list for the urge.
     */
    @BindView(R.id.persionFlowLayout)
    TagFlowLayout persionFlowLayout;
    @BindView(R.id.urgePersionFlowLayout)
    TagFlowLayout urgePersionFlowLayout;
    @BindView(R.id.urge_ccPersionTv)
    TextView urgeCcPersionTv;

    @BindView(R.id.titleLeft)
            TextView titleLeft;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.titleRight)
    TextView titleRight;
    /**
     * Keyword box read by both search paths. It is cleared by search_clear.
     */
    @BindView(R.id.search_et)//搜索
            EditText searchEt;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    @BindView(R.id.search_sure)
    TextView searchSure;

}
