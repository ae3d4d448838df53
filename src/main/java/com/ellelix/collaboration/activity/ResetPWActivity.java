/*
 * Sets a new password for the account identified by the "oid" intent extra. onCreate builds the
 * service URL and reads oid. The confirm button passes the field text to submitReset, which posts
 * a resetPassword JSON call, and resultHandler reads the SubmitYZMBean reply. A reply with result
 * true and status 1 closes every tracked activity and opens LoginActivity. Any other reply shows
 * reset_fail, and a network failure shows internet_error.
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
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ResetPWActivity extends BaseActivity implements View.OnClickListener {
    private EditText pwEt;
    private View titleLeftView, sureView;
    private View progressView;
    private TextView titleTv;
    private String resetUrl, oid;
    private RequestParams requestParams;
    private Handler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message message) {
            // The progress view is hidden first, so it clears on every outcome.
            progressView.setVisibility(View.GONE);
            Object bean = message.obj;
            int arg1 = message.arg1;
            if (arg1 == ResponseCallback.SUCCESS) {
                if (bean instanceof SubmitYZMBean) {
                    // Keeps the parsed reply in the same field that was passed to POST as the bean
                    // to fill.
                    resultBean = (SubmitYZMBean) bean;
                    // Both checks must hold: result true with status 0 still counts as a failure.
                    if (resultBean.isResult() && resultBean.getStatus() == 1) {
                        // Closes the activities registered through BaseApplication.addActivity, as
                        // this one is in onCreate, so no earlier step of the flow remains under
                        // the login screen.
                        BaseApplication.exitAllActivity();
                        finish();
                        startActivity(new Intent(ResetPWActivity.this, LoginActivity.class));
                    } else {
                        ViewUtils.showToastResource(R.string.reset_fail, ResetPWActivity.this);
                    }
                }
            }
            if (arg1 == ResponseCallback.FAILURE) {
                ViewUtils.showToastResource(R.string.internet_error, ResetPWActivity.this);
            }
        }
    };
    /**
     * Declared after the handler but assigned at construction, well before any reply can arrive.
     */
    private SubmitYZMBean resultBean = new SubmitYZMBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
        BaseApplication.addActivity(ResetPWActivity.this);
        resetUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        oid = getIntent().getStringExtra("oid");
        initView();
    }

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.reset_sure:
                ViewUtils.hideKeyboard(pwEt, this);
                String password = pwEt.getText().toString();
                submitReset(password);
                break;
        }
    }
    private void submitReset(String pw) {
        // The only check is for emptiness. This screen has no confirmation field.
        if (TextUtils.isEmpty(pw)) {
            ViewUtils.showToastResource(R.string.pw_empty, this);
            return;
        }
        requestParams = new RequestParams(resetUrl);
        try {
            JSONObject js = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // The password is the single argument of resetPassword. The account is identified by
            // oid instead of a sessionID.
            jsonArray.put(pw);
            js.put("oid", oid);
            js.put("serviceCode", "resetPassword");
            js.put("serviceParamList", jsonArray);
            StringBody stringBody = new StringBody(js.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);
            // Shown only once the body is built, so a JSON exception leaves no spinner behind.
            progressView.setVisibility(View.VISIBLE);
            // Unlike ModifyPWActivity, only the bean to fill is passed, with null in the next
            // slot.
            BaseApplication.POST(requestParams, resultBean, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initView() {
        progressView = findViewById(R.id.reset_progress);
        // Registering a listener makes the progress view take taps itself. onClick has no branch
        // for its id, so they do nothing.
        progressView.setOnClickListener(this);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        sureView = findViewById(R.id.reset_sure);
        sureView.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_Text);
        titleTv.setText(R.string.reset_title);
        pwEt = (EditText) findViewById(R.id.reset_pw);
    }
}
