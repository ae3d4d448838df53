package com.ellelix.collaboration.washing.activity;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * 物料领用: the server-defined MaterialCollar form, opened from the material list's add button.
 * A new record starts with the current staff as handler and today as its date.
 */
public class MaterialCollarActivity extends CommonAddInitDataActivity {

    @Override
    protected void initView() {
        if (getIntent().getSerializableExtra("classBean") == null) {
            InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
            classBean.setClassCode("MaterialCollar");
            classBean.setClassName("物料领用");
            getIntent().putExtra("classBean", classBean);
        }
        super.initView();
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject valueObject = new JSONObject();
        JsonUtil.putString(valueObject, "gestor", PrefsUtils.getStringPref(this, "staffOid", ""));
        JsonUtil.putString(valueObject, "voucherDate", DatePickerUtil.dateFormat.format(new Date()));
        return valueObject;
    }
}
