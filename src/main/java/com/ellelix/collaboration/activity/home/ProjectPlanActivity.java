/*
 * Shows one project's plan tasks in a paged pull-to-refresh list, loading each page by posting a
 * JSON service call to the server's invoke endpoint. onCreate reads the project and a start/end
 * date range from the intent and loads page 1 with that date range. The search button and the
 * filter screen instead put their conditions into the static JsonUtils.json and set searchMode,
 * after which refresh and load-more go through loadPlans with those conditions. Both loaders
 * report to the same handler, which replaces the rows on page 1 and appends them on later pages.
 * The last response it stores decides the next load-more page.
 */
package com.ellelix.collaboration.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.adapter.PlanAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import app.core.net.common.ResponseCallback;

/**
 * 类描述：项目计划
 */
public class ProjectPlanActivity extends BaseActivity implements View.OnClickListener,
        RefreshSwipeMenuListView.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * 布局中的View组件
     */
    private View titleLeftIcon, titleLeftLayout, titleRightLayout, progressView;
    private TextView titleText, titleRightText;
    private RefreshSwipeMenuListView planList;
    private EditText searchEdit;
    private View searchClearView, searchButton;


    /**
     * 下拉刷新标记
     */
    private boolean refreshing = false;

    /**
     * 是否按搜索/筛选条件加载
     */
    private boolean searchMode = false;

    /**
     * 请求参数组件
     */
    private PlanAdapter planAdapter;
    private RequestParams requestParams;
    private JSONArray serviceParams;
    private JSONObject requestJson, statisticParamJson;
    /**
     * Last response received; the handler replaces it on success and onLoadMore reads its page
     * info to choose the next page.
     */
    private PlanListBean planListBean = new PlanListBean();
    private PlanListBean.ResultBean.PageBean pageInfo;
    /**
     * Rows shown by planAdapter, changed in place so notifyDataSetChanged is enough for the list
     * to see them.
     */
    private List<PlanListBean.ResultBean.DataListBean> planItems = new ArrayList<>();
    /**
     * Project passed in by the caller; every date-range load and every search is scoped to its
     * oid.
     */
    private ProjectProductBean.ResultBean project;
    private String requestUrl;
    private String startDate;
    private String endDate;

    /**
     * Handler消息反馈
     */
    private Handler handler = new BaseMessageHandler() {
        // Runs for responses from both loaders and ends the loading state before looking at the
        // result, so the list and progress view stop even on failure or empty data.
        @Override
        public void onSuccess(Message msg) {
            // 异步反馈部分
            refreshing = false;
            planList.finishLoading();
            progressView.setVisibility(View.GONE);
            // msg.arg1 carries the outcome; any other value falls through with no toast.
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof PlanListBean) {
                        // Http获取的实体类
                        planListBean = (PlanListBean) msg.obj;
                        // 列表数据
                        if (planListBean.getResult() != null) {
                            pageInfo = planListBean.getResult().getPage();
                            // 加载数据
                            if (pageInfo != null && pageInfo.getCurrentPage() == 1) {
                                planItems.clear();
                            }
                            if (planListBean.getResult().getDataList() != null && planListBean.getResult().getDataList().size() > 0) {
                                planItems.addAll(planListBean.getResult().getDataList());
                            } else {
                                // An empty page only toasts; rows from earlier pages stay in
                                // place.
                                ViewUtils.showToastResource(R.string.data_empty, ProjectPlanActivity.this);
                            }
                            planAdapter.notifyDataSetChanged();
                            pageInfo = planListBean.getResult().getPage();
                            // Jumps back to the top only after a first-page load that produced
                            // rows.
                            if (pageInfo != null && pageInfo.getCurrentPage() == 1
                                    && planItems.size() > 0) {
                                planList.setSelection(0);
                            }
                        }
                    } else {
                        // The response did not parse into a PlanListBean.
                        ViewUtils.showToastResource(R.string.data_empty, ProjectPlanActivity.this);
                    }
                    break;
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, ProjectPlanActivity.this);
                    break;
            }
        }
    };

    /**
     * 项目计划加载,根据条件过滤计划
     */
    private void loadFilteredPlans(int pageNumber, String projectCode, String dateStart, String dateEnd) {
        // Builds the date-range query used before any search or filter: serviceParamList is
        // positional as [page, page size, conditions]. Example: page 2 gives [2, 10, {project,
        // planEndDate_GTE, planEndDate_LTE}].
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            serviceParams = new JSONArray();
            serviceParams.put(pageNumber);
            serviceParams.put(10);
            statisticParamJson = new JSONObject();
            statisticParamJson.put("project", projectCode);
            statisticParamJson.put("planEndDate_GTE", dateStart);
            statisticParamJson.put("planEndDate_LTE", dateEnd);
            serviceParams.put(statisticParamJson);
            requestJson.put("serviceParamList", serviceParams);
            StringBody requestBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            // The progress view only covers a first load that is not a pull-to-refresh; refresh
            // and load-more are ended by planList.finishLoading() in the handler.
            if (pageNumber == 1 && !refreshing) {
                progressView.setVisibility(View.VISIBLE);
            }
            LogUtils.warn("" + getClass(), requestJson.toString());
            BaseApplication.POST(requestParams, planListBean, null, handler);
        } catch (Exception e) {
            // Any exception while building the request is only printed, so no request is sent and
            // the list stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Loads one page with whatever conditions JsonUtils.json holds; it is used once searchMode is
     * on.
     */
    private void loadPlans(int pageNumber) {
        try {
            requestParams = new RequestParams(requestUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findProjectPlanTaskList");
            serviceParams = new JSONArray();
            serviceParams.put(pageNumber);
            serviceParams.put(10);
            // JsonUtils.json is static and shared with the filter screen and the search
            // button, so whichever of them set it last decides this query. The page size 10 must
            // match the one in loadFilteredPlans.
            serviceParams.put(JsonUtils.json);
            requestJson.put("serviceParamList", serviceParams);
            LogUtils.warn("" + getClass(), requestJson.toString());
            StringBody requestBody = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            if (pageNumber == 1 && !refreshing) {
                progressView.setVisibility(View.VISIBLE);
            }
            // Same handler as loadFilteredPlans, so page merging works the same for both queries.
            BaseApplication.POST(requestParams, planListBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 筛选页返回后按筛选条件加载
        if (200 == resultCode) {
            JSONObject json = JsonUtils.json;
            if (json != null) {
                // 重新加载数据
                searchMode = true;
                // Scopes the filter-screen conditions to this screen's project. searchMode makes
                // later refreshes and load-more calls reuse JsonUtils.json instead of the
                // date-range query.
                JsonUtils.putSafely(json, "project", project.getProjectOid());
                // Starts from page 1 so the handler clears the old rows.
                loadPlans(1);
            }
        }
    }

    /* 实现系统的onclick接口 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                this.finish();
                break;
            case R.id.title_rightlinear:
                // 筛选操作
                Intent intent = new Intent(this, ProjectPlanSearchActivity.class);
                // Request code 100 is not read back; onActivityResult acts on the result code
                // alone.
                startActivityForResult(intent, 100);
                break;
            case R.id.projectplan_search_clear:
                searchEdit.setText("");
                break;
            case R.id.projectplan_search_search:
                // A blank box only shows a toast and leaves the current query and searchMode
                // unchanged.
                if (!TextUtils.isEmpty(searchEdit.getText())) {
                    searchMode = true;
                    // A fresh object holding only name and project, so a search discards any
                    // conditions left by the filter screen.
                    JSONObject json = new JSONObject();
                    JsonUtils.putSafely(json, "name", searchEdit.getText().toString());
                    JsonUtils.putSafely(json, "project", project.getProjectOid());
                    JsonUtils.json = json;
                    loadPlans(1);
                    ViewUtils.hideKeyboard(searchEdit, this);
                } else {
                    ViewUtils.showToastText("搜索内容不能为空!", this);
                }
                break;
        }
    }

    /**
     * 初始化布局组件
     */
    private void initView() {
        // Must run after project is read in onCreate, because the title shows the project name.
        titleLeftIcon = findViewById(R.id.title_left);
        titleLeftIcon.setBackgroundResource(R.mipmap.topbtn_back);
        progressView = findViewById(R.id.projectplan_progress);

        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);

        titleRightText = (TextView) findViewById(R.id.title_right);
        titleRightText.setBackgroundResource(R.mipmap.topbtn_search);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(project.getProjectName());

        searchEdit = (EditText) findViewById(R.id.projectplan_search_et);
        searchClearView = findViewById(R.id.projectplan_search_clear);
        searchButton = findViewById(R.id.projectplan_search_search);
        searchClearView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        planList = (RefreshSwipeMenuListView) findViewById(R.id.projectplan_list);
        planList.setEmptyView(findViewById(R.id.projectplan_dataEmpty));
        planList.setListViewMode(2);
        planAdapter = new PlanAdapter(planItems, this, 0);
        // The adapter shares planItems, so the handler's changes to that list show up on notify.
        planList.setAdapter(planAdapter);
        planList.setOnRefreshListener(this);
        planList.setOnItemClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_plan);
        BaseApplication.addActivity(this);
        // Built before any load; both loaders post to this URL.
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        // Every load and search calls project.getProjectOid(), so the caller has to supply this
        // extra.
        project = (ProjectProductBean.ResultBean) getIntent().getSerializableExtra("item");
        startDate = getIntent().getStringExtra("start");
        endDate = getIntent().getStringExtra("end");
        initView();
        // The first load uses the date-range query, since searchMode starts false.
        loadFilteredPlans(1, project.getProjectOid(), startDate, endDate);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, JobDetailoneActivity.class);
        // Opens the detail screen with the tapped plan item under the extra key "job".
        intent.putExtra("job", planItems.get((int) id));
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Paging relies on the last stored response. Example: current page 2 with a next page
        // requests page 3 through the loader chosen by searchMode, so that page uses the same
        // conditions as the first.
        if (planListBean != null
                && planListBean.getResult() != null
                && planListBean.getResult().getPage() != null) {
            pageInfo = planListBean.getResult().getPage();
            if (pageInfo.isHasNext()) {
                if (searchMode) {
                    loadPlans(pageInfo.getCurrentPage() + 1);
                } else {
                    loadFilteredPlans(pageInfo.getCurrentPage() + 1, project.getProjectOid(), startDate, endDate);
                }
            } else {
                ViewUtils.showToastResource(R.string.endpage, this);
                // No request is sent here, so the loading state has to be ended directly or the
                // list would keep waiting.
                planList.finishLoading();
            }
        } else {
            // No page info yet (no successful response so far), so loading is only ended.
            planList.finishLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Set before loading so the progress view stays hidden; the handler resets it when the
        // response arrives.
        refreshing = true;
        if (searchMode) {
            loadPlans(1);
        } else {
            loadFilteredPlans(1, project.getProjectOid(), startDate, endDate);
        }
    }

}
