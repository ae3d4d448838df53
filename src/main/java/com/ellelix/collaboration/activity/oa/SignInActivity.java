package com.ellelix.collaboration.activity.oa;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * The clock-in (EmployeeSignIn), a server-defined form. The attendance calendar starts it without
 * a class, so the class is set here before the form is created. The clock-in time is now.
 */
public class SignInActivity extends CommonAddInitDataActivity {

    @Override
    protected void initView() {
        if (getIntent().getSerializableExtra("classBean") == null) {
            InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
            classBean.setClassCode("EmployeeSignIn");
            classBean.setClassName("打卡");
            getIntent().putExtra("classBean", classBean);
        }
        super.initView();
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject object = AttendanceForms.seed(this, null);
        JsonUtil.putString(object, "signInTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return object;
    }
}
