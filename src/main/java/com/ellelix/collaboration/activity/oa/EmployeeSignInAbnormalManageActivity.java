package com.ellelix.collaboration.activity.oa;

import android.text.TextUtils;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;

import org.json.JSONObject;

/**
 * The attendance correction (EmployeeSignInAbnormalManage), a server-defined form for a day
 * without a clock-in. The day comes as the "year", "month" and "day" extras of the calendar.
 */
public class EmployeeSignInAbnormalManageActivity extends CommonAddInitDataActivity {

    @Override
    public JSONObject createValueObject() {
        String year = getIntent().getStringExtra("year");
        String month = getIntent().getStringExtra("month");
        String day = getIntent().getStringExtra("day");
        String date = TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)
                ? getIntent().getStringExtra("currnetOprDate") : year + "-" + month + "-" + day;
        return AttendanceForms.seed(this, date, "signInDate");
    }
}
