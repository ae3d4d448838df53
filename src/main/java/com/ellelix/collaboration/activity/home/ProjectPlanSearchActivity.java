/*
 * Filter screen for project plans. onCreate requests the available query options, and
 * applySearchResult keeps the lists from the response: projects from every company, plan statuses
 * and control levels. Tapping a choice row fills one shared multi-select dialog from the matching
 * list and records which list it is in selectionType. onMyClick then turns the chosen positions
 * into display names and comma-joined keys. The date rows share one picker callback that writes
 * into whichever text view was tapped last. Confirming builds a JSON filter, stores it in the
 * static JsonUtils.json and finishes with result code 200, which ProjectPlanActivity waits for.
 */
package com.ellelix.collaboration.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.DialogClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.PlanSearchBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.ControlLevelBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.PlanStatusBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.picker.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import app.core.net.common.ResponseCallback;

/**
 * 类描述：项目计划 筛选
 */
public class ProjectPlanSearchActivity extends BaseActivity implements DialogClickListener,
        View.OnClickListener {

    /**
     * 布局中的View组件
     */
    private View titleLeftLayout, titleRightLayout, progressView;
    private TextView titleText, titleRightText;
    private View projectLayout, jobLayout, controlLevelLayout, planStartLayout, planEndLayout,
            realStartLayout, realEndLayout;
    private TextView projectText, jobText, controlLevelText, planStartText, planEndText,
            realStartText, realEndText, activeDateText;
    /**
     * One dialog reused for all three choice rows; its confirm button is routed to onMyClick.
     */
    private MoreListDialog selectDialog;
    /**
     * Display values for the dialog, cleared and refilled on every open in the same order as the
     * source list, so a dialog position is also an index into that list.
     */
    private List<String> dialogItems = new ArrayList<String>();
    /**
     * Writes the picked date into activeDateText, so each date row sets that field before it opens
     * the picker.
     */
    private DateSelectListener datePickCallback = new DateSelectListener() {

        @Override
        public void onDateSelected(Date selectedDate) {
            activeDateText.setText(DatePickerUtil.formatDate(selectedDate));
        }
    };

    private String requestUrl;
    /**
     * Empty instance passed to the request; replaced by the parsed response on success.
     */
    private PlanSearchBean searchResult = new PlanSearchBean();
    private RequestParams requestParams;
    private JSONObject filterJson;
    /**
     * Hides the progress view for every outcome; a response that is not a PlanSearchBean leaves
     * the option lists empty, so the choice rows won't open.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof PlanSearchBean) {
                        searchResult = (PlanSearchBean) msg.obj;
                        applySearchResult();
                    }
                    break;
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error, ProjectPlanSearchActivity.this);
                    break;
            }
        }
    };
    /**
     * Projects from all companies in one list; dialog positions for selectionType 3 index into it.
     */
    private List<CompanyBean.ProjectBean> projectItems = new ArrayList<>();
    /**
     * Null until the options response arrives; onClick checks for that before opening the dialog.
     */
    private List<ControlLevelBean> controlLevels;
    private List<PlanStatusBean> planStatuses;
    private List<CompanyBean> companies;
    private StringBuilder selectedKeys;
    private StringBuilder selectedNames;
    /**
     * Which list the open dialog shows, as set in onClick: 3 for projects, 5 for plan statuses, 6
     * for control levels.
     */
    private int selectionType;
    /**
     * Comma-joined keys of the last confirmed choice for each row; buildFilter sends them as they
     * are.
     */
    private String projectFilter;
    private String planStatusFilter;
    private String controlLevelFilter;

    /**
     * Asks for the query options once; the progress view stays up until the handler gets a success
     * or failure.
     */
    private void initFilter() {
        try {
            requestParams = new RequestParams(requestUrl);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sessionID", PrefsUtils.getUserId(this));
            jsonObject.put("serviceCode", "findProjectPlanTaskQueryScheme");
            StringBody requestBody = new StringBody(jsonObject.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, searchResult, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        selectDialog = new MoreListDialog(this);
        selectDialog.setSureListener(this);
        progressView = findViewById(R.id.projectplansearch_progress);
        // The progress view gets this screen's click listener, but onClick has no case for its id.
        progressView.setOnClickListener(this);
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);

        titleRightText = (TextView) findViewById(R.id.title_right);
        titleRightText.setText(R.string.sure);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.search_filter);

        projectLayout = findViewById(R.id.projectplansearch_projectlinear);
        projectLayout.setOnClickListener(this);
        // The project row is hidden, so its choice can't be changed here; ProjectPlanActivity adds
        // its own project to the returned conditions.
        projectLayout.setVisibility(View.GONE);
        projectText = (TextView) findViewById(R.id.projectplansearch_projectTv);
        jobLayout = findViewById(R.id.projectplansearch_joblinear);
        jobLayout.setOnClickListener(this);
        jobText = (TextView) findViewById(R.id.projectplansearch_jobTv);
        controlLevelLayout = findViewById(R.id.projectplansearch_gklinear);
        controlLevelLayout.setOnClickListener(this);
        controlLevelText = (TextView) findViewById(R.id.projectplansearch_gkTv);
        planStartLayout = findViewById(R.id.projectplansearch_plandatelinear1);
        planStartLayout.setOnClickListener(this);
        planStartText = (TextView) findViewById(R.id.projectplansearch_plandate1);
        planEndLayout = findViewById(R.id.projectplansearch_plandatelinear2);
        planEndLayout.setOnClickListener(this);
        planEndText = (TextView) findViewById(R.id.projectplansearch_plandate2);
        realStartLayout = findViewById(R.id.projectplansearch_realdatelinear1);
        realStartLayout.setOnClickListener(this);
        realStartText = (TextView) findViewById(R.id.projectplansearch_realdate1);
        realEndLayout = findViewById(R.id.projectplansearch_realdatelinear2);
        realEndLayout.setOnClickListener(this);
        realEndText = (TextView) findViewById(R.id.projectplansearch_realdate2);

    }

    /**
     * A choice row is left out while its text equals "全部" and a date row while it is empty; other
     * rows add their key. Example: statuses picked at positions 0 and 2 give planStatus "k0,k2",
     * built from those items' keys.
     */
    private JSONObject buildFilter() {

        // 构建json组件
        filterJson = new JSONObject();
        try {
            // 项目
            if (!"全部".equals(projectText.getText().toString())) {
                filterJson.put("project", projectFilter);
            }
            // 任务状态
            if (!"全部".equals(jobText.getText().toString())) {
                filterJson.put("planStatus", planStatusFilter);
            }
            // 控制层级
            if (!"全部".equals(controlLevelText.getText().toString())) {
                filterJson.put("controlLevel", controlLevelFilter);
            }
            // 计划完成日期下限
            if (!TextUtils.isEmpty(planStartText.getText())) {
                filterJson.put("planEndDate_GTE", planStartText.getText().toString());
            }
            // 计划完成日期上限
            if (!TextUtils.isEmpty(planEndText.getText())) {
                filterJson.put("planEndDate_LTE", planEndText.getText().toString());
            }
            // 实际完成日期下限
            if (!TextUtils.isEmpty(realStartText.getText())) {
                filterJson.put("realEndDate_GTE", realStartText.getText().toString());
            }
            // 实际完成日期上限
            if (!TextUtils.isEmpty(realEndText.getText())) {
                filterJson.put("realEndDate_LTE", realEndText.getText().toString());
            }
        } catch (Exception e) {
            // Keys added before the exception stay in filterJson, which is still returned.
            e.printStackTrace();
        }

        return filterJson;

    }

    /**
     * Only runs when the response has init data; if the company list is null or empty,
     * projectItems keeps its earlier contents.
     */
    private void applySearchResult() {
        if (searchResult != null && searchResult.getResult() != null
                && searchResult.getResult().getQsInitData() != null) {
            LogUtils.warn("搜索条件的实体类", searchResult
                    + "=" + searchResult.getResult()
                    + "=" + searchResult.getResult().getQsInitData());
            companies = searchResult.getResult().getQsInitData().getCompany();
            // Assigned even when null; onClick's null check then keeps those dialogs from opening.
            planStatuses = searchResult.getResult().getQsInitData().getPlanStatus();
            controlLevels = searchResult.getResult().getQsInitData().getControlLevel();
            if (companies != null && companies.size() > 0) {
                projectItems.clear();
                for (CompanyBean companyBean : companies) {
                    projectItems.addAll(companyBean.getProject());
                }
            }
        }
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectplansearch_projectlinear:// 项目
                // Set before the dialog opens so onMyClick knows which list the chosen positions
                // refer to.
                selectionType = 3;
                dialogItems.clear();
                // Before the options response arrives, or if the list is empty, the tap does
                // nothing.
                if (projectItems != null && projectItems.size() > 0) {
                    for (CompanyBean.ProjectBean projectBean : projectItems) {
                        dialogItems.add(projectBean.getValue());
                    }
                    selectDialog.show();
                    selectDialog.setStringItems(dialogItems);
                }
                break;
            case R.id.projectplansearch_joblinear:// 任务状态
                selectionType = 5;
                dialogItems.clear();
                if (planStatuses != null && planStatuses.size() > 0) {
                    for (PlanStatusBean planStatusBean : planStatuses) {
                        dialogItems.add(planStatusBean.getValue());
                    }
                    selectDialog.show();
                    selectDialog.setStringItems(dialogItems);
                }
                break;
            case R.id.projectplansearch_gklinear:// 控制层级
                selectionType = 6;
                dialogItems.clear();
                if (controlLevels != null && controlLevels.size() > 0) {
                    for (ControlLevelBean controlLevelBean : controlLevels) {
                        dialogItems.add(controlLevelBean.getValue());
                    }
                    selectDialog.show();
                    selectDialog.setStringItems(dialogItems);
                }
                break;
            case R.id.projectplansearch_plandatelinear1:// 计划完成日期下限
                // Points the shared callback at this row before the picker opens; the same pattern
                // is repeated for the three rows below.
                activeDateText = planStartText;
                DatePickerUtil.showDatePickerWithDate(this,
                        getSupportFragmentManager(), datePickCallback);
                break;
            case R.id.projectplansearch_plandatelinear2:// 计划完成日期上限
                activeDateText = planEndText;
                DatePickerUtil.showDatePickerWithDate(this,
                        getSupportFragmentManager(), datePickCallback);
                break;
            case R.id.projectplansearch_realdatelinear1:// 实际完成日期下限
                activeDateText = realStartText;
                DatePickerUtil.showDatePickerWithDate(this,
                        getSupportFragmentManager(), datePickCallback);
                break;
            case R.id.projectplansearch_realdatelinear2:// 实际完成日期上限
                activeDateText = realEndText;
                DatePickerUtil.showDatePickerWithDate(this,
                        getSupportFragmentManager(), datePickCallback);
                break;
            case R.id.title_leftlinear:
                this.finish();
                break;
            case R.id.title_rightlinear:
                // 执行筛选动作
                Intent intent = getIntent();
                // Hands the conditions over through the static JsonUtils.json. 200 is the
                // result code ProjectPlanActivity waits for before reloading with them.
                JsonUtils.json = buildFilter();
                // Returns the launching intent as result data; ProjectPlanActivity ignores it and
                // reads JsonUtils.json.
                setResult(200, intent);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_plan_search);
        BaseApplication.addActivity(this);
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        // initView must run first, because initFilter shows progressView.
        initView();
        initFilter();
    }

    @Override
    public void onMyClick(View v) {
        // Only the dialog's confirm button records a choice, but any click here dismisses the
        // dialog at the end.
        switch (v.getId()) {
            case R.id.more_list_sure:
                selectedNames = new StringBuilder();
                selectedKeys = new StringBuilder();
                // Each value is a position as a string and is parsed to index the list that filled
                // the dialog. Example: "1" and "3" on statuses give names "v1,v3" and keys "k1,k3"
                // once the trailing comma is cut.
                List<String> values = selectDialog.getSelectedValues();
                switch (selectionType) {
                    case 3:// 项目
                        for (String position : values) {
                            // 描述
                            selectedNames.append(projectItems.get(Integer.valueOf(position)).getValue()).append(",");
                            selectedKeys.append(projectItems.get(Integer.valueOf(position)).getKey()).append(",");
                        }
                        // An empty selection keeps the row's previous text and key.
                        if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                            // Cuts the comma added after the last name.
                            projectText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                            projectFilter = selectedKeys.substring(0, selectedKeys.length() - 1);
                        }
                        break;
                    case 5:// 任务状态
                        for (String position : values) {
                            selectedNames.append(planStatuses.get(Integer.valueOf(position)).getValue()).append(",");
                            selectedKeys.append(planStatuses.get(Integer.valueOf(position)).getKey()).append(",");
                        }
                        if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                            jobText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                            planStatusFilter = selectedKeys.substring(0, selectedKeys.length() - 1);
                        }
                        break;
                    case 6:// 控制层级
                        for (String position : values) {
                            selectedNames.append(controlLevels.get(Integer.valueOf(position)).getValue()).append(",");
                            selectedKeys.append(controlLevels.get(Integer.valueOf(position)).getKey()).append(",");
                        }
                        if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                            controlLevelText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                            controlLevelFilter = selectedKeys.substring(0, selectedKeys.length() - 1);
                        }
                        break;
                }

                break;
        }

        // 关闭窗口
        selectDialog.dismiss();
    }
}
