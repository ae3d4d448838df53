/*
 * Shows the details of one channel filing, or of several when the intent's more flag is set, as a
 * list of labelled rows, and lets the user pick a consultant and submit a taking record. initView
 * reads the filing id, the token and the base URL, then requests the detail. Every response comes
 * back through onRequestSuccess, which dispatches on the class of the result. A detail response
 * fills dataList and, when taking is allowed, requests the consultant list that the adapter's
 * dialog listener later reads from empUsers. A completed save updates the filings and offers to
 * print a confirmation PDF, which printHistory fetches, downloads and opens.
 */
package com.ellelix.collaboration.activity.channel;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.ui.listener.ItemSelectListener;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.bean.channel.ChannelCustomerBean;
import com.ellelix.collaboration.bean.channel.ChannelPersonListBean;
import com.ellelix.collaboration.bean.channel.ChannelResultBean;
import com.ellelix.collaboration.bean.channel.ChannelTokenInfoBean;
import com.ellelix.collaboration.bean.channel.ChannelWxbSaveCustomerResultBean;
import com.ellelix.collaboration.bean.channel.MoreChannelCustomerBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ognl.Ognl;
import ognl.OgnlException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.x;

public class ChannelDetailActivity extends Base3Activity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sureTv)
    TextView sureTv;
    /**
     * Rows shown by the adapter. refreshData and refreshDataMore only ever append, so each detail
     * response adds a full set of rows.
     */
    private List<InitDataBean> dataList = new ArrayList<>();
    /**
     * In single mode this holds one filing id. In more mode it holds a JSON array string of ids,
     * which is parsed with new JSONArray wherever it is sent.
     */
    private String filingId;
    /**
     * Set after the PDF has been downloaded. Once it is set, printHistory reopens the local file
     * instead of asking the server again.
     */
    private String pdfFilePath = null;
    /**
     * These beans are passed to the request helpers as result templates and come back as msg.obj.
     * onRequestSuccess tells the responses apart by their class.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private MoreChannelCustomerBean moreCustomerBean = new MoreChannelCustomerBean();
    private ConfirmDialog confirmDialog = null;
    private ChannelPersonListBean personListBean = new ChannelPersonListBean();
    /**
     * Filled from the consultant list response. The adapter's dialog listener copies it into the
     * selector's choices.
     */
    private List<ChannelPersonListBean.EmpUserBean> empUsers = new ArrayList<>();
    /**
     * The consultant row. Its AddInfo value is the consultant id sent on submit. It stays null
     * when taking is not allowed, and then submitting is refused.
     */
    private InitDataBean takingerItem = null;
    /**
     * Editable phone and name rows. Only refreshData sets them, and the single-filing submit reads
     * their edited text.
     */
    private InitDataBean phoneItem = null;
    private InitDataBean nameItem = null;
    /**
     * Comes from the intent's more extra. It selects the batch endpoints and the JSON-array
     * handling of filingId.
     */
    boolean moreMode = false;
    private String token = null;
    private String baseUrl = null;
    private InitDataAdapter2 adapter = null;
    private ChannelCustomerBean customerBean = new ChannelCustomerBean();
    private ChannelWxbSaveCustomerResultBean saveResultBean = new ChannelWxbSaveCustomerResultBean();
    /**
     * Submit sets its tag to save. onRequestSuccess reacts to a ChannelResultBean only when it
     * carries that tag.
     */
    private ChannelResultBean resultBean = new ChannelResultBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_detail;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        // The layout fields are already bound when this runs, so the title and list can be set up
        // directly.
        filingId = getIntent().getStringExtra("filingId");
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleText.setText("详情");
        titleRightlinear.setVisibility(View.INVISIBLE);
        // A grid with one column, so the rows stack as a single vertical list.
        recycler.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new InitDataAdapter2(dataList, this);
        // When the consultant selector opens, the adapter hands over a list to fill, and each
        // employee becomes a KeyValueBean of id and name. If the consultant list has not arrived
        // or is empty, a toast is shown and the list is left as it was.
        adapter.setDialogDataListener(new InitDataAdapter2.DialogDataListener() {
            @Override
            public void setDialogDatas(final InitDataBean itemBean, List data, KeyValueBean mainValue) {
                if (empUsers == null || empUsers.isEmpty()) {
                    ViewUtils.showToastText("置业顾问数据为空,请核实!", ChannelDetailActivity.this);
                    return;
                }
                for (ChannelPersonListBean.EmpUserBean itemBeans : empUsers) {
                    data.add(new KeyValueBean(itemBeans.getEmpId(), itemBeans.getEmpName()));
                }
            }
        });
        recycler.setAdapter(adapter);
        // Token and base URL come from preferences. Without a token no request is sent and the
        // list stays empty.
        token = PrefsUtils.getStringPref(this, "channelToken", null);
        baseUrl = PrefsUtils.getStringPref(this, "channelUrl", null);
        PrefsUtils.getStringPref(this, "channelSecretKey", null);
        moreMode = getIntent().getBooleanExtra("more", false);
        if (token == null) {
            return;
        }
        if (moreMode) {
            RequestParams params = new RequestParams(baseUrl + "ApiCommon/Common/GetFilingDetailByIds");
            params.setHeader("Authorization", token);
            try {
                // 以json形式发送body
                JSONObject json = new JSONObject();
                // filingId must parse as a JSON array here. If it does not, the exception is
                // printed and the post still goes out, without this body.
                JsonUtil.putArray(json, "FilingIds", new JSONArray(filingId));
                StringBody body = new StringBody(json.toString(), "utf-8");
                LogUtils.warn("json 请求:", json.toString());
                params.setRequestBody(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.setAsJsonContent(true);
            // The response is parsed into moreCustomerBean and delivered through handler to
            // onRequestSuccess.
            x.http().post(params, new ResponseCallback(moreCustomerBean, null, handler));
        } else {
            // Single mode sends the id as a GET parameter through the helper that shows a progress
            // dialog. The url entry carries the endpoint.
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", token);
            params.put("url", baseUrl + "ApiCommon/Common/GetFilingDetail");
            params.put("id", filingId);
            ApiRequests.httpGetWithDialog(this, params, headers, customerBean, null, handler);
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        Object result = msg.obj;

        // Dispatch by result class. Detail responses build rows and may request consultants. The
        // consultant list refreshes the selector. A save result handles the print prompt. A PDF
        // path result downloads and opens the file.
        if (result instanceof ChannelCustomerBean) {
            customerBean = (ChannelCustomerBean) result;
            // canTaking is compared with the string "true". Any other value, null included, hides
            // the confirm button and requests no consultants.
            if ("true".equals(customerBean.getData().getCanTaking())) {
                Map<String, String> params = new HashMap<>();
                params.put("url", baseUrl + "ApiOperator/Operator/GetTaker");
                params.put("estateId", customerBean.getData().getEstateId());
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", token);
                ApiRequests.httpGetWithDialog(this, params, headers, personListBean, null, handler);
            } else {
                sureTv.setVisibility(View.GONE);

            }
            // Rows are built at once while the consultant request may still be pending. That is
            // why the selector reads empUsers only when it opens.
            refreshData(customerBean.getData());
        } else if (result instanceof MoreChannelCustomerBean) {
            moreCustomerBean = (MoreChannelCustomerBean) result;
            if ("true".equals(moreCustomerBean.getData().getCanTaking())) {
                Map<String, String> params = new HashMap<>();
                params.put("url", baseUrl + "ApiOperator/Operator/GetTaker");
                params.put("estateId", moreCustomerBean.getData().getEstateId());
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", token);
                ApiRequests.httpGetWithDialog(this, params, headers, personListBean, null, handler);
            } else {
                sureTv.setVisibility(View.GONE);
            }
            refreshDataMore(moreCustomerBean.getData());
        } else if (result instanceof ChannelPersonListBean) {
            personListBean = (ChannelPersonListBean) result;
            empUsers = personListBean.getData();
            // Redraws only when a consultant row exists and the list has entries. Otherwise the
            // rows are left as they are.
            if (takingerItem != null && empUsers != null && !empUsers.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        } else if (result instanceof ChannelResultBean) {
            ChannelResultBean saveResult = (ChannelResultBean) result;
            // Only submit sets the save tag on resultBean, so other ChannelResultBean replies are
            // ignored here.
            if ("save".equals(saveResult.tag)) {
                // A message that contains the completion text counts as success. Filings are
                // updated and a print prompt is shown. The dialog is built once and then reused,
                // so it keeps the text of the first message.
                if (saveResult.getMsg() != null && saveResult.getMsg().contains("完成")) {
                    updateFilings();
                    //是否打印
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(this, saveResult.getMsg() + ",是否打印带看确认单?", "打印", "取消");
                        confirmDialog.setListener(new ItemSelectListener() {
                            @Override
                            public void onItemSelect(int resId, Object data) {
                                // Confirm prints the voucher. Any other choice closes the
                                // activity.
                                if (resId == R.id.dialog_clear_sure) {
                                    printHistory();
                                } else {
                                    finish();
                                }
                            }
                        });
                    }
                    confirmDialog.show();
                } else {
                    ViewUtils.showToastText(saveResult.getMsg(), this);
                    // When the server asks for the customer phone, the confirm button is
                    // re-enabled with its active look, so the user can fill in the phone row and
                    // submit again. Other failures leave the button disabled.
                    if (saveResult.getMsg() != null && saveResult.getMsg().contains("请补全客户电话")) {
                        sureTv.setClickable(true);
                        sureTv.setBackgroundResource(R.drawable.shape_bg_blue);
                        sureTv.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        } else if (result instanceof DelImageResultBean) {
            delImageResult = (DelImageResultBean) result;
            // With no new path there is nothing to download. The result's message is shown when a
            // result exists.
            if (delImageResult.getResult() == null || delImageResult.getResult().getNewPath() == null) {
                if (delImageResult.getResult() != null)
                    ViewUtils.showToastText(delImageResult.getResult().getMsg(), this);
                return;
            }
            // The file is named from the current time in milliseconds plus .pdf. Its path is kept
            // in pdfFilePath, so later prints open it directly.
            FileCacheHelper.downloadFile(delImageResult.getResult().getNewPath(), String.valueOf(System.currentTimeMillis()) + ".pdf", this, true, new FileCacheHelper.DownloadCallback() {
                @Override
                public void onResult(File data) {
                    pdfFilePath = data.getAbsolutePath();
                    Intent intent = new Intent(ChannelDetailActivity.this, TbsWebActivity.class);
                    intent.putExtra("filePath", pdfFilePath);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onRequestFail(Message msg) {
    }

    @OnClick({R.id.title_leftlinear, R.id.printTv, R.id.sureTv})
    public void onViewClicked(View view) {
        // Left title area closes the screen, confirm submits the taking, and print opens the
        // voucher.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.sureTv:
                // Submitting needs a consultant row with a non-empty selected value. When taking
                // is not allowed, takingerItem stays null and this toast appears.
                if (takingerItem == null || TextUtils.isEmpty(takingerItem.getAddInfo().getValue())) {
                    ViewUtils.showToastText("带看置业顾问不能为空,请核实!", this);
                    return;
                }
                // The cached channel user supplies scanCodeId for both submit forms.
                ChannelTokenInfoBean.ChannelUserBean channelUser = (ChannelTokenInfoBean.ChannelUserBean) CacheUtils.readCachedObject("channelUser");
                resultBean.tag = "save";
                UserBean user = (UserBean) CacheUtils.readCachedObject("m.rim");
                if (moreMode) {
                    // Batch submit posts the filing id array, the chosen consultant id and
                    // scanCodeId as JSON. The progress dialog is shown by hand, and the connect
                    // timeout is 1,200,000 ms, which is 20 minutes.
                    RequestParams params = new RequestParams(baseUrl + "ApiOperator/Operator/CreateBantchTaking");
                    params.setHeader("Authorization", token);
                    try {
                        // 以json形式发送body
                        JSONObject json = new JSONObject();
                        JsonUtil.putArray(json, "FilingIds", new JSONArray(filingId));
                        JsonUtil.putString(json,"UserId",takingerItem.getAddInfo().getValue());
                        JsonUtil.putString(json,"scanCodeId",channelUser.getUserId());
                        StringBody body = new StringBody(json.toString(), "utf-8");
                        LogUtils.warn("json 请求:", json.toString());
                        params.setRequestBody(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.setAsJsonContent(true);
                    ApiRequests.prepareDialog(this);
                    if (ApiRequests.progressDialog != null)
                        ApiRequests.progressDialog.show();
                    params.setConnectTimeout(1200000);
                    x.http().post(params, new ResponseCallback(resultBean, null, handler));
                } else {
                    Map<String, String> params = new HashMap<>();
                    // Single submit also sends the edited phone and name read from the editable
                    // rows, through the form POST helper.
                    String newPhone = phoneItem.getAddInfo().getValueString();
                    String newUserName = nameItem.getAddInfo().getValueString();
                    params.put("url", baseUrl + "ApiOperator/Operator/CreateTaking");
                    params.put("filingId", filingId);
                    params.put("userId", takingerItem.getAddInfo().getValue());
                    params.put("scanCodeId", channelUser.getUserId());
                    params.put("newPhoneNum", newPhone);
                    params.put("newUserName", newUserName);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", token);
                    LogUtils.warn("userId", takingerItem.getAddInfo().getValue());
                    ApiRequests.httpPostWithDialog(this, params, headers, resultBean, null, handler);
                }
                // The button is disabled and greyed right after sending, so a second tap cannot
                // submit again. Only the phone-missing reply turns it back on.
                sureTv.setClickable(false);
                sureTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                sureTv.setTextColor(getResources().getColor(R.color.blacktv3));
                break;
            case R.id.printTv:
                printHistory();
                break;
        }
    }

    /**
     * Reuses the downloaded file if there is one. Otherwise it calls getPdfFilePath with a
     * two-element array: the voucher type name, then a JSON object of token and filingId. The
     * reply arrives as a DelImageResultBean.
     */
    public void printHistory() {
        if (pdfFilePath != null) {
            Intent intent = new Intent(ChannelDetailActivity.this, TbsWebActivity.class);
            intent.putExtra("filePath", pdfFilePath);
            startActivity(intent);
            return;
        }
        JSONArray params = new JSONArray();
        params.put("ChannelCustomerSureVoucher");
        JSONObject json = new JSONObject();
        JsonUtil.putString(json, "token", token);
        if (moreMode) {
            String ids = filingId;
            try {
                // 将JSON数组形式的id转为逗号分隔的字符串
                JSONArray filingIds = new JSONArray(filingId);
                // The comma form is built in a local copy. For example, ["a","b"] becomes "a,b,"
                // and then "a,b". filingId itself keeps the JSON array form.
                ids = "";
                for (int i = 0; i < filingIds.length(); i++) {
                    ids += (filingIds.getString(i) + ",");
                }
                ids = ids.substring(0, ids.length() - 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If parsing fails, ids still holds the raw filingId string, so that string is sent
            // unchanged.
            JsonUtil.putString(json, "filingId", ids);
        } else {
            JsonUtil.putString(json, "filingId", filingId);
        }
        params.put(json);
        // onRequestSuccess handles the reply: it downloads the PDF and opens it in TbsWebActivity.
        ApiRequests.invokeService(this, "getPdfFilePath", params, delImageResult, handler);
    }

    /**
     * Builds one row per key. The label is taken from the same index of valueItem, and the value
     * is read from data by OGNL property name, so both arrays must stay aligned and of equal
     * length. When taking is allowed, the two taking-date rows are skipped, so the 14 keys give 12
     * rows.
     */
    public void refreshData(ChannelCustomerBean.CustomerBean data) {
        String[] keyItem = {"estateName", "companyName", "userName", "userTel", "createDate", "estateTakingDate", "takingerName", "pickEmployeeName", "expectedVisitTime", "filingsDate", "takingValidDate", "status", "province", "city"};
        String[] valueItem = {"楼盘名称", "分销公司名称", "客户姓名", "客户电话", "报备时间", "带看时间", "置业顾问", "渠道专员", "预计到访时间", "报备有效期", "带看有效期", "报备状态", "省份", "城市"};

        for (int i = 0; i < keyItem.length; i++) {
            if ("true".equals(data.getCanTaking())) {
                if ("takingValidDate".equals(keyItem[i]) || "estateTakingDate".equals(keyItem[i])) {
                    continue;
                }
            }
            InitDataBean itemBean = new InitDataBean();
            itemBean.setLabel(valueItem[i]);
            InitDataBean.AddInfoBean addInfoBean = new InitDataBean.AddInfoBean();
            String value = null;
            try {
                value = (String) Ognl.getValue(keyItem[i], data);
                // The consultant row becomes a selector of type 2 with code takingerName. It is
                // pre-filled with the current taker's id if there is one, and it is kept for
                // submit.
                if ("takingerName".equals(keyItem[i]) && "true".equals(data.getCanTaking())) {
                    InitDataBean.MpropertyBean mproperty = new InitDataBean.MpropertyBean();
                    mproperty.setCode("takingerName");
                    itemBean.setMuicomponentTypeCon((short) 2);
                    itemBean.setMproperty(mproperty);
                    takingerItem = itemBean;
                    if (data.getTakinger() != null)
                        addInfoBean.setValue(data.getTakinger().getId());
                }
                // Phone and name rows get type 7 and their own codes. Submit reads their edited
                // text back through these references.
                if ("userTel".equals(keyItem[i])) {
                    InitDataBean.MpropertyBean mproperty = new InitDataBean.MpropertyBean();
                    mproperty.setCode("userTel");
                    itemBean.setMuicomponentTypeCon((short) 7);
                    itemBean.setMproperty(mproperty);
                    phoneItem = itemBean;
                }
                if ("userName".equals(keyItem[i])) {
                    InitDataBean.MpropertyBean mproperty = new InitDataBean.MpropertyBean();
                    mproperty.setCode("userName");
                    itemBean.setMuicomponentTypeCon((short) 7);
                    itemBean.setMproperty(mproperty);
                    nameItem = itemBean;
                }
            } catch (OgnlException e) {
                e.printStackTrace();
            }
            addInfoBean.setValueString(value);
            itemBean.setAddInfo(addInfoBean);
            dataList.add(itemBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the more-mode rows the same way from four capitalized keys. Only the consultant row
     * gets special handling, and it has no pre-filled id, so the user must pick one before
     * submitting.
     */
    public void refreshDataMore(MoreChannelCustomerBean.DataBean data) {
        String[] keyItem = {"EstateName", "CompanyName", "CustomerName", "TakingerName"};
        String[] valueItem = {"楼盘名称", "分销公司名称", "客户", "置业顾问"};

        for (int i = 0; i < keyItem.length; i++) {
            if ("true".equals(data.getCanTaking())) {
                if ("takingValidDate".equals(keyItem[i]) || "estateTakingDate".equals(keyItem[i])) {
                    continue;
                }
            }
            InitDataBean itemBean = new InitDataBean();
            itemBean.setLabel(valueItem[i]);
            InitDataBean.AddInfoBean addInfoBean = new InitDataBean.AddInfoBean();
            String value = null;
            try {
                value = (String) Ognl.getValue(keyItem[i], data);
                if ("TakingerName".equals(keyItem[i]) && "true".equals(data.getCanTaking())) {
                    InitDataBean.MpropertyBean mproperty = new InitDataBean.MpropertyBean();
                    mproperty.setCode("takingerName");
                    itemBean.setMuicomponentTypeCon((short) 2);
                    itemBean.setMproperty(mproperty);
                    takingerItem = itemBean;
                }
            } catch (OgnlException e) {
                e.printStackTrace();
            }
            addInfoBean.setValueString(value);
            itemBean.setAddInfo(addInfoBean);
            dataList.add(itemBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends filingId to filing_UpdateFilings after a completed save. In more mode it is still the
     * raw JSON array string at this point. The reply is parsed into saveResultBean.
     */
    public void updateFilings() {
        final JSONObject json = new JSONObject();
        JsonUtil.putString(json, "FilingId", filingId);
        JSONArray params = new JSONArray();
        params.put(json);
        ApiRequests.invokeServiceWithDialog(this, "filing_UpdateFilings", params, saveResultBean, handler, true);
    }
}
