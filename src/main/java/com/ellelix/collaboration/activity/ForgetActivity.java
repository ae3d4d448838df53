/*
 * Two-step password recovery: the user requests a verification code for a user name, then submits
 * the code, and a positive check moves on to ResetPWActivity with the returned oid. Both requests
 * are JSON POSTs to the same invoke endpoint, built in onCreate from the saved base URL, and both
 * reply through responseHandler. Each POST is given a different bean, and the handler tells the
 * two replies apart by the class of msg.obj. The oid from the first reply is sent with the second
 * request, so the code has to be requested before submitting.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.SubmitYZMBean;
import com.ellelix.collaboration.bean.VerificationCodeBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private View progressView;
    private TextView titleView;
    private View backLinear;
    private TextView getCodeButton;
    private TextView submitButton;
    private EditText nameEdit;
    private EditText codeEdit;
    private RequestParams requestParams;
    private String userName;
    private String verificationCode;
    private String oid;
    /**
     * Handed to the code request, so its reply is recognised by the VerificationCodeBean branch in
     * the handler.
     */
    private VerificationCodeBean codeBean = new VerificationCodeBean();
    private SubmitYZMBean submitBean = new SubmitYZMBean();
    private String serviceUrl;
    private Handler responseHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            // The progress overlay is hidden on every reply, success or failure.
            progressView.setVisibility(View.GONE);
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof VerificationCodeBean) {
                    codeBean = (VerificationCodeBean) msg.obj;
                    // Kept for checkVerificationCode, which sends it under the key "oid".
                    oid = codeBean.getOid();
                }
                if (msg.obj instanceof SubmitYZMBean) {
                    submitBean = (SubmitYZMBean) msg.obj;
                    // Both result true and status 1 are needed; any other combination counts as a
                    // failed check.
                    if (submitBean.isResult() && submitBean.getStatus() == 1) {
                        Intent intent = new Intent(ForgetActivity.this , ResetPWActivity.class);
                        intent.putExtra("oid",submitBean.getOid());
                        startActivity(intent);
                    } else {
                        ViewUtils.showToastResource(R.string.yz_fail, ForgetActivity.this);
                    }
                }
            }
            // A failed request only shows a toast and leaves oid and the beans as they were.
            if (msg.arg1 == ResponseCallback.FAILURE) {
                ViewUtils.showToastResource(R.string.internet_error, ForgetActivity.this);
            }
        }
    };

    /**
     * For user name "u1" the body is
     * {"serviceCode":"sendVerificationCode","serviceParamList":["u1"]}.
     */
    private void sendVerificationCode(String userName) {

        requestParams = new RequestParams(serviceUrl);
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(userName);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceCode", "sendVerificationCode");
            jsonObject.put("serviceParamList", jsonArray);
            LogUtils.warn(getClass().toString(), jsonObject.toString());
            requestParams.setRequestBody(new StringBody(jsonObject.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // The overlay is shown just before sending and hidden again by the handler.
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, codeBean, null, responseHandler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        progressView = findViewById(R.id.forget_progress);
        // Giving the overlay a listener makes it clickable, so while visible it takes taps that
        // would otherwise reach views beneath it; onClick has no case for it.
        progressView.setOnClickListener(this);
        backLinear = findViewById(R.id.title_leftlinear);
        backLinear.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_Text);
        titleView.setText(R.string.forget_title);
        getCodeButton = (TextView) findViewById(R.id.forget_tv_getyzm);
        getCodeButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.forget_submit);
        submitButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.forget_et_name);
        codeEdit = (EditText) findViewById(R.id.forget_et_yzm);

    }

    /**
     * Sends the typed code with the oid from the first step; an empty code stops with a toast
     * before any request.
     */
    private void checkVerificationCode() {
        requestParams = new RequestParams(serviceUrl);
        if (TextUtils.isEmpty(verificationCode)) {
            ViewUtils.showToastText("验证码不能为空!", ForgetActivity.this);
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(verificationCode);
            JSONObject jsonObject = new JSONObject();
            // If no code was requested yet, oid is null and org.json's put removes the key, so the
            // request goes out without it.
            jsonObject.put("oid", oid);
            jsonObject.put("serviceCode", "checkVerificationCode");
            jsonObject.put("serviceParamList", jsonArray);
            requestParams.setRequestBody(new StringBody(jsonObject.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            BaseApplication.POST(requestParams, submitBean, null, responseHandler);
        }catch (Exception e)

    {
        e.printStackTrace();
    }
}

    @Override
    public Handler bindHandler() {
        // Returns the same handler that both POST calls reply to.
        return responseHandler;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.forget_tv_getyzm:
                // The keyboard is hidden through nameEdit in both button cases.
                ViewUtils.hideKeyboard(nameEdit,ForgetActivity.this);
                userName = nameEdit.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ViewUtils.showToastText("用户名不能为空!", ForgetActivity.this);
                    return;
                }
                sendVerificationCode(userName);
                break;
            case R.id.forget_submit:
                ViewUtils.hideKeyboard(nameEdit,ForgetActivity.this);
                verificationCode = codeEdit.getText().toString();
                checkVerificationCode();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        BaseApplication.addActivity(this);
        // Built once here and reused by both requests.
        serviceUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(ForgetActivity.this) + "/ws/wadl/message/invoke";
        initView();
    }
}
