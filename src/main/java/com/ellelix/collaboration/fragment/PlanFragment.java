/*
 * Shows the company's plan tasks in one of two layouts, chosen by the stored apiversion
 * preference. Below 4 it uses a paged flat list filled by loadPlanPage and loadPlanPageByStatus.
 * From 4 on it uses expandable project groups loaded with findProjectPlanGroup, and each group's
 * tasks are fetched when it expands. Every request shares the static filter JsonUtils.json, which
 * search, the status tabs, the search activity result and group expansion rewrite before loading.
 * Replies reach handler, which branches on the bean type in msg.obj, while countHandler fills only
 * the three status count badges.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.GroupClickListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.adapter.PlanAdapter;
import com.ellelix.collaboration.adapter.ProjectPlanGroupAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 任务计划列表
 */
public class PlanFragment extends BaseFragment implements OnClickListener,
        OnItemClickListener, OnRefreshListener, OnMyItemClickListener {
    /**
     * Filled in initViews in the order dq, ks, yq; resetRadios unchecks every one of them.
     */
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();

    /**
     * Copied from BaseApplication.companys in onCreateView. Its first entry becomes the default
     * companyId when none is stored, so it must not be empty in that case.
     */
    private List<CompanyBean> companys = new ArrayList<CompanyBean>();

    // 组织切换
    private View leftLayout;
    private TextView leftIcon;
    private TextView titleText;

    // 搜索功能
    private View rightLayout;
    private TextView rightIcon;

    private EditText searchEdit;
    private View clearView;
    private View searchView;

    private RefreshSwipeMenuListView listView;

    /**
     * Latest page reply. onLoadMore reads its page info to choose the next page number.
     */
    private PlanListBean listResult = new PlanListBean();
    private CountMapBean countResult = new CountMapBean();

    private PinnedHeaderExpandableListView groupListView;

    /**
     * Reused by loadPlanPage and the flat branch of loadPlanPageByStatus; loadCounts builds a
     * local array of its own instead.
     */
    private JSONArray serviceParams;
    private View rootView;
    private JSONObject requestObject;
    private String apiUrl;
    private RequestParams request;
    /**
     * Set to 1, 2 or 3 by the three status tabs. Refresh and load more reuse it while searchMode
     * is false.
     */
    private int completeStatus;
    private Context context;
    private RadioButton dqRadio;
    private RadioButton ksRadio;
    private RadioButton yqRadio;
    private View dqLayout;
    private View ksLayout;
    private View yqLayout;
    private TextView dqCount;
    private TextView ksCount;
    private TextView yqCount;
    private List<View> tabViews = new ArrayList<View>();
    /**
     * Index-aligned with tabViews: positions 0, 1 and 2 are dq, ks and yq in highlightTab.
     */
    private List<TextView> countViews = new ArrayList<TextView>();

    private PlanAdapter listAdapter;
    private ProjectPlanGroupAdapter groupAdapter;
    /**
     * The group whose child list receives the next PlanListBean reply in grouped mode. It is set
     * on expand or group load more, before loadPlanPage is called.
     */
    private ProjectTypeBean selectedProject;
    private PlanListBean.ResultBean.PageBean pageInfo;// 保存了当前记录页信息的对象
    private List<ProjectTypeBean> projectTypes = new ArrayList<>();
    /**
     * Keyed by the ProjectTypeBean objects held in projectTypes. A group reply rebuilds it with
     * empty lists.
     */
    private HashMap<ProjectTypeBean, List<PlanListBean.ResultBean.DataListBean>> groupData = new HashMap<>();
    private View progressView;
    private ProjectParentListBean groupResult = new ProjectParentListBean();
    /**
     * True only during a pull-to-refresh. It suppresses the first-page spinner, and every handler
     * reply resets it.
     */
    private boolean refreshing = false;

    // handler
    private Handler countHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // Only a reply flagged SUCCESS that carries a CountMapBean replaces countResult and
            // updates the badges; any other message is ignored.
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                Object object = msg.obj;
                if (object instanceof CountMapBean) {
                    countResult = (CountMapBean) object;
                    showCounts();
                }
            }

        }
    };
    /**
     * Backing list of listAdapter in flat mode. It is cleared by a page 1 reply or a tab switch
     * and appended to by later pages.
     */
    private List<PlanListBean.ResultBean.DataListBean> dataList = new ArrayList<PlanListBean.ResultBean.DataListBean>();
    /**
     * One handler serves both layouts. The branch is picked by the type of msg.obj, not by which
     * request was sent.
     */
    private Handler handler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // Cleared first, so every reply, even an empty one, ends the refresh state and hides
            // the spinner.
            refreshing = false;
            // listView and progressView are both assigned in initViews, so a non-null listView
            // means the spinner view exists too.
            if (listView != null) {
                listView.finishLoading();
                progressView.setVisibility(View.GONE);
            }

            Object object = msg.obj;
            if (object instanceof ProjectParentListBean) {
                groupResult = (ProjectParentListBean) object;
                // Groups are replaced wholesale. Each new group starts with an empty child list
                // that is filled only when it expands.
                projectTypes.clear();
                groupData.clear();
                if (groupResult.getResult() != null) {
                    projectTypes.addAll(groupResult.getResult());
                    for (ProjectTypeBean project : projectTypes) {
                        groupData.put(project, new ArrayList<PlanListBean.ResultBean.DataListBean>());
                    }
                    groupAdapter.notifyDataSetChanged();
                    // The header listener is set again on every group reply. Its holder is bound
                    // once, from the first header view it receives.
                    groupListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                        private ViewHolder holder;

                        // 自定义组headview
                        @Override
                        public View getPinnedHeader() {
                            View headerView = LayoutInflater.from(context).inflate(
                                    R.layout.layout_opporunity_level, null);
                            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                            return headerView;
                        }

                        @Override
                        public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                            // Any position outside projectTypes, such as -1 when no group is
                            // visible, hides the pinned header instead of indexing the list.
                            if (projectTypes.size() > 0 && firstVisibleGroupPos >= 0 &&
                                    firstVisibleGroupPos < projectTypes.size()) {
                                headerView.setVisibility(View.VISIBLE);
                                if (holder == null) {
                                    holder = new ViewHolder(headerView);
                                }

                                holder.colorView.setVisibility(View.GONE);
                                // For a group named Alpha with count 3, the title shows "Alpha   "
                                // and then "  (3)   " in a second font colour.
                                holder.groupto.setText(Html.fromHtml("<font color=\"#3c3c3c\">" + projectTypes
                                        .get(firstVisibleGroupPos).getName() + "   </font>" + "<font color=\"#919191\">  (" +
                                        projectTypes.get(firstVisibleGroupPos).getCount() + ")   </font>"));
                                holder.groupCount.setText("(" + projectTypes.get(firstVisibleGroupPos).getCount() + ")");

                                // 根据组打开状态设置箭头方向
                                if (groupListView.isGroupExpanded(firstVisibleGroupPos)) {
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
                    groupAdapter.notifyDataSetChanged();
                    ViewUtils.showToastText("没有更多数据!", context);
                }

                // 如果只有一个项目则展开第一个项目
                if (projectTypes.size() == 1) {
                    groupListView.expandGroup(0);
                } else {
                    for (int i = 0; i < projectTypes.size(); i++) {
                        groupListView.collapseGroup(i);
                    }
                }
            }
            // obj is read again so the same message is also checked against the page branch; one
            // object can match at most one of the two types.
            object = msg.obj;
            if (object instanceof PlanListBean) {
                listResult = (PlanListBean) object;

                if (listResult.getResult() != null) {
                    pageInfo = listResult.getResult().getPage();
                    // A page 1 reply empties dataList before the append and shows the total record
                    // count in a popup under the title line. This way refreshes and tab changes
                    // start from an empty list.
                    if (pageInfo != null && pageInfo.getCurrentPage() == 1) {
                        dataList.clear();
                        PopupHelper.showCountPopup(pageInfo.getTotalNumber() + "", rootView.findViewById(R.id.titleLine),
                                context, 35);// 显示总条数
                    }
                    // Flat mode appends to dataList. Grouped mode appends to the selected
                    // project's child list, so selectedProject must be a key of groupData when the
                    // reply arrives.
                    if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
                        if (listResult.getResult().getDataList() != null &&
                                listResult.getResult().getDataList().size() > 0) {
                            dataList.addAll(listResult.getResult().getDataList());
                        } else {
                            ViewUtils.showToastText("没有更多数据!", context);
                        }
                        pageInfo = listResult.getResult().getPage();
                        // Scrolls back to the top only for a non-empty first page; later pages
                        // keep the scroll position.
                        if (pageInfo != null && pageInfo.getCurrentPage() == 1 && dataList.size() > 0) {
                            listView.setSelection(0);
                        }
                    } else {
                        if (listResult.getResult().getDataList() != null &&
                                listResult.getResult().getDataList().size() > 0) {
                            groupData.get(selectedProject).addAll(listResult.getResult().getDataList());
                        } else {
                            ViewUtils.showToastText("没有更多数据!", context);
                        }
                        // Notified even when nothing was appended, so the group list always
                        // reflects the current groupData.
                        groupAdapter.notifyDataSetChanged();
                    }
                } else {
                    ViewUtils.showToastText("没有更多数据!", context);
                }

            }
            // Runs for every message that reaches onSuccess, including group replies.
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };
    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Repeats the search-button path from onClick for the keyboard's search action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(v, context);
                progressView.setVisibility(View.VISIBLE);

                resetRadios();
                // With searchMode true, later refresh and load more go through loadPlanPage, which
                // sends JsonUtils.json.
                searchMode = true;

                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    JSONObject params = new JSONObject();
                    JsonUtils.putSafely(params, "name", searchEdit.getText().toString());
                    JsonUtils.putSafely(params, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                    JsonUtil.putString(params, "planMode", "search");
                    // The new filter replaces JsonUtils.json, so paging and group loads reuse its
                    // name, company and planMode. Filters set earlier, such as a project key, are
                    // dropped.
                    JsonUtils.json = params;
                    if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
                        loadPlanPage(1);
                    } else {
                        // 载入分组数据
                        groupResult = new ProjectParentListBean();
                        JSONArray array = new JSONArray();
                        array.put(params);
                        ApiRequests.invokeService(context, "findProjectPlanGroup", array, groupResult, handler);
                    }
                    ViewUtils.hideKeyboard(searchEdit, context);
                } else {
                    // Hides the spinner shown above, because no request is sent for empty input.
                    progressView.setVisibility(View.GONE);
                    ViewUtils.showToastText("搜索内容不能为空!", context);
                }
            }
            // Returning false leaves the action to default handling too.
            return false;
        }
    };

    /**
     * Starts true, so refresh and load more use the JsonUtils.json filter until a status tab is
     * picked.
     */
    private boolean searchMode = true; // 搜索模式

    private void resetRadios() {
        for (final RadioButton rb : radioButtons) {
            rb.setChecked(false);
        }
    }

    /**
     * Posts serviceCode findProjectPlanTaskCounts to apiUrl with the company id as its only
     * parameter, and the reply goes to countHandler. Any exception while building the request is
     * printed and the load is skipped.
     */
    private void loadCounts(String companyId) {
        try {
            request = new RequestParams(apiUrl);
            requestObject = new JSONObject();
            requestObject.put("sessionID", PrefsUtils.getUserId(context));
            requestObject.put("serviceCode", "findProjectPlanTaskCounts");
            JSONArray serviceParams = new JSONArray();
            serviceParams.put(companyId);
            requestObject.put("serviceParamList", serviceParams);

            StringBody body = new StringBody(requestObject.toString(), "utf-8");

            request.setRequestBody(body);
            request.setAsJsonContent(true);
            LogUtils.warn(getClass() + "", serviceParams.toString());
            BaseApplication.POST(request, countResult, null, countHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 载入计划任务列表
    private void loadPlanPage(int pageNumer) {
        // Builds the findProjectPlanTaskList body: page number, page size 10, then the current
        // JsonUtils.json filter. For example, page 2 sends [2,10,{...}]. Both layouts use it;
        // grouped mode first adds a project key to the filter.
        try {
            request = new RequestParams(apiUrl);
            requestObject = new JSONObject();
            requestObject.put("sessionID", PrefsUtils.getUserId(context));
            requestObject.put("serviceCode", "findProjectPlanTaskList");
            serviceParams = new JSONArray();
            serviceParams.put(pageNumer);
            serviceParams.put(10);
            serviceParams.put(JsonUtils.json);
            requestObject.put("serviceParamList", serviceParams);

            LogUtils.warn(getClass() + "", serviceParams.toString());
            StringBody body = new StringBody(requestObject.toString(), "utf-8");

            request.setRequestBody(body);
            request.setAsJsonContent(true);

            // The spinner appears only for a first page that was not started by pull-to-refresh.
            // Later pages rely on the list's load-more state, which the handler ends.
            if (pageNumer == 1 && !refreshing) progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(request, listResult, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below apiversion 4 this loads one flat page for the given status. From 4 on it ignores both
     * arguments and reloads the groups filtered by the completeStatus field. Callers set
     * completeStatus to the same status first, so the two paths agree.
     */
    private void loadPlanPageByStatus(int pageNumer, int status) {
        try {
            if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
                request = new RequestParams(apiUrl);
                requestObject = new JSONObject();
                requestObject.put("sessionID", PrefsUtils.getUserId(context));
                requestObject.put("serviceCode", "findProjectPlanTaskListByCompleteStatus");
                serviceParams = new JSONArray();
                serviceParams.put(pageNumer);
                serviceParams.put(10);
                serviceParams.put(status);
                // Parameter order is page, size 10, status, company id; for example the first page
                // of status 2 is [1,10,2,companyId].
                serviceParams.put(PrefsUtils.getStringPref(context, "companyId", ""));

                requestObject.put("serviceParamList", serviceParams);

                StringBody body = new StringBody(requestObject.toString(), "utf-8");

                request.setRequestBody(body);
                request.setAsJsonContent(true);
                if (pageNumer == 1 && !refreshing)
                    progressView.setVisibility(View.VISIBLE);
                LogUtils.warn("findProjectPlanTaskListByCompleteStatus", serviceParams.toString());
                BaseApplication.POST(request, listResult, null, handler);
            } else {
                progressView.setVisibility(View.VISIBLE);
                JSONObject params = new JSONObject();
                JsonUtils.putSafely(params, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                JsonUtil.putString(params, "completeStatus", completeStatus + "");
                JsonUtil.putString(params, "planMode", "default");
                JSONArray array = new JSONArray();
                // The status filter becomes the shared JsonUtils.json, so group expansion later
                // adds its project key to this filter.
                JsonUtils.json = params;
                array.put(params);
                ApiRequests.invokeService(context, "findProjectPlanGroup", array, groupResult, handler);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化前端组件
     */
    private void initViews() {
        // Cleared first because onCreateView, and so initViews, can run again for the same
        // fragment. Without this the lists would keep views from the previous layout.
        tabViews.clear();
        countViews.clear();
        groupListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.groupElv);
        // Built over projectTypes and groupData, which the handler fills before calling
        // notifyDataSetChanged.
        groupAdapter = new ProjectPlanGroupAdapter(projectTypes, groupData, context);

        dqLayout = rootView.findViewById(R.id.plan_dqlinear);
        ksLayout = rootView.findViewById(R.id.plan_kslinear);
        yqLayout = rootView.findViewById(R.id.plan_yqlinear);

        // The order 0 dq, 1 ks, 2 yq must match countViews and the tab positions used in onClick.
        tabViews.add(dqLayout);
        tabViews.add(ksLayout);
        tabViews.add(yqLayout);

        progressView = rootView.findViewById(R.id.planfragment_progress);

        leftLayout = rootView.findViewById(R.id.title_leftlinear);
        leftLayout.setOnClickListener(this);
        leftIcon = (TextView) rootView.findViewById(R.id.title_left);
        leftIcon.setBackgroundResource(R.mipmap.topbtn_menu);

        rightLayout = rootView.findViewById(R.id.title_rightlinear);
        rightLayout.setOnClickListener(this);
        rightIcon = (TextView) rootView.findViewById(R.id.title_right);
        rightIcon.setBackgroundResource(R.mipmap.topbtn_search);

        titleText = (TextView) rootView.findViewById(R.id.title_Text);
        titleText.setText(R.string.plan_title);
        radioButtons.clear();
        dqRadio = (RadioButton) rootView.findViewById(R.id.plan_rb_dqrw);
        dqRadio.setOnClickListener(this);
        radioButtons.add(dqRadio);
        ksRadio = (RadioButton) rootView.findViewById(R.id.plan_rb_ksrw);
        ksRadio.setOnClickListener(this);
        radioButtons.add(ksRadio);
        yqRadio = (RadioButton) rootView.findViewById(R.id.plan_rb_yqrw);
        yqRadio.setOnClickListener(this);
        radioButtons.add(yqRadio);

        searchEdit = (EditText) rootView.findViewById(R.id.plan_search_et);
        searchEdit.setOnEditorActionListener(editorListener);
        clearView = rootView.findViewById(R.id.plan_search_clear);
        searchView = rootView.findViewById(R.id.plan_search_search);
        clearView.setOnClickListener(this);
        searchView.setOnClickListener(this);

        listView = (RefreshSwipeMenuListView) rootView.findViewById(R.id.plan_list);
        listView.setListViewMode(RefreshSwipeMenuListView.MODE_BOTH);
        listAdapter = new PlanAdapter(dataList, context, 0);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);

        dqCount = (TextView) rootView.findViewById(R.id.plan_rb_dqrw_count);
        ksCount = (TextView) rootView.findViewById(R.id.plan_rb_ksrw_count);
        yqCount = (TextView) rootView.findViewById(R.id.plan_rb_yqrw_count);

        countViews.add(dqCount);
        countViews.add(ksCount);
        countViews.add(yqCount);

        // Base filter holding the company only. Flat mode adds the current month's plan end date
        // range, and grouped mode adds planMode default.
        JSONObject params = new JSONObject();
        requestObject = params;
        JsonUtils.putSafely(params, "company", PrefsUtils.getStringPref(context, "companyId", ""));

        if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
            // 载入老版本数据
            listView.setVisibility(View.VISIBLE);
            groupListView.setVisibility(View.GONE);
            listView.setEmptyView(rootView.findViewById(R.id.plan_dataEmpty));
            JsonUtils.putSafely(params, "planEndDate_GTE", DateUtil.getCurrentMonthStart());
            JsonUtils.putSafely(params, "planEndDate_LTE", DateUtil.getCurrentMonthEnd());
            JsonUtils.json = params;
            loadPlanPage(1);
        } else {
            // 载入分组数据
            listView.setVisibility(View.GONE);
            groupListView.setVisibility(View.VISIBLE);
            groupListView.setEmptyView(rootView.findViewById(R.id.plan_dataEmpty));
            groupListView.setAdapter(groupAdapter);
            // Loads more children for one group. selectedProject is set first so the reply is
            // appended to this group's list.
            groupAdapter.setLoadMoreListener(new GroupClickListener() {
                @Override
                public void onGroupClick(Object object, int position) {
                    selectedProject = (ProjectTypeBean) object;
                    // 加载该组下的数据
                    JsonUtil.putString(JsonUtils.json, "project", selectedProject.getOid());
                    // Page is the ceiling of position/10 plus one. Position 0 gives 9/10+1 = 1,
                    // position 10 gives 19/10+1 = 2, and position 15 gives 24/10+1 = 3.
                    loadPlanPage((position + 10 - 1) / 10 + 1);
                }
            });
            JsonUtil.putString(params, "planMode", "default");
            // 载入分组数据
            JSONArray array = new JSONArray();
            JsonUtils.json = params;
            array.put(params);
            progressView.setVisibility(View.VISIBLE);
            ApiRequests.invokeService(context, "findProjectPlanGroup", array, groupResult, handler);

            // Expanding a group makes it the selected project and loads its first page into its
            // child list.
            groupListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // 加载项目数据
                    if (groupPosition < projectTypes.size()) {
                        selectedProject = projectTypes.get(groupPosition); // 修改选中项目
                        progressView.setVisibility(View.VISIBLE);
                        JsonUtil.putString(JsonUtils.json, "project", selectedProject.getOid());
                        loadPlanPage(1); // 重置分页信息
                    }
                }
            });
            // Collapsing empties the group's children, so expanding it again starts from page 1
            // without duplicates.
            groupListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    if (groupPosition < projectTypes.size()) {
                        groupData.get(projectTypes.get(groupPosition)).clear();
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            });
            groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {
                    Intent intent = new Intent(context, JobDetailoneActivity.class);
                    // Passes the tapped task bean from the group's child list to the detail
                    // screen.
                    intent.putExtra("job", groupData.get(projectTypes.get(groupPosition)).get(childPosition));
                    startActivity(intent);
                    return false;
                }
            });
        }

        // Counts load in both layouts. needRefresh is cleared because everything has just been
        // requested.
        loadCounts(PrefsUtils.getStringPref(context, "companyId", ""));
        ViewUtils.needRefresh = false;
    }

    /**
     * Walks a fixed three tabs. The chosen one gets a blue background and white count; the others
     * get white with a blue count, except the third, whose count is red. A position outside 0 to 2
     * leaves all three unhighlighted.
     */
    private void highlightTab(int position) {
        for (int i = 0; i < 3; i++) {
            if (i == position) {
                tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.blue));
                countViews.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                tabViews.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                if (i == 2) {
                    countViews.get(i).setTextColor(getResources().getColor(R.color.red_color));
                } else {
                    countViews.get(i).setTextColor(getResources().getColor(R.color.blue));
                }
            }
        }
    }

    /**
     * The expire, start and delay values go to the dq, ks and yq badges. The badges become visible
     * only once a result exists.
     */
    private void showCounts() {

        if (countResult != null && countResult.getResult() != null) {
            dqCount.setVisibility(View.VISIBLE);
            ksCount.setVisibility(View.VISIBLE);
            yqCount.setVisibility(View.VISIBLE);
            dqCount.setText(countResult.getResult().getExpire() + "");
            ksCount.setText(countResult.getResult().getStart() + "");
            yqCount.setText(countResult.getResult().getDelay() + "");
        }
    }

    /**
     * 重写此方法返回自定义的Handler
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Handles every request code. Only resultCode 200 with an existing filter reloads, in search
     * mode, using whatever JsonUtils.json holds. It then reloads counts for the companyId extra,
     * which data must carry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        resetRadios();
        // 4 matches no tab index, so all tabs lose their highlight.
        highlightTab(4);
        if (200 == resultCode && JsonUtils.json != null) {
            searchMode = true;
            listView.refreshMode = "refresh";
            resetRadios();
            JsonUtil.putString(JsonUtils.json, "planMode", "search");
            if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
                loadPlanPage(1);
            } else {
                progressView.setVisibility(View.VISIBLE);
                JsonUtil.putString(JsonUtils.json, "planMode", "search");
                // A fresh group bean is passed so the reply is not parsed into the previous
                // result.
                groupResult = new ProjectParentListBean();
                JSONArray array = new JSONArray();
                array.put(JsonUtils.json);
                ApiRequests.invokeService(context, "findProjectPlanGroup", array, groupResult, handler);
            }

            LogUtils.warn("companyOid", data.getStringExtra("companyId"));
            loadCounts(data.getStringExtra("companyId"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text does not reload the list; the current results stay until the next
            // search.
            case R.id.plan_search_clear:
                searchEdit.setText("");
                break;
            case R.id.plan_search_search:
                ViewUtils.hideKeyboard(view, context);
                progressView.setVisibility(View.VISIBLE);

                resetRadios();
                searchMode = true;

                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    JSONObject params = new JSONObject();
                    JsonUtils.putSafely(params, "name", searchEdit.getText().toString());
                    JsonUtils.putSafely(params, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                    JsonUtil.putString(params, "planMode", "search");
                    JsonUtils.json = params;
                    if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
                        loadPlanPage(1);
                    } else {
                        // 载入分组数据
                        groupResult = new ProjectParentListBean();
                        JSONArray array = new JSONArray();
                        array.put(params);
                        ApiRequests.invokeService(context, "findProjectPlanGroup", array, groupResult, handler);
                    }
                    ViewUtils.hideKeyboard(searchEdit, context);
                } else {
                    progressView.setVisibility(View.GONE);
                    ViewUtils.showToastText("搜索内容不能为空!", context);
                }
                break;
            case R.id.title_rightlinear:
                // Request code 100. onActivityResult does not check it.
                startActivityForResult(new Intent(context, PlanSearchActivity.class), 100);
                break;
            case R.id.title_leftlinear:
                // Rows of the company menu report back through onMyItemClick on this fragment.
                ViewUtils.showCompanyMenu(context, rootView.findViewById(R.id.titleLine), this, companys);
                break;
            case R.id.plan_rb_dqrw:
                // Each status tab highlights itself, leaves search mode, stores status 1, 2 or 3
                // and loads its first page. Refresh and load more then repeat that status.
                highlightTab(0);
                searchMode = false;
                listView.refreshMode = "refresh";
                resetRadios();
                dqRadio.setChecked(true);
                // Emptied at once so the flat list does not show the previous filter's tasks while
                // the request runs.
                dataList.clear();

                completeStatus = 1;
                loadPlanPageByStatus(1, 1);
                break;
            case R.id.plan_rb_ksrw:
                highlightTab(1);
                searchMode = false;
                listView.refreshMode = "refresh";
                resetRadios();
                ksRadio.setChecked(true);
                dataList.clear();

                completeStatus = 2;
                loadPlanPageByStatus(1, 2);
                break;
            case R.id.plan_rb_yqrw:
                highlightTab(2);
                searchMode = false;
                listView.refreshMode = "refresh";
                resetRadios();
                yqRadio.setChecked(true);
                dataList.clear();

                completeStatus = 3;
                loadPlanPageByStatus(1, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When no company is stored, the first known company becomes the default. apiUrl must be
        // set before initViews, because its first loads post to it.
        context = getActivity();
        companys.clear();
        companys.addAll(BaseApplication.companys);
        if (TextUtils.isEmpty(PrefsUtils.getStringPref(context, "companyId", "")))
            PrefsUtils.putStringPref(context, "companyId", companys.get(0).getOid());

        LogUtils.warn("Companys:" + BaseApplication.companys.size(), "datas:" + companys.size());

        // Every direct POST in this class goes to this invoke endpoint; serviceCode in the body
        // selects the operation.
        apiUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        rootView = inflater.inflate(R.layout.fragment_plan, container, false);

        initViews();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(context, JobDetailoneActivity.class);
        intent.putExtra("job", dataList.get((int) id));
        startActivity(intent);
    }

    /**
     * Requests the page after listResult's current one, through the loader that matches
     * searchMode. On the last page it shows the end notice and stops the footer. Without page info
     * it posts an empty message 1 to handler after 500 ms instead.
     */
    @Override
    public void onLoadMore() {
        if (listResult != null && listResult.getResult() != null) {
            pageInfo = listResult.getResult().getPage();
            if (pageInfo != null) {
                if (pageInfo.isHasNext()) {
                    if (searchMode)
                        loadPlanPage(pageInfo.getCurrentPage() + 1);
                    else
                        loadPlanPageByStatus(pageInfo.getCurrentPage() + 1, completeStatus);
                } else {
                    ViewUtils.showToastResource(R.string.endpage, context);
                    listView.finishLoading();
                }
            } else {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        } else {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's tag holds its CompanyBean. The choice is saved as the current company
        // before MainActivity rebuilds its view with it, so context must be a MainActivity.
        CompanyBean company = (CompanyBean) view.getTag();
        PrefsUtils.putStringPref(context, "companyId",
                company.getOid());
        PrefsUtils.putStringPref(context, "companyName",
                company.getName());
        ((MainActivity) context).resetView(company, "计划");
    }

    @Override
    public void onRefresh() {
        // Set before loading so loadPlanPage and loadPlanPageByStatus skip the first-page spinner;
        // the next handler reply clears it.
        refreshing = true;
        if (searchMode) {
            loadPlanPage(1);
        } else {
            loadPlanPageByStatus(1, completeStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when ViewUtils.needRefresh has been set. It runs after initViews has
        // created the views and set JsonUtils.json, which must be non-null here.
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            JSONArray array = new JSONArray();
            // Removing the project key keeps the group request, and later flat loads, from being
            // narrowed to the last expanded project.
            JsonUtils.json.remove("project");
            array.put(JsonUtils.json);
            progressView.setVisibility(View.VISIBLE);
            if (PrefsUtils.getIntPref(context, "apiversion", 0) < 4) {
                if (searchMode)
                    loadPlanPage(1);
                else
                    loadPlanPageByStatus(1, completeStatus);
            } else {
                ApiRequests.invokeService(context, "findProjectPlanGroup", array, groupResult, handler);
            }
            loadCounts(PrefsUtils.getStringPref(context, "companyId", ""));
        }
    }

    /**
     * Views of the pinned group header, bound by PlanFragment$ViewHolder$$ViewBinder through
     * ButterKnife.bind in the constructor.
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
}
