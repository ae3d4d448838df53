/*
 * Shows one channel customer report as a one-column list of labelled rows and drives the
 * confirmation of that customer's visit through a chain of service calls. initView requests the
 * customer record by reportId, and each reply arrives in onRequestSuccess, which tells replies
 * apart by the class of msg.obj and starts the next call. The customer reply fills empList from
 * the matched project's sales staff and builds the rows, remembering the editable phone and
 * consultant rows. A tap on the confirm button validates those rows and may first check for
 * duplicates by phone. It then confirms the visit, saves the filing unless this is a repeat visit,
 * and finally saves the customer.
 */
package com.ellelix.collaboration.activity.channel;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.channel.ChannelPersonListBean;
import com.ellelix.collaboration.bean.channel.ChannelWxbCustomerBean;
import com.ellelix.collaboration.bean.channel.ChannelWxbQuekeResultBean;
import com.ellelix.collaboration.bean.channel.ChannelWxbSaveCustomerResultBean;
import com.ellelix.collaboration.bean.channel.ChannelWxbSaveFilingResultBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import ognl.Ognl;
import ognl.OgnlException;

import org.json.JSONArray;
import org.json.JSONObject;

public class WxbChannelDetailActivity extends Base3Activity {


    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;

    /**
     * Handed to the adapter when it is created; refreshData appends rows here and then notifies
     * the adapter.
     */
    private List<InitDataBean> infoList = new ArrayList<>();
    /**
     * Sales staff of the matched project; the first entry preselects the consultant row, and all
     * entries feed the adapter's picker.
     */
    private List<ChannelPersonListBean.EmpUserBean> empList = new ArrayList<>();
    @BindView(R.id.sureTv)
    TextView sureTv;
    @BindView(R.id.printTv)
    TextView printTv;
    /**
     * Rows built by refreshData for the consultant and phone fields. Both stay null when the
     * customer is inside the report protection period, and the confirm click rejects that case.
     */
    private InitDataBean takingerItem = null;
    private InitDataBean phoneItem = null;
    /**
     * Set by the duplicate check when the same filing already exists in the project. It picks the
     * branch after confirmation and adds manyTakes to the customer save.
     */
    boolean isManyTakes = false;

    /**
     * Read from the launching Intent, 0 if absent. It is sent as reportId in the lookup and
     * confirm calls and as filingId in both save calls.
     */
    private int reportId = 0;   //数据ID
    public List<CompanyBean> companys;
    /**
     * projectId and companyId stay null unless the customer's project is found among companys.
     */
    private String projectId = null;
    private String companyId = null;

    private InitDataAdapter2 adapter = null;
    /**
     * Each bean below is passed to its request and replaced by the reply. Because replies are
     * dispatched by type, each request needs a bean of its own class.
     */
    private ChannelWxbCustomerBean customerBean = new ChannelWxbCustomerBean();
    private ChannelWxbQuekeResultBean confirmResultBean = new ChannelWxbQuekeResultBean();
    private ChannelWxbSaveCustomerResultBean saveCustomerBean = new ChannelWxbSaveCustomerResultBean();
    private ChannelWxbSaveFilingResultBean saveFilingBean = new ChannelWxbSaveFilingResultBean();
    private CustomerCheckBean customerCheckBean = new CustomerCheckBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_detail;
    }

    @Override
    protected void initView() {

        reportId = getIntent().getIntExtra("reportId", 0);

        titleLeftlinear.setVisibility(View.VISIBLE);
        titleText.setText("详情");
        titleRightlinear.setVisibility(View.INVISIBLE);
        printTv.setVisibility(View.GONE);

        // A span count of 1 lays the rows out as a single column.
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new InitDataAdapter2(infoList, this);
        adapter.setDialogDataListener(new InitDataAdapter2.DialogDataListener() {
            @Override
            public void setDialogDatas(InitDataBean item, List list, KeyValueBean keyValue) {
                if (empList == null || empList.isEmpty()){
                    ViewUtils.showToastText("置业顾问数据为空,请核实!", WxbChannelDetailActivity.this);
                    return;
                }
                for (ChannelPersonListBean.EmpUserBean person : empList) {
                    list.add(new KeyValueBean(person.getEmpId(), person.getEmpName()));
                }
            }
        });
        recycler.setAdapter(adapter);

        // Companies with their projects and sales staff, used to resolve the customer's project to
        // companyId and the staff list.
        companys = BaseApplication.saleCompanys;

        // The lookup sends a one-element array holding reportId and the username saved in
        // preferences, or an empty string if none is saved.
        JSONObject param = new JSONObject();
        JsonUtil.putString(param, "reportId", String.valueOf(reportId));
        JsonUtil.putString(param,"username",PrefsUtils.getStringPref(WxbChannelDetailActivity.this, "username", ""));
        JSONArray array = new JSONArray();
        array.put(param);
        ApiRequests.invokeServiceWithDialog(this, "getCustomerInfoFromWangXiaoBao", array, customerBean, handler,false);

    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof ChannelWxbCustomerBean) {
            customerBean = (ChannelWxbCustomerBean) msg.obj;
            // Success needs code "0" and this exact message text. Any other reply is dropped
            // without a toast, and no rows are built.
            if (customerBean.getResult().getCode() != null && customerBean.getResult().getCode().equals("0") && customerBean.getResult().getMsg().equals("接口抛转成功！")) {
                // Outside the protection period, the project is looked up: a project whose key
                // equals the customer's projectId sets projectId, companyId and empList.
                if (!customerBean.getResult().getData().isInPreventTime()) {//不在报备保护期
                    if (companys != null) {
                        for (CompanyBean company : companys) {
                            List<KeyValueBean> projectKeys = company.getProject();
                            if (projectKeys == null) {
                                continue;
                            }
                            for (KeyValueBean projectKey : projectKeys) {
                                // Projects with a null moduleCon are skipped even when their key
                                // matches.
                                if (projectKey.getModuleCon() == null) {
                                    continue;
                                }
                                if (projectKey.getKey().equals(customerBean.getResult().getData().getProjectId())) {
                                    empList.clear();
                                    projectId = customerBean.getResult().getData().getProjectId();
                                    companyId = company.getOid();
                                    List<SalesBean.SalesVO> sales = projectKey.getSales();
                                    if (sales != null) {
                                        for (SalesBean.SalesVO sale : sales) {
                                            ChannelPersonListBean.EmpUserBean emp = new ChannelPersonListBean.EmpUserBean();
                                            emp.setEmpId(sale.getProjectStaff().getOid());
                                            emp.setEmpName(sale.getProjectStaff().getName());
                                            empList.add(emp);
                                        }
                                    }else{
                                        // A matched project without a sales list leaves empList
                                        // empty and hides the confirm button.
                                        sureTv.setVisibility(View.GONE);
                                    }

                                    // This break only leaves the project loop, so later companies
                                    // are still scanned. A later match clears empList again and
                                    // overwrites projectId and companyId.
                                    break;
                                }
                            }
                        }
                    }

                } else {
                    sureTv.setVisibility(View.GONE);
                    ViewUtils.showToastText("此客户不满足旺小宝确客要求,无法确客,请检查报备保护期.", WxbChannelDetailActivity.this);
                }

                // Rows are built in both branches, so a protected customer is still shown, just
                // without editable phone and consultant rows.
                refreshData(customerBean.getResult().getData());
                // Preselects the first staff member: for example, empList [("E1", "N1")] stores
                // "E1" as the consultant row's value and "N1" as its text.
                if (takingerItem != null && empList != null) {
                    if (!empList.isEmpty()) {
                        takingerItem.getAddInfo().setValue(empList.get(0).getEmpId());
                        takingerItem.getAddInfo().setValueString(empList.get(0).getEmpName());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (msg.obj instanceof ChannelWxbQuekeResultBean) {
            confirmResultBean = (ChannelWxbQuekeResultBean) msg.obj;
            // After a successful confirmation, a repeat visit goes straight to the customer save.
            // A first visit saves the filing first, and the customer save follows that reply.
            if (confirmResultBean.getResult().getCode().equals("0") && confirmResultBean.getResult().getMsg().equals("接口抛转成功！")) {
                ViewUtils.showToastText(confirmResultBean.getResult().getMsg(), WxbChannelDetailActivity.this);
                if (isManyTakes) {
                    saveFilingInfoToCustomer();
                } else {
                    saveSaleCannelFiling();
                }
            } else {
                ViewUtils.showToastText(confirmResultBean.getResult().getMsg(), WxbChannelDetailActivity.this);
            }
        } else if(msg.obj instanceof  CustomerCheckBean){
            customerCheckBean = (CustomerCheckBean)msg.obj;
            // No matching customers means no conflict, so the visit is confirmed directly.
            if (customerCheckBean.getResult() == null || customerCheckBean.getResult().size() <= 0) {
                querenCustomerInfo();
                return;
            }
            isManyTakes = false;
            // Example with reportId 42 and a result in this project: filingid "42" marks a repeat
            // visit and stops the scan, while filingid "41" rejects the visit with a toast and
            // sends nothing further. Results in other projects change nothing.
            for (CustomerCheckBean.ResultBean result : customerCheckBean.getResult()) {
                boolean inProject = result.getProjects().equals(projectId);
                boolean inNwxb = result.getFilingid() != null && result.getFilingid().equals(String.valueOf(reportId));

                //判断在报备中是否重复
                if (inProject && !inNwxb) {   //不可以重复带看就显示拒绝确客
                    ViewUtils.showToastText("RIM中该项目中已存在此客户电话, 不能带看!", WxbChannelDetailActivity.this);
                    return ;

                } else if (inProject && inNwxb) {//可以重复带看就不做处理
                    isManyTakes = true;
                    break;
                }

            }
            querenCustomerInfo();

        } else if (msg.obj instanceof  ChannelWxbSaveFilingResultBean){
            saveFilingBean = (ChannelWxbSaveFilingResultBean)msg.obj;
            // The customer save runs only once the filing is confirmed (code "0").
            if ("0".equals(saveFilingBean.getResult().getCode())) {
                saveFilingInfoToCustomer();
            } else {
                ViewUtils.showToastText(saveFilingBean.getResult().getMsg(), WxbChannelDetailActivity.this);
            }
        } else if (msg.obj instanceof ChannelWxbSaveCustomerResultBean){
            saveCustomerBean = (ChannelWxbSaveCustomerResultBean) msg.obj;
            // This reply counts as success on the code "success", unlike the other replies, which
            // use "0".
            if (saveCustomerBean.getResult().getCode().equals("success")) {
                ViewUtils.showToastText("客户信息保存成功", WxbChannelDetailActivity.this);

            } else {
                ViewUtils.showToastText(saveCustomerBean.getResult().getMsg(), WxbChannelDetailActivity.this);
            }
        }
    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @OnClick({R.id.title_leftlinear, R.id.sureTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.sureTv: {
                // The consultant row must hold a selected id in value, while the phone row is
                // checked on its text in valueString.
                if (takingerItem == null || TextUtils.isEmpty(takingerItem.getAddInfo().getValue())) {
                    ViewUtils.showToastText("带看置业顾问不能为空,请核实!", WxbChannelDetailActivity.this);
                    return;
                }
                if (phoneItem == null || TextUtils.isEmpty(phoneItem.getAddInfo().getValueString())) {
                    ViewUtils.showToastText("请输入完整的电话号码,请核实!", WxbChannelDetailActivity.this);
                    return;
                }
                String phone = phoneItem.getAddInfo().getValueString();
                // Accepts exactly 11 digits starting with 1: "13800000000" passes, while
                // "1380000000" (10 digits) or "+8613800000000" fails.
                boolean result = Pattern.compile("^(1)\\d{10}$").matcher(phone).matches();
                if (!result) {
                    ViewUtils.showToastText("请输入完整的电话号码,请核实!", WxbChannelDetailActivity.this);
                    return;
                }

                // In telephone check mode, a duplicate lookup by phone, company and project runs
                // first, and its reply continues the flow. Otherwise the visit is confirmed at
                // once.
                if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_TEL) {
                    // The first element names the object type to search; the second holds the
                    // conditions.
                    JSONArray param = new JSONArray();
                    param.put("Customer");
                    JSONObject data = new JSONObject();
                    JsonUtil.putString(data, "tel", phone);
                    JsonUtil.putString(data, "company", companyId);
                    JsonUtil.putString(data, "project", projectId);
                    param.put(data);
                    ApiRequests.invokeService(this, "checkObjectByConds", param, customerCheckBean, handler);
                } else {
                    querenCustomerInfo();
                }

                // The button is greyed out and made unclickable once a request has started,
                // whichever branch ran.
                sureTv.setClickable(false);
                sureTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                sureTv.setTextColor(getResources().getColor(R.color.blacktv3));
            }
            break;
        }
    }

    /**
     * Sends the visit confirmation with reportId, projectId, the current time to the second as
     * visitTime, the consultant's name and the phone. It reads takingerItem and phoneItem, so
     * refreshData must have set them first.
     */
    public void querenCustomerInfo(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject data = new JSONObject();
        JsonUtil.putString(data, "reportId", String.valueOf(reportId));
        JsonUtil.putString(data, "projectId", projectId);     //项目ID
        JsonUtil.putString(data, "visitTime", sdf.format(new Date()));         //当前日期
        JsonUtil.putString(data, "operationName", takingerItem.getAddInfo().getValueString());
        // An empty edited phone falls back to the phone in the customer record.
        if (!TextUtils.isEmpty(phoneItem.getAddInfo().getValueString())) {
            JsonUtil.putString(data, "phone", phoneItem.getAddInfo().getValueString());          //手机号码
        } else {
            JsonUtil.putString(data, "phone", customerBean.getResult().getData().getPhone());          //手机号码
        }
        JSONArray param = new JSONArray();
        param.put(data);
        ApiRequests.invokeServiceWithDialog(this, "querenCustomerInfoToWangXiaoBao", param, confirmResultBean, handler, true);
    }

    public void refreshData(ChannelWxbCustomerBean.ResultBean.CustomerBean customerInfo) {
        // keys and labels are parallel arrays matched by index, so both must keep the same length
        // and order. Each key is read from customerInfo as a property through OGNL.
        String[] keys = {"projectName", "channelName", "customerName", "phone", "sex", "middlemanName", "middlemanUserName", "takingerName", "reportTime", "protectLimitTime", "customerStatus", "inPreventTime"};
        String[] labels = {"项目名称", "渠道名称", "客户姓名", "客户手机号", "客户性别", "经纪人", "报备经纪人姓名", "置业顾问", "报备时间", "报备保护截止日期", "客户状态", "可带看"};
        for (int i = 0; i < keys.length; i++) {
            InitDataBean data = new InitDataBean();
            data.setLabel(labels[i]);
            InitDataBean.AddInfoBean addInfo = new InitDataBean.AddInfoBean();
            String value = null;
            try {
                if ("sex".equals(keys[i])) {
                    // sex and customerStatus are read as integers and mapped to text. A code
                    // outside the listed cases leaves the value null and the row blank.
                    switch ((Integer) Ognl.getValue(keys[i], customerInfo)) {
                        case 0:
                            value = "未知";
                            break;
                        case 1:
                            value = "男";
                            break;
                        case 2:
                            value = "女";
                            break;
                        default:
                    }

                } else if ("customerStatus".equals(keys[i])) {
                    switch ((Integer) Ognl.getValue(keys[i], customerInfo)) {
                        case 0:
                            value = "报备";
                            break;
                        case 1:
                            value = "到访";
                            break;
                        case 2:
                            value = "申请成交";
                            break;
                        case 3:
                            value = "成交";
                        default:
                    }

                } else if ("inPreventTime".equals(keys[i])) {
                    // This row shows the inverse of inPreventTime: true gives "否".
                    value = customerInfo.isInPreventTime() ? "否" : "是";
                } else if("takingerName".equals(keys[i])) {
                    //过滤置业顾问复制
                }else {
                    value = (String) Ognl.getValue(keys[i], customerInfo);
                }

                // Outside the protection period, the phone and consultant rows get a component
                // type and a property code and are remembered for the confirm click. Inside it,
                // they stay plain display rows.
                if ("phone".equals(keys[i]) && !customerInfo.isInPreventTime()) {
                    InitDataBean.MpropertyBean mProperty = new InitDataBean.MpropertyBean();
                    mProperty.setCode("phone");
                    data.setMuicomponentTypeCon((short) 7);
                    data.setMproperty(mProperty);
                    phoneItem = data;
                }
                if ("takingerName".equals(keys[i]) && !customerInfo.isInPreventTime()) {
                    InitDataBean.MpropertyBean mProperty = new InitDataBean.MpropertyBean();
                    mProperty.setCode("takingerName");
                    data.setMuicomponentTypeCon((short) 2);
                    data.setMproperty(mProperty);
                    takingerItem = data;
                }
            } catch (OgnlException e) {
                // A failed OGNL read is logged, and the row is still added with whatever value was
                // set before the failure, usually null.
                e.printStackTrace();
            }
            addInfo.setValueString(value);
            data.setAddInfo(addInfo);
            // Rows are appended, so a second call leaves the earlier rows in place.
            infoList.add(data);
        }

        adapter.notifyDataSetChanged();
    }

   /**
    * Sends the customer save, "filing_sucess", the last step of the chain. It combines the
    * customer record with the edited phone, the selected consultant's id as userCode, today's date
    * and the login user code from preferences.
    */
   public void saveFilingInfoToCustomer() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject data = new JSONObject();
        JsonUtil.putString(data, "filingId", String.valueOf(reportId));// 报备id
        JsonUtil.putString(data, "customerName", customerBean.getResult().getData().getCustomerName()); // 客户姓名
        JsonUtil.putString(data, "sex", String.valueOf(customerBean.getResult().getData().getSex())); // 客户性别
        if (!TextUtils.isEmpty(phoneItem.getAddInfo().getValueString())) {
            JsonUtil.putString(data, "telphone", phoneItem.getAddInfo().getValueString());          //手机号码
        } else {
            JsonUtil.putString(data, "telphone", customerBean.getResult().getData().getPhone());          //手机号码
        }
        JsonUtil.putString(data, "cannelName", customerBean.getResult().getData().getChannelName()); // 渠道关联编码
        JsonUtil.putString(data, "cannelUser", customerBean.getResult().getData().getMiddlemanUserName()); // 推荐人
        JsonUtil.putString(data, "userCode", takingerItem.getAddInfo().getValue());//跟进人
        JsonUtil.putString(data, "projectId", customerBean.getResult().getData().getProjectId()); // 项目id
        JsonUtil.putString(data, "takeLookDate", sdf.format(new Date())); // 带看时间
        JsonUtil.putString(data, "srcCode", "wangxiaobao"); // 来源平台
        // manyTakes is sent as "1" only for a repeat visit and is left out otherwise.
        if (isManyTakes) {
            JsonUtil.putString(data, "manyTakes", "1"); // 多次带看 1 否则不填
        }
        JsonUtil.putString(data, "scanerId", PrefsUtils.getStringPref(this, "loginUserCode", "")); // 扫码人ID
        JSONArray param = new JSONArray();
        param.put(data);
        ApiRequests.invokeServiceWithDialog(this, "filing_sucess", param, saveCustomerBean, handler, true);
    }

    /**
     * Sends the filing confirmation, "filing_confirm", with the protection end date and report
     * time copied unchanged from the customer record. A code "0" reply then triggers
     * saveFilingInfoToCustomer.
     */
    public void saveSaleCannelFiling() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject data = new JSONObject();
        JsonUtil.putString(data, "filingId", String.valueOf(reportId));// 报备id
        JsonUtil.putString(data, "customerName", customerBean.getResult().getData().getCustomerName()); // 客户姓名
        if (!TextUtils.isEmpty(phoneItem.getAddInfo().getValueString())) {
            JsonUtil.putString(data, "telphone", phoneItem.getAddInfo().getValueString());          //手机号码
        } else {
            JsonUtil.putString(data, "telphone", customerBean.getResult().getData().getPhone());          //手机号码
        }
        JsonUtil.putString(data, "cannelName", customerBean.getResult().getData().getChannelName()); // 渠道关联编码
        JsonUtil.putString(data, "cannelUser", customerBean.getResult().getData().getMiddlemanUserName()); // 报备经纪人
        JsonUtil.putString(data, "projectId", customerBean.getResult().getData().getProjectId()); // 项目id
        JsonUtil.putString(data, "effectDate", customerBean.getResult().getData().getProtectLimitTime()); // 报备保护截止日期

        JsonUtil.putString(data, "createDate", customerBean.getResult().getData().getReportTime()); //报备时间

        JSONArray param = new JSONArray();
        param.put(data);
        ApiRequests.invokeServiceWithDialog(this, "filing_confirm", param, saveFilingBean, handler, true);
    }

}
