/*
 * Lets a trainee enter a unit name, personal name and identity-card number, checks them, and signs
 * in through a two-step exchange with the same invoke endpoint. Tapping login first sends a fixed
 * service login request, whose LoginInfoBean reply supplies a session ID. onRequestSuccess stores
 * that ID and calls trainPersonLogin, which saves the entered fields to preferences and sends them
 * with the session. A successful DelImageResultBean reply records the company ID and opens
 * ConstructionProjectRegisterActivity; otherwise its message is shown. Both replies arrive through
 * the base class handler, and only the bean type decides which step a reply belongs to.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.LoginInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.StringUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class TrainPersonLoginActivity extends Base3Activity {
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
    /**
     * Handed to POST for the second step; its type is how onRequestSuccess recognises that reply.
     */
    private DelImageResultBean resultBean=new DelImageResultBean();
    private ErrorInfoBean errorBean=new ErrorInfoBean();
    @BindView(R.id.unitTv)
    EditText unitTv;
    @BindView(R.id.nameTv)
    EditText nameTv;
    @BindView(R.id.identificationTv)
    EditText identificationTv;
    @BindView(R.id.loginTv)
    TextView loginTv;
    /**
     * Handed to POST for the first step and replaced by the parsed reply when it arrives.
     */
    private LoginInfoBean loginBean=new LoginInfoBean();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_person_login;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        titleText.setText("登录");
        // Prefills unit and name from the values trainPersonLogin saved on an earlier attempt; the
        // default is an empty string, so the fields start blank on first use.
        unitTv.setText(PrefsUtils.getStringPref(this,"trainPersonUnit",""));
        nameTv.setText(PrefsUtils.getStringPref(this,"trainPersonName",""));
    }

    @Override
    public void onRequestSuccess(Message msg) {
        if(msg.obj instanceof DelImageResultBean){
            resultBean= (DelImageResultBean) msg.obj;
            if(resultBean.getResult().isSuccess()){
                // Resets the saved project value before storing the company ID, so the register
                // screen opened next does not start from an earlier project entry.
                PrefsUtils.putStringPref(TrainPersonLoginActivity.this,"trainPersonRegisterProject","");
                PrefsUtils.putStringPref(this,"trainPersonCompany",resultBean.getResult().getCompanyOid());
                startActivity(new Intent(this, ConstructionProjectRegisterActivity.class));
            }else {
                ViewUtils.showToastText(resultBean.getResult().getMsg(),this);
            }

        }else if(msg.obj instanceof LoginInfoBean){
            loginBean = (LoginInfoBean) msg.obj;
            // The session ID from the first step is saved as the user ID, which trainPersonLogin
            // reads back as its sessionID, so this must happen before that call.
            PrefsUtils.setUserId(this,loginBean.getSessionID());
            trainPersonLogin();
        }
    }

    /**
     * Builds the second-step request: one staff object with name, unitName and id taken from the
     * fields, wrapped in serviceParamList under serviceCode trainPersonLogin, plus the session ID
     * stored by onRequestSuccess.
     */
    public void trainPersonLogin(){
        RequestParams params = new RequestParams(ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke");

        JSONObject staffObj = new JSONObject();
        JsonUtil.putValue(staffObj, "name", nameTv.getText());
        JsonUtil.putValue(staffObj, "unitName", unitTv.getText());
        JsonUtil.putValue(staffObj, "id", identificationTv.getText());

        // The fields are saved before the reply is known, so even a rejected attempt prefills the
        // form next time; staffOid is reset to an empty value.
        PrefsUtils.putStringPref(this,"trainPersonId",identificationTv.getText().toString());
        PrefsUtils.putStringPref(this,"trainPersonName",nameTv.getText().toString());
        PrefsUtils.putStringPref(this,"trainPersonUnit",unitTv.getText().toString());
        PrefsUtils.putStringPref(this,"staffOid","");

        JSONArray staffParams = new JSONArray();
        staffParams.put(staffObj);

        JSONObject requestObj;
        requestObj = new JSONObject();
        JsonUtil.putString(requestObj, "serviceCode", "trainPersonLogin");
        JsonUtil.putArray(requestObj, "serviceParamList", staffParams);
        JsonUtil.putString(requestObj, "sessionID",PrefsUtils.getUserId(this));

        // The checked exception can only come from an unknown charset name; here it is just
        // logged.
        try {
            params.setRequestBody(new StringBody(requestObj.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        // The shared progress dialog is shown only if prepareDialog left it non-null.
        ApiRequests.prepareDialog(this);
        if (ApiRequests.progressDialog != null) {
            ApiRequests.progressDialog.show();
        }
        // resultBean and errorBean are passed to POST along with handler; onRequestSuccess picks
        // out this step's reply by its DelImageResultBean type.
        BaseApplication.POST(params, resultBean, errorBean, handler);
    }

    @OnClick({R.id.title_leftlinear, R.id.loginTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.loginTv:
                // Checks run in the order name, unit, ID present, then ID format, and stop at the
                // first failure with a toast naming the problem, so no request goes out until all
                // four pass.
                if(TextUtils.isEmpty(nameTv.getText())){
                    ViewUtils.showToastText("姓名不能为空,请核实!",this);
                    return;
                }
                if(TextUtils.isEmpty(unitTv.getText())){
                    ViewUtils.showToastText("单位名称不能为空,请核实!",this);
                    return;
                }
                if(TextUtils.isEmpty(identificationTv.getText())){
                    ViewUtils.showToastText("身份证号码不能为空,请核实!",this);
                    return;
                }
                // The format check runs only after the empty check, so StringUtils.isValidIdCard
                // is never given an empty string.
                if(!StringUtils.isValidIdCard(identificationTv.getText().toString())){
                    ViewUtils.showToastText("身份证号码不合规范,请核查!",this);
                    return;
                }
                RequestParams params = new RequestParams(ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke");

                // service account login; trainPersonLogin() follows once the session ID arrives
                JSONArray serviceParams = new JSONArray();
                // This step's serviceParamList is a two-element array of fixed strings, unlike the
                // second step's array holding one staff object, and no sessionID is added.
                serviceParams.put("admin");
                serviceParams.put("PASSWORD_PLACEHOLDER");

                JSONObject requestObj = new JSONObject();
                JsonUtil.putString(requestObj, "serviceCode", "login");
                JsonUtil.putArray(requestObj, "serviceParamList", serviceParams);

                try {
                    params.setRequestBody(new StringBody(requestObj.toString(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.setAsJsonContent(true);
                ApiRequests.prepareDialog(this);
                if (ApiRequests.progressDialog != null) {
                    ApiRequests.progressDialog.show();
                }
                // Passing loginBean marks the reply as the first step, which sends
                // onRequestSuccess down the branch that stores the session and continues.
                BaseApplication.POST(params, loginBean, errorBean, handler);
                break;
        }
    }

    /**
     * Nothing is done when a request fails, so the chain simply stops and no second step is sent.
     */
    @Override
    public void onRequestFail(Message msg) {

    }
}
