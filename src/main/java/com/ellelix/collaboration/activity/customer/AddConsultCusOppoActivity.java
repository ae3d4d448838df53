/*
 * Drives a form that adds or edits a customer together with a sales opportunity and its first
 * trace record, plus optional questionnaires, and saves them all in one request. The server sends
 * field metadata for the three parts: bindResultData merges it, buildFieldGroups keeps and groups
 * the fields by tab, and buildTabs shows each tab as a collapsible list with its own adapter. A
 * row click stores the field and its widgets in currentField and valueTextView and opens a picker;
 * the picker's callback writes both the stored value and the display text back into that field.
 * Every request reports to dataHandler, which dispatches on the reply's type and on tag strings
 * set before sending. In add mode the usual order is settings (when apiversion is 4 or more), then
 * a draft opportunity, then the form, then query data per field. Saving gathers questionnaire
 * answers, uploads a picked photo first if there is one, and then submitOpportunity validates and
 * sends everything.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.AddCustomerInfoBean.CustomerBean;
import com.ellelix.collaboration.bean.AddCustomerInfoBean.SaleOpporunityBean;
import com.ellelix.collaboration.bean.AddCustomerInfoBean.SaleOpporunityTraceBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean.DataListBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean.MediaLineVO;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FieldTypes;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesBean.SalesVO;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ListJoinUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AreaPickerDialog;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.CustomerListDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single activity is the listener for the value list dialog, the multi-select dialog, the region
 * picker, the upload finisher and every field adapter. All of these callbacks therefore write into
 * whichever field the last row click stored in currentField. Requests go out through ApiRequests,
 * and every reply comes back to dataHandler, which routes it by reply type and by the tag string
 * set on the request bean.
 */
public class AddConsultCusOppoActivity extends Base2Activity implements OnMyItemClickListener, DialogClickListener, ItemClickListener, CheckedListener, OnFinishListener {
    @BindView(R.id.contentLinear)
    LinearLayout contentLinear;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.titleRight)
    TextView titleRight;
    @BindView(R.id.mainView)
    NestedScrollView mainView;
    @BindView(R.id.questionLinear)
    LinearLayout questionLinear;

    private View topView, progressView;
    private LinearLayoutManager layoutManager;
    private CustomerAddAdapter fieldAdapter;
    /**
     * Options for the single-choice dialog. setValueDialog and the row click handler refill it
     * before each show. onMyItemClick reads the chosen entry back from it by the id the dialog
     * reports, so the list must not change while the dialog is open.
     */
    private List<KeyValueBean> dialogItems = new ArrayList<>();//对话框单选数据
    /**
     * Scratch entry reused while building option lists. It is also set to the last single-choice
     * pick.
     */
    private KeyValueBean selectedKeyValue;//选择了下拉

    /**
     * Reused by both two-level dialogs. It is cleared at the start of showProjectDialog and of
     * showSalesDialog.
     */
    private List<DialogGroupBean> dialogGroups = new ArrayList<>();
    private List<View> groupHeaders = new ArrayList<>();

    /**
     * Container for the current create or save request, replaced before each request. Its tag
     * ('create' or 'save') tells dataHandler whether the reply should build the form or close the
     * screen. In edit mode it first holds the bean passed in the intent.
     */
    private AddCustomerInfoBean addCustomerInfo = new AddCustomerInfoBean();//创建及保存
    /**
     * mode starts as 'create'. loadQueryData compares against it when a project field already
     * carries a value.
     */
    private String projectOid, customerOid, mode = "create";//共用
    private String companyId, projectName, customerType;//共用
    /**
     * Filled from the map screen result in onActivityResult. Longitude and latitude are sent with
     * the customer only when both are non-empty.
     */
    private String address, longitude, latitude;//客户位置
    private String province, city, district;//省、市、区
    /**
     * Widgets of the row last clicked, taken from that row's view tags in onClick(View, int).
     * Dialog and activity-result callbacks write the chosen text into them.
     */
    private TextView valueEditText, valueTextView;//值控件
    private ImageView imageView;
    /**
     * Local path of the picked photo. When it is non-empty, saving first uploads the image and
     * then continues in onfinish.
     */
    private String imageUrl;
    private CustomerBean customerBean;//客户
    private SaleOpporunityBean saleOpportunityBean;//商机
    private SaleOpporunityTraceBean saleOpportunityTraceBean;//跟进
    /**
     * Field metadata lists for the customer, opportunity and trace parts, taken from the server
     * reply. submitOpportunity validates each list and serialises it into its own JSON object.
     */
    private List<InitDataBean> customerInitData, saleOpportunityInitData, traceInitData;//初始化参数
    /**
     * Sales staff entries of the current project. refreshSalesFields rebuilds the list, and
     * showSalesDialog and setValueDialog read it.
     */
    private List<SalesVO> salesVOs;//筛选后的销售数据
    private SalesBean.SalesVO selectedSales;
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;//下拉列表数据
    private BaseVO tempParentVO;
    private BaseDataInfoBean baseDataInfo;
    private KeyValueBean selectedProject;//选择了项目
    /**
     * Regions of the project picked in the project dialog. They prefill the intentionRegion field
     * when that field's query data arrives in add mode.
     */
    private List<BaseVO> intentionRegions = null;//所选项目的意向区域
    /**
     * First contact date from the server's opportunity. The date picker measures allowed changes
     * from this value.
     */
    private String firstDate = null;//首接日期
    /**
     * Customer, opportunity and trace fields, merged in that order by bindResultData and then
     * sorted by index in buildFieldGroups.
     */
    private List<InitDataBean> allInitData = new ArrayList<>();
    private List<DataListBean> dataList;
    private SalesListBean salesListBean;
    private InitDataBean currentInitData;
    private JSONObject companyJson;
    private SearchListDialog valueDialog;
    private MoreListDialog multiSelectDialog;
    private ExpandableDialog projectDialog, salesDialog;//下拉对话框
    private AreaPickerDialog regionDialog;//城市选择
    /**
     * currentField is the field of the last clicked row. salesField, groupField and photoField are
     * located while grouping so that linked updates can reach them.
     */
    private InitDataBean currentField, salesField, groupField, photoField;
    private InitDataBean mediaField, mediaLineField;
    /**
     * Query reply for the media field, kept so that mediaLine options can be rebuilt from the
     * chosen media.
     */
    private BaseDataInfoBean mediaData = null;

    /**
     * Orders field metadata by ascending addInfo index. Equal indexes return 0, and
     * Collections.sort is stable, so fields sharing an index keep their merge order: customer,
     * then opportunity, then trace.
     */
    public static class IndexComparator implements Comparator<InitDataBean> {
        @Override
        public int compare(InitDataBean o1, InitDataBean o2) {
            if (o1.getAddInfo().getIndex() > o2.getAddInfo().getIndex()) {
                return 1;
            } else if (o1.getAddInfo().getIndex() == o2.getAddInfo().getIndex()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Requests a new draft customer-plus-opportunity from the server; in edit mode it does
     * nothing. Without settings, or in a single-project setup, it resolves the project from
     * preferences against the company list. With multi-project settings it uses the stored project
     * as is and also sends company and project. The reply reaches dataHandler as an
     * AddCustomerInfoBean tagged 'create' and goes to bindResultData.
     */
    private void createOpportunity(SettingInfoBean settingInfo) {
        //先创建一个商机
        if (isEdit) {
            return;
        }
        // The progress view also serves as a busy flag: the save button and
        // getCustomerSaleOpporunitys do nothing while it is visible.
        progressView.setVisibility(View.VISIBLE);
        addCustomerInfo = new AddCustomerInfoBean();
        // This tag sends the reply to bindResultData rather than to the finish path used for
        // 'save'.
        addCustomerInfo.tag = "create";
        if (settingInfo == null || !multiProject) {
            projectOid = PrefsUtils.getStringPref(this, "projectoid", "");
            projectName = PrefsUtils.getStringPref(this, "projectName", "");
            // The label lets the inner loop leave both loops once a project is chosen. The plain
            // break below ends the company scan after the matching company, even when none of its
            // projects matched. Example: with an empty stored project and projects keyed '' and
            // 'p2', projectOid first becomes '' from the first entry; the inner loop then skips
            // the empty key and selects 'p2'.
            loop:
            for (CompanyBean item : companies) {
                if (companyId.equals(item.getOid()) && item.getProject() != null && !item.getProject().isEmpty()) {
                    // '全部' is handled like no project at all, so the company's first project
                    // becomes the starting candidate.
                    if (TextUtils.isEmpty(projectOid) || "全部".equals(projectOid)) {
                        projectOid = item.getProject().get(0).getKey();
                        projectName = item.getProject().get(0).getValue();
                    }
                    for (KeyValueBean keyValueBean : item.getProject()) {
                        if (!TextUtils.isEmpty(keyValueBean.getKey())) {
                            if (TextUtils.isEmpty(projectOid) || projectOid.equals(keyValueBean.getKey())) {
                                selectedProject = keyValueBean;
                                projectOid = keyValueBean.getKey();
                                projectName = keyValueBean.getValue();
                                break loop;
                            }
                        }
                    }
                    break;
                }
            }
            progressView.setVisibility(View.VISIBLE);
            // A company-level settings reply does not create anything yet. It asks again at
            // project level and returns. The reply tagged 'createProject' re-enters this method,
            // and because of that tag this branch is skipped the second time.
            if (settingInfo != null && "company".equals(settingInfo.tag)) {
                // Below apiversion 4 no follow-up request is sent, and the method returns without
                // creating a draft.
                if (PrefsUtils.getIntPref(this, "apiversion", 0) >= 4 && "company".equals(settingInfo.tag)) {
                    SettingInfoBean infoBean = new SettingInfoBean();
                    infoBean.tag = "createProject";
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put("project");
                    JSONObject paraJson = new JSONObject();
                    JsonUtil.putString(paraJson, "company", companyId);
                    JsonUtil.putString(paraJson, "project", projectOid);
                    jsonArray.put(paraJson);
                    ApiRequests.invokeService(this, "settingInfo", jsonArray, infoBean, dataHandler);
                }
                return;
            }
            // Three request shapes: a new customer typed from the settings' default customer and
            // opportunity types, a new customer without types, or an opportunity attached to the
            // existing customerOid. Every shape sets firstDate to today in yyyy-MM-dd form.
            if (TextUtils.isEmpty(customerOid)) {
                if (settingInfo != null) {
                    JSONObject opportunityJson = new JSONObject();
                    JsonUtil.putString(opportunityJson, "opporunityType", settingInfo.getResult().getOpporunityType().getId());
                    JsonUtil.putString(opportunityJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JSONObject paramJson = new JSONObject();
                    JsonUtil.putObject(paramJson, "SaleOpporunity", opportunityJson);
                    JSONObject customerJson = new JSONObject();
                    JsonUtil.putString(customerJson, "customerType", settingInfo.getResult().getCustomerType().getId());
                    JsonUtil.putObject(paramJson, "Customer", customerJson);
                    ApiRequests.createVO("CustomerSaleOpporunity", paramJson, addCustomerInfo, this, dataHandler);
                } else {
                    JSONObject opportunityJson = new JSONObject();
                    JsonUtil.putString(opportunityJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JSONObject paramJson = new JSONObject();
                    JsonUtil.putObject(paramJson, "SaleOpporunity", opportunityJson);
                    ApiRequests.createVO("CustomerSaleOpporunity", paramJson, addCustomerInfo, this, dataHandler);
                }
            } else {
                JSONObject opportunityJson = new JSONObject();
                JsonUtil.putString(opportunityJson, "customer", customerOid);
                JsonUtil.putString(opportunityJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JSONObject paramJson = new JSONObject();
                JsonUtil.putObject(paramJson, "SaleOpporunity", opportunityJson);
                ApiRequests.createVO("CustomerSaleOpporunity", paramJson, addCustomerInfo, this, dataHandler);
            }
        } else {//通过项目设置 来创建商机
            projectOid = PrefsUtils.getStringPref(this, "projectoid", "");
            projectName = PrefsUtils.getStringPref(this, "projectName", "");
            selectedProject = new KeyValueBean();
            selectedProject.setKey(projectOid);
            selectedProject.setValue(projectName);
            // This runs before the draft exists. If salesField has not been found yet,
            // refreshSalesFields only rebuilds salesVOs.
            refreshSalesFields();
            progressView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(customerOid)) {
                if (settingInfo != null) {
                    JSONObject opportunityJson = new JSONObject();
                    JsonUtil.putString(opportunityJson, "opporunityType", settingInfo.getResult().getOpporunityType().getId());
                    JsonUtil.putString(opportunityJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JsonUtil.putString(opportunityJson, "company", companyId);
                    JsonUtil.putString(opportunityJson, "project", projectOid);
                    JSONObject paramJson = new JSONObject();
                    JsonUtil.putObject(paramJson, "SaleOpporunity", opportunityJson);
                    JSONObject customerJson = new JSONObject();
                    JsonUtil.putString(customerJson, "customerType", settingInfo.getResult().getCustomerType().getId());
                    JsonUtil.putObject(paramJson, "Customer", customerJson);
                    ApiRequests.createVO("CustomerSaleOpporunity", paramJson, addCustomerInfo, this, dataHandler);
                } else {
                    JSONObject opportunityJson = new JSONObject();
                    JsonUtil.putString(opportunityJson, "opporunityType", settingInfo.getResult().getOpporunityType().getId());
                    JsonUtil.putString(opportunityJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JsonUtil.putString(opportunityJson, "company", companyId);
                    JsonUtil.putString(opportunityJson, "project", projectOid);
                    JSONObject paramJson = new JSONObject();
                    JsonUtil.putObject(paramJson, "SaleOpporunity", opportunityJson);
                    ApiRequests.createVO("CustomerSaleOpporunity", paramJson, addCustomerInfo, this, dataHandler);
                }
            } else {
                // For an existing customer, only the customer link and firstDate are sent; company
                // and project are not included in this branch.
                JSONObject opportunityJson = new JSONObject();
                JsonUtil.putString(opportunityJson, "customer", customerOid);
                JsonUtil.putString(opportunityJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JSONObject saleOppoJson = new JSONObject();
                JsonUtil.putObject(saleOppoJson, "SaleOpporunity", opportunityJson);
                JSONObject paramJson = new JSONObject();
                JsonUtil.putObject(paramJson, "SaleOpporunity", opportunityJson);
                ApiRequests.createVO("CustomerSaleOpporunity", paramJson, addCustomerInfo, this, dataHandler);
            }

        }
    }


    /**
     * Turns a server reply into the form. It shows the scroll view, hides progress, keeps the
     * three beans, appends their field lists to allInitData and then groups them. It expects the
     * result to contain customer, opportunity and trace beans. allInitData is not cleared here;
     * the repeat-customer path clears it before requesting a new draft.
     */
    private void bindResultData() {
        mainView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        customerBean = addCustomerInfo.getResult().getCustomer();
        customerInitData = customerBean.getAddInfo().getInitData();
        if (customerInitData != null) {
            allInitData.addAll(customerInitData);
        }
        saleOpportunityBean = addCustomerInfo.getResult().getSaleOpporunity();
        saleOpportunityInitData = saleOpportunityBean.getAddInfo().getInitData();
        if (saleOpportunityInitData != null) {
            allInitData.addAll(saleOpportunityInitData);
        }
        saleOpportunityTraceBean = addCustomerInfo.getResult().getSaleOpporunityTrace();
        traceInitData = saleOpportunityTraceBean.getAddInfo().getInitData();
        // Read before grouping so that the date-change limits in the date picker can compare
        // against the server's value.
        firstDate = saleOpportunityBean.getFirstDate();
        if (traceInitData != null) {
            allInitData.addAll(traceInitData);
        }
        buildFieldGroups();
    }

    /**
     * Rebuilds tabs, fieldGroups and queryFields from allInitData, then calls buildTabs. Hidden
     * fields are dropped, and only the property codes listed in the condition are kept, so the
     * form shows a subset of what the server sends. Tabs appear in the order of the first sorted
     * field naming them. Query-backed fields go through loadQueryData, which may start network
     * requests. Enumeration fields get their option list and a matching selected id.
     */
    private void buildFieldGroups() {
        Collections.sort(allInitData, new IndexComparator());
        tabs.clear();
        fieldGroups.clear();
        queryFields.clear();
        companyJson = new JSONObject();
        JsonUtil.putString(companyJson, "company", companyId);
        if (!TextUtils.isEmpty(projectOid)) {
            JsonUtil.putString(companyJson, "project", projectOid);
        }
        for (InitDataBean object : allInitData) {
            if (object.getAddInfo().isHidden()) {
                continue;
            }
            if ("project".equals(object.getMproperty().getCode())||"name".equals(object.getMproperty().getCode()) || "sex".equals(object.getMproperty().getCode()) ||
                    "officeTel".equals(object.getMproperty().getCode()) ||
                    "sales".equals(object.getMproperty().getCode())
                    || "saleGroup".equals(object.getMproperty().getCode())
                    || "obtainType".equals(object.getMproperty().getCode()) ||
                    "firstDate".equals(object.getMproperty().getCode())
            ) {
                if ("name".equals(object.getMproperty().getCode())) {
                    nameField = object;
                }
                if (("officeTel".equals(object.getMproperty().getCode()))) {
                }
                if ("introduce".equals(object.getMproperty().getCode()) && !TextUtils.isEmpty(object.getAddInfo().getValue())) {
                    object.setReadOnly(true);
                }
                if ("mobile".equals(object.getMproperty().getCode())) {
                    mobileField = object;
                }
                if ("homeTel".equals(object.getMproperty().getCode())) {
                    homeTelField = object;
                }
                if ("intentionRegion".equals(object.getMproperty().getCode())) {
                }
                // The tab name serves both as the section title and as the fieldGroups key.
                String key = object.getAddInfo().getTab();
                if (!tabs.contains(key)) {
                    tabs.add(key);
                }
                if ("customerType".equals(object.getMproperty().getCode())) {
                    customerTypeField = object;
                    customerType = object.getAddInfo().getValueString();
                }
                if ("opporunityType".equals(object.getMproperty().getCode())) {
                    opportunityTypeField = object;
                }
                if ("rentBuy".equals(object.getMproperty().getCode())) {
                    rentBuyField = object;
                    if (opportunityTypeField != null && "2".equals(opportunityTypeField.getAddInfo().getValue())) {
                        rentBuyField.setLabel("租楼(㎡)");
                    } else {
                        rentBuyField.setLabel("购买(㎡)");
                    }
                }
                // Line breaks are removed from the display name; onClick later tests this name
                // with contains checks.
                object.getMproperty().setName(object.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));
                // onClick dispatches on the uiType string set here.
                object.setUiType(FieldTypes.typeName(object.getMuicomponentTypeCon()));

                // The photo field is forced to the 'Image' type. That makes onClick open the
                // camera, and onfinish writes the uploaded path into this field.
                if("customerPhoto".equals(object.getMproperty().getCode())){
                    photoField = object;
                    object.setUiType("Image");
                }
                if (key != null) {
                    if (fieldGroups.get(key) == null) {
                        fieldGroups.put(key, new ArrayList<InitDataBean>());
                    }
                    fieldGroups.get(key).add(object);
                }
                // A field whose type text contains both '个人' and '企业' lands in both lists. A
                // customerType selection later swaps personFields between them.
                String type = object.getAddInfo().getType();
                if (!TextUtils.isEmpty(type)) {
                    if (typeGroups.get("个人") == null) {
                        typeGroups.put("个人", new ArrayList<InitDataBean>());
                    }
                    if (typeGroups.get("企业") == null) {
                        typeGroups.put("企业", new ArrayList<InitDataBean>());
                    }
                    if (type.contains("个人")) {
                        typeGroups.get("个人").add(object);
                    }
                    if (type.contains("企业")) {
                        typeGroups.get("企业").add(object);
                    }
                }
                // Query-backed fields are remembered so that a project change can reload them with
                // the new company and project.
                if (object.getMqueryScheme() != null) {
                    queryFields.add(object);
                    loadQueryData(object);
                } else {
                    if (object.getMproperty().getMdataType() != null) {
                        menumerationType = object.getMproperty().getMdataType().getMenumerationType();//参数初始化类型
                        // A field with a data type but no literal list is skipped at this point,
                        // after it was already added to its tab, so it is shown without options.
                        if (menumerationType == null || menumerationType.getMenumerationLiteralList() == null) {
                            continue;
                        }
                        object.setValue(menumerationType);
                        // Example: literals (1,'A') and (2,'B'). An empty or '-1' valueString
                        // becomes 'A' with value '1'. A valueString of 'B' gets value '2'. A name
                        // that matches no literal leaves the value unchanged.
                        if (TextUtils.isEmpty(object.getAddInfo().getValueString()) || "-1".equals(object.getAddInfo().getValueString())) {
                            object.getAddInfo().setValueString(menumerationType.getMenumerationLiteralList().get(0).getName());
                            object.getAddInfo().setValue("" + menumerationType.getMenumerationLiteralList().get(0).getId());
                        } else {//匹配初始值
                            for (InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean item : menumerationType.getMenumerationLiteralList()) {
                                if (object.getAddInfo().getValueString().equals(item.getName())) {
                                    object.getAddInfo().setValue("" + item.getId());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        buildTabs();
    }

    /**
     * Fills salesVOs for the current project and, outside edit mode, preselects the logged-in
     * staff member as sales along with their group. In a single-project setup with a named
     * selection, it copies the selected project's sales. Otherwise it looks up the project whose
     * key equals projectOid under the current company. Sales and group values are cleared and
     * redrawn first, then set again if a match is found. Exceptions are caught and printed,
     * leaving whatever was already updated.
     */
    private void refreshSalesFields() {
        try {
            salesVOs = new ArrayList<>();
            if (!multiProject && selectedProject != null && !TextUtils.isEmpty(selectedProject.getValue())) {
                if (selectedProject.getSales() != null) {
                    salesVOs.addAll(selectedProject.getSales());
                }
            } else {
                for (CompanyBean companyBean : companies) {
                    if (companyId.equals(companyBean.getOid()) && companyBean.getProject() != null) {
                        if (selectedProject != null || !TextUtils.isEmpty(projectOid)) {
                            for (KeyValueBean keyValueBean : companyBean.getProject()) {
                                if (keyValueBean.getKey().equals(projectOid)) {
                                    if (keyValueBean.getSales() != null) {
                                        salesVOs.addAll(keyValueBean.getSales());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // salesField and groupField are found by loadQueryData during grouping; until then
            // only salesVOs is rebuilt.
            if (salesField == null) {
                return;
            }
            salesField.setValue(salesVOs);
            // In edit mode the list is refreshed, but the saved sales and group values are kept.
            if (isEdit) {
                return;
            }
            salesField.getAddInfo().setValueString("");
            salesField.getAddInfo().setValue("");

            // The index in the tab's fieldGroups list is used as the adapter position, since each
            // adapter was built from that list. The size check skips redraws before buildTabs has
            // created the adapters.
            int itemIndex = fieldGroups.get(salesField.getAddInfo().getTab()).indexOf(salesField);
            int tabIndex = tabs.indexOf(salesField.getAddInfo().getTab());
            if (fieldAdapters.size() > tabIndex && fieldAdapters.get(tabIndex) != null) {
                fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
            }
            if (groupField == null) {
                return;
            }
            groupField.getAddInfo().setValueString("");
            groupField.getAddInfo().setValue("");
            itemIndex = fieldGroups.get(groupField.getAddInfo().getTab()).indexOf(groupField);
            tabIndex = tabs.indexOf(groupField.getAddInfo().getTab());
            if (fieldAdapters.size() > tabIndex && fieldAdapters.get(tabIndex) != null) {
                fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
            }
            BaseVO projectStaff = null, parent = null;
            // Walks the list until it finds the logged-in staff member, removing entries whose
            // group name contains '公池'. Example: entries (staff s1, group g1) and (s2, g2) with s2
            // logged in stop at the second entry, so sales becomes s2 and group g2. With no match,
            // both references are reset to null and the fields stay cleared.
            if (salesVOs != null && salesVOs.size() > 0) {
                for (Iterator<SalesVO> it = salesVOs.iterator(); it.hasNext(); ) {
                    SalesBean.SalesVO tempSales = it.next();
                    if (tempSales.getParent().getName().contains("公池")) {
                        it.remove();
                    }
                    projectStaff = tempSales.getProjectStaff();
                    parent = tempSales.getParent();
                    LogUtils.warn("销售员:" + projectStaff.getName(), "销售组:" + parent.getName());
                    if (staff.getOid().equals(projectStaff.getOid())) {
                        break;
                    }
                    parent = null;
                    projectStaff = null;
                }
            }
            salesField.setValue(salesVOs);

            // Both rows are redrawn after their values are set from the matched entry.
            if (projectStaff != null) {
                salesField.getAddInfo().setValueString(projectStaff.getName());
                salesField.getAddInfo().setValue(projectStaff.getOid());
                itemIndex = fieldGroups.get(salesField.getAddInfo().getTab()).indexOf(salesField);
                tabIndex = tabs.indexOf(salesField.getAddInfo().getTab());
                if (fieldAdapters.size() > tabIndex && fieldAdapters.get(tabIndex) != null) {
                    fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
                }

                groupField.getAddInfo().setValueString(parent.getName());
                groupField.getAddInfo().setValue(parent.getOid());
                itemIndex = fieldGroups.get(groupField.getAddInfo().getTab()).indexOf(groupField);
                tabIndex = tabs.indexOf(groupField.getAddInfo().getTab());
                if (fieldAdapters.size() > tabIndex && fieldAdapters.get(tabIndex) != null) {
                    fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one collapsible section per tab, each with its own RecyclerView and
     * CustomerAddAdapter. Headers, recycler views, layout managers and adapters are stored in
     * lists whose index matches the tab's position in tabs, and later code finds an adapter with
     * tabs.indexOf(tab). Below apiversion 30, the mobile and home phone fields are removed from
     * the '基本信息' group. At the end, both fields are given to the first adapter through
     * setExtraItems.
     */
    private void buildTabs() {
        int apiversion = PrefsUtils.getIntPref(this, "apiversion", 0);
        if (apiversion < 30) {
            fieldGroups.get("基本信息").remove(mobileField);
            fieldGroups.get("基本信息").remove(homeTelField);
        }

        groupHeaders.clear();
        contentLinear.removeAllViews();
        recyclerViews.clear();
        fieldAdapters.clear();
        List<String> tabList = new ArrayList<>(tabs);
        // Each header stores its RecyclerView and arrow icon in view tags, so one click listener
        // shape can toggle any section.
        for (int i = 0; i < tabList.size(); i++) {//分组头部
            View groupView = LayoutInflater.from(this).inflate(R.layout.layout_create_voucher_item, null);
            LinearLayout headerLinear = (LinearLayout) groupView.findViewById(R.id.openLinear);
            RecyclerView recyclerView = (RecyclerView) groupView.findViewById(R.id.recycler);
            headerLinear.setTag(R.id.recycler, recyclerView);
            TextView nameTv = (TextView) headerLinear.findViewById(R.id.nameTv);
            nameTv.setText(tabList.get(i));
            ImageView iconIv = (ImageView) headerLinear.findViewById(R.id.iconIv);
            headerLinear.setTag(R.id.iconIv, iconIv);
            headerLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerView recyclerView = (RecyclerView) v.getTag(R.id.recycler);
                    ImageView iconIv = (ImageView) v.getTag(R.id.iconIv);
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        iconIv.setImageResource(R.mipmap.btn_right);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        iconIv.setImageResource(R.mipmap.btn_down);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Runs the toggle once for the listed tab names. Starting from a hidden RecyclerView,
            // this shows it with the down arrow; other sections keep the layout's initial
            // visibility.
            if ("基本信息".equals(tabList.get(i))
                    || "客户信息".equals(tabList.get(i))
                    || "需求内容".equals(tabList.get(i))
                    || "需求信息".equals(tabList.get(i))
                    || "机会信息".equals(tabList.get(i))
                    || "企业及项目简介".equals(tabList.get(i))
                    || "跟进信息".equals(tabList.get(i))) {
                headerLinear.callOnClick();
            }
            groupHeaders.add(headerLinear);
            recyclerViews.add(recyclerView);
            contentLinear.addView(groupView);
        }

        // Second pass: builds an adapter for each section created above, using the same index i.
        for (int i = 0; i < recyclerViews.size(); i++) {//分组内容
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(true);
            LogUtils.warn("tabs", tabList.get(i));
            // indexOf returns -1 when there is no '详细信息' tab, and then this branch is never taken.
            // That tab shows personFields instead of its fieldGroups list; personFields is picked
            // from typeGroups by customerType ('企业', or '个人' otherwise).
            if (i == tabs.indexOf("详细信息")) {
                //添加个人或企业字段
                personFields.addAll(typeGroups.get("企业".equals(customerType) ? "企业" : "个人"));

                // dataHandler is passed only while duplicate checking is on; duplicate results
                // arrive there as CustomerCheckBean.
                if (repeatCheckEnabled) {
                    fieldAdapter = new CustomerAddAdapter(personFields, this, dataHandler);//个人或企业字段
                } else {
                    fieldAdapter = new CustomerAddAdapter(personFields, this, null);//个人或企业字段
                }
            } else {
                if (repeatCheckEnabled) {
                    fieldAdapter = new CustomerAddAdapter(fieldGroups.get(tabList.get(i)), this, dataHandler);
                } else {
                    fieldAdapter = new CustomerAddAdapter(fieldGroups.get(tabList.get(i)), this, null);
                }
            }
            // Every adapter gets the current company and project. The 'chooseProject' settings
            // reply repeats this after a project change.
            fieldAdapter.setOppoInfo(companyId, projectOid, "1");
            fieldAdapter.setNameItem(nameField);
            fieldAdapter.setListener(this);
            fieldAdapters.add(fieldAdapter);
            layoutManagers.add(layoutManager);
            recyclerViews.get(i).setLayoutManager(layoutManager);
            recyclerViews.get(i).setHasFixedSize(true);
            recyclerViews.get(i).setNestedScrollingEnabled(false);
            recyclerViews.get(i).setAdapter(fieldAdapter);
        }
        // This call requires at least one tab to exist.
        fieldAdapters.get(0).setExtraItems(mobileField, homeTelField);//手机号 座机
    }

    /**
     * Shows the two-level project picker, with one group per company and one child per project.
     * Projects with an empty key are listed only in multi-project mode. Each child's tag is set to
     * its company oid, so the picker's click handler can switch companyId together with the
     * project. If companies is null, a toast is shown instead.
     */
    private void showProjectDialog() {
        dialogGroups.clear();
        if (companies != null) {
            for (CompanyBean companyBean : companies) {
                DialogGroupBean groupBean = new DialogGroupBean<>();
                groupBean.setGroupName(companyBean.getName());
                List<KeyValueBean> projectList = new ArrayList<>();
                if (companyBean.getProject() != null) {
                    for (KeyValueBean keyValueBean : companyBean.getProject()) {
                        if (!TextUtils.isEmpty(keyValueBean.getKey()) || multiProject) {
                            keyValueBean.tag = companyBean.getOid();
                            projectList.add(keyValueBean);
                        }
                    }
                }
                groupBean.setChilds(projectList);
                dialogGroups.add(groupBean);
            }
            projectDialog.show();
            projectDialog.setGroups(dialogGroups);
        } else {
            ViewUtils.showToastText("公司项目数据为空!", this);
        }
    }

    /**
     * Resolves one query-backed field by its scheme code and property path. Staff-query sales
     * fields and group-scheme fields are remembered and trigger refreshSalesFields. The project
     * field is prefilled with the current project when it is empty. Every other field requests its
     * first page of up to 200 records for the current company and project. Each request gets its
     * own BaseDataInfoBean, whose object is the field, so the reply in dataHandler knows which
     * field to fill.
     */
    private void loadQueryData(InitDataBean object) {
        if (object.getMqueryScheme() == null) {
            return;
        }
        baseDataInfo = new BaseDataInfoBean();
        baseDataInfo.object = object;
        // The checks run in this order, so a scheme code containing both 'StaffQuery' and 'Group'
        // is treated as staff. A staff query on any path other than 'sales' does nothing.
        if (object.getMqueryScheme().getCode().contains("StaffQuery")) {
            if ("sales".equals(object.getPropertyPath())) {
                salesField = object;
                salesListBean = new SalesListBean();
                salesListBean.object = object;
                refreshSalesFields();
            }
        } else if (object.getMqueryScheme().getCode().contains("Group")) {
            groupField = object;
            refreshSalesFields();
        } else if ("project".equals(object.getPropertyPath())) {
            if (TextUtils.isEmpty(object.getAddInfo().getValue())) {
                object.getAddInfo().setValue(projectOid);
                object.getAddInfo().setValueString(projectName);
            } else if (!"create".equals(mode)) {
                object.setMuicomponentTypeCon(Short.valueOf("-1"));
            }
        } else {
            JSONObject queryPara = new JSONObject();
            JsonUtil.putString(queryPara, "company", companyId);
            if (!TextUtils.isEmpty(projectOid)) {
                JsonUtil.putString(queryPara, "project", projectOid);
            }
            // media and mediaLine are remembered because the mediaLine options are built from the
            // chosen media's lines.
            if ("media".equals(object.getPropertyPath())) {
                mediaField = object;
            }
            if ("mediaLine".equals(object.getPropertyPath())) {
                mediaLineField = object;
            }
            ApiRequests.findDataListByCond(this, object.getMqueryScheme().getCode(), 1, 200, queryPara, baseDataInfo, dataHandler);
        }
    }

    /**
     * Groups salesVOs by parent group oid, in first-seen order, and shows them in the two-level
     * sales picker. Each child's key is the staff oid, its value is the sales name and its
     * dataValue is the SalesVO; the picker's click handler uses these to fill sales and group
     * together. Nothing is shown when salesVOs is null or empty. Example: entries (g1,a), (g2,b),
     * (g1,c) give group g1 with a and c, then group g2 with b.
     */
    private void showSalesDialog() {
        dialogGroups.clear();
        if (salesVOs != null && salesVOs.size() > 0) {
            List<String> parentIds = new ArrayList<>();
            for (int i = 0; i < salesVOs.size(); i++) {
                tempParentVO = salesVOs.get(i).getParent();
                if (!parentIds.contains(tempParentVO.getOid())) {
                    parentIds.add(tempParentVO.getOid());
                }
            }
            for (String parentId : parentIds) {
                DialogGroupBean groupBean = new DialogGroupBean<>();
                List<KeyValueBean> childs = new ArrayList<>();
                String groupName = "";
                for (int i = 0; i < salesVOs.size(); i++) {
                    tempParentVO = salesVOs.get(i).getParent();
                    selectedKeyValue = new KeyValueBean();
                    selectedKeyValue.setKey(salesVOs.get(i).getProjectStaff().getOid());
                    selectedKeyValue.setValue(salesVOs.get(i).getName());
                    selectedKeyValue.dataValue = salesVOs.get(i);
                    if (parentId.equals(tempParentVO.getOid()) && !childs.contains(selectedKeyValue)) {
                        groupName = tempParentVO.getName();
                        childs.add(selectedKeyValue);
                    }
                }
                groupBean.setGroupName(groupName);
                groupBean.setChilds(childs);
                dialogGroups.add(groupBean);
            }
            salesDialog.show();
            salesDialog.setGroups(dialogGroups);
        }
    }

    /**
     * Gives Base2Activity the handler that receives every reply on this screen.
     */
    @Override
    public Handler bindHandler() {
        return dataHandler;
    }

    /**
     * Besides naming the layout, loads companies from BaseApplication.saleCompanys. Project
     * resolution in initView, createOpportunity and the pickers reads this list.
     */
    @Override
    protected int getLayoutId() {
        companies = BaseApplication.getNewComList(BaseApplication.saleCompanys);
        return R.layout.activity_add_cus_oppo;
    }

    /**
     * Looks up the first page (ten per page) of a chosen duplicate customer's opportunities in the
     * current company and project. The SaleOppoListBean reply opens the first one in
     * CusOppoDetailActivity, or shows a toast when none is returned. The call is ignored while the
     * progress view is visible.
     */
    public void getCustomerSaleOpporunitys(String customerOid) {
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        JSONObject queryPara = new JSONObject();
        JsonUtil.putString(queryPara, "project", projectOid);
        JsonUtil.putString(queryPara, "company", companyId);
        JsonUtil.putString(queryPara, "customer", customerOid);
        ApiRequests.findDataListByCondTenPerPage(this, "SaleOpporunityQuery_app", 1, queryPara, saleOpportunityList, dataHandler);
    }

    /**
     * Asks for the questionnaires matching the opportunity's obtainType, the customer's
     * customerCategory and the project. Without an obtainType value, nothing is requested. In
     * dataHandler, the QuestionNaireListBean reply replaces the questionnaire fragments.
     */
    public void getQuestionNaireList() {
        String obtainType = null;
        if (saleOpportunityInitData != null) {
            for (InitDataBean initDataBean : saleOpportunityInitData) {
                if ("obtainType".equals(initDataBean.getPropertyPath())) {
                    obtainType = initDataBean.getAddInfo().getValue();
                    break;
                }
            }
        }
        String customerCategory = null;
        if (customerInitData != null) {
            for (InitDataBean initDataBean : customerInitData) {
                if ("customerCategory".equals(initDataBean.getPropertyPath())) {
                    customerCategory = initDataBean.getAddInfo().getValue();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(obtainType)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject paramsJson = new JSONObject();
        JsonUtil.putString(paramsJson, "obtainType", obtainType);
        JsonUtil.putString(paramsJson, "customerCategory", customerCategory);
        JsonUtil.putString(paramsJson, "project", projectOid);
        jsonArray.put(paramsJson);
        ApiRequests.invokeServiceWithDialog(this, "getQuestionNaire", jsonArray, questionNaireBean, dataHandler, false);
    }

    @Override
    protected void onViewReady() {
    }

    /**
     * Questionnaire fragments in the order they were added; their answers are collected when
     * saving.
     */
    private List<String> questionNames = new ArrayList<>();
    private List<CustomerQuestionFragment> questionFragments = new ArrayList<>();
    /**
     * Latest settings reply. Its tag routes the reply in dataHandler, and its result also drives
     * the first-date editing rules and the duplicate-customer decision.
     */
    private SettingInfoBean settingInfo = new SettingInfoBean();
    /**
     * Reset at each save and cleared when a required field is empty.
     */
    private boolean formValid = true;
    /**
     * Answers gathered from the fragments on save, sent as SaleOpporunityQuestionNaire.
     */
    private JSONArray questionAnswers = null;

    /**
     * Reads the intent, builds the dialogs and starts loading. With a SaleOpporunityVO extra the
     * screen edits that record: ids come from the bean, the project is matched in companies, and
     * the form is bound at once. Otherwise it adds a new record for the stored company. In add
     * mode below apiversion 4, a draft is created directly. In every other case settings are
     * requested first, tagged 'company' when no project is known and 'createProject' otherwise. In
     * edit mode either reply reaches createOpportunity, which returns at once.
     */
    @Override
    protected void initView() {
        topView = findViewById(R.id.mainTopView);
        customerOid = getIntent().getStringExtra("cusOid");
        addCustomerInfo = (AddCustomerInfoBean) getIntent().getSerializableExtra("SaleOpporunityVO");
        // Logged-in user from the cache. Its staff entry becomes tracePeople on save and the
        // default sales match. If nothing is cached, staff stays null.
        UserBean userBean = (UserBean) CacheUtils.readCachedObject("m.rim");
        if (userBean != null) {
            staff = new StaffBean();
            staff.setName(userBean.getStaff().getName());
            staff.setOid(userBean.getStaff().getOid());
        }
        titleRight.setText("保存");
        valueDialog = new SearchListDialog(this);
        valueDialog.setItemClickListener(this);
        multiSelectDialog = new MoreListDialog(this);
        multiSelectDialog.setSureListener(this);
        regionDialog = new AreaPickerDialog(this);
        regionDialog.setCheckedListener(this);

        //下拉选择项目
        projectDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The child view carries its KeyValueBean under the item layout id. Picking the
                // project already in use changes nothing but still reloads the questionnaires. A
                // different project switches companyId from the child's tag and writes the field.
                // Then, below apiversion 4, query fields and sales are reloaded directly;
                // otherwise settings are requested with the tag 'chooseProject', and that reply
                // resets types, adapters, query fields and sales.
                KeyValueBean keyValue = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                selectedProject = keyValue;
                intentionRegions  = selectedProject.getIntentionRegions();
                LogUtils.warn("意向区域","" + intentionRegions);
                if (!projectOid.equals(selectedProject.getKey())) {
                    companyId = keyValue.tag;
                    projectOid = keyValue.getKey();
                    projectName = keyValue.getValue();
                    valueTextView.setText(keyValue.getValue());
                    currentField.getAddInfo().setValueString(keyValue.getValue());
                    currentField.getAddInfo().setValue(keyValue.getKey());
                    LogUtils.warn("Expandable", companyId + "--" + projectOid + "--" + projectName + "--" + selectedProject.tag + "--" + selectedProject.getKey());

                    if (PrefsUtils.getIntPref(AddConsultCusOppoActivity.this, "apiversion", 0) < 4) {
                        for (InitDataBean object : queryFields) {
                            loadQueryData(object);
                        }
                        refreshSalesFields();
                    } else {
                        settingInfo = new SettingInfoBean();
                        JSONArray jsonArray = new JSONArray();
                        settingInfo.tag = "chooseProject";
                        JSONObject paraJson = new JSONObject();
                        JsonUtil.putString(paraJson, "company", companyId);

                        // An empty project key asks for company-level settings only.
                        if (TextUtils.isEmpty(projectOid)) {
                            jsonArray.put("company");
                        } else {
                            jsonArray.put("project");
                            JsonUtil.putString(paraJson, "project", projectOid);
                        }
                        jsonArray.put(paraJson);
                        ApiRequests.invokeService(AddConsultCusOppoActivity.this, "settingInfo", jsonArray, settingInfo, dataHandler);
                    }
                }
                getQuestionNaireList();
                projectDialog.dismiss();
            }
        });
        //销售二级下拉
        salesDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sales pick writes the staff oid into the sales field, and the group's name and
                // oid into the group field (empty strings when the entry has no parent). The group
                // row is then redrawn.
                KeyValueBean keyValue = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                Object dataValue = keyValue.dataValue;
                if (dataValue != null) {
                    selectedSales = (SalesBean.SalesVO) dataValue;
                    valueTextView.setText(selectedSales.getName());
                    currentField.getAddInfo().setValueString(selectedSales.getName());
                    currentField.getAddInfo().setValue(keyValue.getKey());
                    BaseVO parentVO = selectedSales.getParent();
                    groupField.getAddInfo().setValueString(parentVO != null ? parentVO.getName() : "");
                    groupField.getAddInfo().setValue(parentVO != null ? parentVO.getOid() : "");
                    int itemIndex = fieldGroups.get(groupField.getAddInfo().getTab()).indexOf(groupField);
                    int tabIndex = tabs.indexOf(groupField.getAddInfo().getTab());
                    fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
                }
                salesDialog.dismiss();
            }
        });
        progressView = findViewById(R.id.progressLinear);
        if (addCustomerInfo != null) {//修改信息
            titleText.setText("修改信息");
            isEdit = true;
            companyId = addCustomerInfo.getResult().getSaleOpporunity().getCompany();
            projectOid = addCustomerInfo.getResult().getSaleOpporunity().getProject();
            customerOid = addCustomerInfo.getResult().getCustomer().getOid();
            // Same project resolution as createOpportunity, except that any key equal to
            // projectOid is accepted, including an empty one.
            loop:
            for (CompanyBean item : companies) {
                if (companyId.equals(item.getOid()) && item.getProject() != null && !item.getProject().isEmpty()) {
                    if (TextUtils.isEmpty(projectOid) || "全部".equals(projectOid)) {
                        projectOid = item.getProject().get(0).getKey();
                        projectName = item.getProject().get(0).getValue();
                    }
                    for (KeyValueBean keyValueBean : item.getProject()) {
                        if (projectOid.equals(keyValueBean.getKey())) {
                            selectedProject = keyValueBean;
                            break loop;
                        }
                    }
                    break;
                }
            }
            bindResultData();
        } else {//添加客户
            titleText.setText("添加咨客");
            companyId = PrefsUtils.getStringPref(this, "companyId", "");
        }
        int apiversion = PrefsUtils.getIntPref(this, "apiversion", 0);
        // Only the add flow below apiversion 4 skips the settings request.
        if (apiversion < 4 && !isEdit) {
            createOpportunity(null);
        } else {
            settingInfo = new SettingInfoBean();
            JSONArray jsonArray = new JSONArray();
            settingInfo.tag = "company";
            JSONObject paraJson = new JSONObject();
            JsonUtil.putString(paraJson, "company", companyId);
            if (!TextUtils.isEmpty(projectOid)) {
                settingInfo.tag = "createProject";
                jsonArray.put("project");
                JsonUtil.putString(paraJson, "project", projectOid);
            } else {
                jsonArray.put("company");
            }
            jsonArray.put(paraJson);
            ApiRequests.invokeService(this, "settingInfo", jsonArray, settingInfo, dataHandler);
        }
        getSupportFragmentManager();
    }

    /**
     * Handles two kinds of results. A staff query result joins the chosen names and oids with
     * ListJoinUtil into the current field. Any other request code that returns data is read as a
     * map result: coordinates, province, city and district are kept for the customer JSON, and a
     * non-empty address is written to the field and to both value widgets.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (StaffQueryActivity.STAFFQUERYREQUESTCODE == requestCode) {
            if (data != null) {
                List<KeyValueBean> mSelectedBeans = (List<KeyValueBean>) data.getExtras().getSerializable(
                        "list");
                if (mSelectedBeans != null) {
                    currentField.getAddInfo().setValueString(ListJoinUtil.joinNames(mSelectedBeans));
                    currentField.getAddInfo().setValue(ListJoinUtil.joinOids(mSelectedBeans));
                    valueTextView.setText(ListJoinUtil.joinNames(mSelectedBeans));
                }
            }
        } else {
            if (data != null) {
                address = data.getStringExtra("address");
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                district = data.getStringExtra("district");
                if (!TextUtils.isEmpty(address)) {
                    currentField.getAddInfo().setValueString(address);
                    currentField.getAddInfo().setValue(address);
                    valueTextView.setText(address);
                    valueEditText.setText(address);
                }
            }
        }
    }

    /**
     * Builds one request with Customer, SaleOpporunity, SaleOpporunityTrace and
     * SaleOpporunityQuestionNaire parts and saves it; the reply, tagged 'save', makes dataHandler
     * close the screen. Each field is sent under its property code with its stored value, not its
     * display text. A non-nullable field with empty display text stops the save with a toast
     * naming its tab and field. oprStatus is sent as 1 when the bean's status is 1, and as 2 for
     * any other status.
     */
    private void submitOpportunity() throws Exception {
        //先保存 后返回
        formValid = true;
        JSONObject paraJson = new JSONObject();

        //添加客户

        JSONObject customerJson = new JSONObject();
        JsonUtil.putString(customerJson, "project", projectOid);
        JsonUtil.putString(customerJson, "oid", customerBean.getOid());
        JsonUtil.putValue(customerJson, "oprStatus", 1 == customerBean.getOprStatus() ? 1 : 2);
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            JsonUtil.putString(customerJson, "longitude", longitude);
            JsonUtil.putString(customerJson, "latitude", latitude);
            JsonUtil.putString(customerJson, "province", province);
            JsonUtil.putString(customerJson, "city", city);
            JsonUtil.putString(customerJson, "district", district);
        }
        JSONObject addInfoJson = new JSONObject();
        JSONArray fileFieldsJson = new JSONArray();
        // customerPhoto is listed under addInfo.fileFields, separately from the value sent for
        // that field in the loop below.
        fileFieldsJson.put("customerPhoto");
        addInfoJson = new JSONObject();
        JsonUtil.putArray(addInfoJson, "fileFields", fileFieldsJson);
        JsonUtil.putObject(customerJson, "addInfo", addInfoJson);
        for (InitDataBean initDataBean : customerInitData) {
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString())) {
                ViewUtils.showToastText(initDataBean.getAddInfo().getTab() + "中的'" + initDataBean.getMproperty().getName() + "'字段不可空!", this);
                formValid = false;
                return;
            }
            JsonUtil.putString(customerJson, initDataBean.getMproperty().getCode(), initDataBean.getAddInfo().getValue());
        }
        LogUtils.warn("Customer", customerJson.toString());
        JsonUtil.putObject(paraJson, "Customer", customerJson);


        //添加商机
        JSONObject saleOpportunityJson = new JSONObject();

        JsonUtil.putString(saleOpportunityJson, "company", companyId);
        JsonUtil.putString(saleOpportunityJson, "project", projectOid);
        JsonUtil.putString(saleOpportunityJson, "oid", saleOpportunityBean.getOid());
        JsonUtil.putString(saleOpportunityJson, "onlyOid", saleOpportunityBean.getOid());
        JsonUtil.putValue(saleOpportunityJson, "oprStatus", saleOpportunityBean.getOprStatus() == 1 ? 1 : 2);
        // Required requirement, sale phase and level fields that are still empty get fixed
        // defaults before the emptiness check. The defaults are written into the fields
        // themselves, so they remain if the save fails.
        for (InitDataBean initDataBean : saleOpportunityInitData) {
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString()) && "requirement".equals(initDataBean.getMproperty().getCode())) {
                initDataBean.getAddInfo().setValueString("咨客");
                initDataBean.getAddInfo().setValue("咨客");
            }
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString()) && "opporunitySalePhase".equals(initDataBean.getMproperty().getCode())) {
                initDataBean.getAddInfo().setValueString("问询");
                initDataBean.getAddInfo().setValue("1");
            }
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString()) && "opporunityLevel".equals(initDataBean.getMproperty().getCode())) {
                initDataBean.getAddInfo().setValueString("待判定");
                initDataBean.getAddInfo().setValue("BFPID000000M6G0ADD");
            }
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString())) {
                ViewUtils.showToastText(initDataBean.getAddInfo().getTab() + "中的'" + initDataBean.getMproperty().getName() + ",不可空!", this);
                formValid = false;
                return;
            }
            JsonUtil.putString(saleOpportunityJson, initDataBean.getMproperty().getCode(), initDataBean.getAddInfo().getValue());
        }
        LogUtils.warn("SaleOpporunity", saleOpportunityJson.toString());
        JsonUtil.putObject(paraJson, "SaleOpporunity", saleOpportunityJson);
        //跟进信息
        JSONObject traceJson = new JSONObject();
        // The trace copies its type from the opportunity's obtainType and its date from firstDate.
        String obtainType = JsonUtil.getStringOrEmpty(saleOpportunityJson, "obtainType");
        String firstDate = JsonUtil.getStringOrEmpty(saleOpportunityJson, "firstDate");

        JsonUtil.putString(traceJson, "company", companyId);
        JsonUtil.putString(traceJson, "project", projectOid);
        JsonUtil.putString(traceJson, "oid", saleOpportunityTraceBean.getOid());
        JsonUtil.putString(traceJson, "traceType", obtainType);
        // Example: a firstDate in yyyy-MM-dd form gets ' 00:00:00' appended; an empty firstDate
        // uses the current time in dateTimeFormat.
        JsonUtil.putString(traceJson, "traceDate", TextUtils.isEmpty(firstDate) ? DatePickerUtil.dateTimeFormat.format(new Date()) : firstDate + " 00:00:00");//注意这里的日期格式
        JsonUtil.putString(traceJson, "tracePeople", staff.getOid());
        JsonUtil.putString(traceJson, "name", "android_添加商机_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putString(traceJson, "code", "android_添加商机_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putValue(traceJson, "oprStatus", saleOpportunityTraceBean.getOprStatus() == 1 ? 1 : 2);
        for (InitDataBean initDataBean : traceInitData) {
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString()) && "traceContent".equals(initDataBean.getMproperty().getCode())) {
                initDataBean.getAddInfo().setValueString("咨客");
                initDataBean.getAddInfo().setValue("咨客");
            }
            if (!initDataBean.getMproperty().isNullity() && TextUtils.isEmpty(initDataBean.getAddInfo().getValueString())) {
                ViewUtils.showToastText(initDataBean.getAddInfo().getTab() + "中的'" + initDataBean.getMproperty().getName() + ",不可空!", this);
                formValid = false;
                return;
            }
            JsonUtil.putString(traceJson, initDataBean.getMproperty().getCode(), initDataBean.getAddInfo().getValue());
        }
        if (!formValid) {
            return;
        }
        // Set again after the field loop, so a 'code' property in the trace fields cannot replace
        // the generated code.
        JsonUtil.putString(traceJson, "code", "android_添加商机_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        LogUtils.warn("SaleOpporunityTrace", traceJson.toString());
        JsonUtil.putObject(paraJson, "SaleOpporunityTrace", traceJson);
        // questionAnswers was filled by the save button before this method was called.
        JsonUtil.putArray(paraJson, "SaleOpporunityQuestionNaire", questionAnswers);
        progressView.setVisibility(View.VISIBLE);
        // A fresh bean tagged 'save', so the reply finishes the activity instead of rebuilding the
        // form.
        addCustomerInfo = new AddCustomerInfoBean();
        addCustomerInfo.tag = "save";
        ApiRequests.saveVO("CustomerSaleOpporunity",paraJson,addCustomerInfo,this, dataHandler);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open duplicate-customer dialog before it can leave the screen.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Region picker result. A single BaseVO is stored as name and oid; a list is joined with
     * commas. Example: (East, e1) and (West, w2) give the text 'East,West' and the value 'e1,w2'.
     * An empty list leaves the field as it was. If the current field is opporunityType, the
     * rentBuy label is then switched (value '2' picks one label, anything else the other) and its
     * row is redrawn.
     */
    @Override
    public void onChecked(Object obj) {
        if (obj instanceof BaseVO) {
            BaseVO cm = (BaseVO) obj;
            valueTextView.setText(cm.getName());
            currentField.getAddInfo().setValueString(cm.getName());
            currentField.getAddInfo().setValue(cm.getOid());
        } else {
            List<BaseVO> mSelectedBeans = (List<BaseVO>) obj;
            String names = "", oids = "";
            StringBuilder nameBui = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (BaseVO item : mSelectedBeans) {
                nameBui.append(item.getName()).append(",");
                ids.append(item.getOid()).append(",");
            }
            if (!TextUtils.isEmpty(nameBui)) {
                names = nameBui.substring(0, nameBui.length() - 1);
                oids = ids.substring(0, ids.length() - 1);
                valueTextView.setText(names);
                currentField.getAddInfo().setValueString(names);
                currentField.getAddInfo().setValue(oids);
            }
        }
        try {
            if (rentBuyField != null && "opporunityType".equals(currentField.getPropertyPath())) {
                int tabIndex = tabs.indexOf(rentBuyField.getAddInfo().getTab());
                List<InitDataBean> fieldList = fieldGroups.get(rentBuyField.getAddInfo().getTab());
                LogUtils.warn("rentBuyInit", tabIndex + "--" + fieldList.size() + "--" + fieldList.toString());
                if (fieldList != null && tabIndex >= 0 && tabIndex < fieldAdapters.size()) {
                    fieldAdapter = fieldAdapters.get(tabIndex);
                    if (fieldAdapter != null) {
                        if ("2".equals(currentField.getAddInfo().getValue())) {
                            rentBuyField.setLabel("租楼(㎡)");
                        } else {
                            rentBuyField.setLabel("购买(㎡)");
                        }
                        fieldAdapter.notifyItemChanged(fieldList.indexOf(rentBuyField));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title bar: the left button closes the screen and the right button saves. Saving first
     * collects each questionnaire fragment's answer and stops if any returns null. It then hides
     * the keyboard and ignores the tap while a request is running. With a picked photo, the image
     * is uploaded first and onfinish submits; otherwise submitOpportunity runs directly, and any
     * exception is printed.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                questionAnswers = new JSONArray();
                if(questionFragments.size() > 0){
                    for (int i = 0; i < questionFragments.size(); i++) {
                        JSONObject questionAnswer = questionFragments.get(i).buildSubmitJson();
                        if(questionAnswer == null){
                            return;//非空不能为null
                        }
                        questionAnswers.put(questionAnswer);
                    }
                }
                ViewUtils.hideKeyboard(v, this);
                if (progressView.getVisibility() == View.VISIBLE) {
                    return;
                }
                //单文件上传
                if(!TextUtils.isEmpty(imageUrl)){
                    // This activity is passed as the finish listener, so its onfinish continues
                    // the save once the upload ends.
                    ApiRequests.uploadSingleImage(imageUrl, progressView, this, this);
                }else{
                    try {
                        submitOpportunity();//提交商机
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Multi-select confirm: joins the selected keys and values with commas into the current field.
     * With nothing selected the field is left unchanged; the dialog closes either way.
     */
    @Override
    public void onMyClick(View view) {
        List<KeyValueBean> mSelectedBeans = multiSelectDialog.getSelectedBeans();
        String names = "", values = "";
        StringBuilder valueBui = new StringBuilder();
        StringBuilder nameBui = new StringBuilder();
        for (KeyValueBean item : mSelectedBeans) {
            nameBui.append(item.getValue()).append(",");
            valueBui.append(item.getKey()).append(",");
        }
        if (!TextUtils.isEmpty(nameBui)) {
            names = nameBui.substring(0, nameBui.length() - 1);
            values = valueBui.substring(0, valueBui.length() - 1);
            valueTextView.setText(names);
            currentField.getAddInfo().setValueString(names);
            currentField.getAddInfo().setValue(values);
        }
        multiSelectDialog.dismiss();
    }

    //弹出列表点击选择
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        final KeyValueBean keyValue = dialogItems.get((int) id);
        selectedKeyValue = keyValue;
        Object dataValue = keyValue.dataValue;
        if (dataValue != null) {
            selectedSales = (SalesBean.SalesVO) dataValue;
            valueTextView.setText(selectedSales.getName());
            currentField.getAddInfo().setValueString(selectedSales.getName());
            currentField.getAddInfo().setValue(selectedKeyValue.getKey());
            BaseVO parentVO = selectedSales.getParent();
            groupField.getAddInfo().setValueString(parentVO != null ? parentVO.getName() : "");
            groupField.getAddInfo().setValue(parentVO != null ? parentVO.getOid() : "");
            int itemIndex = fieldGroups.get(groupField.getAddInfo().getTab()).indexOf(groupField);
            int tabIndex = tabs.indexOf(groupField.getAddInfo().getTab());
            fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
        } else {
            valueTextView.setText(keyValue.getValue());
            currentField.getAddInfo().setValueString(selectedKeyValue.getValue());
            currentField.getAddInfo().setValue(selectedKeyValue.getKey());
        }
        if ("customerType".equals(currentField.getMproperty().getCode())) {
            personFields.clear();
            // personFields is refilled in place, and the adapter that received it is redrawn with
            // the new type's fields.
            personFields.addAll(typeGroups.get(currentField.getAddInfo().getValueString()));
            fieldAdapters.get(tabs.indexOf(currentField.getAddInfo().getTab())).notifyDataSetChanged();
        }
        try {
            if (rentBuyField != null && "opporunityType".equals(currentField.getPropertyPath())) {
                int tabIndex = tabs.indexOf(rentBuyField.getAddInfo().getTab());
                List<InitDataBean> fieldList = fieldGroups.get(rentBuyField.getAddInfo().getTab());
                LogUtils.warn("rentBuyInit", tabIndex + "--" + fieldList.size() + "--" + fieldList.toString());
                if (fieldList != null && tabIndex >= 0 && tabIndex < fieldAdapters.size()) {
                    fieldAdapter = fieldAdapters.get(tabIndex);
                    if (fieldAdapter != null) {
                        if ("2".equals(currentField.getAddInfo().getValue())) {
                            rentBuyField.setLabel("租楼(㎡)");
                        } else {
                            rentBuyField.setLabel("购买(㎡)");
                        }
                        fieldAdapter.notifyItemChanged(fieldList.indexOf(rentBuyField));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("media".equals(currentField.getPropertyPath()) && mediaLineField != null) {//触发媒介分类更新
            mediaLineField.getAddInfo().setValueString("");
            mediaLineField.getAddInfo().setValue("");
            fieldAdapters.get(tabs.indexOf(mediaLineField.getAddInfo().getTab())).notifyDataSetChanged();
        }
        valueDialog.dismiss();
    }

    /**
     * Called after the photo upload. The first returned path goes into the photo field's value and
     * text, and the save continues.
     */
    @Override
    public void onfinish(List<String> imagePaths) {
        try {
            photoField.getAddInfo().setValue(imagePaths.get(0));
            photoField.getAddInfo().setValueString(imagePaths.get(0));
            submitOpportunity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills dialogItems from a field's stored value, which takes one of three shapes. An
     * enumeration gives one entry per literal, keyed by id. A BaseDataInfoBean gives one entry per
     * record, keyed by oid, with an empty first entry when the field may be null so the user can
     * clear it. A List gives one entry per SalesVO, labelled with the group name, two tabs and the
     * sales name, with the SalesVO as dataValue. Any other value leaves the list empty.
     */
    public void setValueDialog(Object object) {
        try {
            dialogItems.clear();
            if (object instanceof InitDataBean.MenumerationTypeBean) {
                literalList = ((InitDataBean.MenumerationTypeBean) object).getMenumerationLiteralList();
                if (literalList != null && literalList.size() > 0) {
                    for (int i = 0; i < literalList.size(); i++) {
                        selectedKeyValue = new KeyValueBean();
                        selectedKeyValue.setKey("" + literalList.get(i).getId());
                        selectedKeyValue.setValue(literalList.get(i).getName());
                        //过滤销售阶段
                        if ("opporunitySalePhase".equals(currentField.getMproperty().getCode())) {
                            // This filter applies only while the opportunity type value is '2'.
                            // Example: literals with ids 1 to 6 leave only 1 and 2 in the dialog.
                            if ("2".equals(opportunityTypeField.getAddInfo().getValue())) {
                                if ("3".equals(selectedKeyValue.getKey())
                                        || "4".equals(selectedKeyValue.getKey())
                                        || "5".equals(selectedKeyValue.getKey())
                                        || "6".equals(selectedKeyValue.getKey())) {
                                    continue;//租楼 阶段3，4，5，6不显示
                                }

                            }
                        }

                        dialogItems.add(selectedKeyValue);
                    }
                }
            } else if (object instanceof BaseDataInfoBean) {
                if (currentField != null && currentField.getMproperty() != null && currentField.getMproperty().isNullity()) {//可空字段添加一个null项
                    dialogItems.add(new KeyValueBean("", ""));
                }
                dataList = ((BaseDataInfoBean) object).getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        selectedKeyValue = new KeyValueBean();
                        selectedKeyValue.setKey("" + dataList.get(i).getOid());
                        selectedKeyValue.setValue(dataList.get(i).getName());
                        dialogItems.add(selectedKeyValue);
                    }
                }
            } else if (object instanceof List) {
                if (salesVOs != null && salesVOs.size() > 0) {
                    for (int i = 0; i < salesVOs.size(); i++) {
                        tempParentVO = salesVOs.get(i).getParent();
                        selectedKeyValue = new KeyValueBean();
                        selectedKeyValue.setKey(salesVOs.get(i).getProjectStaff().getOid());
                        selectedKeyValue.setValue((tempParentVO != null ? tempParentVO.getName() : "") + "\t\t" + salesVOs.get(i).getName());
                        selectedKeyValue.dataValue = salesVOs.get(i);
                        dialogItems.add(selectedKeyValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row click from a field adapter. The row view carries its field and its text, edit and image
     * widgets as tags, and these are stored for the callbacks. The checks run in order: unionSales
     * opens the staff query, and any field whose name contains '区域' opens the region picker
     * whatever its uiType. After that, uiType chooses between camera, single or two-level lists,
     * multi-select, date picker and map.
     */
    @Override
    public void onClick(View view, int position) {//选择值
        ViewUtils.hideKeyboard(view, this);
        currentField = (InitDataBean) view.getTag(R.layout.customer_add_item);
        valueTextView = (TextView) view.getTag(R.id.valueTv);
        valueEditText = (TextView) view.getTag(R.id.valueEt);
        imageView = (ImageView) view.getTag(R.id.imageIv);
        LogUtils.warn("点击的是" + currentField.getMproperty().getName(), "类型" + currentField.getUiType() + "--" + currentField.getMuicomponentTypeCon());
        if ("unionSales".equals(currentField.getPropertyPath())) {//联销人
            Intent intent = new Intent(this, StaffQueryActivity.class);
            startActivityForResult(intent, StaffQueryActivity.STAFFQUERYREQUESTCODE);
        } else if (currentField.getMproperty().getName().contains("区域")) {//城市选择器
            // The flag tells the picker whether the name also contains '意向'.
            regionDialog.showRegionPicker(currentField.getMproperty().getName().contains("意向"));
        } else if ("Image".equals(currentField.getUiType())) {
            GalleryHelper.openCameraWithConfig(this, GalleryHelper.createSingleConfig(callback));
        } else if ("RadioButton".equals(currentField.getUiType())) {//下拉选择
            // Any RadioButton field whose name contains '项目' is treated as the project picker, and
            // it is locked in edit mode.
            if (currentField.getMproperty().getName().contains("项目")) {
                if (isEdit) {
                    ViewUtils.showToastText("项目不可修改,请核实!", this);
                } else {
                    showProjectDialog();
                }
            } else if ("saleGroup".equals(currentField.getPropertyPath())) {
                //销售组随销售员联动赋值
            } else {
                if ("sales".equals(currentField.getPropertyPath())) {//销售下拉二级菜单
                    showSalesDialog();
                } else {
                    // Fills dialogItems from the field's stored value before any special handling.
                    setValueDialog(currentField.getValue());

                    // mediaLine options are rebuilt from the lines of the chosen media in
                    // mediaData, so with no media chosen, or before mediaData is loaded, the list
                    // is empty.
                    if ("mediaLine".equals(currentField.getPropertyPath())) {//媒介分类 依赖媒介
                        // The general options are discarded and replaced by the lines of the
                        // chosen media.
                        dialogItems.clear();
                        String mediaOid = mediaField.getAddInfo().getValue();
                        if (!TextUtils.isEmpty(mediaOid) && mediaData != null) {
                            List<MediaLineVO> mediaLines;
                            outer:
                            for (DataListBean media : mediaData.getResult().getDataList()) {
                                if (mediaOid.equals(media.getOid())) {
                                    mediaLines = media.getAdvertisingMediaLine();
                                    for (int i = 0; i < mediaLines.size(); i++) {
                                        selectedKeyValue = new KeyValueBean();
                                        selectedKeyValue.setKey("" + mediaLines.get(i).getOid());
                                        selectedKeyValue.setValue(mediaLines.get(i).getName());
                                        dialogItems.add(selectedKeyValue);
                                    }
                                    break outer;
                                }
                            }
                        }
                    }

                    valueDialog.showKeyValueItems(dialogItems);
                }
            }
        } else if ("CheckBox".equals(currentField.getUiType()) || "CheckBoxList".equals(currentField.getUiType())) {
            // Multi-select uses the same option builder. The dialog is given that list, and
            // onMyClick reads the selection back.
            setValueDialog(currentField.getValue());
            multiSelectDialog.setKeyValueItems(dialogItems);
        } else if ("File".equals(currentField.getUiType())) {//附件
        } else if ("Date".equals(currentField.getUiType())) {//日期选择
            // When the first-date setting is 'false', the picker is not opened at all.
            if ("firstDate".equals(currentField.getMproperty().getCode())) {
                if ("false".equals(settingInfo.getResult().getFirstDateModify())) {
                    ViewUtils.showToastText("营销系统参数设置:首接日期不允许修改,请核实!", this);
                    return;
                }
            }
            // The callback checks the picked date against the settings before storing it. days is
            // the absolute distance from firstDate, or from today when firstDate is empty. 'false'
            // refuses any change; 'true' with a positive range refuses distances above that range.
            // Example: with range 3, a date five days from firstDate gives days 5, so a toast is
            // shown and nothing is stored; a date two days away is stored. A parse error skips the
            // checks and the date is stored.
            DatePickerUtil.showDateWithCallback(this, getSupportFragmentManager(), new ItemSelectListener() {
                @Override
                public void onItemSelect(int p, Object item) {
                    String date = (String) item;
                    if ("firstDate".equals(currentField.getMproperty().getCode()) && !TextUtils.isEmpty(settingInfo.getResult().getFirstDateModify())) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date oldDate = !TextUtils.isEmpty(firstDate) ? sdf.parse(firstDate) : new Date();
                            Date newDate = sdf.parse(date);
                            int days = new BigDecimal(DatePickerUtil.daysBetween(oldDate, newDate)).abs().intValue();
                            LogUtils.warn("old:" + firstDate, "new:" + date + "days:" + days);
                            if ("false".equals(settingInfo.getResult().getFirstDateModify())) {
                                if (days > 0) {
                                    ViewUtils.showToastText("营销系统参数设置:首接日期不允许修改,请核实!", AddConsultCusOppoActivity.this);
                                    return;
                                }
                            } else if ("true".equals(settingInfo.getResult().getFirstDateModify())) {
                                if (settingInfo.getResult().getFirstDateModifyDayRange() > 0 && days > settingInfo.getResult().getFirstDateModifyDayRange()) {
                                    ViewUtils.showToastText("营销系统参数设置:首接日期允许调整的幅度是" + settingInfo.getResult().getFirstDateModifyDayRange() + "天,请核实!", AddConsultCusOppoActivity.this);
                                    return;
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    valueTextView.setText(date);
                    currentField.getAddInfo().setValueString(date);
                    currentField.getAddInfo().setValue(date);
                }
            });
        } else if ("Map".equals(currentField.getUiType())) {
            // The map result comes back under request code 100 and is handled by the else branch
            // of onActivityResult.
            Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address", customerBean.getAddress());
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Gallery result for the photo field. The first path is kept in imageUrl and shown in the
     * clicked row's image view; the upload itself only happens when saving.
     */
    public CallbackListener callback = new CallbackListener() {//单张图片
        @Override
        public void onResult(List<String> imagePaths) {
            imageUrl = imagePaths.get(0);
            BaseApplication.bind(imageView, imageUrl);
            super.onResult(imagePaths);
        }
    };



    /**
     * Receives every reply on this screen. onSuccess hides the progress view, then tests msg.obj
     * against each reply type in turn with separate ifs, so one message passes through all the
     * checks. Request beans carry tags or attached fields (settingInfo.tag, addCustomerInfo.tag,
     * BaseDataInfoBean.object) that tell the handler what to do with the reply.
     */
    private BaseMessageHandler dataHandler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            // Network errors only show a toast; the progress view is not hidden here.
            ViewUtils.showToastResource(R.string.internet_error, AddConsultCusOppoActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            // Settings replies. 'company' records whether sales span several projects and
            // continues creating the draft. 'chooseProject' applies the project's default customer
            // and opportunity types, updates every adapter's company and project, and reloads
            // query fields and sales. 'createProject' continues creating the draft. The tag is
            // cleared afterwards, so the same bean matches no branch if it is seen again.
            if (msg.obj instanceof SettingInfoBean) {
                settingInfo = (SettingInfoBean) msg.obj;
                if ("company".equals(settingInfo.tag)) {
                    multiProject = settingInfo.getResult().isSalesMultProject();
                    createOpportunity(settingInfo);
                } else if ("chooseProject".equals(settingInfo.tag)) {//营销系统参数
                    //客户类型 商机分类
                    if (customerTypeField != null) {
                    customerTypeField.getAddInfo().setValueString(settingInfo.getResult().getCustomerType().getName());
                    customerTypeField.getAddInfo().setValue("" + settingInfo.getResult().getCustomerType().getId());
                    personFields.clear();
                    personFields.addAll(typeGroups.get(customerTypeField.getAddInfo().getValueString()));
                    fieldAdapters.get(tabs.indexOf(customerTypeField.getAddInfo().getTab())).notifyDataSetChanged();
                    }
                    if (opportunityTypeField != null) {
                    opportunityTypeField.getAddInfo().setValueString(settingInfo.getResult().getOpporunityType().getName());
                    opportunityTypeField.getAddInfo().setValue(settingInfo.getResult().getOpporunityType().getId());
                    int itemIndex = fieldGroups.get(opportunityTypeField.getAddInfo().getTab()).indexOf(opportunityTypeField);
                    int tabIndex = tabs.indexOf(opportunityTypeField.getAddInfo().getTab());

                    if (fieldAdapters.size() > tabIndex && fieldAdapters.get(tabIndex) != null) {
                        fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
                    }
                    }

                    if (fieldAdapters != null) {
                        for (CustomerAddAdapter item : fieldAdapters) {
                            item.setOppoInfo(companyId, projectOid, "1");
                        }
                    }

                    for (InitDataBean object : queryFields) {
                        loadQueryData(object);
                    }
                    refreshSalesFields();
                } else if ("createProject".equals(settingInfo.tag)) {//创建新的商机
                    createOpportunity(settingInfo);
                }
                settingInfo.tag = "";
            }

            // Duplicate customers are shown only while repeat checking is on, and only when
            // adding.
            if (msg.obj instanceof CustomerCheckBean && repeatCheckEnabled) {
                progressView.setVisibility(View.GONE);
                CustomerCheckBean checkBean = (CustomerCheckBean) msg.obj;
                if (checkBean.getResult() != null && checkBean.getResult().size() > 0) {
                    if (!isEdit) {//非编辑才有校验
                        showRepeatCustomers(topView, checkBean.getResult());
                    }
                }
            }
            if (msg.obj instanceof ErrorInfoBean) {
                ErrorInfoBean errorInfoBean = (ErrorInfoBean) msg.obj;
                // Shows the first entry of result, or of error when result is null.
                ViewUtils.showToastText((errorInfoBean.getResult() != null ? errorInfoBean.getResult() : errorInfoBean.getError()).get(0).toString(), AddConsultCusOppoActivity.this);
            }
            if (msg.obj instanceof AddCustomerInfoBean) {
                addCustomerInfo = (AddCustomerInfoBean) msg.obj;
                // A save reply sets ViewUtils.flagA and closes the screen. Any other reply of this
                // type is a draft and builds the form.
                if ("save".equals(addCustomerInfo.tag)) {
                    ViewUtils.flagA = true;
                    finish();
                } else {
                    bindResultData();
                }
            }
            // Query data reply for the field stored in object; its records become that field's
            // option source.
            if (msg.obj instanceof BaseDataInfoBean) {
                baseDataInfo = (BaseDataInfoBean) msg.obj;
                if (baseDataInfo.object instanceof InitDataBean) {
                    currentInitData = (InitDataBean) baseDataInfo.object;
                    currentInitData.setValue(baseDataInfo);
                    // obtainType options are cut down to entries whose opportunity type is one of
                    // the two literals checked. Opportunity level options drop the two listed
                    // categories.
                    if ("obtainType".equals(currentInitData.getPropertyPath())) {
                        List<DataListBean> dataList = baseDataInfo.getResult().getDataList();
                        if (dataList != null) {
                            for (Iterator<DataListBean> it = dataList.iterator(); it.hasNext(); ) {
                                DataListBean tempBean = it.next();
                                if (!"来访".equals(tempBean.getGetOpportunityType()) && !"来电".equals(tempBean.getGetOpportunityType())) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    if ("opporunityLevel".equals(currentInitData.getPropertyPath())) {
                        List<DataListBean> dataList = baseDataInfo.getResult().getDataList();
                        if (dataList != null) {
                            for (Iterator<DataListBean> it = dataList.iterator(); it.hasNext(); ) {
                                DataListBean tempBean = it.next();
                                if ("丢失".equals(tempBean.getCustomerLevelCategory()) || "成交".equals(tempBean.getCustomerLevelCategory())) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    if ("media".equals(currentInitData.getPropertyPath())) {
                        mediaData = baseDataInfo;
                    }
                    // In edit mode nothing is prefilled from query data.
                    if (isEdit) {
                        return;
                    }
                    // intentionRegion is filled from the chosen project's regions only for a new
                    // opportunity (oprStatus 1); otherwise it is set to empty. Names and oids are
                    // joined with commas.
                    if ("intentionRegion".equals(currentInitData.getMproperty().getCode())) {
                        String IntentionRegion = "", IntentionRegionOid = "";
                        if (intentionRegions  != null && saleOpportunityBean.getOprStatus() == 1) {
                            StringBuilder nameBui = new StringBuilder();
                            StringBuilder ids = new StringBuilder();
                            for (BaseVO item : intentionRegions ) {
                                nameBui.append(item.getName()).append(",");
                                ids.append(item.getOid()).append(",");
                            }
                            if (!TextUtils.isEmpty(nameBui)) {
                                IntentionRegion = nameBui.substring(0, nameBui.length() - 1);
                                IntentionRegionOid = ids.substring(0, ids.length() - 1);
                            }
                        }
                        currentInitData.getAddInfo().setValueString(IntentionRegion);
                        currentInitData.getAddInfo().setValue(IntentionRegionOid);

                        int itemIndex = fieldGroups.get(currentInitData.getAddInfo().getTab()).indexOf(currentInitData);
                        int tabIndex = tabs.indexOf(currentInitData.getAddInfo().getTab());
                        if (fieldAdapters.size() > tabIndex && fieldAdapters.get(tabIndex) != null) {
                            fieldAdapters.get(tabIndex).notifyItemChanged(itemIndex);
                        }
                    }
                }
            }
            // Opens the first returned opportunity of the duplicate customer picked in the repeat
            // dialog.
            if (msg.obj instanceof SaleOppoListBean) {
                progressView.setVisibility(View.GONE);
                saleOpportunityList = (SaleOppoListBean) msg.obj;
                List<SaleOppoBean> datas = saleOpportunityList.getResult().getDataList();
                if (datas != null && datas.size() > 0) {
                    Intent intent = new Intent(AddConsultCusOppoActivity.this, CusOppoDetailActivity.class);
                    intent.putExtra("saleOpporunity", datas.get(0));
                    startActivity(intent);
                } else {
                    ViewUtils.showToastText("该客户没有有效商机或者你没有权限跟进该客户商机!", AddConsultCusOppoActivity.this);
                }
            }
            // Questionnaire reply. The old fragments are removed, the section is hidden, and
            // fragments are created again from the result. Each fragment gets the opportunity oid
            // and its questionnaire in its arguments. questionFragments keeps them in the order
            // they were added, and the save button collects answers in that order.
            if (msg.obj instanceof QuestionNaireListBean) {

                questionLinear.setVisibility(View.GONE);
                if (questionFragments.size() > 0) {
                    for (Fragment fragment : questionFragments) {
                        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    }
                }
                questionNaireBean = (QuestionNaireListBean) msg.obj;
                List<QuestionNaireListBean.ResultBean> result = questionNaireBean.getResult();
                questionFragments = new ArrayList<>();
                questionNames = new ArrayList<>();
                if (result != null && result.size() > 0) {
                    questionLinear.setVisibility(View.VISIBLE);

                    for (int i = result.size() - 1; i >= 0; i--) {//逆序添加问卷
                        questionNames.add(result.get(i).getQuestName());
                        CustomerQuestionFragment fragment = new CustomerQuestionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("saleOpporunity", saleOpportunityBean.getOid());
                        bundle.putSerializable("questionNaire", result.get(i));
                        bundle.putSerializable("questionName", result.get(i).getQuestName());
                        fragment.setArguments(bundle);
                        //将当前Fragment加入到FragmentManager 并显示
                        getSupportFragmentManager().beginTransaction().add(R.id.questionLinear, fragment).commit();
                        questionFragments.add(fragment);
                    }
                }
            }
        }
    };

    private QuestionNaireListBean questionNaireBean = new QuestionNaireListBean();
    /**
     * Fields per tab name; the adapters and the index lookups in the redraw code use these lists.
     */
    private Map<String, List<InitDataBean>> fieldGroups = new HashMap<>();//客户、商机、跟进参数字段
    /**
     * Fields per customer type, keyed '个人' and '企业'. The '详细信息' tab shows one of the two through
     * personFields.
     */
    private Map<String, List<InitDataBean>> typeGroups = new HashMap<>();//客户类型分组字段
    /**
     * Tab names in display order. A tab's position here is the index of its adapter in
     * fieldAdapters.
     */
    private List<String> tabs = new LinkedList<>();//客户、商机、跟进tab分组
    /**
     * Query-backed fields, reloaded when the project changes.
     */
    private List<InitDataBean> queryFields = new ArrayList<>();//查询字段
    /**
     * Set in initView when an existing record is passed in. It blocks project changes and the
     * sales, region and query-data prefills.
     */
    private boolean isEdit = false;
    /**
     * Scratch reference used while grouping.
     */
    private InitDataBean.MenumerationTypeBean menumerationType;
    //联动字段
    private InitDataBean nameField, mobileField, homeTelField, customerTypeField, opportunityTypeField, rentBuyField;

    /**
     * Shared list behind the '详细信息' tab's adapter. It is cleared and refilled, not replaced, when
     * the customer type changes.
     */
    private List<InitDataBean> personFields = new ArrayList<>();
    private StaffBean staff;
    /**
     * Companies with their projects and sales, loaded in getLayoutId.
     */
    private List<CompanyBean> companies = new ArrayList<>();
    /**
     * Set from the 'company' settings reply. It decides how createOpportunity, refreshSalesFields
     * and showProjectDialog resolve projects.
     */
    private boolean multiProject = false;

    /**
     * recyclerViews, layoutManagers and fieldAdapters are appended together, one entry per tab, in
     * buildTabs.
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    private List<LinearLayoutManager> layoutManagers = new ArrayList<>();
    private List<CustomerAddAdapter> fieldAdapters = new ArrayList<>();

    /**
     * Turned off after the user creates a new opportunity for an existing customer. After that,
     * rebuilt adapters get no handler and later duplicate results are ignored.
     */
    private boolean repeatCheckEnabled = true;//校验客户重复性
    private CustomerListDialog repeatDialog = null;//重复客户弹出框
    /**
     * Response container for the duplicate customer's opportunity lookup.
     */
    private SaleOppoListBean saleOpportunityList = new SaleOppoListBean();

    /**
     * Shows duplicates of the customer being entered. Checking an entry looks up that customer's
     * opportunities. Selecting an entry is allowed when there are no settings, when the settings
     * allow adding opportunities for repeated customers, or when the customer has no opportunity
     * in the current project; otherwise a toast refuses. An allowed selection adopts the
     * customer's oid, and only for pos 200 asks the user to confirm creating a new opportunity.
     */
    private void showRepeatCustomers(View parentView, List<CustomerCheckBean.ResultBean> sources) {//选择客户跟进或创建新商机
        repeatDialog = new CustomerListDialog(this);
        repeatDialog.setData(new CheckedListener() {
            @Override
            public void onChecked(Object obj) {
                repeatDialog.dismiss();
                CustomerCheckBean.ResultBean item = (CustomerCheckBean.ResultBean) obj;
                getCustomerSaleOpporunitys(item.getOid());//该客户商机
            }
        }, sources, new ItemSelectListener() {
            @Override
            public void onItemSelect(int pos, Object obj) {
                CustomerCheckBean.ResultBean item = (CustomerCheckBean.ResultBean) obj;
                if (settingInfo == null || settingInfo.getResult().isAllowAddOpporunityWhenCustomerIsRepeat() || !(item.getSaleOpporunityNumber() > 0 && item.getProjects() != null && item.getProjects().contains(projectOid))) {
                    repeatDialog.dismiss();
                    customerOid = item.getOid();
                    if (pos == 200) {

                        ConfirmDialog confirmDialog = new ConfirmDialog(AddConsultCusOppoActivity.this, "是否确认创建新商机！", "创建", "取消");
                        confirmDialog.setSureListener(new DialogClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                //创建商机
                                progressView.setVisibility(View.VISIBLE);
                                // Confirming discards the current form state and requests a new
                                // draft for the chosen customer in this project, with today's
                                // firstDate. The reply goes through bindResultData and rebuilds
                                // everything. Repeat checking is then switched off, so duplicate
                                // results for the rebuilt form are ignored.
                                allInitData.clear();
                                fieldGroups.clear();
                                typeGroups.clear();
                                fieldAdapters.clear();
                                personFields.clear();
                                queryFields.clear();
                                //先创建一个商机
                                JSONObject oppoJson = new JSONObject();
                                JsonUtil.putString(oppoJson, "customer", customerOid);
                                JsonUtil.putString(oppoJson, "project", projectOid);
                                JsonUtil.putString(oppoJson, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

                                JSONObject saleOppoJson = new JSONObject();
                                JsonUtil.putObject(saleOppoJson, "SaleOpporunity", oppoJson);
                                ApiRequests.createVO("CustomerSaleOpporunity",saleOppoJson,addCustomerInfo,AddConsultCusOppoActivity.this, dataHandler);
                                repeatCheckEnabled = false;
                            }
                        });
                        confirmDialog.show();

                    }
                } else {
                    ViewUtils.showToastText("系统参数客户校验重复时不允许新增商机!", AddConsultCusOppoActivity.this);
                }
            }
        });
    }

}
