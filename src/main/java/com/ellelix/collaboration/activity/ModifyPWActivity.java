/*
 * Lets a signed-in user change their password. onCreate builds the service URL and initView wires
 * the form; the confirm button calls submitNewPassword, which checks the fields and posts a JSON
 * service call, and resultHandler handles the reply. In the ErrorInfoBean reply, a non-null result
 * list carries a message to show, and a null one counts as success and sends the user to
 * LoginActivity. When the stored loginModifyPassword preference is "true", neither the title
 * button nor the back key can close the screen, so the user has to complete the change.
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
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class ModifyPWActivity extends BaseActivity implements View.OnClickListener {
    private EditText newPasswordEt, oldPasswordEt, againPasswordEt;
    private View titleLeftView, sureView;
    private View progressView;
    private TextView titleTv;
    private String requestUrl;
    /**
     * Read from preferences in initView and compared with the string "true", so null or any other
     * value leaves both exits enabled.
     */
    private String forceModify = null;
    private RequestParams requestParams;
    /**
     * Runs for each reply to the POST in submitNewPassword. The progress view is hidden first, so
     * it clears on success and on network failure alike.
     */
    private Handler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message message) {
            progressView.setVisibility(View.GONE);
            if (message.arg1 == ResponseCallback.SUCCESS) {
                if (message.obj instanceof ErrorInfoBean) {
                    ErrorInfoBean errorInfoBean = (ErrorInfoBean) message.obj;
                    // A non-null result is treated as a rejection, and only its first message is
                    // shown, which keeps the user on the form. A null result means the change went
                    // through.
                    if (errorInfoBean.getResult()!=null){
                        ViewUtils.showToastText(errorInfoBean.getResult().get(0),ModifyPWActivity.this);
                    }else{
                        // Finishing before starting LoginActivity takes this screen off the back
                        // stack, so going back from login does not return here.
                        finish();
                        startActivity(new Intent(ModifyPWActivity.this, LoginActivity.class));
                    }
                }
            }
            if (message.arg1 == ResponseCallback.FAILURE) {
                ViewUtils.showToastResource(R.string.internet_error, ModifyPWActivity.this);
            }
        }
    };


    /**
     * 访问修改密码接口
     */
    private void submitNewPassword() {
        String oldPw = oldPasswordEt.getText().toString(),
                newPw = newPasswordEt.getText().toString(),
                againPw = againPasswordEt.getText().toString();
        // An empty new password stops here, before the match check, so an empty pair never reaches
        // the server.
        if (TextUtils.isEmpty(newPw)) {
            ViewUtils.showToastResource(R.string.pw_empty, this);
            return;
        }
        // Exact, case-sensitive comparison: "abc1" and "abc1 " differ and show pw_different.
        if (!newPw.equals(againPw)) {
            ViewUtils.showToastResource(R.string.pw_different, this);
            return;
        }
        requestParams = new RequestParams(requestUrl);
        try {
            JSONObject param = new JSONObject();
            // The list order, old password then new, is the argument order sent to
            // updateUserPassword. Swapping the two puts would swap the passwords.
            JSONArray paramList = new JSONArray();
            paramList.put(oldPw);
            paramList.put(newPw);
            // The stored user id is what gets sent as sessionID.
            param.put("sessionID", PrefsUtils.getUserId(ModifyPWActivity.this));
            param.put("serviceCode", "updateUserPassword");
            param.put("serviceParamList", paramList);
            StringBody stringBody = new StringBody(param.toString(), "utf-8");
            requestParams.setRequestBody(stringBody);
            requestParams.setAsJsonContent(true);
            // The spinner is shown only after the body is built, so an exception from the JSON
            // puts leaves it hidden instead of stuck on screen.
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, new ErrorInfoBean(), new ErrorInfoBean(), resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        progressView = findViewById(R.id.modify_progress);
        // Registering a listener makes the progress view clickable, so it takes taps itself.
        // onClick has no branch for its id, so those taps do nothing.
        progressView.setOnClickListener(this);
        findViewById(R.id.title_right).setVisibility(View.GONE);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        sureView = findViewById(R.id.modify_sure);
        sureView.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_Text);
        titleTv.setText(R.string.modify_title);
        newPasswordEt = (EditText) findViewById(R.id.modify_newpassword);
        oldPasswordEt = (EditText) findViewById(R.id.modify_oldpassword);
        againPasswordEt = (EditText) findViewById(R.id.modify_again);
        TextView safeTv = (TextView) findViewById(R.id.safeTv);
        // A stored password-rule text replaces the layout's text. A missing or empty preference
        // keeps the layout's text.
        String safeRule = PrefsUtils.getStringPref(this, "passwordSafe", null);
        if (!TextUtils.isEmpty(safeRule)) {
            safeTv.setText(safeRule);
        }
        // The default "false" means the flag is off when the preference was never written.
        forceModify = PrefsUtils.getStringPref(this, "loginModifyPassword", "false");
        if ("true".equals(forceModify)) {//强制修改密码时,不允许退出当前界面
            titleLeftView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pw);
        BaseApplication.addActivity(ModifyPWActivity.this);
        requestUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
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
            case R.id.modify_sure:
                // The keyboard is hidden before submitting so any toast shown by the checks is not
                // covered.
                ViewUtils.hideKeyboard(againPasswordEt, this);
                submitNewPassword();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same flag as initView. While a change is forced, the back key shows a warning instead of
        // closing the screen.
        if ("true".equals(forceModify)) {
            ViewUtils.showToastText("你的密码不符合系统设置的密码安全策略,请修改!",this);
            return;
        }
        super.onBackPressed();
    }
}
