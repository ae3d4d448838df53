package com.ellelix.collaboration.activity.oa;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;

import org.json.JSONObject;

/**
 * The leave application (HolidayAppManage), a server-defined form. A new one starts on the day
 * picked in the attendance calendar ("currnetOprDate").
 */
public class NewHolidayAppActivity extends CommonAddInitDataActivity {

    @Override
    public JSONObject createValueObject() {
        return AttendanceForms.seed(this, getIntent().getStringExtra("currnetOprDate"), "beginDate", "endDate");
    }
}
