/*
 * Subclasses CommonAddInitDataActivity with every hook left empty; createValueObject returns null,
 * and the other overrides do nothing with the data they are given.
 */
package com.ellelix.collaboration.activity;

import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;

import java.util.List;

import org.json.JSONObject;

public class MntActivity extends CommonAddInitDataActivity {
    @Override
    public void initNoHiddenDataBefore(InitDataBean initDataBean) {

    }

    @Override
    public JSONObject createValueObject() {
        return null;
    }

    @Override
    public void beforeSaveVO(JSONObject json) {

    }

    @Override
    public void beforeSaveInitData(InitDataBean initData) {

    }

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean linesBean) {

    }

    @Override
    public void afterInitDataItemChangeListener(List<InitDataBean> initData, InitDataBean dataBean) {

    }


}
