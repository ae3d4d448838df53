/*
 * Lets the user build a plan-search filter and returns it to the calling screen. onCreate sets the
 * request URL, binds the views with initView, posts the query-scheme request through initFilter,
 * and then reads a cached filter bean. Whichever bean arrives first, the cached one or the network
 * one, fills the company, plan-type, status and control-level lists through applyFilterData; the
 * filterLoaded flag stops any later bean from being applied. Taps open pickers that share the
 * itemNames list and the pickerKind code: a single-choice company dialog, a multi-choice dialog
 * confirmed in onMyClick, date pickers, and StaffQueryActivity for people. The confirm button
 * turns all choices into JSON with buildQuery and finishes with result code 200.
 */
package com.ellelix.collaboration.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.core.net.common.ResponseCallback;

import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.PlanSearchBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.CompanyBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.ControlLevelBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.PlanStatusBean;
import com.ellelix.collaboration.bean.PlanSearchBean.ResultBean.QsInitDataBean.PlanTypeBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.picker.DateSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * @Description: 计划搜索
 */
public class PlanSearchActivity extends BaseActivity implements View.OnClickListener,
        DialogClickListener,OnMyItemClickListener
{
    /**
     * Joined to the base URL and MD5-hashed, then cut to its first 8 characters, to form the cache
     * key for the filter bean. onCreate reads with the same key and the handler writes with it, so
     * each server keeps its own cached copy.
     */
    public static final String PLANSEARCHEFILTWER="plansearchfilter.ris";
    /**
     * Labels for whichever picker was opened last, rebuilt on every open. They are added in the
     * same order as the source list, so a chosen position or index maps straight back to that
     * list.
     */
    private List<String> itemNames = new ArrayList<>();
    private SearchListDialog companyDialog;
    private SearchListDialog permissionDialog;
    private MoreListDialog moreDialog;
    /**
     * Set by onClick just before a date picker opens, so the one shared dateListener writes the
     * chosen date into the matching from/to field.
     */
    private TextView dateTargetText;
    private DateSelectListener dateListener = new DateSelectListener()
    {
        @Override
        public void onDateSelected(Date date)
        {
            dateTargetText.setText(DatePickerUtil.formatDate(date));
        }
    };
    private View titleLeftLayout;
    private View titleRightLayout;
    private TextView titleText;
    private TextView titleRightText;
    private boolean filterLoaded = false;// 是否已经加载过筛选条件 避免重新加载
    private View progressView;
    private View companyLayout;
    private TextView companyText;
    private View departmentLayout;
    private TextView departmentText;
    private View projectLayout;
    private TextView projectText;
    private View permissionLayout;
    private TextView permissionText;
    private View planLayout;
    private TextView planText;
    private View jobLayout;
    private TextView jobText;
    private View controlLevelLayout;
    private TextView controlLevelText;
    private View yearMonthLayout;// 计划年度月份
    private TextView yearMonthText;
    /**
     * Sent as the first day of the picked month, e.g. a pick shown as yyyy-MM is stored as
     * yyyy-MM-01; it stays null until a month is picked, and buildQuery skips the field while it
     * is null.
     */
    private String yearMonth = null;
    private View planStartLayout1;// 计划起始时间
    private TextView planStartFromText;
    private View planStartLayout2;
    private TextView planStartToText;
    private View planEndLayout1;// 计划止期时间
    private TextView planEndFromText;
    private View planEndLayout2;
    private TextView planEndToText;
    private View realEndLayout1;// 实际结束时间
    private TextView realEndFromText;
    private View realEndLayout2;
    private TextView realEndToText;
    private View dutyLayout;// 责任人
    private TextView dutyText;
    private View checkerLayout;// 检查人
    private TextView checkerText;
    /**
     * Rebuilt on each confirm in onMyClick: comma-joined labels for display and comma-joined keys
     * for the query.
     */
    private StringBuilder selectedNames, selectedKeys;
    /**
     * Replaced by the cached copy in onCreate or by the network response in the handler.
     */
    private PlanSearchBean filterBean = new PlanSearchBean();
    /**
     * Tells onActivityResult whether the returned people go to checkers or dutyPersons; set in
     * onClick before StaffQueryActivity starts.
     */
    private String pendingPersonKind = "";// 选择检查人还是责任人的标志位
    /**
     * Recomputed in buildQuery from the permission label: "1" when it reads 全部, otherwise "2".
     */
    private String permissionCode = "1";
    private String requestUrl;
    private RequestParams requestParams;
    private JSONObject queryJson;
    /**
     * Checkers and duty persons build up across several returns from StaffQueryActivity;
     * contains() uses BaseVO equality to skip people already in the list.
     */
    private List<BaseVO> checkers = new ArrayList<>();
    private List<BaseVO> dutyPersons = new ArrayList<>();
    /**
     * Companies come from the filter data; projects and departments always belong to the company
     * currently chosen.
     */
    private List<CompanyBean> companies;
    private List<CompanyBean.ProjectBean> projects;
    private List<CompanyBean.ResponseDepartBean> departments;
    /**
     * Department, project, type, status and level ids hold comma-joined keys from multi-selection,
     * e.g. "k1,k3".
     */
    private String companyId;
    private String projectId;
    private String departmentId;
    private List<PlanTypeBean> planTypes;
    private String planTypeId;
    private List<PlanStatusBean> planStatuses;
    private String planStatusId;
    private List<ControlLevelBean> controlLevels;
    private String controlLevelId;
    private List<BaseVO> selectedPersons;
    private Bundle resultExtras;

    /**
     * Picker code: 1 company, 2 department, 3 project, 4 plan type, 5 plan status, 6 control
     * level, 10 permission. onMyClick and the permission listener branch on it.
     */
    private int pickerKind;
    /**
     * Receives the result of the POST started in initFilter and hides the progress view for every
     * outcome.
     */
    private Handler handler = new BaseMessageHandler()
    {
        @Override
        public void onSuccess(Message msg)
        {
            progressView.setVisibility(View.GONE);
            switch (msg.arg1) {
            case ResponseCallback.SUCCESS:
                if (msg.obj instanceof PlanSearchBean) {
                    filterBean = (PlanSearchBean) msg.obj;
                    if (filterBean != null) {
                        // Caches the fresh bean under the same key that onCreate reads, so the
                        // next visit can fill the pickers before the network replies.
                        CacheUtils.cacheObject(
                                filterBean,
                                MD5.md5(
                                        PrefsUtils.getBaseUrl(PlanSearchActivity.this)
                                                + PLANSEARCHEFILTWER).substring(0, 8));
                    }
                    // Does nothing if a cached bean has already been applied, because filterLoaded
                    // is already true; the new bean is only cached for next time.
                    applyFilterData();
                }
                break;
            case ResponseCallback.FAILURE:
                ViewUtils.showToastResource(R.string.internet_error, PlanSearchActivity.this);
                break;
            }
        }
    };

    /**
     * Needs requestUrl and progressView to be set first, which is why onCreate calls initView
     * before this. The body carries the session id and the service code. Any exception is only
     * printed, and in that case the progress view stays as it was.
     */
    private void initFilter()
    {
        try {

            requestParams = new RequestParams(requestUrl);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sessionID", PrefsUtils.getUserId(this));
            jsonObject.put("serviceCode", "findProjectPlanTaskQueryScheme");
            StringBody requestBody = new StringBody(jsonObject.toString(), "utf-8");
            requestParams.setRequestBody(requestBody);
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            // 执行请求
            BaseApplication.POST(requestParams, filterBean, null, handler);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every row and label, sends clicks to onClick, and creates the dialogs. The company
     * dialog reports to onMyItemClick and the multi-choice dialog reports to onMyClick.
     */
    private void initView()
    {
        companyDialog = new SearchListDialog(this);
        companyDialog.setItemClickListener(this);
        moreDialog = new MoreListDialog(this);
        moreDialog.setSureListener(this);
        progressView = findViewById(R.id.plansearch_progress);
        progressView.setOnClickListener(this);
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);
        titleRightText = (TextView) findViewById(R.id.title_right);
        titleRightText.setText(R.string.sure);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.search_filter);
        companyLayout = findViewById(R.id.plansearch_companylinear);
        companyLayout.setOnClickListener(this);
        companyText = (TextView) findViewById(R.id.plansearch_companyTv);
        departmentLayout = findViewById(R.id.plansearch_departmentlinear);
        departmentLayout.setOnClickListener(this);
        departmentText = (TextView) findViewById(R.id.plansearch_departmentTv);
        permissionLayout = findViewById(R.id.plansearch_permissionlinear);
        permissionLayout.setOnClickListener(this);
        permissionText = (TextView) findViewById(R.id.plansearch_permissionsTv);
        projectLayout = findViewById(R.id.plansearch_projectlinear);
        projectLayout.setOnClickListener(this);
        projectText = (TextView) findViewById(R.id.plansearch_projectTv);
        planLayout = findViewById(R.id.plansearch_planlinear);
        planLayout.setOnClickListener(this);
        planText = (TextView) findViewById(R.id.plansearch_planTv);
        jobLayout = findViewById(R.id.plansearch_joblinear);
        jobLayout.setOnClickListener(this);
        jobText = (TextView) findViewById(R.id.plansearch_jobTv);
        controlLevelLayout = findViewById(R.id.plansearch_gklinear);
        controlLevelLayout.setOnClickListener(this);
        controlLevelText = (TextView) findViewById(R.id.plansearch_gkTv);
        yearMonthLayout = findViewById(R.id.planYearMonthlinear);
        yearMonthLayout.setOnClickListener(this);
        yearMonthText = (TextView) findViewById(R.id.planYearMonthTv);
        planStartLayout1 = findViewById(R.id.plansearch_planStartlinear1);
        planStartLayout1.setOnClickListener(this);
        planStartFromText = (TextView) findViewById(R.id.plansearch_planStart1);
        planStartLayout2 = findViewById(R.id.plansearch_planStartlinear2);
        planStartLayout2.setOnClickListener(this);
        planStartToText = (TextView) findViewById(R.id.plansearch_planStart2);
        planEndLayout1 = findViewById(R.id.plansearch_plandatelinear1);
        planEndLayout1.setOnClickListener(this);
        planEndFromText = (TextView) findViewById(R.id.plansearch_plandate1);
        planEndLayout2 = findViewById(R.id.plansearch_plandatelinear2);
        planEndLayout2.setOnClickListener(this);
        planEndToText = (TextView) findViewById(R.id.plansearch_plandate2);
        realEndLayout1 = findViewById(R.id.plansearch_realdatelinear1);
        realEndLayout1.setOnClickListener(this);
        realEndFromText = (TextView) findViewById(R.id.plansearch_realdate1);
        realEndLayout2 = findViewById(R.id.plansearch_realdatelinear2);
        realEndLayout2.setOnClickListener(this);
        realEndToText = (TextView) findViewById(R.id.plansearch_realdate2);
        dutyLayout = findViewById(R.id.zrrlinear);
        dutyLayout.setOnClickListener(this);
        dutyText = (TextView) findViewById(R.id.zrrTv);
        checkerLayout = findViewById(R.id.jcrlinear);
        checkerLayout.setOnClickListener(this);
        checkerText = (TextView) findViewById(R.id.jcrTv);

        // The duty-person and checker rows are made visible only when the planListMyself
        // preference is true; otherwise they keep their layout default.
        if (PrefsUtils.getBooleanPref(PlanSearchActivity.this, "planListMyself",false)){
            dutyLayout.setVisibility(View.VISIBLE);
            checkerLayout.setVisibility(View.VISIBLE);
        }
        // The stored preference defaults to "1", which shows 全部; any other value shows 业务权限.
        String monthPermission = PrefsUtils.getStringPref(this, "monthPermission", "1");
        permissionText.setText("1".equals(monthPermission)?"全部":"业务权限");
        permissionDialog = new SearchListDialog(this);
        // The permission dialog uses its own listener rather than the activity's onMyItemClick, so
        // picking a permission never changes the company. It looks up the label by id in
        // itemNames.
        permissionDialog.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = itemNames.get((int) id);
                if (pickerKind==10){
                    permissionText.setText(item);
                }

            }
        });
    }

    /**
     * Adds each criterion only when it is set. A selection field counts as set when its label no
     * longer reads 全部. Each date bound counts as set when its text is not empty. The result is
     * also kept in queryJson.
     */
    private JSONObject buildQuery()
    {
        queryJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(companyId))
                queryJson.put("company", companyId);
            // Labels and ids change together in onMyClick, so a label other than 全部 means the
            // matching id holds the chosen keys.
            if (!"全部".equals(departmentText.getText().toString())) {
                queryJson.put("responseDepart", departmentId);
            }
            if (!"全部".equals(projectText.getText().toString())) {
                queryJson.put("project", projectId);
            }
            if ("全部".equals(permissionText.getText().toString())){
                permissionCode="1";
            } else {
                permissionCode="2";
            }
            queryJson.put("monthPlanPermission", permissionCode);
            if (!"全部".equals(planText.getText().toString())) {
                queryJson.put("planType", planTypeId);
            }
            if (!"全部".equals(jobText.getText().toString())) {
                queryJson.put("planStatus", planStatusId);
            }
            if (!"全部".equals(controlLevelText.getText().toString())) {
                queryJson.put("controlLevel", controlLevelId);
            }
            if (yearMonth != null)
                queryJson.put("planYearMonth", yearMonth);

            // Date bounds are sent as the text DatePickerUtil.formatDate put in the field. _GTE
            // marks the lower bound and _LTE the upper bound of each range.
            if (!TextUtils.isEmpty(planStartFromText.getText())) {
                queryJson.put("planStartDate_GTE", planStartFromText.getText().toString());
            }
            if (!TextUtils.isEmpty(planStartToText.getText())) {
                queryJson.put("planStartDate_LTE", planStartToText.getText().toString());
            }
            if (!TextUtils.isEmpty(planEndFromText.getText())) {
                queryJson.put("planEndDate_GTE", planEndFromText.getText().toString());
            }
            if (!TextUtils.isEmpty(planEndToText.getText())) {
                queryJson.put("planEndDate_LTE", planEndToText.getText().toString());
            }
            if (!TextUtils.isEmpty(realEndFromText.getText())) {
                queryJson.put("realEndDate_GTE", realEndFromText.getText().toString());
            }
            if (!TextUtils.isEmpty(realEndToText.getText())) {
                queryJson.put("realEndDate_LTE", realEndToText.getText().toString());
            }
            // Joins the oids with commas and drops the trailing one, e.g. oids a and b give "a,b,"
            // and then "a,b".
            if (dutyPersons.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (BaseVO user : dutyPersons) {
                    builder.append(user.getOid()).append(",");
                }
                queryJson.put("dutyPerson",
                        builder.substring(0, builder.length() - 1));
            }
            if (checkers.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (BaseVO user : checkers) {
                    builder.append(user.getOid()).append(",");
                }
                queryJson.put("checkPerson",
                        builder.substring(0, builder.length() - 1));
            }
        }
        catch (Exception e) {
            // A failure part way is only printed, so the caller gets the criteria added before the
            // error.
            e.printStackTrace();
        }
        return queryJson;
    }

    /**
     * Runs at most once per activity. It takes the option lists out of the bean and preselects the
     * company saved in preferences.
     */
    private void applyFilterData()
    {
        if (filterLoaded) {// 如果已经加载了 不再重新加载
            return;
        }
        filterLoaded = true;
        // Leaves filterLoaded true even when the bean has no usable data, so a later bean will not
        // be applied either.
        if (filterBean != null && filterBean.getResult()!=null && filterBean.getResult().getQsInitData()!=null) {
            LogUtils.warn("搜索条件的实体类",filterBean+"=" + filterBean.getResult()  + "=" +filterBean.getResult().getQsInitData());
            companies = filterBean.getResult().getQsInitData().getCompany();
            planTypes = filterBean.getResult().getQsInitData().getPlanType();
            planStatuses = filterBean.getResult().getQsInitData().getPlanStatus();
            controlLevels = filterBean.getResult().getQsInitData().getControlLevel();
            //应用本次的公司
            if (companies!=null&&companies.size()>0) {

                for (CompanyBean companyBean : companies) {

                    // Only a company whose oid equals the saved companyId preference is
                    // preselected. If none matches, companyId, projects and departments stay
                    // unset, so the department and project pickers show nothing until a company is
                    // chosen.
                    if ((PrefsUtils.getStringPref(this,"companyId","")).equals(companyBean.getOid())){
                        companyText.setText(companyBean.getName());
                        companyId = companyBean.getOid();
                        projects = companyBean.getProject();
                        departments = companyBean.getResponseDepart();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public Handler bindHandler()
    {
        // Exposes the handler to BaseActivity.
        return handler;
    }

    /**
     * 选择检查人或者责任人返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data)
    {
        // Handles only result code 200 and ignores the request code; both person pickers use
        // request code 100 and are told apart by pendingPersonKind.
        switch (resultCode) {
        case 200:
            if (data != null) {
                resultExtras = data.getExtras();
                if (resultExtras != null) {
                    // Unchecked cast of the list StaffQueryActivity put under "list".
                    selectedPersons = (List<BaseVO>) resultExtras
                            .getSerializable("list");
                    StringBuilder builder = new StringBuilder();
                    // Merges the new people into the existing list, then shows the names of
                    // everyone in that list, not only the newly picked.
                    if ("检查人".equals(pendingPersonKind) && selectedPersons != null) {
                        for (BaseVO user : selectedPersons) {
                            if (!checkers.contains(user)) {
                                checkers.add(user);
                            }
                        }
                        for (BaseVO user : checkers) {
                            builder.append(user.getName()).append(",");
                        }
                        checkerText.setText(builder.substring(0,
                                builder.length() - 1));
                    }
                    else if ("责任人".equals(pendingPersonKind) && selectedPersons != null) {
                        for (BaseVO user : selectedPersons) {
                            if (!dutyPersons.contains(user)) {
                                dutyPersons.add(user);
                            }
                        }
                        for (BaseVO user : dutyPersons) {
                            builder.append(user.getName()).append(",");
                        }
                        dutyText.setText(builder.substring(0,
                                builder.length() - 1));
                    }
                    // Cleared so a later result is not filed under the previous kind.
                    pendingPersonKind = null;
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each row tap to its picker; the confirm and back title buttons end the activity.
        switch (v.getId()) {
        // Passes the current company and department ids so the staff list can be narrowed by them.
        case R.id.jcrlinear:
            pendingPersonKind = "检查人";
            Intent intent1 = new Intent(PlanSearchActivity.this, StaffQueryActivity.class);
            intent1.putExtra("company", companyId);
            intent1.putExtra("dept", departmentId);
            intent1.putExtra("struId", "00821001");
            startActivityForResult(intent1, 100);
            break;
        case R.id.planYearMonthlinear:
            // The year-month picker writes its pick straight into the label and into yearMonth; it
            // does not use dateTargetText.
            DatePickerUtil.showYearMonthPicker(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                    String yearMonthStr = simpleDateFormat.format(date);
                    yearMonthText.setText(yearMonthStr);
                    yearMonth = yearMonthStr + "-01";
                }
            });
            break;

        // A single-choice dialog opens only when the companies list holds entries; the choice
        // arrives in onMyItemClick.
        case R.id.plansearch_companylinear:
            pickerKind = 1;
            itemNames.clear();
            if (companies!=null && companies.size()>0) {
                for (CompanyBean companyBean : companies) {
                    itemNames.add(companyBean.getName());
                }
                companyDialog.show();
                companyDialog.showStringItems(itemNames);
            }
            break;
        // The multi-choice dialog for departments, projects, types, statuses and levels opens only
        // when its list holds entries; the choice arrives in onMyClick with pickerKind naming the
        // list.
        case R.id.plansearch_departmentlinear:
            pickerKind = 2;
            itemNames.clear();
            LogUtils.warn("部门选择","部门选择");
            if (departments!=null && departments.size()>0) {

                for (CompanyBean.ResponseDepartBean departmentBean : departments) {
                    itemNames.add(departmentBean.getValue());
                }
                moreDialog.show();
                moreDialog.setStringItems(itemNames);
            }
            break;
        case R.id.plansearch_projectlinear:
            pickerKind = 3;
            itemNames.clear();
            if (projects!=null && projects.size()>0) {

                for (CompanyBean.ProjectBean projectBean : projects) {
                    itemNames.add(projectBean.getValue());
                }
                moreDialog.show();
                moreDialog.setStringItems(itemNames);
            }
            break;
        case R.id.plansearch_planlinear:
            pickerKind = 4;
            itemNames.clear();
            if (planTypes!=null && planTypes.size()>0) {

                for (PlanTypeBean planTypeBean : planTypes) {
                    itemNames.add(planTypeBean.getValue());
                }
                moreDialog.show();
                moreDialog.setStringItems(itemNames);
            }
            break;
        case R.id.plansearch_joblinear:
            pickerKind = 5;
            itemNames.clear();
            if (planStatuses!=null && planStatuses.size()>0) {
                for (PlanStatusBean planStatusBean : planStatuses) {
                    itemNames.add(planStatusBean.getValue());
                }
                moreDialog.show();
                moreDialog.setStringItems(itemNames);
            }
            break;
        case R.id.plansearch_gklinear:
            pickerKind = 6;
            itemNames.clear();
            if (controlLevels!=null && controlLevels.size()>0) {
                for (ControlLevelBean controlLevelBean : controlLevels) {
                    itemNames.add(controlLevelBean.getValue());
                }
                moreDialog.show();
                moreDialog.setStringItems(itemNames);
            }
            break;
        // Each date row first points dateTargetText at its own field, then opens the shared
        // picker.
        case R.id.plansearch_plandatelinear1:
            dateTargetText = planEndFromText;
            DatePickerUtil.showDatePickerWithDate(PlanSearchActivity.this, getSupportFragmentManager(), dateListener);
            break;
        case R.id.plansearch_plandatelinear2:
            dateTargetText = planEndToText;
            DatePickerUtil.showDatePickerWithDate(PlanSearchActivity.this, getSupportFragmentManager(), dateListener);
            break;
        case R.id.plansearch_planStartlinear1:
            dateTargetText = planStartFromText;
            DatePickerUtil.showDatePickerWithDate(PlanSearchActivity.this, getSupportFragmentManager(), dateListener);
            break;
        case R.id.plansearch_planStartlinear2:
            dateTargetText = planStartToText;
            DatePickerUtil.showDatePickerWithDate(PlanSearchActivity.this, getSupportFragmentManager(), dateListener);
            break;
        case R.id.plansearch_realdatelinear1:
            dateTargetText = realEndFromText;
            DatePickerUtil.showDatePickerWithDate(PlanSearchActivity.this, getSupportFragmentManager(), dateListener);
            break;
        case R.id.plansearch_realdatelinear2:
            dateTargetText = realEndToText;
            DatePickerUtil.showDatePickerWithDate(PlanSearchActivity.this, getSupportFragmentManager(), dateListener);
            break;

        // The permission choice has two fixed labels; they are not taken from the filter data.
        case R.id.plansearch_permissionlinear:
            pickerKind = 10;
            itemNames.clear();
                itemNames.add("全部");
                itemNames.add("业务权限");
                permissionDialog.show();
                permissionDialog.showStringItems(itemNames);
            break;

        case R.id.title_leftlinear:
            finish();
            break;
        // Hands the query over through the static JsonUtils.json, and passes companyId back on the
        // caller's own intent with result code 200. The second buildQuery call, made for the log,
        // rebuilds queryJson from the same state.
        case R.id.title_rightlinear:
            Intent intent = getIntent();
            JsonUtils.json = buildQuery();
            LogUtils.warn("Filter", buildQuery().toString());
            intent.putExtra("companyId", companyId);
            setResult(200, intent);
            finish();
            break;
        case R.id.zrrlinear:
            pendingPersonKind = "责任人";
            Intent intent2 = new Intent(PlanSearchActivity.this, StaffQueryActivity.class);
            intent2.putExtra("company", companyId);
            intent2.putExtra("dept", departmentId);
            intent2.putExtra("struId", "00821001");
            startActivityForResult(intent2, 100);
            break;
        }
    }

    /**
     * The request is started before the cache is read. If a cached bean exists it fills the
     * pickers at once and hides the progress view; the network reply then only refreshes the
     * cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_search);
        BaseApplication.addActivity(this);
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        initView();
        initFilter();
        filterBean = (PlanSearchBean) CacheUtils.readCachedObject(MD5.md5(
                PrefsUtils.getBaseUrl(PlanSearchActivity.this) + PLANSEARCHEFILTWER).substring(0, 8));
        if (filterBean != null) {
            progressView.setVisibility(View.GONE);
            applyFilterData();
        }
    }

    /**
     * Only the multi-choice confirm button applies a selection, but the dialog is dismissed for
     * any view that calls this.
     */
    @Override
    public void onMyClick(View v)
    {
        if (v.getId() == R.id.more_list_sure) {
            selectedNames = new StringBuilder();
            selectedKeys = new StringBuilder();
            List<String> selected = moreDialog.getSelectedValues();
            switch (pickerKind) {
            case 2:
                // Each selected value is a string index into the list that built itemNames. For
                // example, "0" and "2" on departments give the label "D0,D2" and the id "k0,k2".
                // When nothing is selected, the label and id keep their old values.
                for (String index : selected) {
                    selectedNames.append(departments.get(Integer.valueOf(index)).getValue()).append(",");
                    selectedKeys.append(departments.get(Integer.valueOf(index)).getKey()).append(",");
                }
                if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                    departmentText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                    departmentId = selectedKeys.substring(0, selectedKeys.length() - 1);
                }
                break;
            case 3:
                for (String index : selected) {
                    selectedNames.append(projects.get(Integer.valueOf(index)).getValue()).append(",");
                    selectedKeys.append(projects.get(Integer.valueOf(index)).getKey()).append(",");
                }
                if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                    projectText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                    projectId = selectedKeys.substring(0, selectedKeys.length() - 1);
                }
                break;
            case 4:

                for (String index : selected) {
                    selectedNames.append(planTypes.get(Integer.valueOf(index)).getValue()).append(",");
                    selectedKeys.append(planTypes.get(Integer.valueOf(index)).getKey()).append(",");
                }
                if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                    planText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                    planTypeId = selectedKeys.substring(0, selectedKeys.length() - 1);
                }
                break;
            case 5:

                for (String select : selected) {
                    selectedNames.append(planStatuses.get(Integer.valueOf(select)).getValue()).append(",");
                    selectedKeys.append(planStatuses.get(Integer.valueOf(select)).getKey()).append(",");
                }
                if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                    jobText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                    planStatusId = selectedKeys.substring(0, selectedKeys.length() - 1);
                }

                break;
            case 6:
                for (String select : selected) {
                    selectedNames.append(controlLevels.get(Integer.valueOf(select)).getValue()).append(",");
                    selectedKeys.append(controlLevels.get(Integer.valueOf(select)).getKey()).append(",");
                }
                if (selectedNames.length() > 0 && selectedKeys.length() > 0) {
                    controlLevelText.setText(selectedNames.substring(0, selectedNames.length() - 1));
                    controlLevelId = selectedKeys.substring(0, selectedKeys.length() - 1);
                }
                break;
            default:
                break;

            }
        }
        // Closes the dialog after any click routed here, with or without a selection.
        moreDialog.dismiss();
    }

    /**
     * Only the company dialog uses this listener. The position indexes both itemNames and
     * companies because they were built in the same order. Department and project labels are reset
     * and their lists replaced with the new company's.
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id)
    {

                companyText.setText(itemNames.get(position));
                departmentText.setText(R.string.all);
                projectText.setText(R.string.all);
                companyId = companies.get(position).getOid();
                departments = companies.get(position).getResponseDepart();
                projects = companies.get(position).getProject();
                companyDialog.dismiss();
    }
}
