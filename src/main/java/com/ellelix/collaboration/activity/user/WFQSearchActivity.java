/*
 * Collects filter conditions for a mail query and returns them to the caller. onCreate builds the
 * service URL, then runs initView and then loadInitData, which posts a request whose reply fills
 * initData with the mail type options. Work group and subject come from edit fields, the mail type
 * from a dialog over those options, and the date range from a picker or a day, week or month
 * preset. On confirm, buildSearchParams puts only the filled fields into a JSONObject, which is
 * stored in the static JsonUtils.json as the activity finishes with result code 200.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.OnMyItemClickListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailSearchInitBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.picker.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 未发起查询界面
 */
public class WFQSearchActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnMyItemClickListener {

    // 进度条，返回键，确认键
    private View progressView, titleLeftLayout, titleRightLayout;
    // 标题
    private TextView titleText, confirmText;
    // 工作组
    private View typeLayout, workGroupLayout;
    private EditText workGroupEdit;
    // 主题
    private View statusLayout;
    private EditText statusEdit;
    // 邮件类型
    private TextView typeText;

    private View startLayout, endLayout;
    // 起始时间，结束时间
    private TextView startText, endText;

    private RadioGroup dateGroup;

    /**
     * Writes the picked date into whichever TextView dateTarget points at when the picker returns,
     * so one listener serves both the start and the end field.
     */
    private DateSelectListener dateListener = new DateSelectListener() {

        @Override
        public void onDateSelected(Date date) {
            dateTarget.setText(DatePickerUtil.formatDate(date));
        }
    };

    // 当前点击视图
    private TextView dateTarget;

    // 邮件类型数据
    private List<String> statusNames = new ArrayList<>();
    // 邮件类型选择对话框
    private SearchListDialog statusDialog;
    // 服务器请求路径
    private String requestUrl;
    // 邮件类型选项
    private List<MailSearchInitBean.ResultBean.QsInitDataBean.StatusStrBean> statusList;
    // 请求对象
    private RequestParams requestParams;
    // 请求体内容
    private JSONObject requestJson;

    /**
     * Service arguments sent under serviceParamList in the request body.
     */
    private JSONArray serviceParams;
    // 返回结果
    private MailSearchInitBean initData = new MailSearchInitBean();

    /**
     * Key of the chosen mail type, set together with typeText in onMyItemClick and sent as
     * statusStr.
     */
    private String statusValue;

    /**
     * 请求结果Handler
     */
    private Handler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // The progress view is hidden for both success and failure replies.
            progressView.setVisibility(View.GONE);
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                // On success without a MailSearchInitBean, initData keeps its empty default and
                // the mail type row opens no dialog.
                if (msg.obj instanceof MailSearchInitBean) {
                    initData = (MailSearchInitBean) msg.obj;
                }
            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                ViewUtils.showToastResource(R.string.internet_error,
                        WFQSearchActivity.this);
            }
        }
    };

    /**
     * 初始化视图，为可点击控件设置监听器
     */
    private void initView() {
        // The dialog reports taps to this activity's onMyItemClick.
        statusDialog = new SearchListDialog(this);
        statusDialog.setItemClickListener(this);
        progressView = findViewById(R.id.wfqsearch_progress);

        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);

        confirmText = (TextView) findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);

        titleText.setText(R.string.search_filter);
        confirmText.setText(R.string.sure);

        workGroupLayout = findViewById(R.id.wfqsearch_ywgzlinear);
        workGroupLayout.setOnClickListener(this);
        workGroupEdit = (EditText) findViewById(R.id.wfqsearch_ywgzTv);
        statusLayout = findViewById(R.id.wfqsearch_ztlinear);
        statusLayout.setOnClickListener(this);
        statusEdit = (EditText) findViewById(R.id.wfqsearch_ztTv);
        typeLayout = findViewById(R.id.wfqsearch_yjlxlinear);
        typeLayout.setOnClickListener(this);
        typeText = (TextView) findViewById(R.id.wfqsearch_yjlxTv);
        startLayout = findViewById(R.id.wfqsearch_starlinear);
        startLayout.setOnClickListener(this);
        startText = (TextView) findViewById(R.id.wfqsearch_starTv);
        endLayout = findViewById(R.id.wfqsearch_endlinear);
        endLayout.setOnClickListener(this);
        endText = (TextView) findViewById(R.id.wfqsearch_endTv);
        dateGroup = (RadioGroup) findViewById(R.id.wfqsearch_rgdate);
        dateGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 加载查询页面所需要的业务数据
     */
    private void loadInitData() {
        try {
            // requestUrl must be set before this runs, which onCreate does; progressView is used
            // below, so initView must run first.
            requestParams = new RequestParams(requestUrl);
                /* 构造请求数据 */
            requestJson = new JSONObject();
            // Body fields are the session ID from preferences, the service code and the service
            // argument list.
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();// 构造服务端请求service参数

            serviceParams.put("WfBizMailQuery");
            serviceParams.put("0082100510031001");

            requestJson.put("serviceParamList", serviceParams);

            // The JSON is sent as a UTF-8 string body marked as JSON content.
            requestParams.setRequestBody(new StringBody(requestJson
                    .toString(), "utf-8"));
            requestParams.setAsJsonContent(true);

            // 不记录含会话ID的请求体
            LogUtils.warn(getClass() + "", serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            // initData is passed with the POST; resultHandler receives the reply and hides the
            // progress view.
            BaseApplication.POST(requestParams, initData, null, resultHandler);

        } catch (Exception e) {
            // A JSON failure before the POST only prints the trace; the progress view has not been
            // shown at that point.
            e.printStackTrace();
        }
    }

    /**
     * 构造搜索条件参数
     *
     * @return 新的搜索条件请求参数
     */
    private JSONObject buildSearchParams() {
        JSONObject json = new JSONObject();
        // Empty fields are left out rather than sent as empty strings, so an untouched form yields
        // an empty JSONObject.
        if (!TextUtils.isEmpty(workGroupEdit.getText())) {
            JsonUtils.putSafely(json, "activityName_LIKE", workGroupEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(statusEdit.getText())) {
            JsonUtils.putSafely(json, "subject", statusEdit.getText().toString());
        }
        // The mail type is tested through typeText but the key in statusValue is sent;
        // onMyItemClick sets both together, so they stay in step.
        if (!TextUtils.isEmpty(typeText.getText())) {
            // 邮件类型
            JsonUtils.putSafely(json, "statusStr", statusValue);
        }
        // Dates are sent as the text shown, in the format DatePickerUtil or DateUtil produced,
        // with _GTE and _LTE bounding receiveTime.
        if (!TextUtils.isEmpty(startText.getText())) {
            // 日期起始时间
            JsonUtils.putSafely(json, "receiveTime_GTE", startText.getText().toString());
        }
        if (!TextUtils.isEmpty(endText.getText())) {
            // 日期截止时间
            JsonUtils.putSafely(json, "receiveTime_LTE", endText.getText().toString());
        }
        return json;
    }


    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each preset fills both ends; a date picked by hand afterwards replaces only one end
        // while the radio choice stays checked.
        switch (checkedId) {
            case R.id.wfqsearch_rbday:
                // The day preset makes start and end the same date, today.
                startText.setText(DatePickerUtil.formatDate(new Date()));
                endText.setText(DatePickerUtil.formatDate(new Date()));
                break;
            case R.id.wfqsearch_rbmonth:
                // 本月起始日期，结束日期
                startText.setText(DateUtil.getCurrentMonthStart());
                endText.setText(DateUtil.getCurrentMonthEnd());
                break;
            case R.id.wfqsearch_rbweek:
                // 本周起始日期，结束日期
                startText.setText(DateUtil.getWeekStartDate());
                endText.setText(DateUtil.getWeekEndDate());
                break;
            default:
                break;
        }
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            // 确认
            case R.id.title_rightlinear:
                // The starting Intent is reused as the result with nothing added to it.
                Intent intent = getIntent();
                JSONObject json = buildSearchParams();
                // The conditions travel in the static JsonUtils.json, not in the Intent; the
                // caller reads them on result code 200.
                JsonUtils.json = json;
                setResult(200, intent);
                finish();
                break;
            // 邮件类型
            case R.id.wfqsearch_yjlxlinear:
                // The dialog opens only after loadInitData's reply has filled initData with at
                // least one mail type; otherwise the tap does nothing.
                if (initData.getResult() != null
                        && initData.getResult().getQsInitData() != null) {
                    statusList = initData.getResult().getQsInitData()
                            .getStatusStr();
                    if (statusList != null && statusList.size() > 0) {
                        // 邮件类型名称
                        statusNames.clear();
                        for (MailSearchInitBean.ResultBean.QsInitDataBean.StatusStrBean type : statusList) {
                            statusNames.add(type.getValue());
                        }
                        statusDialog.show();
                        statusDialog.showStringItems(statusNames);
                    }
                }
                break;
            // 起始时间
            case R.id.wfqsearch_starlinear:
                // dateTarget is set after the picker is shown; this works because the date arrives
                // later through dateListener.
                DatePickerUtil.showDatePickerWithDate(this,
                        getSupportFragmentManager(), dateListener);
                dateTarget = startText;
                break;
            // 结束时间
            case R.id.wfqsearch_endlinear:
                DatePickerUtil.showDatePickerWithDate(this,
                        getSupportFragmentManager(), dateListener);
                dateTarget = endText;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wfqsearch);
        BaseApplication.addActivity(this);
        // The URL is built before initView and loadInitData, and loadInitData uses it.
        requestUrl = ApiConfig.protocol + PrefsUtils
                .getBaseUrl(this) + "/ws/wadl/message/invoke";
        initView();
        loadInitData();
    }

    /**
     * 邮件类型点击事件
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // position indexes statusList directly, which relies on statusNames having been built from
        // it in the same order; concatenation turns the key into a String.
        typeText.setText(statusList.get(position).getValue());
        statusValue = statusList.get(position).getKey() + "";
        statusDialog.dismiss();

    }

}
