/*
 * Lets the user pick a company, a department and a name as staff search filters, then returns them
 * to the caller. On creation it posts a query-scheme request to the configured server. The handler
 * receives the parsed filter bean, and applyFilterData preselects the first company and loads its
 * departments. Taps on the company or department rows fill one shared picker dialog, and
 * selectType tells onMyItemClick which list the picked index refers to. Confirming builds the
 * filter JSON into the static JsonUtils.json field and finishes with result code 200.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.OnMyItemClickListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.StaffSearchFilterInfoBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class SearchActivity extends BaseActivity implements View.OnClickListener,OnMyItemClickListener {
  //公司
  private List<StaffSearchFilterInfoBean.ResultBean.QsInitDataBean.CompanyBean> companyList;
  //部门
  private List<StaffSearchFilterInfoBean.ResultBean.QsInitDataBean.CompanyBean.DepartmentBean> departmentList;
  /**
   * Reused label buffer for the picker. Each tap on a row clears it and refills it from
   * companyList or departmentList, so the picker's indexes match that list's order.
   */
  private List<String> selectItems = new ArrayList<>();

  private View titleLeftLinear,titleRightLinear;
  private TextView titleText,titleRightText,companyText,departmentText;
  private View companyLinear,departmentLinear;
  /**
   * Holds "company" or "department", set in onClick before the picker opens; onMyItemClick does
   * nothing but dismiss if it holds neither.
   */
  private String selectType;
  private EditText nameEdit;
  private String serviceUrl;
  private RequestParams requestParams;
  private JSONObject paramsJson,paramsObject = new JSONObject();
  private JSONArray serviceParams;
  private StaffSearchFilterInfoBean filterInfo = new StaffSearchFilterInfoBean();
  private View progressView;
  private SearchListDialog pickerPopup;
  private StaffSearchFilterInfoBean.ResultBean.QsInitDataBean qsInitData;

  /**
   * Current selections sent in the search; a null value means the key is left out of the JSON.
   */
  private String companyOid;
  private String departmentKey;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    BaseApplication.addActivity(this);
    // The endpoint is read from preferences once here, so a base URL changed later only affects a
    // new instance.
    serviceUrl = ApiConfig.protocol+ PrefsUtils.getBaseUrl(this)+"/ws/wadl/message/invoke";
    initView();
    //加载查询方案
    String struId = getIntent().getStringExtra("struId");
    // A missing or empty struId extra falls back to the built-in scheme id.
    if(TextUtils.isEmpty(struId)){
      struId = "00821005";//默认用人员的搜索方案
    }
    loadSearchScheme(struId);
  }


  private void initView(){
    pickerPopup = new SearchListDialog(this);
    pickerPopup.setItemClickListener(this);
    progressView = findViewById(R.id.search_progress);
    //返回
    titleLeftLinear = findViewById(R.id.title_leftlinear);
    titleLeftLinear.setOnClickListener(this);
    //确定
    titleRightLinear = findViewById(R.id.title_rightlinear);
    titleRightLinear.setOnClickListener(this);
    titleRightText = findViewById(R.id.title_right);
    titleText = findViewById(R.id.title_Text);
    titleRightText.setText(R.string.sure);
    titleText.setText(R.string.search_filter);
    //公司
    companyLinear = findViewById(R.id.search_companylinear);
    companyLinear.setOnClickListener(this);
    companyText = findViewById(R.id.search_compantv);
    //部门
    departmentLinear = findViewById(R.id.search_departmentlinear);
    departmentLinear.setOnClickListener(this);
    departmentText = findViewById(R.id.search_departmenttv);
    //姓名
    nameEdit = findViewById(R.id.search_nametv);
  }



  /**
   * Runs after a successful scheme load. With at least one company, the first becomes the default:
   * its name is shown, its oid is searched on, and its departments fill the picker list. No
   * department is preselected, so departmentKey stays null until a pick. With a null result, null
   * init data or no companies, nothing changes.
   */
  private void applyFilterData() {
    if(filterInfo.getResult()!=null){

      qsInitData = filterInfo.getResult().getQsInitData();
      if(qsInitData !=null){
        companyList = qsInitData.getCompany();
        if(companyList!=null&&companyList.size()>0){
          companyText.setText(companyList.get(0).getName());
          companyOid = companyList.get(0).getOid();
          departmentList = companyList.get(0).getDepartment();
        }
      }
    }
  }

  /**
   * Example: company oid "C1" picked, no department and an empty name give
   * {"company":"C1","positionState":"1||2||3||5"}. A JSON error is only printed, and the partly
   * filled object is still returned.
   */
  private JSONObject buildSearchParams(){
    JSONObject obj = new JSONObject();
    try {
      if(companyOid!=null) obj.put("company",companyOid);
      if(departmentKey!=null) obj.put("department",departmentKey);
      if(!TextUtils.isEmpty(nameEdit.getText())) obj.put("name",nameEdit.getText().toString());
      obj.put("positionState","1||2||3||5");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return obj;
  }


  /**
   * Sends findQuerySchemeDataByCode with the query type and scheme guid as positional parameters
   * and the stored user id as sessionID. The reply is parsed into filterInfo's type and delivered
   * to handler. An exception while building the request is only printed, so no request is sent.
   */
  private void loadSearchScheme(final String guid){
    try {
      requestParams = new RequestParams(serviceUrl);
      paramsJson = new JSONObject();
      paramsJson.put("sessionID", PrefsUtils.getUserId(this));
      paramsJson.put("serviceCode","findQuerySchemeDataByCode");
      serviceParams = new JSONArray();
      serviceParams.put("StaffQuery");//查询类型
      serviceParams.put(guid);//方案guid
      paramsJson.put("serviceParamList",serviceParams);

      StringBody stringBody = new StringBody(paramsJson.toString(), "utf-8");
      requestParams.setRequestBody(stringBody);
      requestParams.setAsJsonContent(true);

      //日志中不输出会话ID
      JSONObject logJson = new JSONObject(paramsJson.toString());
      logJson.remove("sessionID");
      LogUtils.warn(""+getClass(),logJson.toString());
      progressView.setVisibility(View.VISIBLE);
      BaseApplication.POST(requestParams, filterInfo, null,handler);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public Handler bindHandler() {
    return handler;
  }

  /**
   * Both outcomes hide the progress view first. A success whose object is not a
   * StaffSearchFilterInfoBean is ignored.
   */
  private Handler handler = new BaseMessageHandler() {
    @Override
    public void onSuccess(Message msg) {
      progressView.setVisibility(View.GONE);
      switch (msg.arg1) {
        case ResponseCallback.FAILURE://联网失败
          ViewUtils.showToastResource(R.string.internet_error,SearchActivity.this);
          break;
        case ResponseCallback.SUCCESS://联网成功
          if(msg.obj instanceof StaffSearchFilterInfoBean){
            filterInfo = (StaffSearchFilterInfoBean) msg.obj;
            applyFilterData();
          }
          break;
      }
    }
  };

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      //返回
      case R.id.title_leftlinear:
        finish();
        break;
      //完成
      case R.id.title_rightlinear:
        ViewUtils.hideKeyboard(nameEdit,SearchActivity.this);

        // The filters go back through this shared static field, not through the result intent. The
        // caller's own starting intent is returned with code 200.
        JsonUtils.json = buildSearchParams();

        setResult(200,getIntent());
        finish();
        break;
      //公司查询
      case R.id.search_companylinear:
        selectType = "company";
        if(companyList!=null&&companyList.size()>0){
          selectItems.clear();
          for (StaffSearchFilterInfoBean.ResultBean.QsInitDataBean.CompanyBean companyBean:companyList){
            selectItems.add(companyBean.getName());
          }
          pickerPopup.show();
          pickerPopup.showStringItems(selectItems);
        }else{
          ViewUtils.showToastText("公司数据为空!",this);
        }
        break;
      //部门查询
      case R.id.search_departmentlinear:
        selectType = "department";
        // departmentList stays null until a company has been applied, either by the initial load
        // or by a pick.
        if(departmentList!=null&&departmentList.size()>0){
          selectItems.clear();
          for (StaffSearchFilterInfoBean.ResultBean.QsInitDataBean.CompanyBean.DepartmentBean departmentBean:departmentList){
            selectItems.add(departmentBean.getValue());
          }
          pickerPopup.show();
          pickerPopup.showStringItems(selectItems);
        }else{
          ViewUtils.showToastText("部门数据为空!",this);
        }
        break;
    }
  }

  /**
   * Picking a company replaces the department list and clears the chosen department, because a
   * department key comes from one company's list.
   */
  @Override
  public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long count) {
    if ("company".equals(selectType)) {
      companyText.setText(companyList.get(i).getName());
      companyOid  = companyList.get(i).getOid();
      departmentList = companyList.get(i).getDepartment();
      departmentKey = null;
      departmentText.setText("");
    }else  if ("department".equals(selectType)) {
      departmentText.setText(departmentList.get(i).getValue());
      departmentKey = departmentList.get(i).getKey();
    }

    pickerPopup.dismiss();
  }
}
