/*
 * Collects mail search filters from text fields, staff pickers, a mail type list and a date range,
 * and hands them back to the screen that opened it. On create it builds the service URL and posts
 * a findQuerySchemeDataByCode request, whose MailSearchInitBean reply supplies the mail type
 * choices. Each staff row opens StaffQueryActivity with request code 100, typeState records which
 * row the pick is for, and onActivityResult shows the chosen name and keeps the oid. Confirming
 * stores the non-empty filters in the static JsonUtils.json and finishes with result code 200; the
 * returned intent carries no filter data.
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
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.MailSearchInitBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.picker.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class YBLSearchActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, OnMyItemClickListener {
    private View titleLeft, titleRight,
            ywgz, zt, fqr, zfr, wtr, yjlx, dateStartB, dateEndB, progress;
    private TextView titleRightTv, tvStart, tvEnd, titleText;
    private EditText ywgzTv, ztTv;
    private Intent intent;
    private RadioGroup dwjzRadio;
    private SearchListDialog typePicker;
    /**
     * Server ids for the chosen staff and mail type; the search sends these rather than the names
     * shown in the matching TextViews.
     */
    private String startManId, encyclicManId, transmitManId, mailTypeKey;
    private TextView startMan,encyclicMan,transmitMan,mailType;
    private List<MailSearchInitBean.ResultBean.QsInitDataBean.MailTypeBean> mailTypes;
    private List<String> mailTypeNames = new ArrayList<>();
    private MailSearchInitBean initData = new MailSearchInitBean();
    private JSONObject requestJson;
    private JSONArray jsonArray;
    private String url;
    private RequestParams params;
    /**
     * Which staff row ("FQR", "ZFR" or "WTR") the pending StaffQueryActivity result belongs to.
     */
    private String typeState;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Hides the progress bar on every reply; on success it keeps the MailSearchInitBean, which is
     * read only when the mail type row is tapped, and on failure it shows a network error toast.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            progress.setVisibility(View.GONE);
            switch (msg.arg1) {
                case ResponseCallback.FAILURE:
                    ViewUtils.showToastResource(R.string.internet_error,
                            YBLSearchActivity.this);
                    break;
                case ResponseCallback.SUCCESS:
                    if (msg.obj instanceof MailSearchInitBean) {
                        initData = (MailSearchInitBean) msg.obj;
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yblsearch);
        BaseApplication.addActivity(this);
        // Endpoint is the configured protocol plus the base URL saved in preferences plus the
        // fixed invoke path.
        url = ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/ws/wadl/message/invoke";
        initView();
        // Runs after initView because the request shows the progress view that initView looks up.
        loadSearchInit();
    }

    /**
     * 一些试图初始化
     */
    private void initView() {
        typePicker = new SearchListDialog(this);
        typePicker.setItemClickListener(this);
        progress = findViewById(R.id.yblsearch_progress);
        titleLeft = findViewById(R.id.title_leftlinear);
        titleRight = findViewById(R.id.title_rightlinear);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleRightTv=(TextView)findViewById(R.id.title_right);
        titleText=(TextView)findViewById(R.id.title_Text);
        titleText.setText(R.string.search_filter);
        titleRightTv.setText(R.string.sure);
        ywgz=findViewById(R.id.yblsearch_ywgzlinear);
        ywgz.setOnClickListener(this);
        ywgzTv=(EditText)findViewById(R.id.yblsearch_ywgzTv);
        zt=findViewById(R.id.yblsearch_ztlinear);
        zt.setOnClickListener(this);
        ztTv=(EditText)findViewById(R.id.yblsearch_ztTv);
        fqr=findViewById(R.id.yblsearch_fqrlinear);
        fqr.setOnClickListener(this);
        startMan=(TextView)findViewById(R.id.yblsearch_fqrTv);
        zfr=findViewById(R.id.yblsearch_zfrlinear);
        zfr.setOnClickListener(this);
        encyclicMan=(TextView)findViewById(R.id.yblsearch_zfrTv);
        wtr=findViewById(R.id.yblsearch_wtrlinear);
        wtr.setOnClickListener(this);
        transmitMan=(TextView)findViewById(R.id.yblsearch_wtrTv);
        yjlx=findViewById(R.id.yblsearch_yjlxlinear);
        yjlx.setOnClickListener(this);
        mailType=(TextView)findViewById(R.id.yblsearch_yjlxTv);
        dateStartB = findViewById(R.id.yblsearch_jsrqstartlinear);
        dateStartB.setOnClickListener(this);
        tvStart = (TextView) findViewById(R.id.yblsearch_jsrqstartTv);
        dateEndB = findViewById(R.id.yblsearch_jsrqendlinear);
        dateEndB.setOnClickListener(this);
        tvEnd = (TextView) findViewById(R.id.yblsearch_jsrqendTv);
        dwjzRadio = (RadioGroup) findViewById(R.id.yblsearch_rglinear);
        dwjzRadio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio presets fill both ends of the receive-date range: today for both, or the current
        // week or month bounds from DateUtil.
        switch (checkedId) {
            case R.id.yblsearch_rbday:
                tvStart.setText(DatePickerUtil.formatDate(new Date()));
                tvEnd.setText(DatePickerUtil.formatDate(new Date()));
                break;
            case R.id.yblsearch_rbweek:
                tvStart.setText(DateUtil.getWeekStartDate());
                tvEnd.setText(DateUtil.getWeekEndDate());
                break;
            case R.id.yblsearch_rbmonth:
                tvStart.setText(DateUtil.getCurrentMonthStart());
                tvEnd.setText(DateUtil.getCurrentMonthEnd());
                break;
            default:
                break;
        }
    }
    /**
     * 接口请求
     */
    private void loadSearchInit() {
        try {
            params = new RequestParams(url);
            requestJson = new JSONObject();
            // The user id from preferences is sent as the session id.
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "findQuerySchemeDataByCode");
            jsonArray = new JSONArray();
            // The service takes two fixed parameters, the query scheme name and a code string.
            jsonArray.put("WfBizMailQuery");
            jsonArray.put("0082100510031001");
            requestJson.put("serviceParamList", jsonArray);
            params.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            params.setAsJsonContent(true);
            // 日志中不输出sessionID
            LogUtils.warn(getClass() + "", jsonArray.toString());
            // Progress stays visible until the handler receives a reply.
            progress.setVisibility(View.VISIBLE);
            BaseApplication.POST(params, initData, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The staff picker intent is built on every click, including back and confirm, and always
        // carries the same fixed struId.
        intent = new Intent(this, StaffQueryActivity.class);
        intent.putExtra("struId", "008210051003");
        switch (v.getId()) {
            // 返回
            case R.id.title_leftlinear:
                finish();
                break;
            // 完成
            case R.id.title_rightlinear:
                JSONObject json=new JSONObject();
                // Each filter is added only when its field shows text; for staff and mail type the
                // displayed text is tested but the stored id is sent.
                if (!TextUtils.isEmpty(ywgzTv.getText())) {
                    JsonUtils.putSafely(json, "activityName_LIKE", ywgzTv.getText().toString());
                }
                if (!TextUtils.isEmpty(ztTv.getText())) {
                    JsonUtils.putSafely(json, "subject", ztTv.getText().toString());
                }
                if (!TextUtils.isEmpty(startMan.getText())) {
                    JsonUtils.putSafely(json, "startMan", startManId);
                }
                if (!TextUtils.isEmpty(encyclicMan.getText())) {
                    JsonUtils.putSafely(json, "encyclicMan", encyclicManId);
                }
                if (!TextUtils.isEmpty(transmitMan.getText())) {
                    JsonUtils.putSafely(json, "transmitMan", transmitManId);
                }
                if (!TextUtils.isEmpty(mailType.getText())) {
                    JsonUtils.putSafely(json, "mailType", mailTypeKey);
                }
                if (!TextUtils.isEmpty(tvStart.getText())) {
                    JsonUtils.putSafely(json, "receiveTime_GTE", tvStart.getText().toString());
                }
                if (!TextUtils.isEmpty(tvEnd.getText())) {
                    JsonUtils.putSafely(json, "receiveTime_LTE", tvEnd.getText().toString());
                }
                Intent it=getIntent();
                // Filters travel through the static JsonUtils.json field, so the caller must read
                // them there; the intent passed to setResult is this activity's unchanged launch
                // intent.
                JsonUtils.json=json;
                setResult(200, it);
                finish();
                break;
            // 发起人
            case R.id.yblsearch_fqrlinear:
                intent.putExtra("type", "mail");
                typeState = "FQR";
                startActivityForResult(intent, 100);
                break;
            // 抄送人
            case R.id.yblsearch_zfrlinear:
                intent.putExtra("type", "mail");
                typeState = "ZFR";
                startActivityForResult(intent, 100);
                break;
            // 委托人
            case R.id.yblsearch_wtrlinear:
                intent.putExtra("type", "mail");
                typeState = "WTR";
                startActivityForResult(intent, 100);
                break;
            // 邮件类型
            case R.id.yblsearch_yjlxlinear:
                // Without loaded init data or with an empty type list, the tap does nothing.
                if(initData.getResult()!=null&&initData.getResult().getQsInitData()!=null){
                    mailTypes=initData.getResult().getQsInitData().getMailType();
                    if(mailTypes!=null&&mailTypes.size()>0){
                        // Names are rebuilt from mailTypes in the same order on every open, so a
                        // picker position maps straight to mailTypes in onMyItemClick.
                        mailTypeNames.clear();
                        for(MailSearchInitBean.ResultBean.QsInitDataBean.MailTypeBean type:mailTypes){
                            mailTypeNames.add(type.getValue());
                        }
                        typePicker.show();
                        typePicker.showStringItems(mailTypeNames);
                    }
                }
                break;
            case R.id.yblsearch_jsrqstartlinear:
                DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(),
                        dateListener);
                // The target field is set right after the picker opens; the listener runs only
                // once a date is chosen, so it writes to this field.
                dateType = tvStart;
                break;
            case R.id.yblsearch_jsrqendlinear:
                DatePickerUtil.showDatePickerWithDate(this, getSupportFragmentManager(),
                        dateListener);
                dateType = tvEnd;
                break;
            default:
                break;
        }
    }

    /**
     * 被打开界面返回的值的收集
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled, and requestCode is not checked, so typeState alone
        // decides which staff row gets the pick.
        if (200 == resultCode) {
            if (data != null && data.getExtras() != null) {
                BaseVO sta = (BaseVO) data.getSerializableExtra("staff");
                if ("FQR".equals(typeState)) {
                    startMan.setText(sta.getName());
                    startManId = sta.getOid();
                }else if ("ZFR".equals(typeState)) {
                    encyclicMan.setText(sta.getName());
                    encyclicManId = sta.getOid();
                }else if ("WTR".equals(typeState)) {
                    transmitMan.setText(sta.getName());
                    transmitManId = sta.getOid();
                }
            }
        }
    }
    /**
     * Field the next chosen date is written into, either tvStart or tvEnd.
     */
    private TextView dateType=null;
    /**
     * Dates are formatted with DatePickerUtil.formatDate, the same formatter the "day" radio
     * preset uses.
     */
    private DateSelectListener dateListener=new DateSelectListener() {
        @Override
        public void onDateSelected(Date date) {
            dateType.setText(DatePickerUtil.formatDate(date));
        }
    };


    /**
     *	邮件类型弹框点击事件
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mailTypes directly, which holds because mailTypeNames was built
        // from it in order; the key is appended to an empty string to store it as text.
        mailType.setText(mailTypes.get(position).getValue());
        mailTypeKey=mailTypes.get(position).getKey()+"";
        typePicker.dismiss();
    }

}
